package com.galranor.C3DEngine.utils;

import android.util.Log;

/**
 * Engine logging to the Android log.
 */
public class Debug {

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}
}
