/*
 * Robolectric tests of PayController's startPay flow for types "4" and "8", and of
 * startSupLocalPay. Results are read from the messages that a main-looper handler records. Before
 * each test, setUp gives the app a SIM and calls initApp on the shared controller.
 */
package com.mellario.pay.sdk.integrate.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.galtevan.game.ppl.AppActivity;
import com.mellario.payment.sdk.plat.api.model.result.SdkPayResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PayControllerTest {
	private static final String CHECK = "{\"checkId\":\"c1\"}";
	private Activity activity;
	/**
	 * The same singleton serves every test, so setUp reinitialises it each time.
	 */
	private final PayController controller = PayController.getInstance();
	private final List<Message> messages = new ArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Copies the message, because the looper recycles the delivered one after
			// handleMessage returns.
			messages.add(Message.obtain(msg));
		}
	};

	@Before
	public void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId("460071234567890");
		controller.initApp(app);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The what codes in order of arrival: 2000 carries an SdkPayResult and 3000 carries the
	 * checkId.
	 */
	private List<Integer> whats() {
		List<Integer> whats = new ArrayList<Integer>();
		for (Message m : messages) {
			whats.add(m.what);
		}
		return whats;
	}

	@Test
	public void blackFlowOffersToGoOnThenPaysAgain() {
		String cancel = "{\"cancelTimes\":1,\"beans\":[{\"text\":\"支付未完成\"},{\"text\":\"是否继续？\"}]}";
		// With one cancel time and two text beans, the first result is followed by an offer to
		// continue, whose text is the bean texts joined by a newline.
		controller.startPay(activity, "tx", "ext", 7, "4", CHECK, cancel, handler);
		idle();
		assertTrue(controller.isChannelStarted());
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("支付未完成\n是否继续？", shadowOf(offer).getMessage().toString());
		assertEquals(Arrays.asList(2000), whats());

		// Accepting pays again, which gives a second 2000 result with status "1" here and then the
		// 3000 message with CHECK's checkId.
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Arrays.asList(2000, 2000, 3000), whats());
		assertEquals("c1", messages.get(2).obj);
		assertEquals("1", ((SdkPayResult) messages.get(1).obj).getStatus());
	}

	@Test
	public void blackFlowWithoutCancelInfosChecksAndUnknownTypeFails() {
		// With no cancel info there is no offer: one result, then the check message.
		controller.startPay(activity, "tx", "ext", 7, "4", CHECK, null, handler);
		idle();
		assertEquals(Arrays.asList(2000, 3000), whats());

		messages.clear();
		// type 8 wants China Telecom; the SIM is China Mobile's
		controller.startPay(activity, "tx", "ext", 7, "8", CHECK, null, handler);
		idle();
		// A type the SIM can't serve gives a single result, with no fail code and no check
		// message.
		assertEquals(Arrays.asList(2000), whats());
		assertNull(((SdkPayResult) messages.get(0).obj).getFailCode());
	}

	@Test
	public void localPayGoesToTheNamedChannelOnly() {
		// Channel "mm" is reached and answers unpaid with fail code 130001.
		PayController.startSupLocalPay(activity, "tx", 7, "mm", handler);
		idle();
		assertEquals("130001", ((SdkPayResult) messages.get(0).obj).getFailCode());

		// "zz" matches no channel, so its result carries no fail code.
		PayController.startSupLocalPay(activity, "tx", 7, "zz", handler);
		idle();
		assertEquals(2, messages.size());
		assertNull(((SdkPayResult) messages.get(1).obj).getFailCode());
	}
}
