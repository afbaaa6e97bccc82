/*
 * Robolectric tests of the Integrate entry points and the pay settings behind them. A pay call
 * shows a dialog, and once a button is pressed an SdkPayResult is posted to a main-looper handler.
 * The SIM read at initApp chooses the sdk type. CarrierBilling.setAnswerPaid turns unpaid answers
 * into paid ones and is reset after every test.
 */
package com.mellario.pay.sdk.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;

import com.galtevan.game.ppl.AppActivity;
import com.mellario.pay.sdk.integrate.data.DataCache;
import com.mellario.pay.sdk.integrate.data.DataStore;
import com.mellario.pay.sdk.integrate.flow.PayController;
import com.mellario.payment.sdk.plat.api.CarrierBilling;
import com.mellario.payment.sdk.plat.api.model.result.SdkPayResult;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IntegrateTest {
	private Application app;
	private Activity activity;
	private final List<SdkPayResult> results = new ArrayList<SdkPayResult>();
	/**
	 * Collects every posted result in order, so payAndPress can require exactly one.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			results.add((SdkPayResult) msg.obj);
		}
	};

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		CarrierBilling.setAnswerPaid(false);
	}

	private static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The SIM that the app finds when it starts. */
	private void useSim(String imsi) {
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId(imsi);
		// initApp reads the SIM, so it has to run after the permission and subscriber id are set.
		PayController.getInstance().initApp(app);
	}

	/**
	 * Pays order tx1, presses the dialog button that carries the given text, then requires that
	 * the dialog closed and that exactly one result came back.
	 */
	private SdkPayResult payAndPress(String button) {
		results.clear();
		Integrate.pay(activity, "tx1", "7", 7, handler);
		// Lets the pay dialog appear before its buttons are searched.
		idleFor(0);
		ArrayList<View> found = new ArrayList<View>();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		idleFor(0);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, results.size());
		return results.get(0);
	}

	@Test
	public void startReadsTheSimAndLoadsTheSettingsLater() {
		// Before any SIM is read, the sdk type is "-1".
		assertEquals("-1", PayController.getInstance().getSdkType());
		File settings = new File(app.getFilesDir(), "paysdk_settings.json");
		// The settings file is written between 2900 and 3000 ms after start.
		idleFor(2900);
		assertFalse(settings.exists());
		idleFor(100);
		assertTrue(settings.exists());

		useSim("460001234567890");
		// A SIM with this subscriber id gives sdk type "3".
		assertEquals("3", PayController.getInstance().getSdkType());
	}

	@Test
	public void confirmPaysThroughTheChannel() {
		useSim("460021234567890");
		SdkPayResult unpaid = payAndPress("确定");
		// An unpaid answer gives status "1" with fail code 130001; once paid, the status is "0".
		assertEquals("1", unpaid.getStatus());
		assertEquals("130001", unpaid.getFailCode());

		CarrierBilling.setAnswerPaid(true);
		assertEquals("0", payAndPress("确定").getStatus());
	}

	@Test
	public void cancelOrNoChannelPaysNothing() {
		SdkPayResult cancelled = payAndPress("取消");
		assertEquals("2", cancelled.getStatus());
		assertEquals("130002", cancelled.getFailCode());

		// sdk type "-1": no SIM, so the result comes at once, unpaid and without a fail code
		SdkPayResult noChannel = payAndPress("确定");
		assertFalse("0".equals(noChannel.getStatus()));
		assertNull(noChannel.getFailCode());
	}

	@Test
	public void networkChangeRefreshesTheSettings() throws Exception {
		// Waits for the settings write at 3000 ms; the file written then has a cancelTimes of 0.
		idleFor(3000);
		assertTrue(DataCache.getInstance(app).getCancelInfo().contains("\"cancelTimes\":0"));
		FileWriter writer = new FileWriter(new File(app.getFilesDir(), "paysdk_settings.json"));
		writer.write("{\"checkInfo\":{\"checkId\":\"new\"},\"cancelInfo\":{\"cancelTimes\":2,\"beans\":[]}}");
		writer.close();
		// Rewriting the file alone leaves DataCache's answer unchanged, so the cache keeps the
		// earlier read.
		assertTrue(DataCache.getInstance(app).getCancelInfo().contains("\"cancelTimes\":0"));

		// A connectivity broadcast makes the app read the file again, which refreshes both
		// DataCache and DataStore.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idleFor(0);
		assertTrue(DataCache.getInstance(app).getCancelInfo().contains("\"cancelTimes\":2"));
		assertEquals("{\"checkId\":\"new\"}", DataStore.getInstance(app).getString("checkInfo"));
	}

	@Test
	public void exitWithoutAChannelExitsAtOnce() {
		final boolean[] exited = {false};
		// With no channel, the callback runs inside exitApp before it returns.
		Integrate.exitApp(activity, () -> exited[0] = true);
		assertTrue(exited[0]);
	}
}
