package com.galranor.C3DEngine.coreapi.primitives;

import com.galranor.C3DEngine.Engine;
import com.galranor.C3DEngine.api.element.Color4;

/**
 * InverseRectangle's grid with the picture upright: the same points and u, but v runs from 1 on
 * the bottom row to 0 on the top row, as a bitmap's rows do.
 */
public class Rectangle extends InverseRectangle {

	public Rectangle(Engine context, float width, float height) {
		this(context, width, height, 1, 1, false);
	}

	public Rectangle(Engine context, float width, float height, int segsW, int segsH, boolean reverse) {
		this(context, width, height, segsW, segsH, new Color4(0, 0, 0, 0), reverse, false);
	}

	public Rectangle(Engine context, float width, float height, int segsW, int segsH, Color4 color,
			boolean reverse, boolean useVertexColors) {
		super(context, width, height, segsW, segsH, color, reverse, useVertexColors);
		for (int row = 0; row <= segsH; row++) {
			for (int col = 0; col <= segsW; col++) {
				float u = (float) col / (float) segsW;
				vertices().uvs().set(col + (segsW + 1) * row, reverse ? u : 1 - u, 1 - (float) row / (float) segsH);
			}
		}
	}
}
