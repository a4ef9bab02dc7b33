package com.telbenex.launcher.cmbase.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import com.telbenex.launcher.theme.base.ThemeApplicationProxy;

/**
 * The device's and the app's identity: Android ID, channel ids, version code, processor count.
 */
public class AppEnvUtils {

    public static String GetAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static String GetAndroidID() {
        return GetAndroidID(ThemeApplicationProxy.getApplication());
    }

    /**
     * The CHANNEL_ID meta-data of the app's manifest.
     */
    public static String getChannel(Context context) {
        return getMetaData(context, "CHANNEL_ID");
    }

    /**
     * The CHANNEL_ID2 meta-data of the app's manifest.
     */
    public static String getChannel2(Context context) {
        return getMetaData(context, "CHANNEL_ID2");
    }

    /**
     * Numeric meta-data values come back as Integer, so the value is turned into a String; "" when
     * the key is missing.
     */
    private static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData != null ? metaData.get(key) : null;
            return value != null ? value.toString() : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The app's versionCode as a string; "" when the package can't be read.
     */
    public static String getVersionCode() {
        Context context = ThemeApplicationProxy.getApplication();
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getNumCoresStr() {
        return String.valueOf(Runtime.getRuntime().availableProcessors());
    }
}
