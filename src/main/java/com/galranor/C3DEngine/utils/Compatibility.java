package com.galranor.C3DEngine.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Reads values that differ between devices and system versions.
 */
public class Compatibility {

	/**
	 * The system's status_bar_height dimension in pixels, 0 where the system has none.
	 */
	public static int getStatusBarHeight(Context context) {
		Resources res = context.getResources();
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}
}
