/*
 * Holds the per-item state of one entry in a Button. That state covers the texture cell origin and
 * span, an optional custom texture rectangle, flips, size and offset in pixels, transform, alpha,
 * colour, visibility and mouse-area data. Most setters only store values, and the owning Button
 * reads them when updateMatrix or updateTexturePosition is called with this item. setSpan,
 * setTexturePosition, visible and the update* methods push changes to the Button themselves. After
 * the other setters, callers must invoke updatePointMatrix, updateTextureMatrix or updateAll. The
 * tween child is kept only so a tween system can attach to the item through TweenTarget.
 */
package com.galranor.C3DEngine.coreapi.primitives.button;

import com.galranor.C3DEngine.api.element.Color4;
import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.api.element.PositionNumber3d;
import com.galranor.C3DEngine.coreapi.mouse.MouseEventListener;
import com.galranor.C3DEngine.coreapi.tween.TweenChild.TweenChild;
import com.galranor.C3DEngine.coreapi.tween.TweenTarget.TweenTarget;

public class ButtonItem implements TweenTarget {

    private Object mTag;
    /**
     * Owning button; it supplies the cell size used by the *MathSizePX setters and recomputes
     * geometry and texture for this item.
     */
    private Button mButton;

    public ButtonItem(Button button) {
        mButton = button;
    }

    public void createVirtualObject() {

    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }

    public float alpha() {
        return alpha;
    }

    /**
     * 对象透明度
     */
    public void alpha(float value) {
        alpha = value;
    }

    /**
     * 是否使用自定义坐标
     */
    public void useCustomSpan(boolean value) {
        // Only flips the flag; the customSpan* bounds are kept either way, so turning it back on
        // reuses the last values passed to setCustomSpan.
        customSpan = value;
    }

    /**
     * 设置自定义坐标
     *
     * @param startX 纹理起始X位置（0-1)
     * @param startY 纹理起始Y位置 (0-1)
     * @param width  纹理宽度(0-1)
     * @param height 纹理高度 (0-1)
     */
    public void setCustomSpan(float startX, float startY, float width, float height) {
        // Stores end coordinates, not sizes: startX 0.25 with width 0.5 gives customSpanEndX 0.75.
        // Nothing is clamped, so a start plus width above 1 is stored as is.
        customSpanStartX = startX;
        customSpanStartY = startY;
        customSpanEndX = startX + width;
        customSpanEndY = startY + height;
    }

    /**
     * 是否水平翻转
     */
    public void flipHorizontal(boolean value) {
        // Stores the flag without notifying the button, unlike setSpan or visible(Boolean); the
        // change shows only after a later update call.
        isFlipHorizontal = value;
    }

    public boolean flipHorizontal() {
        return isFlipHorizontal;
    }

    /**
     * 是否竖直翻转
     */
    public void flipVertical(boolean value) {
        isFlipVertical = value;
    }

    public boolean flipVertical() {
        return isFlipVertical;
    }

    /**
     * Span fields are in texture cells: spanX and spanY are the top-left cell, and spanWidth and
     * spanHeight are cell counts, defaulting to one cell at 0,0.
     */
    public int spanWidth = 1;
    public int spanHeight = 1;
    public int spanX = 0;
    public int spanY = 0;
    public boolean isFlipHorizontal = false;
    public boolean isFlipVertical = false;
    public int index;
    public boolean isVisible = true;
    //power
    public PositionNumber3d position = new PositionNumber3d();
    public Number3d rotation = new Number3d();
    public Number3d scale = new Number3d(1, 1, 1);
    //buffer
    public Number3d sourcePosition1 = new Number3d();
    public Number3d sourcePosition2 = new Number3d();
    public Number3d sourcePosition3 = new Number3d();
    public Number3d sourcePosition4 = new Number3d();
    //mouse area
    public Number3d mouseAreaPosition1 = new Number3d();
    public Number3d mouseAreaPosition2 = new Number3d();
    public Number3d mouseAreaPosition3 = new Number3d();
    public Number3d mouseAreaPosition4 = new Number3d();

    /**
     * Defaults to 255, matching each component of the default colour below.
     */
    public float alpha = 255;
    /**
     * Zero until set through widthPX/heightPX or one of the size-setting texture methods.
     */
    private float width;
    private float height;
    private float xOffset = 0;
    private float yOffset = 0;

    private TweenChild tweenChild;

    public MouseEventListener mouseEventListener;
    public boolean customSpan = false;

    public float customSpanStartX;
    public float customSpanStartY;
    public float customSpanEndX;
    public float customSpanEndY;

    public Number3d mouseAreaScale = new Number3d(1, 1, 1);
    /**
     * Unlike mouseAreaScale, these four start as null.
     */
    public Number3d mouseAreaScale1;
    public Number3d mouseAreaScale2;
    public Number3d mouseAreaScale3;
    public Number3d mouseAreaScale4;

    public int pointIndex1;
    public int pointIndex2;
    public int pointIndex3;
    public int pointIndex4;

    public Color4 color = new Color4(255, 255, 255, 255);

    /**
     * 指定纹理起始格子坐标及跨越的格子数
     */
    public void setTextureAll(int xCount, int yCount, int spanWidth, int spanHeight) {
        this.spanX = xCount;
        this.spanY = yCount;
        this.spanWidth = spanWidth;
        this.spanHeight = spanHeight;
    }

    /**
     * 指定纹理起始格子坐标及跨越的格子数，并按格子单元大小计算宽高
     */
    public void setTextureAllAndMathSizePX(int xCount, int yCount, int spanWidth, int spanHeight) {
        this.spanX = xCount;
        this.spanY = yCount;
        this.spanWidth = spanWidth;
        this.spanHeight = spanHeight;
        // Size is cells times the button's unit: with unit 32 and spanWidth 2, width becomes 64.
        // Like setTextureAll, this does not notify the button.
        this.width = mButton.unit * spanWidth;
        this.height = mButton.unit * spanHeight;
    }

    /**
     * 纹理分格并且指定宽高
     *
     * @param width      把宽度强行转换成此宽度
     * @param height     把高度强行设置成此
     */
    public void setTextureAllAndSetSizePX(int xCount, int yCount, int spanWidth, int spanHeight, float width, float height) {
        this.spanX = xCount;
        this.spanY = yCount;
        this.spanWidth = spanWidth;
        this.spanHeight = spanHeight;
        this.width = width;
        this.height = height;
    }

    /**
     * 纹理分格并且指定宽高
     *
     * @param width      把宽度强行转换成此宽度
     * @param height     把高度强行设置成此
     */
    public void setTextureAllAndSetSizePX(int xCount, int yCount, int spanWidth, int spanHeight, int width, int height) {
        // Int overload of the method above; the int sizes are widened to float on assignment.
        this.spanX = xCount;
        this.spanY = yCount;
        this.spanWidth = spanWidth;
        this.spanHeight = spanHeight;
        this.width = width;
        this.height = height;
    }

    /**
     * 指定纹理左上角开始点格子坐标
     */
    public void setTexturePosition(int xCount, int yCount) {
        this.spanX = xCount;
        this.spanY = yCount;
        // Refreshes only the texture mapping; the vertex positions are left as they were.
        updateTextureMatrix();
    }

    /**
     * 指定纹理跨越几个格子，并按格子单元大小计算宽高
     */
    public void setSpanAndMathSizePX(int spanWidth, int spanHeight) {
        this.spanWidth = spanWidth;
        this.spanHeight = spanHeight;
        // Same sizing rule as setTextureAllAndMathSizePX, and the button is likewise not notified.
        this.width = mButton.unit * spanWidth;
        this.height = mButton.unit * spanHeight;
    }

    /**
     * 指定纹理跨越几个格子
     */
    public void setSpan(int spanWidth, int spanHeight) {
        this.spanWidth = spanWidth;
        this.spanHeight = spanHeight;
        // Refreshes the texture only; width and height keep their old pixel values, so the cells
        // are stretched into the existing size.
        mButton.updateTexturePosition(this);
    }

    public void updatePointMatrix() {
        mButton.updateMatrix(this);
    }

    public void updateTextureMatrix() {
        mButton.updateTexturePosition(this);
    }

    public void updateAll() {
        // Points first, then texture, with both passing this item to the owning button.
        updatePointMatrix();
        updateTextureMatrix();
    }

    public void setMouseEventListener(MouseEventListener value) {
        mouseEventListener = value;
    }

    public PositionNumber3d position() {
        return position;
    }

    public Number3d rotation() {
        return rotation;
    }

    public Number3d scale() {
        return scale;
    }

    public boolean visible() {
        return isVisible;
    }

    public void visible(Boolean value) {
        // Comparing unboxes the Boolean, so null throws NullPointerException. Equal values return
        // without calling the button.
        if (value != isVisible) {
            isVisible = value;
            mButton.updateMatrix(this);
        }
    }

    public void widthPX(float value) {
        width = value;
    }

    public float widthPX() {
        return width;
    }

    public void heightPX(float value) {
        height = value;
    }

    public float heightPX() {
        return height;
    }

    /**
     * Takes an int but stores it as float; the getter returns the float.
     */
    public void xOffsetPX(int value) {
        xOffset = value;
    }

    public float xOffsetPX() {
        return xOffset;
    }

    public void yOffsetPX(int value) {
        yOffset = value;
    }

    public float yOffsetPX() {
        return yOffset;
    }

    @Override
    public TweenChild getTweenChild() {
        // Stored for TweenTarget; this class never reads it.
        return tweenChild;
    }

    @Override
    public void setTweenChild(TweenChild tweenChild) {
        this.tweenChild = tweenChild;
    }
}
