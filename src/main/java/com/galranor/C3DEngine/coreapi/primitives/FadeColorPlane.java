/*
 * A flat 1×1 plane that draws a bottom-to-top two-color gradient with the color shader. setColor
 * splits each packed ARGB int into 0..1 channels and premultiplies RGB by that color's own alpha.
 * draw scales all four channels by the combined fade factor, writes them into the vertex colors
 * and binds them as the shader attribute. Until setColor is called, every channel stays 0 and the
 * plane is transparent black.
 */
package com.galranor.C3DEngine.coreapi.primitives;

import android.graphics.Color;
import android.opengl.GLES20;

import com.galranor.C3DEngine.Engine;
import com.galranor.C3DEngine.common.renderer.MatrixStack;
import com.galranor.C3DEngine.common.renderer.ShaderManager;
import com.galranor.C3DEngine.common.shader.ShaderColor;

public class FadeColorPlane extends InverseRectangle {

    public FadeColorPlane(Engine context, float width, float height) {
        super(context, width, height, true);
    }

    public void setColor(int top, int bottom) {
        COLOR_TOP = top;
        COLOR_BOTTOM = bottom;
        // For example, 0x80FF0000 gives A = 128/255 ≈ 0.502, R ≈ 0.502 and G = B = 0, so the
        // stored color is already premultiplied.
        COLOR_TOP_A = Color.alpha(COLOR_TOP) / 255f;
        COLOR_TOP_R = Color.red(COLOR_TOP) / 255f * COLOR_TOP_A;
        COLOR_TOP_G = Color.green(COLOR_TOP) / 255f * COLOR_TOP_A;
        COLOR_TOP_B = Color.blue(COLOR_TOP) / 255f * COLOR_TOP_A;
        COLOR_BOTTOM_A = Color.alpha(COLOR_BOTTOM) / 255f;
        COLOR_BOTTOM_R = Color.red(COLOR_BOTTOM) / 255f * COLOR_BOTTOM_A;
        COLOR_BOTTOM_G = Color.green(COLOR_BOTTOM) / 255f * COLOR_BOTTOM_A;
        COLOR_BOTTOM_B = Color.blue(COLOR_BOTTOM) / 255f * COLOR_BOTTOM_A;
    }

    private int COLOR_TOP;
    private float COLOR_TOP_R;
    private float COLOR_TOP_G;
    private float COLOR_TOP_B;
    private float COLOR_TOP_A;

    private int COLOR_BOTTOM;
    private float COLOR_BOTTOM_R;
    private float COLOR_BOTTOM_G;
    private float COLOR_BOTTOM_B;
    private float COLOR_BOTTOM_A;

    @Override
    public void draw() {
        // This override replaces InverseRectangle.draw entirely, so the pending point upload from
        // a resize is repeated here.
        if (needUpdatePointVBO) {
            needUpdatePointVBO = false;
            updatePointsVBO();
        }

        getContext().getRenderer().onDrawObject(this);
        this.updateTextureState();

        ShaderColor shader = ShaderManager.SHADER_COLOR;
        ShaderManager.enableShader(shader);

        // This fade factor is applied to every channel, including alpha, so the color stays
        // premultiplied. For example, object alpha 255 and a stack alpha of 0.5 give 0.5, halving
        // the color.
        float alpha = alpha() / 255f * MatrixStack.glColor().alpha;

        float r = COLOR_TOP_R * alpha;
        float g = COLOR_TOP_G * alpha;
        float b = COLOR_TOP_B * alpha;
        float a = COLOR_TOP_A * alpha;
        // Vertices 2 and 3 form the second row of the grid at +height/2, so they take the top
        // color.
        vertices().colors().set(2, r, g, b, a);
        vertices().colors().set(3, r, g, b, a);

        r = COLOR_BOTTOM_R * alpha;
        g = COLOR_BOTTOM_G * alpha;
        b = COLOR_BOTTOM_B * alpha;
        a = COLOR_BOTTOM_A * alpha;
        // Vertices 0 and 1 form the first row at -height/2, so they take the bottom color.
        vertices().colors().set(0, r, g, b, a);
        vertices().colors().set(1, r, g, b, a);

        vertices().colors().buffer().position(0);
        GLES20.glEnableVertexAttribArray(shader.maColor4Handle);
        GLES20.glVertexAttribPointer(shader.maColor4Handle, 4, GLES20.GL_FLOAT,
                false, 0, vertices().colors().buffer());

        // Culling is global GL state, so it is set explicitly on every draw rather than inherited
        // from whatever was drawn before.
        if (doubleSidedEnabled()) {
            GLES20.glDisable(GLES20.GL_CULL_FACE);
        } else {
            GLES20.glEnable(GLES20.GL_CULL_FACE);
        }

        drawMVPMatrix();
        drawElement();

        // The color attribute is turned off after the element is drawn so it does not leak into
        // later draws.
        GLES20.glDisableVertexAttribArray(shader.maColor4Handle);
    }
}
