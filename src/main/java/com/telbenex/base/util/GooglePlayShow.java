package com.telbenex.base.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Set;

public class GooglePlayShow {

    /**
     * International_dt: 每日一推领取进入Google Play推荐
     */
    public static final String CHANNEL_DAILY_THEME = "_dt";
    /**
     * International_lk: 主题锁屏ALL进入Google Play推荐
     */
    public static final String CHANNEL_SCREEN_LOCK = "_lk";

    /**
     * International_tq: 锁屏天气进入Google Play推荐
     */
    public static final String CHANNEL_WEATHER = "_tq";
    /**
     * International_ps: SMS推送进入Google Play推荐
     */
    public static final String CHANNEL_PUSH = "_ps";
    /**
     * International_aap: Google Play推荐中心进入Google Play推荐
     */
    public static final String CHANNEL_ALL_APPS = "_aap";

    /**
     * International_mn：菜单进入Google Play推荐
     */
    public static final String CHANNEL_MENU = "_mn";
    /**
     * pos for click from icon
     */
    public static final String CHANNEL_THEME_ICON = "";

    public static final String CHANNEL_THEME_APK = "_themeapk";

    /**
     * pos for click from preview detail apply button
     */
    public static final String POS_THEME_DETAIL_APPLY_BUTTON = "_bt";

    /**
     * Shared by the whole process and empty until setEntry stores a non-null value;
     * launchMarketWithEntryAndPos appends it to each referrer it rewrites.
     */
    private static String sEntry = "";

    /**
     * set Entry. A null entry is ignored.
     */
    public static void setEntry(String entry) {
        if (entry != null) {
            sEntry = entry;
        }
    }

    /**
     * get Entry
     */
    public static String getEntry() {
        return sEntry;
    }

    /**
     * add entry and pos to url's referrer param.
     */
    private static String addEntryAndPosToUrlSource(String url, String entry,
            String pos) {

        // Rewrites only when the url text contains "referrer" anywhere and at least one of entry
        // or pos is non-empty. Otherwise the url comes back unchanged, including a null url.
        if (url != null && url.contains("referrer")
                && (!TextUtils.isEmpty(entry) || !TextUtils.isEmpty(pos))) {
            Uri uri = Uri.parse(url);
            Set<String> params = uri.getQueryParameterNames();
            // The query is cleared and rebuilt so the edited referrer replaces the old one.
            // Because names come from a Set and getQueryParameter returns the first value, a
            // parameter that is repeated keeps only its first value.
            Uri.Builder newUri = uri.buildUpon().clearQuery();
            for (String param : params) {
                String value = uri.getQueryParameter(param);
                // pos is appended before entry. For example, referrer "abc", pos "_bt" and entry
                // "_dt" give "abc_bt_dt". A null pos or entry is skipped, but an empty one adds
                // nothing either way.
                if (param.equals("referrer")) {
                    if (pos != null) {
                        value += pos;
                    }
                    if (entry != null) {
                        value += entry;
                    }
                }
                newUri.appendQueryParameter(param, value);
            }
            url = newUri.toString();
        }

        return url;
    }

    public static void launchMarketWithEntry(Context context, String url) {
        launchMarketWithEntryAndPos(context, url, null);
    }

    public static void launchMarketWithEntryAndPos(Context context, String url,
            String pos) {
        // The entry always comes from the stored sEntry, never from the caller.
        launchMarket(context, addEntryAndPosToUrlSource(url, sEntry, pos));
    }

    private static final String GOOGLE_PLAY_APP_DETAILS_URL_PREFIX = "https://play.google.com/store/apps/details?";
    private static final String GOOGLE_PLAY_APP_STORE_URL_PREFIX = "https://play.google.com/store/apps";

    /**
     * Null-safe, and it also matches details urls, since they share this prefix.
     */
    public static boolean isGooglePlayAppStoreUrl(String url) {
        return !TextUtils.isEmpty(url)
                && url.startsWith(GOOGLE_PLAY_APP_STORE_URL_PREFIX);
    }

    /**
     * Requires a non-null url. It is true only when the details prefix matches and the parsed url
     * has a non-empty id parameter.
     */
    public static boolean isGooglePlayAppDetailsUrl(String url) {
        if (url.startsWith(GOOGLE_PLAY_APP_DETAILS_URL_PREFIX)) {
            Uri uri = Uri.parse(url);
            String id = uri.getQueryParameter("id");
            if (!TextUtils.isEmpty(id)) {
                return true;
            }
        }

        return false;
    }

    private static final String LOGTAG = "UrlHandler";

    public static boolean launchMarket(Context context, String url) {
        if (context == null || url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Pinning the package makes resolveActivity return null when the Play Store app is absent,
        // which skips straight to the fallback.
        intent.setPackage("com.android.vending");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PackageManager pm = context.getPackageManager();
        ResolveInfo info = pm.resolveActivity(intent, 0);
        if (info != null) {
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException ex) {
                // ignore the error and fall back to the browser below.
            }
        }

        String originalUrl = url;

        // Turn the url into a market://details url if it isn't one already
        if (!url.startsWith("market://")) {
            int q = url.indexOf("?");
            if (q >= 0) {
                url = "market://details" + url.substring(q);
            }
        }

        return launchBrowserForAppDetailsUrl(context, url, originalUrl);
    }

    /**
     * Tries url with any handler that can view it, and if that fails, tries originalUrl. It
     * returns true as soon as an activity starts.
     */
    public static boolean launchBrowserForAppDetailsUrl(Context context,
            String url, String originalUrl) {
        if (context == null || url == null) {
            return false;
        }
        Intent intent = new Intent();

        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PackageManager pm = context.getPackageManager();
        ResolveInfo info = pm.resolveActivity(intent, 0);
        if (info != null) {
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                // No Application can handle the Uri.
                // Try launching original url again.
            }
        }

        // The original url is retried only when the rewrite changed it, so the same url is never
        // tried twice.
        if (originalUrl != null && !url.equals(originalUrl)) {
            intent.setData(Uri.parse(originalUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (pm.resolveActivity(intent, 0) != null) {
                try {
                    context.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    // No Application can handle the original Uri either.
                }
            }
        }
        // Reached when neither url resolved to an activity or every start attempt threw
        // ActivityNotFoundException.
        return false;
    }
}
