package cn.uc.paysdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the UC pay SDK (billing is not part of this build). pay answers with the order
 * built from the Intent's extras, unpaid (ORDER_STATUS "01"); only a test's own call to
 * setAnswerPaid makes it answer paid ("00").
 */
public class SDKCore {
	private static final String TAG = "SDKCore";
	private static boolean answerPaid = false;
	private static int orderNumber = 0;

	public static void setAnswerPaid(boolean paid) {
		answerPaid = paid;
	}

	public static void registerEnvironment(Application application) {
		Log.i(TAG, "registerEnvironment " + application.getPackageName());
	}

	public static void pay(Activity activity, Intent intent, SDKCallbackListener listener) {
		JSONObject order = new JSONObject();
		try {
			order.put("CP_ORDER_ID", intent.getStringExtra("pay_code"));
			order.put("TRADE_ID", "UC" + (++orderNumber));
			order.put("PAY_MONEY", intent.getStringExtra("order_amount"));
			order.put("PAY_TYPE", "stand-in");
			order.put("ORDER_STATUS", answerPaid ? "00" : "01");
			order.put("ORDER_FINISH_TIME", String.valueOf(System.currentTimeMillis()));
			order.put("PRO_NAME", intent.getStringExtra("product_name"));
		} catch (JSONException e) {
			listener.onErrorResponse(new cn.uc.paysdk.face.commons.SDKError(e.getMessage()));
			return;
		}
		Log.i(TAG, "pay " + order);
		listener.onSuccessful(0, new Response(101, order.toString(), 0));
	}
}
