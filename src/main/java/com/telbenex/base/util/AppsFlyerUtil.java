/*
 * Configures the AppsFlyer singleton's device-identifier settings and then starts tracking with
 * DEV_KEY. The identifier settings come before startTracking, so they are in place when tracking
 * begins.
 */
package com.telbenex.base.util;

import android.app.Application;
import android.os.Build;

import com.appsflyer.AppsFlyerLib;
import com.telbenex.launcher.cmbase.utils.AppEnvUtils;

public class AppsFlyerUtil {

    // AppsFlyer Dev Key
    public static final String DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";

    public static void init(Application application, boolean collectAndroidID) {
        // IMEI collection is turned off on every call, whatever collectAndroidID is.
        AppsFlyerLib.getInstance().setCollectIMEI(false);

        // set whether collect android id or not
        AppsFlyerLib.getInstance().setCollectAndroidID(collectAndroidID);
        // set android id
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Below KitKat this branch is skipped and the Android ID data is left as it was; only
            // the collect flag above is set.
            if (collectAndroidID) {
                AppsFlyerLib.getInstance().setAndroidIdData(
                        AppEnvUtils.GetAndroidID(application));
            } else {
                AppsFlyerLib.getInstance().setAndroidIdData(null);
            }
        }


        // init AppsFlyer Dev Key
        AppsFlyerLib.getInstance().startTracking(application, DEV_KEY);
    }

}
