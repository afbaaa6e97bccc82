/*
 * Robolectric tests that launch AppActivity and check what it sends to the native game, through
 * NativeGame's call log, and what the user sees in toasts and dialogs. setUp resets the activity's
 * pay statics by reflection, clears the shared logs and starts the activity. It then saves and
 * clears the native calls, so each test sees only its own. tearDown returns the SDKCore and
 * TimeUtil switches to false.
 */
package com.galtevan.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;

import cn.uc.paysdk.SDKCore;

import com.galtevan.game.ppl.AppActivity;
import com.galtevan.game.ppl.AppSharedPrefs;
import com.galtevan.game.ppl.AssetsResource;
import com.galtevan.game.ppl.Constant;
import com.galtevan.game.ppl.PPLApplication;
import com.galtevan.game.ppl.TrackTimeService;
import com.galtevan.jni.CppCallJava;
import com.galtevan.jni.SecurityCheck;
import com.galtevan.nativegame.NativeGame;
import com.galtevan.pay.PayConfig;
import com.galtevan.ppl.migu.R;
import com.galtevan.tools.TimeUtil;
import com.umeng.analytics.game.UMGameAgent;

import java.io.File;
import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app as it starts and as the native game and the user drive it. Each test begins with the
 * statics of a new process, which in a real game outlive no activity.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	private Application app;
	private ActivityController<AppActivity> controller;
	private List<String> nativeCallsAtStart;

	@Before
	public void setUp() throws Exception {
		// These statics outlive a test within one JVM. Resetting the dialog, the last pay id and
		// its time means the two-second duplicate check starts fresh.
		setStatic("mDialog", null);
		setStatic("lastPayId", -1);
		setStatic("lastPayTime", 0L);
		app = RuntimeEnvironment.getApplication();
		NativeGame.calls.clear();
		UMGameAgent.records.clear();
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		// The calls made during start-up are kept apart, so startRunsEveryInitStep can check them
		// and every other test starts from an empty log.
		nativeCallsAtStart = new ArrayList<String>(NativeGame.calls);
		NativeGame.calls.clear();
	}

	/**
	 * Uses reflection because the fields are private; the null target works only because these
	 * fields are static.
	 */
	private static void setStatic(String name, Object value) throws Exception {
		Field field = AppActivity.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	@After
	public void tearDown() {
		// Both are static switches the other tests expect to be false; leaving them set would
		// carry a paid answer or a changed clock into the next test.
		SDKCore.setAnswerPaid(false);
		TimeUtil.systemTimeModified = false;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startRunsEveryInitStep() {
		assertTrue(app instanceof PPLApplication);
		assertSame(app, PPLApplication.getAppContext());
		// The only native call made during start-up sets the price tip colour.
		assertEquals(Collections.singletonList("SetPriceTipColor3(255,170,100,40)"), nativeCallsAtStart);
		// getPayTip(1) is the payTips string filled in with 6.
		assertEquals(app.getString(R.string.payTips, 6), PayConfig.getInstance().getPayTip(1));
		assertEquals(R.string.buy_success, app.getResources().getIdentifier("buy_success", "string", app.getPackageName()));
		assertTrue(UMGameAgent.records.contains("init"));
	}

	@Test
	public void startUnpacksTheShippedResources() {
		// getDataConfig returns the config copied out at start; trim drops any whitespace around
		// the file's text.
		assertEquals("{\"version\":1,\"chapters\":1,\"birds\":1}", SecurityCheck.getDataConfig().trim());
		assertTrue(new File(app.getFilesDir(), "chapterjson/chapter1.json").isFile());
		assertTrue(new File(app.getFilesDir(), "birds/birds.json").isFile());

		// A context whose assets are the system's, which lack the game's files, so both init steps
		// report false instead of throwing.
		ContextWrapper withoutAssets = new ContextWrapper(app) {
			@Override
			public AssetManager getAssets() {
				return Resources.getSystem().getAssets();
			}
		};
		assertFalse(AssetsResource.getInstance().initChapterRes(withoutAssets));
		assertFalse(AssetsResource.getInstance().initDataConfig(withoutAssets));
	}

	@Test
	public void timeChangeIsTrackedWhileAutoTimeIsOff() {
		// Starting the activity starts TrackTimeService with an Intent whose action, not its
		// component, names the service.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(TrackTimeService.class.getName(), started.getAction());
		AppSharedPrefs prefs = AppSharedPrefs.getInstance();
		assertTrue(prefs.getBoolean(Constant.PREF_KEY_IS_LISTENING, false));
		assertFalse(prefs.getBoolean(Constant.PREF_KEY_TIME_MODIFIED, false));

		// Creating the service lets it receive the time-change broadcast; idle delivers that
		// broadcast.
		Robolectric.buildService(TrackTimeService.class).create();
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
		idle();
		assertTrue(prefs.getBoolean(Constant.PREF_KEY_TIME_MODIFIED, false));

		// Clearing the flag first shows that resume copies the stored time-modified flag into
		// TimeUtil.systemTimeModified.
		TimeUtil.systemTimeModified = false;
		controller.pause().resume();
		assertTrue(TimeUtil.systemTimeModified);
		// While the clock is flagged as changed, get7Days gives "-1" for all seven days instead of
		// timestamps.
		String[] unknown = new String[7];
		Arrays.fill(unknown, "-1");
		assertArrayEquals(unknown, CppCallJava.get7Days("1765843200"));

		// With automatic time on, the next resume clears both flags and stops the tracking
		// service.
		Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
		controller.pause().resume();
		assertFalse(prefs.getBoolean(Constant.PREF_KEY_TIME_MODIFIED, false));
		assertFalse(prefs.getBoolean(Constant.PREF_KEY_IS_LISTENING, false));
		assertEquals(TrackTimeService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void unpaidBuyReportsFailure() {
		// Without setAnswerPaid, SDKCore answers unpaid, so the buy reports PayFailed with the
		// event id.
		CppCallJava.sendEvent(7);
		idle();
		assertEquals(Collections.singletonList("PayFailed(7)"), NativeGame.calls);
		assertEquals(app.getString(R.string.buy_failed), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// eventId is back to -1
		CppCallJava.sendEvent(500);
		idle();
		// Event 500 reports a failure for whatever eventId holds at that moment.
		assertEquals("PayFailed(-1)", NativeGame.calls.get(1));
	}

	@Test
	public void paidBuyReportsSuccessAndIsCounted() {
		// SDKCore now answers with order status "00".
		SDKCore.setAnswerPaid(true);
		CppCallJava.sendEvent(9);
		idle();
		assertEquals(Collections.singletonList("PayScucess(9)"), NativeGame.calls);
		assertEquals(app.getString(R.string.buy_success), ShadowToast.getTextOfLatestToast());
		// The analytics record carries 3000.0 and the item name "计费点9", which is the event id
		// joined to its label.
		assertTrue(UMGameAgent.records.contains("pay(3000.0,计费点9,1,1.0,21)"));
	}

	@Test
	public void sameIdWithinTwoSecondsIsDropped() {
		// A second request for the same id within two seconds is dropped, so only one dialog shows
		// and one failure comes back.
		CppCallJava.sendEvent(3);
		CppCallJava.sendEvent(3);
		idle();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertEquals(Collections.singletonList("PayFailed(3)"), NativeGame.calls);

		// After 2001 ms the two-second window has passed, so id 3 is accepted again; id 5, a
		// different id, is accepted at once.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
		CppCallJava.sendEvent(3);
		idle();
		CppCallJava.sendEvent(5);
		idle();
		assertEquals(Arrays.asList("PayFailed(3)", "PayFailed(3)", "PayFailed(5)"), NativeGame.calls);
	}

	@Test
	public void resultCodesOnTheEventHandler() {
		// 600 sent as an event reports failure and closes the dialog.
		CppCallJava.sendEvent(600);
		idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(app.getString(R.string.buy_failed), ShadowToast.getTextOfLatestToast());

		// The same code posted straight to eventHandler with arg1 set to 1 reports success
		// instead.
		Message.obtain(AppActivity.eventHandler, 600, 1, 0).sendToTarget();
		idle();
		assertEquals(app.getString(R.string.buy_success), ShadowToast.getTextOfLatestToast());

		// 400 reports success with no arg1. All three calls report -1 because no buy is pending.
		CppCallJava.sendEvent(400);
		idle();
		assertEquals(Arrays.asList("PayFailed(-1)", "PayScucess(-1)", "PayScucess(-1)"), NativeGame.calls);
	}

	/** Turns the app's System.exit into an exception the test can catch. */
	private static class ExitCaught extends SecurityException {
	}

	@Test
	public void exitAsksAndEndsTheGameOnConfirm() {
		// Back opens the exit dialog; its negative button keeps the game running and sends nothing
		// to the native game.
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(NativeGame.calls.isEmpty());

		// The native side can ask to exit as well, and this opens a new dialog rather than showing
		// the first one again.
		CppCallJava.exitGame();
		idle();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(again != ask && again.isShowing());
		// This manager allows every permission but throws on exit, so the app's System.exit
		// becomes an ExitCaught the test can catch. The empty checkPermission keeps the runner's
		// other actions from being denied.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new ExitCaught();
			}
		});
		try {
			again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idle();
			// Reached only if confirming never called System.exit.
			fail("no process exit");
		} catch (ExitCaught expected) {
			// ExitGame() was sent to the native game before the process exit was attempted.
			assertEquals("ExitGame()", NativeGame.calls.get(NativeGame.calls.size() - 1));
		} finally {
			// Removed in finally so the manager never outlives this test, even when an assertion
			// fails.
			System.setSecurityManager(null);
		}
	}
}
