// Small replacement for the infoc library's KInfocCommon (the library is not available).

package com.cm.kinfoc;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * The device's language and mobile country code.
 */
public class KInfocCommon {

	/**
	 * The default locale's language and country, e.g. "en_US".
	 */
	public static String getLanguage() {
		Locale locale = Locale.getDefault();
		return locale.getLanguage() + "_" + locale.getCountry();
	}

	/**
	 * The first three digits of the SIM's operator, else of the network's; "" when neither is
	 * known.
	 */
	public static String getMCC(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm.getSimOperator();
		if (operator == null || operator.length() < 3) {
			operator = tm.getNetworkOperator();
		}
		if (operator == null || operator.length() < 3) {
			return "";
		}
		return operator.substring(0, 3);
	}
}
