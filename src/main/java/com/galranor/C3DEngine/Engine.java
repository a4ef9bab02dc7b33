/*
 * Builds and holds one rendering engine. The constructor creates the GL view and the root
 * container, works out the CanvasInfo density scales from the display metrics, then creates the
 * managers and attaches the renderer to the view. The most recently built engine stays reachable
 * through a static field until destroy clears it. onPause and onResume reach the tweens, renderer
 * and view only after onEngineInit has run. The destoryEGL and restoreEGL pair moves the view's
 * pause and resume off the GL thread when they are called on it.
 */
package com.galranor.C3DEngine;

import android.content.Context;
import android.util.DisplayMetrics;

import com.galranor.C3DEngine.core.CanvasInfo;
import com.galranor.C3DEngine.core.GLContentView;
import com.galranor.C3DEngine.core.MouseEventManager;
import com.galranor.C3DEngine.core.Renderer;
import com.galranor.C3DEngine.core.RootContainer;
import com.galranor.C3DEngine.coreapi.buffer.FrameBufferManager;
import com.galranor.C3DEngine.coreapi.manager.RenderMessager;
import com.galranor.C3DEngine.coreapi.manager.SceneStateManager;
import com.galranor.C3DEngine.coreapi.manager.TextureManager;
import com.galranor.C3DEngine.coreapi.tween.Tween;
import com.galranor.C3DEngine.utils.Compatibility;
import com.galranor.C3DEngine.utils.Debug;

import java.util.ArrayList;

/**
 * 引擎类 管理引擎相关功能
 */
public class Engine
{
    /**
     * Each constructor call overwrites this, so a second Engine replaces the first, and destroy
     * sets it back to null.
     */
    private static Engine mInstance;
    
    /**
     * Returns null before any engine is built or after destroy.
     */
    public static Engine getInstance()
    {
        return mInstance;
    }
    
    /**
     * 引擎标识TAG
     */
    public final static String TAG = "Galranor3D";
    
    public interface EngineListener
    {
        public void onEngineInit();
    }
    
    /**
     * False after onPause or destroy and true after onResume, whether or not the engine has been
     * initialised.
     */
    private boolean mEngineState = true;
    
    /**
     * Only onEngineInit sets this, and nothing here resets it.
     */
    private boolean isEngineInit = false;
    
    private Context mContext;
    
    // 所有引擎中事件监听Listener
    private ArrayList<EngineListener> mListeners;
    
    private GLContentView mGLContentView;
    
    private FrameBufferManager mFrameBufferManager;
    
    private MouseEventManager mMouseEventManager;
    
    private RenderMessager mRenderMessager;
    
    private SceneStateManager mSceneStateManager;
    
    private Renderer mRenderer;
    
    private TextureManager mTextureManager;
    
    private RootContainer mContainer;
    
    public Engine(Context context)
    {
        Debug.log("Engine", "onCreate");
        mInstance = this;
        mContext = context;
        mListeners = new ArrayList<EngineListener>();
        DisplayMetrics metrics = context.getApplicationContext().getResources().getDisplayMetrics();
        // 创建GLContentView
        mGLContentView = new GLContentView(context, this, true);
        // 创建RootContainer
        setRootContainer(new RootContainer(this));
        // 数值初始化
        CanvasInfo.reset();
        CanvasInfo.SYSTEM_DENSITY = metrics.density;
        CanvasInfo.ENGINE_DENSITY = metrics.density;
        // Densities below 0.8 are raised to 0.8. For example, a density of 0.75 gives
        // ENGINE_DENSITY 0.8 and SCALE_DENSITY 0.8/0.75 ≈ 1.07. For any density of 0.8 or more,
        // SCALE_DENSITY is exactly 1.
        if (CanvasInfo.ENGINE_DENSITY < 0.8f)
        {
            CanvasInfo.ENGINE_DENSITY = 0.8f;
        }
        CanvasInfo.SCALE_DENSITY = CanvasInfo.ENGINE_DENSITY / CanvasInfo.SYSTEM_DENSITY;
        // Each scale divides the engine density by a reference of 2, 3 or 1.5. At density 3.0 this
        // gives HD_SCALE 1.5, XHD_SCALE 1.0 and SCALE 2.0.
        CanvasInfo.HD_SCALE = CanvasInfo.ENGINE_DENSITY / 2f;
        CanvasInfo.XHD_SCALE = CanvasInfo.ENGINE_DENSITY / 3f;
        CanvasInfo.SCALE = CanvasInfo.ENGINE_DENSITY / 1.5f;
        CanvasInfo.STATUS_BAR_HEIGHT = Compatibility.getStatusBarHeight(context);
        // 创建引擎Manager
        mRenderMessager = new RenderMessager(this);
        // CanvasInfo is fully filled in before any manager is constructed.
        mFrameBufferManager = new FrameBufferManager(this);
        mSceneStateManager = new SceneStateManager(this);
        // The renderer must exist before the last constructor step hands it to the GL view.
        mRenderer = new Renderer(this);
        mTextureManager = new TextureManager(this);
        mMouseEventManager=new MouseEventManager(this);
        // 设置渲染器
        mGLContentView.setRenderer(mRenderer);
    }
    
    public void onPause()
    {
        Debug.log("Engine", "onPause");
        mEngineState = false;
        // Before initialisation only mEngineState changes, and the renderer, the tweens and the
        // view are left alone.
        if (isEngineInit) {
            Runnable action = new Runnable() {
                
                @Override
                public void run()
                {
                    Tween.pause();
                }
            };
            // The renderer is invalidated and Tween.pause is queued to the GL thread through the
            // messager, not run on the caller's thread, before the view itself is paused.
            mRenderer.invalidate();
            mRenderMessager.postGLThreadRunnable(action);
            mGLContentView.onPause();
        }
    }
    
    public void onResume()
    {
        Debug.log("Engine", "onResume");
        mEngineState = true;
        if (isEngineInit) {
            Runnable action = new Runnable() {
                
                @Override
                public void run()
                {
                    Tween.resume();
                }
            };
            // This mirrors onPause: invalidate, queue Tween.resume on the GL thread, then resume
            // the view.
            mRenderer.invalidate();
            mRenderMessager.postGLThreadRunnable(action);
            mGLContentView.onResume();
        }
    }
    
    /**
     * 销毁EGL<br>
     * 在GL线程中调用时转到UI线程执行
     */
    public void destoryEGL()
    {
        // Renderer.THREADID identifies the GL thread. When called there, the view pause is posted
        // to the UI thread; when called elsewhere, it runs inline.
        if (Thread.currentThread().getId() == Renderer.THREADID)
        {
            getRenderMessager().postUIThreadRunnable(mEnginePauseRunnable);
        }
        else
        {
            mEnginePauseRunnable.run();
        }
    }
    
    /**
     * 重建EGL<br>
     * 与destoryEGL配对<br>
     * 在GL线程中调用时转到UI线程执行
     */
    public void restoreEGL()
    {
        // This uses the same thread check as destoryEGL, so the view resume never runs inline on
        // the GL thread.
        if (Thread.currentThread().getId() == Renderer.THREADID)
        {
            getRenderMessager().postUIThreadRunnable(mEngineResumeRunnable);
        }
        else
        {
            mEngineResumeRunnable.run();
        }
    }
    
    public boolean getEngineState()
    {
        return mEngineState;
    }
    
    public void destroy()
    {
        // Stops tweens, marks the engine inactive and drops the context and static handle, so
        // getContext and getInstance return null afterwards.
        Tween.destroy();
        mEngineState = false;
        mContext = null;
        mInstance = null;
    }
    
    public void addListener(EngineListener listener)
    {
        // Locking on the engine matches the notification loop in onEngineInit, so adding a
        // listener cannot overlap a notification pass.
        synchronized (this)
        {
            mListeners.add(listener);
        }
    }
    
    public void removeListener(EngineListener listener)
    {
        synchronized (this)
        {
            mListeners.remove(listener);
        }
    }
    
    /**
     * 标记引擎已初始化，并通知所有监听者
     */
    public void onEngineInit()
    {
        Debug.log("Engine", "onInit");
        // The flag is set before notifying, so a listener that calls onPause or onResume already
        // sees the engine as initialised.
        isEngineInit = true;
        synchronized (this)
        {
            // Listeners are called in registration order while the engine lock is held.
            for (EngineListener listener : mListeners)
            {
                listener.onEngineInit();
            }
        }
    }
    
    public FrameBufferManager getFrameBufferManager()
    {
        return mFrameBufferManager;
    }
    
    public MouseEventManager getMouseEventManager()
    {
        return mMouseEventManager;
    }
    
    public RenderMessager getRenderMessager()
    {
        return mRenderMessager;
    }
    
    public SceneStateManager getSceneStateManager()
    {
        return mSceneStateManager;
    }
    
    public Context getContext()
    {
        return mContext;
    }
    
    public Renderer getRenderer()
    {
        return mRenderer;
    }
    
    public TextureManager getTextureManager()
    {
        return mTextureManager;
    }
    
    public GLContentView getGLConentView()
    {
        return mGLContentView;
    }
    
    /**
     * The constructor uses this to install the first root container, and a later call replaces it.
     */
    public void setRootContainer(RootContainer container)
    {
        mContainer = container;
    }
    
    public RootContainer getRootContainer()
    {
        return mContainer;
    }
    
    /**
     * Field initialisers run before the constructor body, so both runnables exist once
     * construction starts. The same instances are reused by every destoryEGL and restoreEGL call.
     */
    private Runnable mEnginePauseRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            getGLConentView().onPause();
        }
    };
    
    private Runnable mEngineResumeRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            getGLConentView().onResume();
        }
    };
}
