package com.galranor.C3DEngine.coreapi.buffer;

import android.opengl.GLES20;

import com.galranor.C3DEngine.Engine;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.core.CanvasInfo;

import java.util.ArrayList;

/**
 * FrameBuffer Manager to manage RenderBuffer. The frameBufferId and renderBufferId is just a
 * glGen. To use the buffer, it need bind to TextureElement. The bindFrameBufferTexture method
 * will change draw buffer to TextureElement.
 */
public class FrameBufferManager {
    private ArrayList<BindItem> mBindLists = new ArrayList<BindItem>();
    private ArrayList<BindItem> mBindPool = new ArrayList<BindItem>();
    private Engine mEngine;
    public FrameBufferManager(Engine context){
        mEngine = context;
    }

    /**
     * Generate a FrameBufferElement
     * @param width the width of RenderBuffer
     * @param height the height of RenderBuffer
     * @return FrameBufferElement
     */
    public FrameBufferElement createFrameBuffer(int width, int height){
        FrameBufferElement frameBufferElement = new FrameBufferElement();
        int[] tids = new int[1];
        int[] rids = new int[1];

        // Only names are generated here. Colour comes from the texture attached in
        // bindFrameBufferTexture.
        GLES20.glGenFramebuffers(1,tids,0);
        GLES20.glGenRenderbuffers(1,rids,0);

        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, rids[0]);
        // Depth is 16-bit and sized to the buffer. This renderbuffer stays bound afterwards.
        GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, width, height);

        frameBufferElement.frameBufferId = tids[0];
        frameBufferElement.renderBufferId = rids[0];
        frameBufferElement.width = width;
        frameBufferElement.height = height;
        return frameBufferElement;
    }

    /**
     * Delete a framebuffer when it won't use
     * @param frameBufferElement
     */
    public void deleteFrameBuffer(FrameBufferElement frameBufferElement){
        int[] tids = new int[1];
        int[] rids = new int[1];

        tids[0] = frameBufferElement.frameBufferId;
        rids[0] = frameBufferElement.renderBufferId;

        // The buffers are freed in reverse order of creation. An element must not be bound when
        // deleted, or a later rebind would use dead names.
        GLES20.glDeleteRenderbuffers(1, rids,0);
        GLES20.glDeleteFramebuffers(1, tids, 0);
    }

    /***
     * Bind the TextureElement to frameBufferElement and RenderBuffer,
     * continue onDrawFrame method will render to the TextureElement.
     * The paintings of TextureElement is existing the size of TextureElement
     * so glViewport will set the size to FrameBufferElement's size
     *
     * Use this method if paintings that match TextureElement's size
     * @param frameBufferElement
     * @param textureElement
     */
    public void bindFrameBufferTextureAndResetViewSize(FrameBufferElement frameBufferElement, TextureElement textureElement) {
        bindFrameBufferTexture(frameBufferElement, textureElement);
        // The viewport and frustum follow the buffer size, so drawing fills the texture at its own
        // size.
        GLES20.glViewport(0,0,frameBufferElement.width,frameBufferElement.height);
        mEngine.getRenderer().updateViewFrustrum(frameBufferElement.width, frameBufferElement.height);
    }

    public void unbindFrameBufferTextureAndResetSize(){
        unbindFrameBufferTexture();
        // Always returns to screen size, even when an outer binding remains on the stack.
        GLES20.glViewport(0,0, CanvasInfo.SCREEN_WIDTH, CanvasInfo.SCREEN_HEIGHT);
        mEngine.getRenderer().updateViewFrustrum(CanvasInfo.SCREEN_WIDTH, CanvasInfo.SCREEN_HEIGHT);
    }

    public void bindFrameBufferTexture(FrameBufferElement frameBufferElement, TextureElement textureElement){
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferElement.frameBufferId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureElement.id, 0);
        GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, frameBufferElement.renderBufferId);
        // Only colour is cleared on first bind. Depth is cleared by Renderer.enableDepthTest.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // mBindLists is a stack: nested binds push, and unbind returns to the previous target.
        mBindLists.add(applyBindItem(frameBufferElement,textureElement));
    }

    /**
     * Reattaches without clearing or pushing, so the outer target keeps what was already drawn
     * into it.
     */
    public void rebindFrameBufferTexture(FrameBufferElement frameBufferElement, TextureElement textureElement){
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferElement.frameBufferId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureElement.id, 0);
        GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, frameBufferElement.renderBufferId);
    }

    /**
     * Unbind a textureElement, and render buffer will back to last textureElement.
     */
    public void unbindFrameBufferTexture(){
        // Switches to the default framebuffer first, so the screen is the target when no binding
        // is left.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // Requires a preceding bind; on an empty list, remove(-1) throws
        // IndexOutOfBoundsException.
        releaseBindItem(mBindLists.remove(mBindLists.size()-1));
        if(mBindLists.size() > 0){
            BindItem bindItem = mBindLists.get(mBindLists.size()-1);
            rebindFrameBufferTexture(bindItem.element, bindItem.texture);
        }
    }

    private BindItem applyBindItem(FrameBufferElement frameBufferElement, TextureElement textureElement){
        BindItem item;
        // Items are reused from the pool to avoid an allocation per bind.
        if(mBindPool.isEmpty()){
            item = new BindItem(frameBufferElement,textureElement);
        } else{
            item = mBindPool.remove(0);
            item.element = frameBufferElement;
            item.texture = textureElement;
        }
        return item;
    }

    private void releaseBindItem(BindItem item){
        // Reset drops the element and texture references before pooling.
        item.reset();
        mBindPool.add(item);
    }


    class BindItem {
        public FrameBufferElement element;
        public TextureElement texture;
        public BindItem(FrameBufferElement frameBufferElement, TextureElement textureElement){
            this.element = frameBufferElement;
            this.texture = textureElement;
        }

        public void reset(){
            this.element = null;
            this.texture = null;
        }
    }

}
