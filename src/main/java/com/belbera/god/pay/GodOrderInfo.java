/*
 * Base of the orders that GodPayer loads by class name. It holds the order's fields, which callers
 * fill through the setters before pay, and leaves init, pay and buildOrder to the subclass. The
 * lifecycle hooks do nothing unless a subclass overrides them.
 */
package com.belbera.god.pay;

import android.content.Context;

/**
 * An order of one pay SDK; GodPayer loads the subclass by name and fills the order in.
 */
public abstract class GodOrderInfo {
	protected Context context;
	protected String appId;
	protected String appName;
	protected String channelId;
	protected String productName;
	protected String orderId;
	/** in fen */
	protected int price;
	protected String description;
	/**
	 * A subclass reads this when the pay finishes, so set it before pay.
	 */
	protected GodPayCallback mPayCallback;

	public GodOrderInfo(Context context) {
		this.context = context;
	}

	public abstract void init();

	public abstract void pay();

	protected abstract int getTipClarity();

	protected abstract void buildOrder();

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setPayCallback(GodPayCallback payCallback) {
		this.mPayCallback = payCallback;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStart() {
	}

	public void onDestroy() {
	}
}
