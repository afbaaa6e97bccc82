/*
 * Pays an order through Integrate and turns the SdkPayResult that comes back on the main thread
 * into status 400 or 401.
 */
package com.belbera.god.pay.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.belbera.god.pay.GodOrderInfo;
import com.mellario.pay.sdk.integrate.Integrate;
import com.mellario.payment.sdk.plat.api.model.result.SdkPayResult;

/**
 * The SMS order, paid through the Integrate SDK; orderId is the pay point.
 */
public class SkyOrderInfo extends GodOrderInfo {

	private static final String TAG = "SkyOrderInfo";

	private String transactionId;

	/**
	 * Bound to the main looper, so the callback always runs there; messages other than 2000, and
	 * any that arrive while no callback is set, are dropped.
	 */
	private Handler resultHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what != 2000 || mPayCallback == null) {
				return;
			}
			SdkPayResult result = (SdkPayResult) msg.obj;
			Log.d(TAG, "pay result: " + result.getStatus() + ", failCode: " + result.getFailCode());
			// 400: 支付成功, 401: 支付失败
			mPayCallback.onPayCompleted("0".equals(result.getStatus()) ? 400 : 401, result.getFailCode());
		}
	};

	public SkyOrderInfo(Context context) {
		super(context);
	}

	/**
	 * The SDK itself is set up at start by Integrate.initApp and initSDK.
	 */
	@Override
	public void init() {
	}

	@Override
	protected int getTipClarity() {
		return 0;
	}

	@Override
	protected void buildOrder() {
		// Makes each attempt's id distinct, e.g. orderId 5 gives 5_ followed by the current
		// milliseconds.
		transactionId = orderId + "_" + System.currentTimeMillis();
	}

	@Override
	public void pay() {
		// Integrate.pay needs an Activity, so with any other context nothing is paid and no status
		// is reported.
		if (!(context instanceof Activity)) {
			return;
		}
		buildOrder();
		// orderId must be a decimal integer, as MoneyManager's ids are, or parseInt throws
		// NumberFormatException.
		Integrate.pay((Activity) context, transactionId, orderId, Integer.parseInt(orderId), resultHandler);
	}
}
