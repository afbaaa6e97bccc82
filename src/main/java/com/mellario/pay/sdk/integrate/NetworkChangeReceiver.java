/*
 * Reacts to connectivity-change broadcasts by refreshing both the DataStore and DataCache
 * singletons for the receiving context; broadcasts with any other action are ignored.
 */
package com.mellario.pay.sdk.integrate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mellario.pay.sdk.integrate.data.DataCache;
import com.mellario.pay.sdk.integrate.data.DataStore;
import com.mellario.pay.sdk.integrate.util.Logger;

final class NetworkChangeReceiver extends BroadcastReceiver {
	final Integrate integrate;

	NetworkChangeReceiver(Integrate integrate) {
		this.integrate = integrate;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
			Logger.debug("\u7f51\u7edc\u72b6\u6001\u5df2\u7ecf\u6539\u53d8");
			// Both stores are looked up through getInstance with the broadcast's context, and
			// DataStore is refreshed before DataCache.
			DataStore.getInstance(context).refresh();
			DataCache.getInstance(context).refresh();
		}
	}
}
