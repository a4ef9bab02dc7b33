package com.cm.depends;

import android.content.Context;

import java.io.File;

/**
 * Where the infoc library keeps its files.
 */
public class FileUtils {

	public static File getFilesDir(Context context) {
		return context.getFilesDir();
	}
}
