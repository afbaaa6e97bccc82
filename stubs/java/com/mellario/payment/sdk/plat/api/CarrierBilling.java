package com.mellario.payment.sdk.plat.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mellario.payment.sdk.plat.api.model.result.SdkPayResult;

/**
 * Stand-in for the carriers' billing SDKs behind the channel and ext providers (not part of this
 * build; nothing is sent or charged). pay takes the order and answers on the given Handler with
 * what 2000 and an SdkPayResult: unpaid (status "1", failCode "130001") unless a test's own call
 * to setAnswerPaid makes it answer paid (status "0").
 */
public final class CarrierBilling {
	private static boolean answerPaid = false;

	public static void setAnswerPaid(boolean paid) {
		answerPaid = paid;
	}

	/**
	 * True when the order was taken; the result follows on the handler.
	 */
	public static boolean pay(Activity activity, String channel, String order, Handler resultCallBack) {
		if (activity == null || order == null) {
			return false;
		}
		Log.i("CarrierBilling", "pay " + channel + " order " + order);
		SdkPayResult result = new SdkPayResult();
		result.setStatus(answerPaid ? "0" : "1");
		if (!answerPaid) {
			result.setFailCode("130001");
		}
		Message m = resultCallBack.obtainMessage(2000, result);
		resultCallBack.sendMessage(m);
		return true;
	}
}
