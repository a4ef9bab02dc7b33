package com.telbenex.launcher.theme.base;

import android.app.Application;

/**
 * Holds the app's Application for code that has no Context at hand. The Application sets it in
 * onCreate.
 */
public class ThemeApplicationProxy {
    private static Application sApplication;

    public static void setApplication(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }
}
