/*
 * Robolectric tests of the static CppCallJava and SecurityCheck calls the native game makes: date
 * lists, integrity keys, device and package data, the modified-APK countdown and the double-press
 * exit check. Each test first starts AppActivity and clears the native call log. Time moves only
 * when the paused main looper is idled.
 */
package com.galtevan.jni;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.galtevan.game.ppl.AppActivity;
import com.galtevan.nativegame.NativeGame;

import java.time.Duration;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * What the native game asks Java for, after the activity's start.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeQueriesTest {
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(AppActivity.class).setup();
		NativeGame.calls.clear();
	}

	/**
	 * Runs the main looper's tasks while moving its clock on by millis; 0 runs only what is
	 * already due.
	 */
	private static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void sevenDaysStartAtTheLocalDayOfTheGivenTime() {
		TimeZone zone = TimeZone.getDefault();
		try {
			// Where the day begins depends on the default time zone, so the zone is pinned and
			// restored in finally. The given time 1765843200 minus 28800 s (8 h) is 1765814400,
			// the first entry, and each later entry adds 86400 s.
			TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
			// 2025-12-16 08:00 in GMT+8; the day began at 00:00 there
			assertArrayEquals(new String[] {"1765814400", "1765900800", "1765987200", "1766073600",
					"1766160000", "1766246400", "1766332800"}, CppCallJava.get7Days("1765843200"));
		} finally {
			TimeZone.setDefault(zone);
		}
		try {
			// get7Days does not catch a non-numeric time; the NumberFormatException reaches the
			// caller.
			CppCallJava.get7Days("today");
			fail();
		} catch (NumberFormatException expected) {
		}
	}

	@Test
	public void integrityKeysHashWhatIsInstalled() {
		// Pinned to the digest of the level data this build installs, so changing those files
		// changes the expected value.
		assertEquals("4b7d93f1381b2ae92a3b08a1cc7559f6adb01c14", SecurityCheck.getLevelDataKey());
		// Only the form is checked here: 40 lowercase hex digits.
		assertTrue(SecurityCheck.getAndroidManifestKey().matches("[0-9a-f]{40}"));
		// the resource package that Robolectric installs holds no classes.dex
		assertEquals("NULL", SecurityCheck.getClassesDexKey());
	}

	@Test
	public void apkErrorCountsDownThenExits() {
		// The first error shows err_apk_modified with 30 seconds left.
		SecurityCheck.sendApkError();
		idleFor(0);
		assertEquals(app.getString(app.getResources().getIdentifier("err_apk_modified", "string",
				app.getPackageName()), 30), ShadowToast.getTextOfLatestToast());
		idleFor(10000);
		// Toasts come every 15 s from the first error. The repeated error at 10 s adds no toast
		// and does not restart the count, so the toast at 15 s reads 15.
		SecurityCheck.sendApkError();
		idleFor(5000);
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("15"));
		assertTrue(NativeGame.calls.isEmpty());
		// At 30 s the third toast shows, and ExitGame() is the first native call.
		idleFor(15000);
		assertEquals(3, ShadowToast.shownToastCount());
		assertEquals("ExitGame()", NativeGame.calls.get(0));

		// The try-times error shows its own message, with no count filled in.
		SecurityCheck.sendTryTimesError();
		idleFor(0);
		assertEquals(app.getString(app.getResources().getIdentifier("err_try_times_limit", "string",
				app.getPackageName())), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deviceAndAppInfo() {
		assertEquals("35", CppCallJava.getSdkId());
		// The version name, version code and package name come from the installed package, each
		// returned as text.
		assertEquals("1.0", CppCallJava.getVersionName());
		assertEquals("1", CppCallJava.getVersionCode());
		assertEquals(app.getPackageName(), CppCallJava.getPackageName());

		// With no storage mounted, isSDExist gives 0 and the path is the empty string, not null.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertEquals(0, CppCallJava.isSDExist());
		assertEquals("", CppCallJava.getSDPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals(1, CppCallJava.isSDExist());
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), CppCallJava.getSDPath());

		// without the phone permission the id can't be read
		assertEquals("", CppCallJava.getPhoneIMEI());
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
		assertEquals("860000000000001", CppCallJava.getPhoneIMEI());
	}

	@Test
	public void secondExitPressWithinTwoSeconds() {
		// Idling 2001 ms first puts any earlier call outside the two-second window. A call within
		// 2 s of the previous one gives 1, and that resets the state, so the third call starts
		// over and gives 0.
		idleFor(2001);
		assertEquals(0, CppCallJava.isAppExit());
		idleFor(1500);
		assertEquals(1, CppCallJava.isAppExit());
		idleFor(1500);
		assertEquals(0, CppCallJava.isAppExit());
	}
}
