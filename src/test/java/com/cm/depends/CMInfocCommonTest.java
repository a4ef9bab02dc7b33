/*
 * Checks the answers CMInfocCommon gives to the reporting code under Robolectric: settings that
 * outlast one instance, the first install time, and device and package facts such as channel ids,
 * Android ID, Play Store presence, the system flag and MD5 digests. Each test builds fresh
 * CMInfocCommon objects against the shared test Application, so anything two of them agree on must
 * be kept outside the instance.
 */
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
		// AppEnvUtils.getVersionCode and the no-argument Android ID lookup take their Context from
		// ThemeApplicationProxy, so it must be set before any test asks.
		ThemeApplicationProxy.setApplication(app);
	}

	@Test
	public void settingsOutliveTheAnswerer() {
		new CMInfocCommon().setReportInterval(6);
		// Storing 0 under this key makes the next check see no report made today, so the first
		// call answers true and the second, on the same day, false.
		ServiceConfigManager.getInstanse(app).setLongValue("isTodayFirstReport__", 0);

		CMInfocCommon other = new CMInfocCommon();
		// A value written through one instance is read by another, so the interval lives in shared
		// storage, not in a field.
		assertEquals(6, other.getReportInterval());
		// the first report of a day is told once
		assertTrue(other.isTodayFirstReport());
		assertFalse(other.isTodayFirstReport());
	}

	@Test
	public void firstInstallTimeIsThePackagesUnlessStored() {
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime = 1500000000000L;
		CMInfocCommon common = new CMInfocCommon();
		assertEquals(1500000000000L, common.getFirstInstallTime());
		// A stored time wins over the package's, and the same instance sees it at once, so the
		// value is not cached on first read.
		ServiceConfigManager.getInstanse(app).setLongValue("first_install_time", 1600000000000L);
		assertEquals(1600000000000L, common.getFirstInstallTime());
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

		// The store counts as present only once a package named com.android.vending is installed
		// in the shadow package manager.
		assertFalse(common.isGPAvailable());
		PackageInfo store = new PackageInfo();
		store.packageName = "com.android.vending";
		shadowOf(app.getPackageManager()).installPackage(store);
		assertTrue(common.isGPAvailable());
		assertFalse(common.beInstalledInSystem(app));
		// beInstalledInSystem follows the FLAG_SYSTEM bit of the app's ApplicationInfo, here set
		// directly on the test Application.
		app.getApplicationInfo().flags |= ApplicationInfo.FLAG_SYSTEM;
		assertTrue(common.beInstalledInSystem(app));

		File file = new File(common.getFilesDir(), "abc.txt");
		Files.write(file.toPath(), "abc".getBytes("UTF-8"));
		// The expected digest is the MD5 of the three bytes "abc", so the file and stream paths
		// must hash the same bytes to the same lowercase hex string.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", common.getFileMD5(file));
		assertEquals("900150983cd24fb0d6963f7d28e17f72",
				common.getStreamMD5(new ByteArrayInputStream("abc".getBytes("UTF-8"))));
		// no kcmutil under the JVM
		assertFalse(common.doLoad(true));
	}
}
