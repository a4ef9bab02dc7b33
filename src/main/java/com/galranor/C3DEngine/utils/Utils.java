package com.galranor.C3DEngine.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;

import com.galranor.C3DEngine.Engine;
import com.galranor.C3DEngine.core.CanvasInfo;
import com.galranor.C3DEngine.coreapi.primitives.Object3d;

/**
 * Small helpers for resources, meshes, touch coordinates and plane geometry.
 */
public class Utils {

	public static Bitmap makeBitmapFromResourceId(Engine engine, int id) {
		return BitmapFactory.decodeResource(engine.getContext().getResources(), id);
	}

	public static String getString(Engine engine, int id) {
		return engine.getContext().getString(id);
	}

	/**
	 * Adds the quad as the triangles (ul, ll, lr) and (ul, lr, ur). With the grids' corner order
	 * both are counter-clockwise seen from the camera.
	 */
	public static void addQuad(Object3d o, int ul, int ur, int lr, int ll) {
		o.faces().add(ul, ll, lr);
		o.faces().add(ul, lr, ur);
	}

	/**
	 * Screen coordinates of the event to scene coordinates: origin at the screen centre, y up.
	 */
	public static float[] conversionCoordinatesSG(MotionEvent event) {
		return new float[]{event.getX() - CanvasInfo.SCREEN_HALF_WIDTH, CanvasInfo.SCREEN_HALF_HEIGHT - event.getY()};
	}

	public static float calPointsDistance(float x1, float y1, float x2, float y2) {
		return (float) Math.hypot(x2 - x1, y2 - y1);
	}

	/**
	 * Direction from the first point to the second in degrees, counter-clockwise from +x.
	 */
	public static float calAngle(float x1, float y1, float x2, float y2) {
		return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
	}
}
