/*
 * Keeps at most one progress dialog, and the activity it was shown on, in static fields.
 */
package com.mellario.pay.sdk.integrate.ui;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The one "please wait" dialog shown while a pay goes on.
 */
public final class LoadingDialogManager {
	private static ProgressDialog dialog;
	private static Activity activity;

	public static void show(Activity activity) {
		// Closes any earlier dialog so that two never stack.
		dismiss();
		LoadingDialogManager.activity = activity;
		dialog = new ProgressDialog(activity);
		dialog.setMessage("\u8bf7\u7a0d\u5019...");
		// Back closes it, and no cancel listener is set here.
		dialog.setCancelable(true);
		dialog.show();
	}

	public static void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// The activity stays set after dismiss, for getActivity.
		dialog = null;
	}

	/**
	 * The activity of the last show, for the dialogs shown over it.
	 */
	static Activity getActivity() {
		return activity;
	}
}
