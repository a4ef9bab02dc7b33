/*
 * A flat 1×1 plane that draws a left-to-right two-color gradient with the color shader. setColor
 * turns each packed ARGB int into 0..1 channels, with RGB premultiplied by that color's alpha. On
 * each draw those values are scaled by the object's alpha times the matrix-stack color alpha and
 * written into the vertex colors, then bound as the shader attribute. Both colors are 0 until
 * setColor runs, so an unset plane is fully transparent.
 */
package com.galranor.C3DEngine.coreapi.primitives;

import android.graphics.Color;
import android.opengl.GLES20;

import com.galranor.C3DEngine.Engine;
import com.galranor.C3DEngine.common.renderer.MatrixStack;
import com.galranor.C3DEngine.common.renderer.ShaderManager;
import com.galranor.C3DEngine.common.shader.ShaderColor;

public class FadeColorPlaneLR extends InverseRectangle {

    public FadeColorPlaneLR(Engine context, float width, float height) {
        super(context, width, height, true);
    }

    public void setColor(int left, int right) {
        COLOR_LEFT = left;
        COLOR_RIGHT = right;
        // For example, 0xFF00FF00 gives A = 1 and G = 1, with R = B = 0, while half alpha would
        // halve G as well.
        COLOR_LEFT_A = Color.alpha(COLOR_LEFT) / 255f;
        COLOR_LEFT_R = Color.red(COLOR_LEFT) / 255f * COLOR_LEFT_A;
        COLOR_LEFT_G = Color.green(COLOR_LEFT) / 255f * COLOR_LEFT_A;
        COLOR_LEFT_B = Color.blue(COLOR_LEFT) / 255f * COLOR_LEFT_A;
        COLOR_RIGHT_A = Color.alpha(COLOR_RIGHT) / 255f;
        COLOR_RIGHT_R = Color.red(COLOR_RIGHT) / 255f * COLOR_RIGHT_A;
        COLOR_RIGHT_G = Color.green(COLOR_RIGHT) / 255f * COLOR_RIGHT_A;
        COLOR_RIGHT_B = Color.blue(COLOR_RIGHT) / 255f * COLOR_RIGHT_A;
    }

    private int COLOR_LEFT;
    private float COLOR_LEFT_R;
    private float COLOR_LEFT_G;
    private float COLOR_LEFT_B;
    private float COLOR_LEFT_A;

    private int COLOR_RIGHT;
    private float COLOR_RIGHT_R;
    private float COLOR_RIGHT_G;
    private float COLOR_RIGHT_B;
    private float COLOR_RIGHT_A;

    @Override
    public void draw() {
        // draw does not call the parent draw, so any size change waiting in needUpdatePointVBO is
        // flushed here.
        if (needUpdatePointVBO) {
            needUpdatePointVBO = false;
            updatePointsVBO();
        }

        getContext().getRenderer().onDrawObject(this);
        this.updateTextureState();

        ShaderColor shader = ShaderManager.SHADER_COLOR;
        ShaderManager.enableShader(shader);

        // Combined fade: object alpha 128 with stack alpha 1 gives about 0.502 for every channel
        // of both colors.
        float alpha = alpha() / 255f * MatrixStack.glColor().alpha;

        float r = COLOR_LEFT_R * alpha;
        float g = COLOR_LEFT_G * alpha;
        float b = COLOR_LEFT_B * alpha;
        float a = COLOR_LEFT_A * alpha;
        // The default layout places column 1 at -width/2, so vertices 1 and 3 are the left edge.
        vertices().colors().set(1, r, g, b, a);
        vertices().colors().set(3, r, g, b, a);

        r = COLOR_RIGHT_R * alpha;
        g = COLOR_RIGHT_G * alpha;
        b = COLOR_RIGHT_B * alpha;
        a = COLOR_RIGHT_A * alpha;
        // Column 0 sits at +width/2, so vertices 0 and 2 are the right edge.
        vertices().colors().set(0, r, g, b, a);
        vertices().colors().set(2, r, g, b, a);

        vertices().colors().buffer().position(0);
        GLES20.glEnableVertexAttribArray(shader.maColor4Handle);
        GLES20.glVertexAttribPointer(shader.maColor4Handle, 4, GLES20.GL_FLOAT,
                false, 0, vertices().colors().buffer());

        // The face-culling state is reset on every draw to match this object's double-sided
        // setting.
        if (doubleSidedEnabled()) {
            GLES20.glDisable(GLES20.GL_CULL_FACE);
        } else {
            GLES20.glEnable(GLES20.GL_CULL_FACE);
        }

        drawMVPMatrix();
        drawElement();

        // The attribute array is disabled to match the enable before drawing.
        GLES20.glDisableVertexAttribArray(shader.maColor4Handle);
    }
}
