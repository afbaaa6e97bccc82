package com.mellario.pay.sdk.integrate.flow;

import android.app.Activity;
import android.os.Handler;

import com.mellario.pay.sdk.integrate.ui.OnStateChangeListener;

final class RetryPayCallback implements OnStateChangeListener {
    final PayController outer;
    private final Activity activity;
    private final String txid;
    private final int reqID;
    private final String supLocalSdk;
    private final String checkInfoJson;
    private final Handler resultCallBack;

    RetryPayCallback(PayController out, Activity activity, String txid, int reqID, String supLocalSdk, String checkInfoJson,
            Handler resultCallBack) {
        this.outer = out;
        this.activity = activity;
        this.txid = txid;
        this.reqID = reqID;
        this.supLocalSdk = supLocalSdk;
        this.checkInfoJson = checkInfoJson;
        this.resultCallBack = resultCallBack;
    }

    @Override
    public final void onStateChanged(int toState, boolean error) {
        if (error) {
            outer.mainHandler.postDelayed(
                    new DelayedRetryTask(this, activity, txid, reqID, supLocalSdk, checkInfoJson,
                            resultCallBack), Math.max(toState, 500));
        } else {
            outer.cancelInfos = null;
            outer.mainHandler.post(new RetryPayTask(this, activity, txid, reqID, supLocalSdk, checkInfoJson, resultCallBack));
        }
    }
}
