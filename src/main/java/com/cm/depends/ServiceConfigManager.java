/*
 * Keeps the infoc library's settings in one private SharedPreferences file behind a lazily created
 * singleton. Each setter writes with apply, so a later get on this instance sees the value at once
 * while the disk write finishes in the background. Several keys take a caller-supplied suffix,
 * giving one entry per section or activity name.
 */
package com.cm.depends;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * The app's settings for the infoc library, kept in one SharedPreferences file.
 */
public class ServiceConfigManager {

	private static final String PREFS_NAME = "service_config";

	private static ServiceConfigManager sInstance = null;

	private final Context mContext;

	private final SharedPreferences mPrefs;

	private ServiceConfigManager(Context context) {
		mContext = context;
		mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Keeps the application context rather than the caller's, so an activity passed first is not
	 * held; later calls ignore their argument and return the first instance.
	 */
	public static synchronized ServiceConfigManager getInstanse(Context context) {
		if (sInstance == null) {
			sInstance = new ServiceConfigManager(context.getApplicationContext());
		}
		return sInstance;
	}

	public long getLongValue(String key, long defValue) {
		return mPrefs.getLong(key, defValue);
	}

	public void setLongValue(String key, long value) {
		mPrefs.edit().putLong(key, value).apply();
	}

	public boolean getSSLException() {
		return mPrefs.getBoolean("ssl_exception", false);
	}

	public void setSSLException(boolean bException) {
		mPrefs.edit().putBoolean("ssl_exception", bException).apply();
	}

	public long getLastBatchReportTime() {
		return mPrefs.getLong("last_batch_report_time", 0);
	}

	public void setLastBatchReportTime(long time) {
		mPrefs.edit().putLong("last_batch_report_time", time).apply();
	}

	// reporting is allowed until the user turns it off
	public boolean isAllowedReportInfo() {
		return mPrefs.getBoolean("allowed_report_info", true);
	}

	// the stored time, else the package's own first install time; 0 when unknown
	public long getFirstInstallTime() {
		// contains is checked first, so a stored 0 is returned as is rather than replaced by the
		// package time.
		if (mPrefs.contains("first_install_time")) {
			return mPrefs.getLong("first_install_time", 0);
		}
		try {
			// firstInstallTime is in milliseconds since the epoch, as the package manager records
			// it.
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).firstInstallTime;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public String getInfocPublicData(String secName) {
		// The key is the prefix plus secName, so secName "main" reads "infoc_public_data_main";
		// unset gives the empty string.
		return mPrefs.getString("infoc_public_data_" + secName, "");
	}

	public void setInfocPublicData(String secName, String infocPublicData) {
		mPrefs.edit().putString("infoc_public_data_" + secName, infocPublicData).apply();
	}

	public int getVersionCode() {
		return mPrefs.getInt("version_code", 0);
	}

	public void setVersionCode(int versionCode) {
		mPrefs.edit().putInt("version_code", versionCode).apply();
	}

	public long getLastReportActiveTime(String actName) {
		// Each actName has its own timestamp, 0 when nothing is stored for that name.
		return mPrefs.getLong("last_report_active_time_" + actName, 0);
	}

	public void setLastReportActiveTime(String actName, long time) {
		mPrefs.edit().putLong("last_report_active_time_" + actName, time).apply();
	}

	public boolean getSoFailedCrashReported() {
		return mPrefs.getBoolean("so_failed_crash_reported", false);
	}

	public void setSoFailedCrashReported(boolean bReported) {
		mPrefs.edit().putBoolean("so_failed_crash_reported", bReported).apply();
	}

	// 0 until the library sets one
	public int getReportInterval() {
		return mPrefs.getInt("report_interval", 0);
	}

	public void setReportInterval(int reportInterval) {
		mPrefs.edit().putInt("report_interval", reportInterval).apply();
	}

	/**
	 * The last private-data check as "time-flag" (flag "1" allowed, "0" not); never set, it reads
	 * as an allowed check at time 0.
	 */
	public String getInfocRepPrivateDataAval() {
		// The default "0-1" splits at '-' into time 0 and flag "1".
		return mPrefs.getString("infoc_rep_private_data_aval", "0-1");
	}

	public void setInfocRepPrivateDataAval(long time, String flag) {
		// Time 1500 with flag "0" is stored as "1500-0".
		mPrefs.edit().putString("infoc_rep_private_data_aval", time + "-" + flag).apply();
	}
}
