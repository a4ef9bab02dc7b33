/*
 * Reports the display's size in pixels, and its physical diagonal in inches, from the resources'
 * DisplayMetrics.
 */
package com.cm.depends;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size, from the display metrics.
 */
public class DimenUtils {

	public static double getDiagonalInch(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Pixels over dots per inch give inches per side; 1080 px at 420 xdpi is about 2.57 in.
		double width = dm.widthPixels / dm.xdpi;
		double height = dm.heightPixels / dm.ydpi;
		return Math.sqrt(width * width + height * height);
	}

	public static int getWindowWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getWindowHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
