package com.galranor.C3DEngine.coreapi.primitives.ninepath;

import com.galranor.C3DEngine.Engine;
import com.galranor.C3DEngine.coreapi.primitives.Rectangle;

public class NinePatchRectangle extends Rectangle {

    private float mLeftWidth;//左边宽度,坐标系中心点到左边线的的距离
    private float mRightWidth;//右边宽度,坐标系中心点到右边线的的距离
    private float mTopHeight;//顶部高度,坐标系中心点到顶边线的的距离
    private float mBottomHeight;//底部高度,坐标系中心点到底边线的的距离

    /**
     * Border sizes in texture pixels.
     */
    private float rightBorder;
    private float leftBorder;
    private float bottomBorder;
    private float topBorder;

    /**
     * Multiplies every texture-pixel border before it is used as a vertex offset; the stretched
     * centre is not scaled.
     */
    private float scale;

    public NinePatchRectangle(Engine context, float width, float height, float scale, NinePathParam ninePath) {
        super(context, width, height, 3, 3, false);

        this.scale = scale;

        // Borders must be set before setSize, because updateSize reads them; the false skips the
        // UV upload here. setSize then lays out vertices from the mWidth/mHeight held by the
        // superclass.
        setNinePatch(ninePath, false);
        setSize(mWidth, mHeight);

    }

    /**
     *
     * @param ninePath nine-patch参数
     */
    public void setNinePatch(NinePathParam ninePath) {
        // Public entry point: the same UV and border update, followed by a UV buffer upload.
        setNinePatch(ninePath, true);
    }

    /**
     *
     * @param ninePath nine-patch参数
     * @param sync 是否同步刷新到渲染层
     */
    private void setNinePatch(NinePathParam ninePath, boolean sync) {
        float startX = ninePath.startX;
        float endX = ninePath.endX;
        float startY = ninePath.startY;
        float endY = ninePath.endY;
        float textureWidth = ninePath.textureWidth;
        float textureHeight = ninePath.textureHeight;

        // Outer corners: vertex 0 (bottom-right) gets (1,1), 3 (bottom-left) (0,1), 12 (top-right)
        // (1,0) and 15 (top-left) (0,0). So v is 1 at the bottom row and 0 at the top.
        uvs().set(0, 1, 1);
        uvs().set(3, 0, 1);
        uvs().set(12, 1, 0);
        uvs().set(15, 0, 0);
        // Inner columns and rows are fractions of the texture: endX 48 on a 64-wide texture puts
        // column 1 at u 0.75, and startX 16 puts column 2 at 0.25.
        uvs().set(1, endX / textureWidth, 1);
        uvs().set(2, startX / textureWidth, 1);
        uvs().set(4, 1, endY / textureHeight);
        uvs().set(5, endX / textureWidth, endY / textureHeight);
        uvs().set(6, startX / textureWidth, endY / textureHeight);
        uvs().set(7, 0, endY / textureHeight);
        uvs().set(8, 1, startY / textureHeight);
        uvs().set(9, endX / textureWidth, startY / textureHeight);
        uvs().set(10, startX / textureWidth, startY / textureHeight);
        uvs().set(11, 0, startY / textureHeight);
        uvs().set(13, endX / textureWidth, 0);
        uvs().set(14, startX / textureWidth, 0);

        // Border sizes in texture pixels: with textureWidth 64, startX 16 and endX 48, the left
        // and right borders are both 16.
        rightBorder = textureWidth - endX;
        leftBorder = startX;
        bottomBorder = textureHeight - endY;
        topBorder = startY;

        if (sync)
            syncUpdateUvsVBO();
    }

    public void setSize(float width, float height) {
        mWidth = width;
        mHeight = height;
        updateSize();
    }

    @Override
    public void width(float value) {
        mWidth = value;
        updateSize();
    }

    @Override
    public void height(float value) {
        mHeight = value;
        updateSize();
    }

    @Override
    public float width() {
        return mWidth;
    }

    @Override
    public float height() {
        return mHeight;
    }

    public void setCenterSize(float centerWidth, float centerHeight) {
        // Adds the scaled borders around the requested centre: borders of 16 with scale 2 and
        // centreWidth 100 give mWidth 32 + 100 + 32 = 164.
        mWidth = rightBorder * scale + centerWidth + leftBorder * scale;
        mHeight = bottomBorder * scale + centerHeight + topBorder * scale;
        updateSize();
    }

    private void updateSize() {

        float x, y;

        // Recentres the quad: any earlier per-edge settings are discarded, so width 164 gives left
        // and right extents of 82 each.
        mLeftWidth = mRightWidth = mWidth / 2f;
        mTopHeight = mBottomHeight = mHeight / 2f;

        // Bottom row, vertices 0–3, from the right edge leftward.
        y = -mBottomHeight;
        x = mRightWidth;
        points().setPX(0, x, y, 0);
        // Inner right column sits one scaled border in from the edge: 82 − 16×2 = 50.
        x = mRightWidth - rightBorder * scale;
        points().setPX(1, x, y, 0);
        x = -mLeftWidth + leftBorder * scale;
        points().setPX(2, x, y, 0);
        x = -mLeftWidth;
        points().setPX(3, x, y, 0);

        y = -mBottomHeight + bottomBorder * scale;
        x = mRightWidth;
        points().setPX(4, x, y, 0);
        x = mRightWidth - rightBorder * scale;
        points().setPX(5, x, y, 0);
        x = -mLeftWidth + leftBorder * scale;
        points().setPX(6, x, y, 0);
        x = -mLeftWidth;
        points().setPX(7, x, y, 0);

        y = mTopHeight - topBorder * scale;
        x = mRightWidth;
        points().setPX(8, x, y, 0);
        x = mRightWidth - rightBorder * scale;
        points().setPX(9, x, y, 0);
        x = -mLeftWidth + leftBorder * scale;
        points().setPX(10, x, y, 0);
        x = -mLeftWidth;
        points().setPX(11, x, y, 0);

        y = mTopHeight;
        x = mRightWidth;
        points().setPX(12, x, y, 0);
        x = mRightWidth - rightBorder * scale;
        points().setPX(13, x, y, 0);
        x = -mLeftWidth + leftBorder * scale;
        points().setPX(14, x, y, 0);
        x = -mLeftWidth;
        points().setPX(15, x, y, 0);

        // Uploads all 16 positions after both rows and columns are rebuilt.
        syncUpdatePointVBO();
    }

    public float topHeight() {
        return mTopHeight;
    }

    public void topHeight(float value) {
        topHeightWithoutSync(value);
        syncUpdatePointVBO();
    }

    public void topHeightWithoutSync(float value) {
        // Moves only the top two rows. mHeight is unchanged, so height() keeps its old value, and
        // a later updateSize restores symmetric halves.
        mTopHeight = value;
        points().pxY(8, mTopHeight - topBorder * scale);
        points().pxY(9, mTopHeight - topBorder * scale);
        points().pxY(10, mTopHeight - topBorder * scale);
        points().pxY(11, mTopHeight - topBorder * scale);
        points().pxY(12, mTopHeight);
        points().pxY(13, mTopHeight);
        points().pxY(14, mTopHeight);
        points().pxY(15, mTopHeight);
    }

    public float bottomHeight() {
        return mBottomHeight;
    }

    public void bottomHeight(float value) {
        bottomHeightWithoutSync(value);
        syncUpdatePointVBO();
    }

    public void bottomHeightWithoutSync(float value) {
        // Mirror of the top case for vertices 0–7, with y negated because the bottom edge lies
        // below the origin.
        mBottomHeight = value;
        points().pxY(0, -mBottomHeight);
        points().pxY(1, -mBottomHeight);
        points().pxY(2, -mBottomHeight);
        points().pxY(3, -mBottomHeight);
        points().pxY(4, -mBottomHeight + bottomBorder * scale);
        points().pxY(5, -mBottomHeight + bottomBorder * scale);
        points().pxY(6, -mBottomHeight + bottomBorder * scale);
        points().pxY(7, -mBottomHeight + bottomBorder * scale);
    }

    public float rightWidth() {
        return mRightWidth;
    }

    public void rightWidth(float value) {
        rightWidthWithoutSync(value);
        syncUpdatePointVBO();
    }

    public void rightWidthWithoutSync(float value) {
        // Updates the two right columns (vertices 0,1,4,5,8,9,12,13), leaving mWidth unchanged.
        mRightWidth = value;
        points().pxX(0, mRightWidth);
        points().pxX(1, mRightWidth - rightBorder * scale);
        points().pxX(4, mRightWidth);
        points().pxX(5, mRightWidth - rightBorder * scale);
        points().pxX(8, mRightWidth);
        points().pxX(9, mRightWidth - rightBorder * scale);
        points().pxX(12, mRightWidth);
        points().pxX(13, mRightWidth - rightBorder * scale);
    }

    public float leftWidth() {
        return mLeftWidth;
    }

    public void leftWidth(float value) {
        leftWidthWithoutSync(value);
        syncUpdatePointVBO();
    }

    public void leftWidthWithoutSync(float value) {
        // Updates the two left columns (vertices 2,3,6,7,10,11,14,15), leaving mWidth unchanged.
        mLeftWidth = value;
        points().pxX(2, -mLeftWidth + leftBorder * scale);
        points().pxX(3, -mLeftWidth);
        points().pxX(6, -mLeftWidth + leftBorder * scale);
        points().pxX(7, -mLeftWidth);
        points().pxX(10, -mLeftWidth + leftBorder * scale);
        points().pxX(11, -mLeftWidth);
        points().pxX(14, -mLeftWidth + leftBorder * scale);
        points().pxX(15, -mLeftWidth);
    }

}
