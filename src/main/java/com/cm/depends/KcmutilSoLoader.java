package com.cm.depends;

import java.io.File;

/**
 * Loads the kcmutil native library the infoc library needs.
 */
public class KcmutilSoLoader {

	private static boolean sLoaded = false;

	/**
	 * Loads the app's own copy when there is one, else the installed library; once loaded, only
	 * force loads again. False when it can't be loaded.
	 */
	public static synchronized boolean doLoad(boolean force) {
		if (sLoaded && !force) {
			return true;
		}
		try {
			String ownCopy = new LibLoadUtils("kcmutil").GetOwnCopySoPath();
			if (new File(ownCopy).exists()) {
				System.load(ownCopy);
			} else {
				System.loadLibrary("kcmutil");
			}
			sLoaded = true;
		} catch (UnsatisfiedLinkError | SecurityException e) {
			sLoaded = false;
		}
		return sLoaded;
	}
}
