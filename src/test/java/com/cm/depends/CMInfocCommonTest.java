package com.cm.depends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.telbenex.launcher.cmbase.utils.AppEnvUtils;
import com.telbenex.launcher.theme.base.ThemeApplicationProxy;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CMInfocCommonTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		ThemeApplicationProxy.setApplication(app);
	}

	@Test
	public void settingsOutliveTheAnswerer() {
		CMInfocCommon common = new CMInfocCommon();
		common.setSSLException(true);
		common.setLastBatchReportTime(1234L);
		common.setInfocPublicData("sec", "data");
		common.setVersionCode(24000);
		common.setLastReportActiveTime("act", 99L);
		common.setSoFailedCrashReported(true);
		common.setReportInterval(6);
		ServiceConfigManager.getInstanse(app).setLongValue("isTodayFirstReport__", 0);

		CMInfocCommon other = new CMInfocCommon();
		assertTrue(other.getSSLException());
		assertEquals(1234L, other.getLastBatchReportTime());
		assertEquals("data", other.getInfocPublicData("sec"));
		assertEquals("", other.getInfocPublicData("none"));
		assertEquals(24000, other.getVersionCodeOld());
		assertEquals(99L, other.getLastReportActiveTime("act"));
		assertEquals(0L, other.getLastReportActiveTime("none"));
		assertTrue(other.getSoFailedCrashReported());
		assertEquals(6, other.getReportInterval());
		assertTrue(other.isAllowedReportInfo());
		// the first report of a day is told once
		assertTrue(other.isTodayFirstReport());
		assertFalse(common.isTodayFirstReport());
	}

	@Test
	public void deviceAnswers() throws Exception {
		CMInfocCommon common = new CMInfocCommon();
		// the manifest's numeric meta-data and versionCode, as strings
		assertEquals("200001", common.getChannelIdString());
		assertEquals("200002", common.getChannelId2String());
		assertEquals("24025", AppEnvUtils.getVersionCode());
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "f00d");
		assertEquals("f00d", common.getAndroidID());
		assertTrue(Long.parseLong(common.getMem()) > 0);

		assertFalse(common.isGPAvailable());
		PackageInfo store = new PackageInfo();
		store.packageName = "com.android.vending";
		shadowOf(app.getPackageManager()).installPackage(store);
		assertTrue(common.isGPAvailable());
		assertFalse(common.beInstalledInSystem(app));
		app.getApplicationInfo().flags |= ApplicationInfo.FLAG_SYSTEM;
		assertTrue(common.beInstalledInSystem(app));

		File file = new File(common.getFilesDir(), "abc.txt");
		Files.write(file.toPath(), "abc".getBytes("UTF-8"));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", common.getFileMD5(file));
		assertEquals("900150983cd24fb0d6963f7d28e17f72",
				common.getStreamMD5(new ByteArrayInputStream("abc".getBytes("UTF-8"))));
		// no kcmutil under the JVM
		assertFalse(common.doLoad(true));
	}
}
