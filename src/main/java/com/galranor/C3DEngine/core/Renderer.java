/*
 * Drives each GLES 2.0 frame for the engine. It sets fixed GL state when the surface is created,
 * and sizes the viewport and camera when the surface changes. Each frame steps tweens and render
 * messages, draws the root container's children, updates the FPS sample and may write a PNG
 * capture. Rendering stays continuous only while something asks for another frame: onDrawObject
 * and invalidate set needRenderNextFrame, and onDrawFrame clears it first and drops to
 * RENDERMODE_WHEN_DIRTY if nothing set it again. The projection, view and scene matrices live in
 * MatrixStack's static fields, which updateViewFrustrum rebuilds and lockView/unlockView
 * temporarily swap.
 */
package com.galranor.C3DEngine.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Build;

import com.galranor.C3DEngine.Engine;
import com.galranor.C3DEngine.common.renderer.MatrixStack;
import com.galranor.C3DEngine.common.renderer.ShaderManager;
import com.galranor.C3DEngine.coreapi.primitives.Object3d;
import com.galranor.C3DEngine.coreapi.tween.Tween;
import com.galranor.C3DEngine.utils.Debug;
import com.galranor.C3DEngine.vos.CameraVo;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Controls rendering of the GLES 2.0 scene. 
 */
public class Renderer implements GLEngineSurfaceView.Renderer {
	/**
	 * The default number of OpenGL light resources per scene.
	 */
	public static final int NUM_GLLIGHTS = 8;

	/**
	 * Length of one FPS sample window; doFps recomputes mFps once at least this many milliseconds
	 * have passed.
	 */
	private static final int FRAMERATE_SAMPLEINTERVAL_MS = 1000; //1s

	private float mSurfaceAspectRatio;
	private boolean mLogFps = false;
	private long mTimeLastSample;
	private long mFrameCount = 0;

	private float mFps = 0;
	public static long THREADID;

	/**
	 * Set during a frame by onDrawObject for animated objects or by invalidate; if still false
	 * when onDrawFrame ends, continuous rendering stops.
	 */
	protected boolean needRenderNextFrame = false;
	/**
	 * Set only for high-priority animated objects or by invalidateHighPriority, and cleared with
	 * needRenderNextFrame at the start of each frame.
	 */
	protected boolean needRenderNextFrameWithoutLPAO = false;

	/**
	 * Default camera data, such as zRange,position,target,etc
	 */
	private CameraVo mCamera;
	private boolean isFirstSurfaceChanged = true;
	private boolean needSaveScreen = false;
	private boolean isFristDraw = true;
	/**
	 * Swapped into MatrixStack.rSceneMatrix by lockView, so the locked view is written here while
	 * the real scene matrix is held in mRealSceneMatrix.
	 */
	private float mTempSceneMatrix [] =  new float [16];
	private float mRealSceneMatrix [];
	public static int checkResult = 0;
	public static boolean SUPPORT_VBO;

	private Engine mEngine;
	/**
	 * Set by enableDepthTest; only resetDepthTestMark sets it back to false.
	 */
	private boolean isDepthTestEnable = false;

	public Renderer(Engine engine) {
		mEngine = engine;
		mCamera = new CameraVo();
		SUPPORT_VBO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
		MatrixStack.init();
	}

	@Override
	public void onSurfaceCreated(GL10 unused, EGLConfig config) {
		Debug.log("Engine", "onSurfaceCreated");
		//init some essential shader
		ShaderManager.init();
		//base shader gl state
		GLES20.glClearDepthf(1.0f);
		// With depth cleared to 1.0 and GL_LESS, a fragment passes only if it is nearer than the
		// stored depth.
		GLES20.glDepthFunc(GLES20.GL_LESS);
		GLES20.glDepthRangef(0f,1f);
		GLES20.glDepthMask(true);
		GLES20.glEnable(GLES20.GL_BLEND);
		// Source factor GL_ONE treats colours as premultiplied alpha: result = src + dst * (1 -
		// srcAlpha).
		GLES20.glBlendFunc(GLES20.GL_ONE,GLES20.GL_ONE_MINUS_SRC_ALPHA);

        GLES20.glFrontFace(GLES20.GL_CCW);
        GLES20.glCullFace(GLES20.GL_BACK);
		
		// Also recorded in onSurfaceChanged; isGLThread compares against it.
		THREADID = Thread.currentThread().getId();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Debug.log("Engine", "onSurfaceChanged");
		GLES20.glViewport(0, 0, width, height);
		THREADID = Thread.currentThread().getId();
		// A repeated identical size is ignored, so camera and layout work runs only on a real size
		// change.
		if(CanvasInfo.SCREEN_WIDTH != width || CanvasInfo.SCREEN_HEIGHT != height){
			CanvasInfo.size(width, height);
			if(isFirstSurfaceChanged){
				this.setCameraZRange(14000f, 1f);
				this.mCamera.position.z = 1800 * CanvasInfo.HD_SCALE;
				// Near-plane height in world units; with zNear 1, the visible height at distance
				// position.z equals the screen height in pixels. For example, height 1800 with
				// HD_SCALE 1 gives 1.0.
				this.mCamera.shortSideLength = (float)CanvasInfo.SCREEN_HEIGHT/(float)this.mCamera.position.z;
				isFirstSurfaceChanged = false;
				resetCamera(width, height);
				// Runs once, after the camera and matrices are set up, so init code sees a valid
				// projection.
				mEngine.onEngineInit();
			}else{
				resetCamera(width, height);
				// Later size changes pass the new canvas borders to the scene state manager
				// instead of re-running init.
				mEngine.getSceneStateManager().onChangeCanvasLayout(CanvasInfo.CANVAS_BORDER_TOP,CanvasInfo.CANVAS_BORDER_BOTTOM,
						CanvasInfo.CANVAS_BORDER_LEFT,CanvasInfo.CANVAS_BORDER_RIGHT);
			}
		}
	}

	private void resetCamera(int width, int height){
		mSurfaceAspectRatio = (float) width / height;
		this.mCamera.shortSideLength = (float)height/(float)this.mCamera.position.z;
		updateViewFrustrum();
	}

	@Override
	public void onDrawFrame(GL10 unused) {
        // Only colour is cleared here; depth is cleared by enableDepthTest and disableDepthTest.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		// Cleared before drawing so that draws in this frame alone decide whether another frame is
		// needed.
		needRenderNextFrame = false;
		needRenderNextFrameWithoutLPAO = false;

		Tween.onStep();
		mEngine.getRenderMessager().onStep();

            drawScene();
            doFps();

		// A requested capture writes the whole screen to screen.png in the app's files directory.
		if(needSaveScreen) {
			needSaveScreen = false;
			try (OutputStream out = mEngine.getContext().openFileOutput("screen.png", Context.MODE_PRIVATE)) {
				SavePixels(0, 0, CanvasInfo.SCREEN_WIDTH, CanvasInfo.SCREEN_HEIGHT).compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (IOException e) {
				Debug.log("Renderer", "saveScreenToFile: " + e);
			}
		}

		// Rendering also pauses when the engine state is false, even if a frame was requested.
		if(!needRenderNextFrame || !mEngine.getEngineState()) {
			pauseRender();
		}
	}

	/**
	 * Get current FPS.
	 */
	public float fps() {
		return mFps;
	}

	public void setCameraZRange(float zFar, float zNear){
		this.mCamera.zFar = zFar;
		this.mCamera.zNear = zNear;
	}

	protected void drawScene() {
		for(Object3d item: mEngine.getRootContainer().children()){
			item.dispatchDraw();
		}
	}

	public void onDrawObject(Object3d item){
		// The OR keeps the flag true once any animated object has drawn this frame.
		needRenderNextFrame = needRenderNextFrame || item.isAnimationObject;
		if(item.isAnimationObject && item.isHighPriorityAnimationObject) {
			needRenderNextFrameWithoutLPAO = true;
		}
	}

	public boolean isDepthTestEnable(){
		return isDepthTestEnable;
	}

	public void resetDepthTestMark(){
		isDepthTestEnable = false;
	}

	public void enableDepthTest(){
		isDepthTestEnable = true;
		// Depth is cleared before enabling so earlier layers do not occlude what is drawn next.
		GLES20.glClear(GL10.GL_DEPTH_BUFFER_BIT);
		GLES20.glEnable(GL10.GL_DEPTH_TEST);
	}

	public void disableDepthTest(){
		GLES20.glDisable(GL10.GL_DEPTH_TEST);
		GLES20.glClear(GL10.GL_DEPTH_BUFFER_BIT);
	}


	/**
	 * Copies a framebuffer region starting at (px, py) into the bound texture at offset (x, y).
	 */
	public void saveScreenToTexture(int glID, int x, int y, int px, int py, int imageWidth, int imageHeight){
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, glID);
		GLES20.glCopyTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, x, y, px, py, imageWidth, imageHeight);
	}

	public void updateViewFrustrum(int width, int height) {
		mSurfaceAspectRatio = (float)width / height;
		this.mCamera.shortSideLength = (float)height/(float)this.mCamera.position.z;
		updateViewFrustrum();
	}

	/**
	 * Symmetric frustum whose near plane is shortSideLength tall and that times the aspect wide.
	 * For example, 1080x1920 with z 1800 gives top/bottom ±0.533 and left/right ±0.3.
	 */
	public void updateViewFrustrum(){
		float halfShort = this.mCamera.shortSideLength/2.0f;
		float left = -halfShort*mSurfaceAspectRatio;
		float right = halfShort*mSurfaceAspectRatio;
		float bottom = -halfShort;
		float top = halfShort;
		Matrix.frustumM(MatrixStack.rProjMatrix, 0, left, right, bottom, top, this.mCamera.zNear, this.mCamera.zFar);
		Matrix.setLookAtM(MatrixStack.rVMatrix, 0,     // ModelView Matrix
				this.mCamera.position.x, this.mCamera.position.y, this.mCamera.position.z,
				this.mCamera.target.x, this.mCamera.target.y, this.mCamera.target.z,
				this.mCamera.upAxis.x, this.mCamera.upAxis.y, this.mCamera.upAxis.z);
		// rSceneMatrix = projection * view, so vertices are transformed by the view first.
		Matrix.multiplyMM(MatrixStack.rSceneMatrix, 0, MatrixStack.rProjMatrix, 0, MatrixStack.rVMatrix, 0);
	}

	/**
	 * Must be followed by unlockView. The camera moves to (x, y) and the near window shifts by
	 * -x/z, -y/z. With zNear 1 this becomes -x, -y at distance position.z, cancelling the camera
	 * move, so that plane keeps its screen position while nearer or farther depths shift.
	 */
	public void lockView(float x, float y){
		mRealSceneMatrix = MatrixStack.rSceneMatrix;
		MatrixStack.rSceneMatrix = mTempSceneMatrix;

		float halfShort = this.mCamera.shortSideLength/2.0f;
		float nearShiftX = x/this.mCamera.position.z;
		float nearShiftY = y/this.mCamera.position.z;
		float left = -halfShort*mSurfaceAspectRatio - nearShiftX;
		float right = halfShort*mSurfaceAspectRatio - nearShiftX;
		float bottom = -halfShort - nearShiftY;
		float top = halfShort - nearShiftY;
		Matrix.frustumM(MatrixStack.rProjMatrix, 0, left, right, bottom, top, this.mCamera.zNear, this.mCamera.zFar);
		Matrix.setLookAtM(MatrixStack.rVMatrix, 0,     // ModelView Matrix
				x, y, this.mCamera.position.z,
				x, y, this.mCamera.target.z,
				this.mCamera.upAxis.x, this.mCamera.upAxis.y, this.mCamera.upAxis.z);
		Matrix.multiplyMM(MatrixStack.rSceneMatrix, 0, MatrixStack.rProjMatrix, 0, MatrixStack.rVMatrix, 0);
	}

	public void unlockView(){
		// Restores only the scene matrix saved by a preceding lockView.
		MatrixStack.rSceneMatrix = mRealSceneMatrix;
	}

	public void logFps(boolean logFps) {
		mLogFps = logFps;
		if (mLogFps) {
			// Restarts the sample so the first logged value counts only frames since logging was
			// turned on.
			mTimeLastSample =  System.currentTimeMillis();
			mFrameCount = 0;
		}
	}

	private void doFps() {
		mFrameCount++;
		long time = System.currentTimeMillis();
		long timeInterval = time - mTimeLastSample;
		if (timeInterval >= FRAMERATE_SAMPLEINTERVAL_MS) {
			// Example: 58 frames in 1040 ms gives 58 / 1.04 ≈ 55.8 fps.
			mFps = ((float) mFrameCount) / (timeInterval / 1000.0f);
			if (mLogFps) {
				Debug.log("Renderer", "FPS: " + Math.round(mFps));
			}
			mTimeLastSample = time;
			mFrameCount = 0;
		}
	}
	public void saveScreenToFile(){
		// The capture runs in the next onDrawFrame on the GL thread; invalidate makes sure that
		// frame is drawn.
		needSaveScreen = true;
		invalidate();
	}

	public Bitmap SavePixels(int x, int y, int w, int h)
	{
		int b[]=new int[w*h];
		int bt[]=new int[w*h];
		IntBuffer ib = IntBuffer.wrap(b);
		((Buffer) ib).position(0);
		// Read as native little-endian ints, each RGBA pixel arrives as 0xAABBGGRR.
		GLES20.glReadPixels(x, y, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, ib);

		for(int i=0; i<h; i++)
		{//remember, that OpenGL bitmap is incompatible with Android bitmap
			//and so, some correction need.
			for(int j=0; j<w; j++)
			{
				int pix=b[i*w+j];
				int pb=(pix>>16)&0xff;
				int pr=(pix<<16)&0x00ff0000;
				// Swaps the red and blue bytes to get ARGB. For example, 0xFF0000FF becomes
				// 0xFFFF0000.
				int pix1=(pix&0xff00ff00) | pr | pb;
				// GL rows start at the bottom, so row i is written to row h-i-1.
				bt[(h-i-1)*w+j]=pix1;
			}
		}
		return Bitmap.createBitmap(bt, w, h, Bitmap.Config.ARGB_8888);
	}

	public void pauseRender() {
		// In WHEN_DIRTY mode, the view draws again only after a render request or a mode change.
		mEngine.getGLConentView().setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}

	public void resumeRender() {
		mEngine.getGLConentView().setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
	}

	public void invalidate(){
		needRenderNextFrame = true;
		// Switching to continuous mode wakes the render thread; if it is already continuous,
		// setting the flag is enough.
		if(!isRenderRunning()) {
			resumeRender();
		}
	}

	public void invalidateHighPriority(){
		needRenderNextFrame = true;
		needRenderNextFrameWithoutLPAO = true;
		if(!isRenderRunning()) {
			resumeRender();
		}
	}

	private boolean isRenderRunning() {
		return mEngine.getGLConentView().getRenderMode() == GLSurfaceView.RENDERMODE_CONTINUOUSLY;
	}

    /**
     * True only on the thread that last ran onSurfaceCreated or onSurfaceChanged.
     */
    public static boolean isGLThread(){
    	return Thread.currentThread().getId() == Renderer.THREADID;
    }
    
}
