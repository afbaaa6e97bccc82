package cn.uc.gamesdk.sa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;

/**
 * Stand-in for the UC game SDK (not part of this build). init reports done at once; exit asks with
 * a plain two-button dialog and answers 10 on confirm.
 */
public class UCGameSdk {
	private static final UCGameSdk sdk = new UCGameSdk();
	private SDKCallbackListener payListener;
	private UCCallbackListener<String> initListener;

	public static UCGameSdk defaultSdk() {
		return sdk;
	}

	public void setCallback(int type, SDKCallbackListener listener) {
		payListener = listener;
	}

	public void setCallback(int type, UCCallbackListener<String> listener) {
		initListener = listener;
	}

	public void init(Activity activity, Bundle bundle) {
		if (initListener != null) {
			initListener.callback(0, "init done");
		}
		if (payListener != null) {
			payListener.onSuccessful(0, new Response(100, null, 0));
		}
	}

	public void exit(Activity activity, final UCCallbackListener<String> listener) {
		new AlertDialog.Builder(activity)
				.setMessage("退出游戏？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(10, "exit");
					}
				})
				.setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(-1, "cancel");
					}
				})
				.show();
	}
}
