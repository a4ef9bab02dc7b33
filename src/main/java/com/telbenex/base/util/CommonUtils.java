package com.telbenex.base.util;

import android.content.Context;

/**
 * Small helpers about the device's screen.
 */
public class CommonUtils {

    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }
}
