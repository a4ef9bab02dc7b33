/*
 * Supplies the reporting library's base class with this app's hooks. The application comes from
 * ThemeApplicationProxy on each call, and persisted report state (SSL failure flag, last batch
 * time, public data sections, stored version code, per-name report times, report interval,
 * crash-reported flag) is read and written through the manager returned by
 * ServiceConfigManager.getInstanse for that application. Device and environment facts are handed
 * to helper utilities such as Commons, AppEnvUtils, DimenUtils and SysUtils. Several hooks return
 * fixed values, for example true for isServiceProcess, false for isDebug, empty strings for brand,
 * model and SERIAL, and 0 for the product id. Native-library hooks all use the name "kcmutil".
 */
package com.cm.depends;

import android.app.Application;
import android.content.Context;

import com.cm.kinfoc.base.InfocCommonBase;
import com.telbenex.base.util.CommonUtils;
import com.telbenex.base.util.MD5Util;
import com.telbenex.base.util.SysUtils;
import com.telbenex.launcher.cmbase.utils.AppEnvUtils;
import com.telbenex.launcher.cmbase.utils.SuExec;
import com.telbenex.launcher.theme.base.ThemeApplicationProxy;

import java.io.File;
import java.io.InputStream;
import java.util.Date;

public class CMInfocCommon extends InfocCommonBase {

	@Override
	public boolean isServiceProcess() {
		// Returns true no matter which process calls it.
		return true;
	}

	@Override
	public Application getApplication() {
		return ThemeApplicationProxy.getApplication();
	}

	@Override
	public boolean getSSLException() {
		// The application is looked up again on every call rather than cached, so these accessors
		// work as soon as the proxy has an application.
		Context ctx = ThemeApplicationProxy.getApplication();
		return ServiceConfigManager.getInstanse(ctx).getSSLException();
	}

	@Override
	public void setSSLException(boolean bException) {
		Context ctx = ThemeApplicationProxy.getApplication();
		ServiceConfigManager.getInstanse(ctx).setSSLException(bException);
	}

	@Override
	public long getLastBatchReportTime() {
		Context ctx = ThemeApplicationProxy.getApplication();
		return ServiceConfigManager.getInstanse(ctx).getLastBatchReportTime();
	}

	@Override
	public void setLastBatchReportTime(long time) {
		Context ctx = ThemeApplicationProxy.getApplication();
		ServiceConfigManager.getInstanse(ctx).setLastBatchReportTime(time);
	}

	@Override
	public File getFilesDir() {
		Context ctx = ThemeApplicationProxy.getApplication();
		return FileUtils.getFilesDir(ctx);
	}

	@Override
	public String getFileMD5(File file) {
		return MD5Util.getFileMD5String(file);
	}

	@Override
	public String getStreamMD5(InputStream in) {
		return MD5Util.getStreamMD5(in);
	}

	@Override
	public boolean doLoad(boolean force) {
		// Loading is left to KcmutilSoLoader, with force passed through unchanged.
		return KcmutilSoLoader.doLoad(force);
	}

	@Override
	public String getLibName() {
		return "kcmutil";
	}

	@Override
	public String getOwnCopySoPath() {
		// A new LibLoadUtils is built on each call with the same "kcmutil" name that getLibName
		// returns, so all three must change together if the library is renamed.
		LibLoadUtils utils = new LibLoadUtils("kcmutil");
		return utils.GetOwnCopySoPath();
	}

	@Override
	public String getSystemCopySoPath() {
		LibLoadUtils utils = new LibLoadUtils("kcmutil");
		return utils.GetSystemCopySoPath();
	}

	@Override
	public boolean isAllowedReportInfo() {
		Context ctx = ThemeApplicationProxy.getApplication();
		return ServiceConfigManager.getInstanse(ctx).isAllowedReportInfo();
	}

	@Override
	public long getFirstInstallTime() {
		Context ctx = ThemeApplicationProxy.getApplication();
		return ServiceConfigManager.getInstanse(ctx).getFirstInstallTime();
	}

	@Override
	public void ipcRequestBatchReport() {

	}

	@Override
	public boolean checkInfocFile() {
		return false;
	}

	@Override
	public void setInfocPublicData(String secName, String infocPublicData) {
		Context ctx = ThemeApplicationProxy.getApplication();
		ServiceConfigManager.getInstanse(ctx).setInfocPublicData(secName,
				infocPublicData);
	}

	@Override
	public String getInfocPublicData(String secName) {
		Context ctx = ThemeApplicationProxy.getApplication();
		return ServiceConfigManager.getInstanse(ctx).getInfocPublicData(
				secName);
	}

	@Override
	public int getVersionCodeOld() {
		Context ctx = ThemeApplicationProxy.getApplication();
		return ServiceConfigManager.getInstanse(ctx).getVersionCode();
	}

	@Override
	public void setVersionCode(int versionCode) {
		Context ctx = ThemeApplicationProxy.getApplication();
		ServiceConfigManager.getInstanse(ctx).setVersionCode(versionCode);
	}

	@Override
	public long getLastReportActiveTime(String actName) {
		Context ctx = ThemeApplicationProxy.getApplication();
		return ServiceConfigManager.getInstanse(ctx).getLastReportActiveTime(
				actName);
	}

	@Override
	public void setLastReportActiveTime(String actName, long time) {
		Context ctx = ThemeApplicationProxy.getApplication();
		ServiceConfigManager.getInstanse(ctx).setLastReportActiveTime(actName,
				time);
	}

	@Override
	public void setSoFailedCrashReported(boolean bReported) {
		Context ctx = ThemeApplicationProxy.getApplication();
		ServiceConfigManager.getInstanse(ctx).setSoFailedCrashReported(
				bReported);
	}

	@Override
	public boolean getSoFailedCrashReported() {
		Context ctx = ThemeApplicationProxy.getApplication();
		return ServiceConfigManager.getInstanse(ctx)
				.getSoFailedCrashReported();
	}

	@Override
	public boolean isDebug() {
		return false;
	}

	@Override
	public double random() {
		// The random overloads here and below all come from Commons, so their ranges are whatever
		// Commons defines.
		return Commons.random();
	}

	@Override
	public int getCampaignTrackingTimeSeconds() {
		return Commons.getCampaignTrackingTimeSeconds();
	}

	@Override
	public boolean beInstalledInSystem(Context context) {
		return Commons.beInstalledInSystem(context);
	}

	@Override
	public int getCompeteProductMask(Context ctx) {
		return Commons.getCompeteProductMask(ctx);
	}

	@Override
	public int getDataVersionInt() {
		return Commons.getDataVersionInt();
	}

	@Override
	public String getCMIDString() {
		return Commons.getCMIDString();
	}

	@Override
	public boolean isGPAvailable() {
		Context ctx = ThemeApplicationProxy.getApplication();
		return Commons.isGPAvailable(ctx);
	}

	@Override
	public boolean hasShortcut(String shortcutLabel, String shortcutIntent) {
		return false;
	}

	@Override
	public String getChannelId2String() {
		return AppEnvUtils.getChannel2(ThemeApplicationProxy.getApplication());
	}

	@Override
	public String getChannelIdString() {
		return AppEnvUtils.getChannel(ThemeApplicationProxy.getApplication());
	}

	@Override
	public boolean dump(String text, File file, boolean bFlag) {
		return false;
	}

	@Override
	public int random(int max) {
		return Commons.random(max);
	}

	@Override
	public int random(int min, int max) {
		return Commons.random(min, max);
	}

	@Override
	public boolean isMobileRoot() {
		return SuExec.getInstance().isMobileRoot();
	}

	@Override
	public String getAndroidID() {
		return AppEnvUtils.GetAndroidID();
	}

	@Override
	public String brand() {
		// Brand, model and SERIAL are all reported as empty strings.
		return "";
	}

	@Override
	public String model() {
		return "";
	}

	@Override
	public int getSDKLevel() {
		return Commons.GetSDKLevel();
	}

	@Override
	public int getProductId() {
		return 0;
	}

	@Override
	public String SERIAL() {
		return "";
	}

	@Override
	public String getCurrentLauncherName(boolean bFlag) {
		return "";
	}

	@Override
	public boolean isSupportedLauncher(String launcherName) {
		return false;
	}

	@Override
	public String acquireMainActivityClassPath() {
		return "";
	}

	@Override
	public int getActType() {
		return 0;
	}

	/**
	 * 返回当前系统时间是否为同一天
	 * 
	 * @param sdate
	 *            待比较时间
	 */
	private static boolean isToday(long sdate) {
		boolean b = false;
		Date time = new Date(sdate);
		Date today = new Date();
		if (time != null) {
			if (time.getYear() == today.getYear()
					&& time.getMonth() == today.getMonth()
					&& time.getDate() == today.getDate()) {
				b = true;
			}
		}
		return b;
	}

	@Override
	public boolean isTodayFirstReport() {
		Context ctx = ThemeApplicationProxy.getApplication();
		long time = ServiceConfigManager.getInstanse(ctx).getLongValue(
				"isTodayFirstReport__", 0);
		// 返回当前系统时间是否为同一天
		boolean isFirst = !isToday(time);
		// The check also consumes the flag, so the stamp is written only when true is returned; a
		// second caller on the same day sees false.
		if (isFirst) {
			ServiceConfigManager.getInstanse(ctx).setLongValue(
					"isTodayFirstReport__", System.currentTimeMillis());
		}
		return isFirst;
	}

	@Override
	public double getDiagonalInch() {
		// Screen diagonal and window size are measured by DimenUtils against the application
		// context.
		return DimenUtils.getDiagonalInch(ThemeApplicationProxy.getApplication());
	}

	@Override
	public int getWindowWidth() {
		return DimenUtils.getWindowWidth(ThemeApplicationProxy.getApplication());
	}

	@Override
	public int getWindowHeight() {
		return DimenUtils.getWindowHeight(ThemeApplicationProxy.getApplication());
	}

	@Override
	public boolean isPreInstallRom() {
		return false;
	}

	@Override
	public String getCoreNumStr() {
		return AppEnvUtils.getNumCoresStr();
	}

	@Override
	public String getMem() {
		// Converts kilobytes to megabytes with integer division, which drops the remainder. For
		// example, 3,900,000 KB becomes "3808".
		return String.valueOf(SysUtils.amountOfPhysicalMemoryKB() / 1024);
	}

	@Override
	public int getDensityDpi() {
		Context ctx = ThemeApplicationProxy.getApplication();
		return CommonUtils.getDensityDpi(ctx);
	}

	@Override
	public int getReportInterval() {
		Context ctx = ThemeApplicationProxy.getApplication();
		// The report interval is stored in and returned from the config manager without any range
		// check here.
		return ServiceConfigManager.getInstanse(ctx).getReportInterval();
	}

	@Override
	public void setReportInterval(int reportInterval) {
		Context ctx = ThemeApplicationProxy.getApplication();
		ServiceConfigManager.getInstanse(ctx).setReportInterval(reportInterval);
	}

}
