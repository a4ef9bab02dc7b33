/*
 * Builds a flat grid of (segsW+1)×(segsH+1) vertices centered on the origin at z = 0, with normals
 * along -z, and joins each cell into a quad. In the default layout, columns run from +width/2 down
 * to -width/2 while u runs from 1 to 0; reversed runs from -width/2 upward with u from 0. Width
 * and height can later be changed in place by moving vertex positions. A resize sets
 * needUpdatePointVBO, which draw or updatePointVBO consume by re-uploading the points once.
 */
package com.galranor.C3DEngine.coreapi.primitives;

import com.galranor.C3DEngine.Engine;
import com.galranor.C3DEngine.api.element.Color4;
import com.galranor.C3DEngine.utils.Utils;

public class InverseRectangle extends Object3dContainer {

    public InverseRectangle(Engine context, float width, float height) {
        this(context, width, height, 1, 1, new Color4(0, 0, 0, 0), false, false);
    }

    public InverseRectangle(Engine context, float width, float height, boolean useVertexColors) {
        this(context, width, height, 1, 1, new Color4(0, 0, 0, 0), false, useVertexColors);
    }

    public InverseRectangle(Engine context, float width, float height, int segsW, int segsH) {
        this(context, width, height, segsW, segsH, new Color4(0, 0, 0, 0), false, false);
    }

    public InverseRectangle(Engine context, float width, float height, int segsW, int segsH, boolean reverse) {
        this(context, width, height, segsW, segsH, new Color4(0, 0, 0, 0), reverse, false);
    }

    private int segsW;
    private int segsH;
    private boolean reverse;

    public InverseRectangle(Engine context, float width, float height, int segsW, int segsH, Color4 color,
            boolean reverse, boolean useVertexColors) {
        super(context, segsW * 4 * segsH, segsW * 2 * segsH, true, true, useVertexColors);
        this.segsW = segsW;
        this.segsH = segsH;
        this.reverse = reverse;
        mWidth = width;
        mHeight = height;
        // Cell size. For example, width 10 with segsW 2 gives w = 5, so default x positions are 5,
        // 0 and -5.
        float w = width / segsW;
        float h = height / segsH;
        float halfWidth = width / 2;
        float halfHeight = height / 2;
        // Reversed: x = col*w - width/2 and u = col/segsW, so column 0 is at the left edge with u
        // = 0.
        if (reverse) {
            for (int row = 0; row <= segsH; row++) {
                for (int col = 0; col <= segsW; col++) {
                    vertices().addVertex(col * w - halfWidth, row * h - halfHeight, 0,
                            (float) col / segsW,
                            (float) row / segsH,
                            0, 0, -1,
                            color.r, color.g, color.b, color.a
                    );
                }

            }
        } else {
            // Default: x = width/2 - col*w and u = 1 - col/segsW, so column 0 is at +width/2 with
            // u = 1, and u still rises with x.
            for (int row = 0; row <= segsH; row++) {
                for (int col = 0; col <= segsW; col++) {
                    vertices().addVertex(halfWidth - col * w, row * h - halfHeight, 0,
                            1 - (float) col / segsW,
                            (float) row / segsH,
                            0, 0, -1,
                            color.r, color.g, color.b, color.a
                    );
                }

            }
        }

        // Vertices are stored row by row, colspan per row, so index = row*colspan + col. With
        // segsW = 1, row 1, col 1 gives lr 3, ll 2, ur 1 and ul 0.
        int colspan = (segsW + 1);
        for (int row = 1, col; row <= segsH; row++) {
            for (col = 1; col <= segsW; col++) {
                int lr = (row * colspan) + col;
                int ll = lr - 1;
                int ur = lr - colspan;
                int ul = ur - 1;
                Utils.addQuad(this, ul, ur, lr, ll);
            }
        }

    }

    /**
     * Writes only the uvs of vertices 0 to 3, which are all the vertices of a 1×1 grid. Vertices 0
     * and 2 get the right u and 1 and 3 the left, while 0 and 1 get the far v and 2 and 3 get
     * startY. For example, unit 32, size 256, start (1,0) and span (2,1) give u 0.375 and 0.125,
     * and v 0.125 and 0.
     */
    public void setTexturePosition(int unit, int textureSize, int startX, int startY, int spanX, int spanY) {
        vertices().uvs().set(0, (float) (startX * unit + spanX * unit) / textureSize, (float) (startY * unit + spanY * unit) / textureSize);
        vertices().uvs().set(1, (float) (startX * unit) / textureSize, (float) (startY * unit + spanY * unit) / textureSize);
        vertices().uvs().set(2, (float) (startX * unit + spanX * unit) / textureSize, (float) (startY * unit) / textureSize);
        vertices().uvs().set(3, (float) (startX * unit) / textureSize, (float) (startY * unit) / textureSize);
    }

    protected float mWidth;
    protected float mHeight;

    public float width() {
        return mWidth;
    }

    public float height() {
        return mHeight;
    }

    /**
     * Moves only x and leaves the uvs alone. Col 0 goes to +width/2, or to -width/2 when reversed,
     * as the constructor lays them out.
     */
    public void width(float value) {
        // An unchanged value returns early, so no VBO upload is flagged.
        if (this.mWidth != value) {
            this.mWidth = value;
            // Negating the value when reversed keeps column 0 on the left. For example, value 10
            // gives 5, or -5 when reversed.
            float halfWidth = (reverse ? -value : value) / 2;
            // More than four points means a multi-segment grid, relaid column by column. With
            // value 10 and segsW 2, unit is 5 and x becomes 5, 0, -5, or -5, 0, 5 when reversed.
            // Otherwise the four corners alternate between the two edges.
            if (points().size() > 4) {
                float unit = halfWidth * 2 / segsW;
                for (int row = 0; row <= segsH; row++) {
                    for (int col = 0; col <= segsW; col++) {
                        int index = col + (segsW + 1) * row;
                        points().pxX(index, halfWidth - col * unit);
                    }
                }
            } else {
                points().pxX(0, halfWidth);
                points().pxX(1, -halfWidth);
                points().pxX(2, halfWidth);
                points().pxX(3, -halfWidth);
            }
            // The upload is deferred to draw or updatePointVBO, and the flag is only needed when
            // the points live in a VBO.
            if (useVBO()) {
                needUpdatePointVBO = true;
            }
        }
    }

    /**
     * Same pattern for y, which reverse does not affect: row 0 goes to -height/2 and each row
     * steps up by height/segsH.
     */
    public void height(float value) {
        if (this.mHeight != value) {
            this.mHeight = value;
            float halfHeight = value / 2;
            if (points().size() > 4) {
                float unit = value / segsH;
                for (int row = 0; row <= segsH; row++) {
                    for (int col = 0; col <= segsW; col++) {
                        int index = col + (segsW + 1) * row;
                        points().pxY(index, -halfHeight + row * unit);
                    }
                }
            } else {
                // In the 1×1 grid, vertices 0 and 1 are the bottom row and 2 and 3 the top.
                points().pxY(0, -halfHeight);
                points().pxY(1, -halfHeight);
                points().pxY(2, halfHeight);
                points().pxY(3, halfHeight);
            }
            if (useVBO()) {
                needUpdatePointVBO = true;
            }
        }
    }

    /**
     * Each call may set the flag, but the points are uploaded only once, at the next draw or
     * updatePointVBO.
     */
    public void size(float width, float height) {
        width(width);
        height(height);
    }

    /**
     * Set by width() or height() when the points are VBO-backed, and cleared just before the
     * upload.
     */
    protected boolean needUpdatePointVBO = false;

    /**
     * Flushes pending point changes before the inherited draw so this frame already uses the new
     * size.
     */
    @Override
    public void draw() {
        if (needUpdatePointVBO) {
            needUpdatePointVBO = false;
            updatePointsVBO();
        }
        super.draw();
    }

    /**
     * Performs the same one-time flush as draw, but without drawing.
     */
    public void updatePointVBO() {
        if (needUpdatePointVBO) {
            needUpdatePointVBO = false;
            updatePointsVBO();
        }
    }

}
