package com.mellario.pay.sdk.integrate.ui;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The one "please wait" dialog shown while a pay goes on.
 */
public final class LoadingDialogManager {
	private static ProgressDialog dialog;

	public static void show2(Activity activity) {
		dismiss();
		dialog = new ProgressDialog(activity);
		dialog.setMessage("\u8bf7\u7a0d\u5019...");
		dialog.setCancelable(true);
		dialog.show();
	}

	public static void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}

	static Activity getActivity() {
		return dialog == null ? null : dialog.getOwnerActivity();
	}
}
