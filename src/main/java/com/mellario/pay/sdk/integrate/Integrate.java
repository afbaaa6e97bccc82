/*
 * Runs the pay flow in stages through one shared Integrate object. initApp and initSDK set up
 * PayController and a network receiver at start. pay stores the request and the current settings
 * on the shared object, and StartCallback carries it onto the main thread. contactAndEnter then
 * shows the confirm dialog, whose buttons hand the same object to the confirm or cancel listener,
 * and the result reaches the caller's handler.
 */
package com.mellario.pay.sdk.integrate;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellario.pay.sdk.integrate.data.DataCache;
import com.mellario.pay.sdk.integrate.data.DataStore;
import com.mellario.pay.sdk.integrate.flow.PayController;
import com.mellario.pay.sdk.integrate.util.ExitCallBack;
import com.mellario.pay.sdk.integrate.util.Logger;

/**
 * The SMS pay SDK's entry: start-up, the pay with its confirm dialog, and exit.
 */
public final class Integrate {
	/**
	 * The only instance; every pay writes into it, so a second pay started before the first
	 * reaches its dialog replaces the first one's data.
	 */
	private static final Integrate instance = new Integrate();

	/**
	 * Package-private so the listeners and callbacks in this package read the request from here.
	 */
	Activity context;
	String txid;
	String orderId;
	int payPoint;
	String sdkType;
	String checkInfoJson;
	String cancelInfoJson;
	Handler handler;

	public static void initApp(Application app) {
		PayController.getInstance().initApp(app);
		// The receiver holds the shared instance and stays registered for the application's
		// lifetime.
		app.registerReceiver(new NetworkChangeReceiver(instance),
				new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
	}

	public static void initSDK(Activity activity) {
		PayController.getInstance().initSDK(activity);
	}

	public static void exitApp(Activity activity, ExitCallBack callBack) {
		PayController.exitSdk(activity, callBack, PayController.getInstance().getSdkType());
	}

	/**
	 * Asks the user to confirm the order; the result comes to the handler as what 2000 with an
	 * SdkPayResult.
	 */
	public static void pay(Activity activity, String txid, String orderId, int payPoint, Handler handler) {
		instance.context = activity;
		instance.txid = txid;
		instance.orderId = orderId;
		instance.payPoint = payPoint;
		instance.sdkType = PayController.getInstance().getSdkType();
		// Check info is read straight from DataStore, while cancel info comes from DataCache and
		// is only as new as its last refresh.
		instance.checkInfoJson = DataStore.getInstance(activity).getString("checkInfo");
		instance.cancelInfoJson = DataCache.getInstance(activity).getCancelInfo();
		instance.handler = handler;
		Logger.info("pay order " + orderId + ", sdkType " + instance.sdkType);
		new StartCallback(instance).post();
	}

	static void contactAndEnter(Integrate integrate) {
		Dialog dialog = new Dialog(integrate.context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Not cancelable, so back can't close it; only the two buttons end it.
		dialog.setCancelable(false);
		LinearLayout layout = new LinearLayout(integrate.context);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView message = new TextView(integrate.context);
		// The question includes the order id.
		message.setText("\u786e\u8ba4\u652f\u4ed8\u8ba2\u5355 " + integrate.orderId + "\uff1f");
		layout.addView(message);
		layout.addView(button(dialog, "\u786e\u5b9a", new ConfirmClickListener(integrate)));
		layout.addView(button(dialog, "\u53d6\u6d88", new CancelClickListener(integrate)));
		dialog.setContentView(layout);
		dialog.show();
	}

	/**
	 * A button that closes the dialog, then runs the listener.
	 */
	private static Button button(final Dialog dialog, String text, final View.OnClickListener listener) {
		Button button = new Button(dialog.getContext());
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Dismisses first, so the listener runs with the dialog gone and may show another.
				dialog.dismiss();
				listener.onClick(view);
			}
		});
		return button;
	}
}
