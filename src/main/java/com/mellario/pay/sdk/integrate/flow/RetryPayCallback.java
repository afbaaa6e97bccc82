/*
 * Listens to the cancel dialog that startBlackProcess opens and schedules another
 * startBlackProcess call with the same arguments on the controller's main handler. The error flag
 * picks between two branches: a delayed replay that keeps cancelInfos, or an immediate one that
 * clears it first.
 */
package com.mellario.pay.sdk.integrate.flow;

import android.app.Activity;
import android.os.Handler;

import com.mellario.pay.sdk.integrate.ui.OnStateChangeListener;

final class RetryPayCallback implements OnStateChangeListener {
    final PayController controller;
    private final Activity activity;
    private final String txid;
    private final int reqID;
    private final String supLocalSdk;
    private final String checkInfoJson;
    private final Handler resultCallBack;

    RetryPayCallback(PayController controller, Activity activity, String txid, int reqID, String supLocalSdk, String checkInfoJson,
            Handler resultCallBack) {
        this.controller = controller;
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
            // The delay is toState milliseconds with a 500 ms floor: toState 200 waits 500 ms and
            // 1200 waits 1200 ms. cancelInfos stays set, so the replay reopens the cancel dialog
            // while its cancel count is above zero.
            controller.mainHandler.postDelayed(
                    new DelayedRetryTask(this, activity, txid, reqID, supLocalSdk, checkInfoJson,
                            resultCallBack), Math.max(toState, 500));
        } else {
            // Clearing cancelInfos before posting makes the replay fail startBlackProcess's dialog
            // condition, so it runs CheckManager instead of reopening the dialog.
            controller.cancelInfos = null;
            controller.mainHandler.post(new RetryPayTask(this, activity, txid, reqID, supLocalSdk, checkInfoJson, resultCallBack));
        }
    }
}
