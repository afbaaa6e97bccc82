/*
 * Keeps one MoneyManager that turns a game pay point id into an order and pays it. init must run
 * first: it reads the order class name and two app credentials from string resources and hands
 * them, with the app name, to GodPayer. buy then asks GodPayer for an order built from the id, the
 * price and the tip from PayConfig, and passes on only the status of the result.
 */
package com.belbera.god;

import android.content.Context;

import com.belbera.god.pay.GodPayCallback;
import com.belbera.god.pay.GodPayer;
import com.galtevan.pay.PayConfig;
import com.galtevan.tools.AppOsUtil;

/**
 * The game's purchases, paid through the order class that the string g_class_name names.
 */
public class MoneyManager {
	private static MoneyManager mInstance = new MoneyManager();

	public interface BuyCallback {
		void onBuyCompleted(int status);
	}

	private MoneyManager() {
	}

	public static MoneyManager instance() {
		return mInstance;
	}

	public void init(Context context) {
		GodPayer.instance().initOrder(context, AppOsUtil.getResText(context, "g_class_name"),
				AppOsUtil.getResText(context, "MM_Appid"), AppOsUtil.getResText(context, "MM_Appkey"));
		GodPayer.instance().setAppName(AppOsUtil.getResText(context, "app_name"));
	}

	/**
	 * The keys of the order classes' pay-code tables.
	 */
	public String getEventOrderId(int id) {
		return String.valueOf(id);
	}

	public String getEventInfo(int id) {
		return PayConfig.getInstance().getPayTip(id);
	}

	/**
	 * The price in fen.
	 */
	public int getEventPrice(int id) {
		// Scales by 100 and rounds, so a float product such as 9.9999995 still gives 10 rather
		// than 9.
		return Math.round(PayConfig.getInstance().getPrice(id) * 100);
	}

	/**
	 * Hands the order's status (400 paid, 401 not) to the callback.
	 */
	public void buy(int id, final BuyCallback callback) {
		// The product name is 计费点 plus the id, and the order id is the id's decimal text, e.g. id
		// 3 gives "3".
		GodPayer.instance().buildOrder("计费点" + id, getEventOrderId(id), getEventPrice(id), getEventInfo(id))
				.pay(new GodPayCallback() {
					@Override
					public void onPayCompleted(int status, String message) {
						// Only the status goes on; the message is dropped.
						callback.onBuyCompleted(status);
					}
				});
	}

	public void onDestroy() {
		GodPayer.instance().onDestroy();
	}
}
