package com.cm.depends;

import android.content.Context;

import com.telbenex.launcher.theme.base.ThemeApplicationProxy;

import java.io.File;

/**
 * Paths of a native library's two copies: the app's own copy in its files dir, and the copy
 * installed with the app.
 */
public class LibLoadUtils {

	private final String mFileName;

	public LibLoadUtils(String name) {
		mFileName = System.mapLibraryName(name);
	}

	public String GetOwnCopySoPath() {
		Context ctx = ThemeApplicationProxy.getApplication();
		return new File(ctx.getFilesDir(), mFileName).getAbsolutePath();
	}

	public String GetSystemCopySoPath() {
		Context ctx = ThemeApplicationProxy.getApplication();
		return new File(ctx.getApplicationInfo().nativeLibraryDir, mFileName)
				.getAbsolutePath();
	}
}
