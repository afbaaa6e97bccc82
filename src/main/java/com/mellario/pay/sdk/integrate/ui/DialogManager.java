/*
 * Shows one cancel dialog at a time over the activity kept by LoadingDialogManager.
 */
package com.mellario.pay.sdk.integrate.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.mellario.pay.sdk.integrate.ui.common.CancelInfos;

/**
 * The cancel dialog: shows the beans' texts over the loading dialog; going on reports state 0.
 */
public final class DialogManager {
	private static DialogManager instance = new DialogManager();
	private AlertDialog cancelDialog;

	public static DialogManager getInstance() {
		return instance;
	}

	public void showCancel(CancelInfos infos, final OnStateChangeListener listener) {
		// LoadingDialogManager.show must have run first, or there is no activity to build on.
		Activity activity = LoadingDialogManager.getActivity();
		StringBuilder text = new StringBuilder();
		for (CancelInfos.Bean bean : infos.getBeans()) {
			// One line per bean, and trim drops the last newline, so the texts a and b show as a,
			// a newline, then b. getBeans must not be null.
			text.append(bean.getText()).append('\n');
		}
		// Closes any earlier dialog so that only one is ever on screen.
		reset();
		cancelDialog = new AlertDialog.Builder(activity)
				.setMessage(text.toString().trim())
				.setPositiveButton("\u7ee7\u7eed\u652f\u4ed8", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The negative button has no listener and only closes the dialog.
						listener.onStateChanged(0, false);
					}
				})
				.setNegativeButton("\u5173\u95ed", null)
				.show();
	}

	public void reset() {
		if (cancelDialog != null && cancelDialog.isShowing()) {
			cancelDialog.dismiss();
		}
		cancelDialog = null;
	}
}
