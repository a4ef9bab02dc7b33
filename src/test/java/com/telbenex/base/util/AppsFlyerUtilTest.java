/*
 * Checks that AppsFlyerUtil.init hands the privacy settings to the attribution SDK before it
 * starts tracking, and that a second call with false takes the Android ID back. AppsFlyerLib here
 * is a recording singleton whose state outlives each test, so the test clears its call list and
 * presets a field before calling init.
 */
package com.telbenex.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.appsflyer.AppsFlyerLib;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppsFlyerUtilTest {

    @Test
    public void settingsReachTheSdkBeforeTracking() {
        Application app = RuntimeEnvironment.getApplication();
        // Seeds a known Android ID so the assert below can show that init reads it from the system
        // settings.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        AppsFlyerLib lib = AppsFlyerLib.getInstance();
        lib.calls.clear();
        // Starting with IMEI collection on proves that init turns it off, not just leaves the
        // default false.
        lib.collectIMEI = true;

        AppsFlyerUtil.init(app, true);
        // The order is part of the contract: every setting call must come before startTracking.
        assertEquals(Arrays.asList("setCollectIMEI", "setCollectAndroidID", "setAndroidIdData",
                "startTracking"), lib.calls);
        assertFalse(lib.collectIMEI);
        assertTrue(lib.collectAndroidID);
        assertEquals("a1b2c3", lib.androidIdData);
        assertSame(app, lib.application);
        assertEquals(AppsFlyerUtil.DEV_KEY, lib.devKey);

        // not allowed: the Android ID is taken back, IMEI stays off
        AppsFlyerUtil.init(app, false);
        assertFalse(lib.collectAndroidID);
        assertNull(lib.androidIdData);
        assertFalse(lib.collectIMEI);
    }
}
