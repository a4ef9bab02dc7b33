/*
 * Exercises GooglePlayShow's Play Store launching under Robolectric: recognising store and details
 * urls, tagging the referrer with a position and entry, and the fallbacks when no Play Store app
 * handles the link. The handler helper registers fake viewer activities with the shadow package
 * manager, so launches resolve to whichever packages a test has added. The entry set through
 * setEntry is static and carries over between launches, which the later asserts in the first test
 * rely on.
 */
package com.telbenex.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayShowTest {
    private static final String DETAILS = "https://play.google.com/store/apps/details?id=a.b";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void opensThePlayStoreWithReferrerTaggedByPosThenEntry() {
        // With the Play Store package handling https, the launch is pinned to that package, as the
        // assert on getPackage shows.
        handler("com.android.vending", "https");
        // setEntry(null) below does not clear this entry; the expected referrer still ends in the
        // entry's tag, after the position's "_bt".
        GooglePlayShow.setEntry(GooglePlayShow.CHANNEL_DAILY_THEME);
        GooglePlayShow.setEntry(null);
        GooglePlayShow.launchMarketWithEntryAndPos(app, DETAILS + "&referrer=abc",
                GooglePlayShow.POS_THEME_DETAIL_APPLY_BUTTON);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.vending", started.getPackage());
        assertEquals(DETAILS + "&referrer=abc_bt_dt", started.getDataString());

        // a repeated referrer keeps its first value; without a referrer, or with nothing to add,
        // the url is left as it is (a rebuilt one would read "~" for "%7E")
        GooglePlayShow.launchMarketWithEntry(app, DETAILS + "&referrer=r&x=1&referrer=s");
        // Only the first referrer survives, tagged "_dt" by the entry still set above with no
        // position given. The duplicate "&referrer=s" is dropped.
        assertEquals(DETAILS + "&referrer=r_dt&x=1",
                shadowOf(app).getNextStartedActivity().getDataString());
        // No referrer means nothing is tagged, and the url is passed on untouched, so "%7E" stays
        // encoded.
        GooglePlayShow.launchMarketWithEntry(app, DETAILS + "&q=%7E");
        assertEquals(DETAILS + "&q=%7E", shadowOf(app).getNextStartedActivity().getDataString());
        // An empty entry and an empty position add nothing, so even a url with a referrer is kept
        // byte for byte.
        GooglePlayShow.setEntry("");
        GooglePlayShow.launchMarketWithEntryAndPos(app, DETAILS + "&referrer=a&q=%7E", "");
        assertEquals(DETAILS + "&referrer=a&q=%7E",
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutThePlayStoreFallsBackToMarketThenTheOriginalUrl() {
        // No handler is registered yet, so every launch fails, null context and null url included,
        // and no activity is started.
        assertFalse(GooglePlayShow.launchMarket(app, DETAILS));
        assertFalse(GooglePlayShow.launchMarket(null, DETAILS));
        assertFalse(GooglePlayShow.launchMarket(app, null));
        assertNull(shadowOf(app).getNextStartedActivity());

        // A browser that only views https gets the original url with no package set.
        handler("com.example.browser", "https");
        assertTrue(GooglePlayShow.launchMarket(app, DETAILS));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DETAILS, started.getDataString());
        assertNull(started.getPackage());

        handler("com.example.market", "market");
        assertTrue(GooglePlayShow.launchMarket(app, DETAILS));
        assertEquals("market://details?id=a.b",
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void recognisesPlayStoreUrls() {
        // Only https counts, a dev page is a store url but not a details url, and a details url
        // needs a non-empty id.
        assertTrue(GooglePlayShow.isGooglePlayAppStoreUrl("https://play.google.com/store/apps/dev?id=1"));
        assertFalse(GooglePlayShow.isGooglePlayAppStoreUrl("http://play.google.com/store/apps"));
        assertFalse(GooglePlayShow.isGooglePlayAppStoreUrl(null));
        assertFalse(GooglePlayShow.isGooglePlayAppStoreUrl(""));
        assertTrue(GooglePlayShow.isGooglePlayAppDetailsUrl(DETAILS));
        assertFalse(GooglePlayShow.isGooglePlayAppDetailsUrl(DETAILS.replace("a.b", "")));
        assertFalse(GooglePlayShow.isGooglePlayAppDetailsUrl("https://play.google.com/store/apps/dev?id=1"));
    }

    // an app whose activity views urls of this scheme
    private void handler(String pkg, String scheme) {
        // The component's class name is just the package plus ".View"; only its intent filter
        // matters for resolving.
        ComponentName c = new ComponentName(pkg, pkg + ".View");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // Activities started from implicit intents must declare CATEGORY_DEFAULT, or the view
        // intent would not resolve to them.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, filter);
    }
}
