/*
 * Drives CMInfocServerController's private-data check against a local stub server, reached through
 * the JVM's HTTP proxy properties. The stored value reads "time-flag": when the last check ran and
 * whether reporting was allowed. The tests give it various ages and shapes, ask once, and read
 * back what was stored. The answer arrives through a callback, so ask() waits on a queue for it.
 */
package com.cm.depends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.cm.kinfoc.base.InfocCommonBase;
import com.cm.kinfoc.base.InfocServerControllerBase.CONTROLLERTYPE;
import com.telbenex.launcher.theme.base.ThemeApplicationProxy;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ControllerServer;

@RunWith(RobolectricTestRunner.class)
public class CMInfocServerControllerTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private ServiceConfigManager config;
	private ControllerServer server;

	@Before
	public void setUp() throws Exception {
		ThemeApplicationProxy.setApplication(app);
		InfocCommonBase.setInstance(new CMInfocCommon());
		config = ServiceConfigManager.getInstanse(app);
		// Each test starts from a check made five hours ago that allowed reporting, old enough
		// that the first ask goes to the server.
		config.setInfocRepPrivateDataAval(hoursAgo(5), "1");
		// The port is read back from the server below rather than fixed, and the proxy properties
		// send plain-HTTP requests to it.
		server = ControllerServer.start(0, "460");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void asksTheServerAtMostEveryFourHours() throws Exception {
		sim("46001");
		long before = System.currentTimeMillis();
		assertFalse(ask()); // "dpr_con"
		assertStored(before, "0");
		server.stop();
		// 3.9 hours since the last check is under the four-hour limit.
		config.setInfocRepPrivateDataAval(hoursAgo(3.9), "0");
		assertFalse(ask()); // from the stored flag, the server isn't asked
		// 4.1 hours is past the limit, so the controller asks, finds the server stopped, allows
		// reporting and stores the new time with "1".
		config.setInfocRepPrivateDataAval(hoursAgo(4.1), "0");
		before = System.currentTimeMillis();
		assertTrue(ask()); // server down
		assertStored(before, "1");
	}

	@Test
	public void otherAnswersAndBadDataAllow() throws Exception {
		sim("31026");
		long before = System.currentTimeMillis();
		assertTrue(ask()); // "dpr_ok"
		assertStored(before, "1");
		// offline, an old flag stands
		config.setInfocRepPrivateDataAval(0, "0");
		// Time 0 lies decades past the four-hour limit, so only the missing network keeps the
		// controller from asking.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertFalse(ask());
		// a stored value without its flag is replaced by an allowed one
		config.setInfocRepPrivateDataAval(5, "");
		// The network is still off here, so the allowed value comes from the malformed entry, not
		// from a server answer.
		before = System.currentTimeMillis();
		assertTrue(ask());
		assertStored(before, "1");
		// so is one whose time is no number: "-1-0"
		config.setInfocRepPrivateDataAval(-1, "0");
		before = System.currentTimeMillis();
		assertTrue(ask());
		assertStored(before, "1");
	}

	private static long hoursAgo(double hours) {
		// Turns an age in hours into the epoch-millisecond time of a check made that long ago; 4.1
		// hours is 14,760,000 ms before now.
		return System.currentTimeMillis() - (long) (hours * 3600 * 1000);
	}

	// stored "time-flag", time of the check
	private void assertStored(long before, String flag) {
		// Splits on "-" and expects the time first and the flag second; the time must lie between
		// the moment before the ask and now, which shows it was written during that call.
		String[] stored = config.getInfocRepPrivateDataAval().split("-");
		long time = Long.parseLong(stored[0]);
		assertTrue(time >= before && time <= System.currentTimeMillis());
		assertEquals(flag, stored[1]);
	}

	private void sim(String operator) {
		// Sets the SIM operator seen through TelephonyManager; the two tests use different
		// operators and get different server answers.
		shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator(operator);
	}

	private boolean ask() throws InterruptedException {
		BlockingQueue<Boolean> answers = new LinkedBlockingQueue<>();
		// Each answer must be for the REP_PRIVATE_DATA type; the allowed flag is queued so the
		// test thread can wait for it.
		new CMInfocServerController().getInfocRepPrivateDataAval((type, allowed, data) -> {
			assertEquals(CONTROLLERTYPE.REP_PRIVATE_DATA, type);
			answers.add(allowed);
		});
		// Waits up to 20 seconds; a null here means no callback came, and the assert below fails.
		Boolean allowed = answers.poll(20, TimeUnit.SECONDS);
		assertNotNull(allowed);
		return allowed;
	}
}
