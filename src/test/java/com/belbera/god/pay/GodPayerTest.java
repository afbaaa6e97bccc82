/*
 * Robolectric tests of GodPayer and its order types. Each test drives a pay or record call against
 * a freshly set-up AppActivity, then checks the statuses collected by the callback or the events
 * recorded as uploaded. Results reach the callback only when the main looper runs, so an empty
 * status list means no answer has come yet.
 */
package com.belbera.god.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.belbera.god.pay.sdk.SkyOrderInfo;
import com.belbera.god.pay.sdk.StartRecord;
import com.belbera.god.pay.sdk.UcOrderInfo;
import com.galtevan.game.ppl.AppActivity;
import com.mellario.pay.sdk.integrate.flow.PayController;
import com.mellario.pay.sdk.normal.zimon.event.RecordEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GodPayerTest {
	private Activity activity;
	private final List<Integer> statuses = new ArrayList<Integer>();
	/**
	 * Keeps only the status and drops the message, so the tests compare sequences of statuses.
	 */
	private final GodPayCallback callback = (status, message) -> statuses.add(status);

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	/**
	 * Runs every task now due on the paused main looper; pay results posted there reach the
	 * callback only after this.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void smsOrderPaysThroughTheIntegrateSdk() {
		Application app = RuntimeEnvironment.getApplication();
		// The permission and subscriber id must be set before initApp, because that is when the
		// SIM is read.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId("460001234567890");
		PayController.getInstance().initApp(app);

		GodPayer payer = GodPayer.instance();
		payer.initExtraOrder(activity, new String[] {SkyOrderInfo.class.getName()}, "app", "channel");
		// initExtraOrder loaded the named order class, so there is an extra order waiting to be
		// built.
		assertTrue(payer.hasExtraOrderInfo());
		payer.buildExtraOrder("金币", "7", 3000, "资费30元").pay(callback, true);
		// The extra order is used once: building and paying it consumes it, so hasExtraOrderInfo
		// turns false.
		assertFalse(payer.hasExtraOrderInfo());
		idle();
		// Nothing is reported until the user answers the confirm dialog.
		assertTrue(statuses.isEmpty());
		ArrayList<View> confirm = new ArrayList<View>();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
		// Confirming ends in status 401, the same status the UC test expects for an unreadable
		// result.
		confirm.get(0).performClick();
		idle();
		assertEquals(Arrays.asList(401), statuses);
	}

	@Test
	public void ucOrderWhoseResultIsLeftToTheServerFails() throws Exception {
		UcOrderInfo order = new UcOrderInfo(activity);
		order.setPayCallback(callback);
		// The handler is private, so reflection reaches it and a result message is posted straight
		// to it.
		Field field = UcOrderInfo.class.getDeclaredField("handler");
		field.setAccessible(true);
		// What the pay callback posts for status 2: plain text, not the order's JSON.
		((Handler) field.get(order)).obtainMessage(UcOrderInfo.HANDLER_SDK_CALLBACK, "接入设置从服务端获取订单信息").sendToTarget();
		idle();
		assertEquals(Arrays.asList(401), statuses);
	}

	@Test
	public void unknownOrderClassLeavesNothingToPay() throws Exception {
		// Clearing the static orderInfo first means any order left after initOrder could only come
		// from this call.
		Field order = GodPayer.class.getDeclaredField("orderInfo");
		order.setAccessible(true);
		order.set(null, null);
		GodPayer.instance().initOrder(activity, "com.belbera.god.pay.sdk.NoSuchOrder", "app", "channel");
		GodPayer.instance().buildOrder("金币", "7", 3000, "资费30元").pay(callback);
		// An order class that can't be found leaves no order, so pay never calls back and
		// getTipClarity stays 0.
		idle();
		assertTrue(statuses.isEmpty());
		assertEquals(0, GodPayer.instance().getTipClarity());
	}

	@Test
	public void startRecordUploadsItsThreeEvents() {
		// uploaded is a static list that outlives each test, so it is emptied before recording.
		RecordEvent.uploaded.clear();
		StartRecord record = new StartRecord(activity);
		record.startApp();
		record.record("1", "v", 2, 3);
		record.exitApp();
		// Each entry is the event id, then its parameter map; record's four arguments become str1,
		// str2, int1 and int2.
		assertEquals(Arrays.asList("1 {action=start}",
				"2 {eventName=自定义事件, str1=1, str2=v, int1=2, int2=3}", "1 {action=exit}"),
				RecordEvent.uploaded);
	}
}
