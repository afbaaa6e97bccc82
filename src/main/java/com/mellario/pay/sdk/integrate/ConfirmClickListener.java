/*
 * Handles a tap on the confirm button by passing the order details held on the owning Integrate to
 * the PayController singleton, along with the same handler so payment results reach it.
 */
package com.mellario.pay.sdk.integrate;

import android.view.View;

import com.mellario.pay.sdk.integrate.flow.PayController;
import com.mellario.pay.sdk.integrate.util.Logger;

final class ConfirmClickListener implements View.OnClickListener {
	final Integrate integrate;

	ConfirmClickListener(Integrate integrate) {
		this.integrate = integrate;
	}

	@Override
	public final void onClick(View view) {
		Logger.debug("\u786e\u5b9a\u6309\u94ae");
		PayController.getInstance().startPay(integrate.context, integrate.txid, integrate.orderId,
				integrate.payPoint, integrate.sdkType, integrate.checkInfoJson, integrate.cancelInfoJson, integrate.handler);
	}
}
