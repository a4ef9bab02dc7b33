/*
 * A rectangle drawn with the color shader, with per-vertex colors fed in as a shader attribute.
 * The shorter constructors chain down to a white base color, with reversal off and vertex colors
 * on by default. drawElement enables and binds the color buffer around the inherited element draw,
 * then disables it again.
 */
package com.galranor.C3DEngine.coreapi.primitives;

import android.opengl.GLES20;

import com.galranor.C3DEngine.Engine;
import com.galranor.C3DEngine.api.element.Color4;
import com.galranor.C3DEngine.common.renderer.ShaderManager;

public class ColorRectangle extends Rectangle {

    public ColorRectangle(Engine context, float width, float height) {
        this(context, width, height, 1, 1);
    }

    public ColorRectangle(Engine context, float width, float height, int segsW, int segsH) {
        this(context, width, height, segsW, segsH, false);
    }

    public ColorRectangle(Engine context, float width, float height, int segsW, int segsH, boolean reverse) {
        this(context, width, height, segsW, segsH, reverse, true);
    }

    public ColorRectangle(Engine context, float width, float height, int segsW, int segsH, boolean reverse,
            boolean useVertexColors) {
        super(context, width, height, segsW, segsH, new Color4(255, 255, 255, 255), reverse, useVertexColors);
        this.setCustomShader(ShaderManager.SHADER_COLOR);
    }

    @Override
    public void drawElement() {
        // The buffer is rewound so that glVertexAttribPointer reads from the first color. Each
        // vertex has four tightly packed floats, since the stride is 0.
        vertices().colors().buffer().position(0);
        GLES20.glEnableVertexAttribArray(ShaderManager.SHADER_COLOR.maColor4Handle);
        GLES20.glVertexAttribPointer(ShaderManager.SHADER_COLOR.maColor4Handle, 4, GLES20.GL_FLOAT,
                false, 0, vertices().colors().buffer());
        super.drawElement();
        // Disabled once drawing is done, so the color attribute array does not stay enabled for
        // objects drawn afterwards.
        GLES20.glDisableVertexAttribArray(ShaderManager.SHADER_COLOR.maColor4Handle);
    }

}
