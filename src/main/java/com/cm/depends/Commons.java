package com.cm.depends;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Random;

/**
 * Answers about the app and the device for the infoc library.
 */
public class Commons {

	private static final Random sRandom = new Random();

	public static double random() {
		return sRandom.nextDouble();
	}

	// 0 to max - 1
	public static int random(int max) {
		return sRandom.nextInt(max);
	}

	// min to max - 1
	public static int random(int min, int max) {
		return min + sRandom.nextInt(max - min);
	}

	// the app tracks no campaign
	public static int getCampaignTrackingTimeSeconds() {
		return 0;
	}

	public static boolean beInstalledInSystem(Context context) {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	}

	// the app knows of no competing product
	public static int getCompeteProductMask(Context ctx) {
		return 0;
	}

	// the app has no data version
	public static int getDataVersionInt() {
		return 0;
	}

	// the app has no CM id
	public static String getCMIDString() {
		return "";
	}

	/**
	 * Whether the Play Store is installed.
	 */
	public static boolean isGPAvailable(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.android.vending", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static int GetSDKLevel() {
		return Build.VERSION.SDK_INT;
	}
}
