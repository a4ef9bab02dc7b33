// Stand-in for the attribution SDK's AppsFlyerLib (an ad service no registry serves).

package com.appsflyer;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps what it is given in public fields, and the order of the calls, and sends nothing.
 */
public class AppsFlyerLib {
    private static final AppsFlyerLib sInstance = new AppsFlyerLib();

    public boolean collectIMEI;
    public boolean collectAndroidID;
    public String androidIdData;
    public Application application;
    public String devKey;
    /** Method names, one per call. */
    public final List<String> calls = new ArrayList<>();

    public static AppsFlyerLib getInstance() {
        return sInstance;
    }

    public void setCollectIMEI(boolean collect) {
        collectIMEI = collect;
        calls.add("setCollectIMEI");
    }

    public void setCollectAndroidID(boolean collect) {
        collectAndroidID = collect;
        calls.add("setCollectAndroidID");
    }

    public void setAndroidIdData(String androidId) {
        androidIdData = androidId;
        calls.add("setAndroidIdData");
    }

    public void startTracking(Application app, String key) {
        application = app;
        devKey = key;
        calls.add("startTracking");
    }
}
