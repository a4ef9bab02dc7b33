package com.telbenex.launcher.cmbase.utils;

import java.io.File;

/**
 * Tells whether the device is rooted.
 */
public class SuExec {
    private static final String[] SU_DIRS = {
            "/system/bin/", "/system/xbin/", "/sbin/", "/system/sbin/", "/vendor/bin/", "/su/bin/"
    };

    private static SuExec sInstance;

    public static synchronized SuExec getInstance() {
        if (sInstance == null) {
            sInstance = new SuExec();
        }
        return sInstance;
    }

    /**
     * True when an su binary is in one of the usual directories.
     */
    public boolean isMobileRoot() {
        for (String dir : SU_DIRS) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }
}
