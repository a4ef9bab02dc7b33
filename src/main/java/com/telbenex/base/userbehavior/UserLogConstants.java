/*
 * String constants only, with no logic, in three blocks: names prefixed "beautify_", short
 * lowercase key words, and numbers written as strings. Values are compared as exact text, so
 * callers should use the constants rather than retyping the strings.
 */
package com.telbenex.base.userbehavior;

public class UserLogConstants {
    /**
     * Every value in this block and the next begins with "beautify_"; the suffix after it is not
     * always the constant name in lower case.
     */
    public static final String MODULE_THEME_SOURCE = "beautify_theme_source";
    public static final String MODULE_THEME_DETAIL = "beautify_theme_detail";
    public static final String MODULE_THEME_SET = "beautify_theme_set";
    public static final String MODULE_THEME_OPEN = "beautify_theme_open";
    public static final String MODULE_PRIVACY = "beautify_privacy";
    public static final String MODULE_NOTIFICATION = "beautify_notification";
    /**
     * The value is "beautify_privacyrequest" with no underscore between the last two words, unlike
     * the constant name.
     */
    public static final String MODULE_PRIVACY_REQUEST = "beautify_privacyrequest";

    public static final String BEAUTIFY_UNITY_VIDEO = "beautify_unityvideo";
    public static final String BEAUTIFY_THEME_SHOWRESULT = "beautify_theme_showresult";
    /**
     * These four values mix upper and lower case ("adSDK", "showAD", "ReturnAD"), so any
     * case-sensitive match must keep that exact casing.
     */
    public static final String BEAUTIFY_THEME_ADSDK_SHOWAD = "beautify_theme_adSDK_showAD";
    public static final String BEAUTIFY_THEME_ADSDK_RETURNAD = "beautify_theme_adSDK_ReturnAD";
    public static final String BEAUTIFY_THEME_ADSDK_CLICKAD = "beautify_theme_adSDK_clickAD";
    public static final String BEAUTIFY_THEME_ADSDK_LOADAD = "beautify_theme_adSDK_LoadAD";
    public static final String BEAUTIFY_THEME_RESULT = "beautify_theme_result";
    public static final String BEAUTIFY_THEME_BACK_CLICK = "beautify_theme_back_click";
    public static final String BEAUTIFY_THEME_LOCK_GUIDE = "beautify_theme_lock_guide";
    public static final String BEAUTIFY_THEME_RESULT_LINE = "beautify_theme_result_line";


    /**
     * Values in this block carry no prefix and are single lowercase words.
     */
    public static final String KEY_CONTEXT = "context";
    public static final String KEY_PLACE = "place";
    public static final String KEY_ACTION = "action";
    public static final String KEY_VALUE = "value";

    /**
     * The value is "loadtime", not "time", so the constant name alone does not show the string
     * that is sent.
     */
    public static final String KEY_TIME = "loadtime";
    public static final String KEY_SHOW_CASE = "showcase";
    public static final String KEY_INLET = "inlet";
    /**
     * KEY_CMINSTALLED and KEY_CMLINSTALLED differ by one letter in both name and value, so they
     * are easy to swap by mistake.
     */
    public static final String KEY_CMINSTALLED = "cminstalled";
    public static final String KEY_CMLINSTALLED = "cmlinstalled";
    public static final String KEY_HDINSTALLED = "hdinstalled";
    public static final String KEY_LOCKERINSTALLED = "lockerinstalled";
    public static final String KEY_CLASS = "class";
    public static final String KEY_RESULT = "result";
    public static final String KEY_PLAY = "play";
    public static final String KEY_CLICK = "click";
    public static final String KEY_PLAY_TIME = "playtime";
    public static final String KEY_SHOW_RESULT = "showresult";
    public static final String KEY_SHOW_LINE = "showline";
    public static final String KEY_BIG_THEME = "bigtheme";
    public static final String KEY_THEMEID = "themeid";
    public static final String KEY_FIRST_CLICK = "firstclick";
    public static final String KEY_SECOND_CLICK = "secondclick";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_WINDOW_SHOW = "windowshow";
    public static final String KEY_RETENTION_SHOW = "retentionshow";
    public static final String KEY_RETENTION_CLICK = "retentionclick";

    /**
     * Numeric codes stored as strings. Numbers 19 to 21 and 33 to 39 have no constant, so only the
     * listed numbers can be referenced this way.
     */
    public static final String VALUE_0 = "0";
    public static final String VALUE_1 = "1";
    public static final String VALUE_2 = "2";
    public static final String VALUE_3 = "3";
    public static final String VALUE_4 = "4";
    public static final String VALUE_5 = "5";
    public static final String VALUE_6 = "6";
    public static final String VALUE_7 = "7";
    public static final String VALUE_8 = "8";
    public static final String VALUE_9 = "9";
    public static final String VALUE_10 = "10";
    public static final String VALUE_11 = "11";
    public static final String VALUE_12 = "12";
    public static final String VALUE_13 = "13";
    public static final String VALUE_14 = "14";
    public static final String VALUE_15 = "15";
    public static final String VALUE_16 = "16";
    public static final String VALUE_17 = "17";
    public static final String VALUE_18 = "18";
    public static final String VALUE_22 = "22";
    public static final String VALUE_23 = "23";
    public static final String VALUE_24 = "24";
    public static final String VALUE_25 = "25";
    public static final String VALUE_26 = "26";
    public static final String VALUE_27 = "27";
    public static final String VALUE_28 = "28";
    public static final String VALUE_29 = "29";
    public static final String VALUE_30 = "30";
    public static final String VALUE_31 = "31";
    public static final String VALUE_32 = "32";
    public static final String VALUE_40 = "40";
}
