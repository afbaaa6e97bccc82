/*
 * Handles a tap on the cancel button by closing the loading dialog and posting a cancelled-payment
 * result, with status "2" and fail code "130002", to the owning Integrate's handler as message
 * 2000.
 */
package com.mellario.pay.sdk.integrate;

import android.os.Message;
import android.view.View;

import com.mellario.payment.sdk.plat.api.model.result.SdkPayResult;
import com.mellario.pay.sdk.integrate.ui.LoadingDialogManager;
import com.mellario.pay.sdk.integrate.util.Logger;

final class CancelClickListener implements View.OnClickListener {
	final Integrate integrate;

	CancelClickListener(Integrate integrate) {
		this.integrate = integrate;
	}

	@Override
	public final void onClick(View view) {
		Logger.debug("\u53d6\u6d88\u6309\u94ae");
		LoadingDialogManager.dismiss();
		Message message = integrate.handler.obtainMessage();
		message.what = 2000;
		SdkPayResult sdkpayresult = new SdkPayResult();
		sdkpayresult.setStatus("2");
		sdkpayresult.setFailCode("130002");
		// The result travels in message.obj, so whatever handles code 2000 must expect an
		// SdkPayResult there.
		message.obj = sdkpayresult;
		integrate.handler.sendMessage(message);
	}
}
