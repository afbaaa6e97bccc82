/*
 * Singleton facade that loads a primary GodOrderInfo subclass, and optionally a list of extra
 * ones, by class name through reflection, then forwards ids, lifecycle events, order details and
 * pay requests to them. The primary order is held statically, and every forwarding call does
 * nothing while it is null, so initOrder must succeed first. For extra orders, buildOrder resets a
 * cursor, hasExtraOrderInfo tests it, and buildExtraOrder fills the order at the cursor and
 * advances it. pay(callback, true) then charges the extra order built last.
 */
package com.belbera.god.pay;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class GodPayer {
	
	/**
	 * Created eagerly at class load, so instance() never returns null and needs no locking.
	 */
	private static GodPayer mInstance = new GodPayer();
	/**
	 * Primary order shared by all callers; it is replaced only when a load succeeds, so a failed
	 * initOrder keeps whatever an earlier call stored.
	 */
	private static GodOrderInfo orderInfo = null;
	
	private List<GodOrderInfo> mExtraOrderList = new ArrayList<GodOrderInfo>();
	/**
	 * Cursor into mExtraOrderList: buildOrder resets it to 0 and each buildExtraOrder moves it
	 * forward by one.
	 */
	private int extraOrderIndex;
	/**
	 * Extra order filled by the latest buildExtraOrder; pay(callback, true) charges this one.
	 */
	private static GodOrderInfo mCurrentExtraOrder;
	
	private GodPayer () {
		
	}
	
	public static GodPayer instance () {
		return mInstance;
	}
	
	public void initOrder (Context context, String className, String appId, String channelId) {
		// 采用反射机制装载所设置的支付类
		Class<?> claz = null;
		try {
			// The named class must extend GodOrderInfo and have a public constructor taking a
			// Context; any reflective failure is only printed.
			claz = Class.forName(className);
			Constructor<?> localConstructor = claz.getConstructor(new Class[]{Context.class});
			orderInfo = (GodOrderInfo)localConstructor.newInstance(new Object[]{context});
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		
		if (orderInfo!= null) {
			// Null or empty ids are not passed on, so the setters only ever receive non-empty
			// values.
			if (appId!= null && appId.length()>0)  {
				orderInfo.setAppId(appId);
			}
			if (channelId!= null && channelId.length()>0) {
				orderInfo.setChannelId(channelId);
			}
			// init runs after the ids are set, so it can use them.
			orderInfo.init();
		}
	}
	
	public void initExtraOrder(Context context, String[] className, String appId, String channelId) {
		// A null or empty array returns before clear(), so the list from an earlier call survives.
		if (className==null || className.length==0) return;
		mExtraOrderList.clear();
		for (int i =0,len=className.length; i<len; i++) {
			Class<?> claz = null;
			GodOrderInfo tempOrder = null;
			try {
				claz = Class.forName(className[i]);
				Constructor<?> localConstructor = claz.getConstructor(new Class[]{Context.class});
				tempOrder = (GodOrderInfo)localConstructor.newInstance(new Object[]{context});
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			
			if (tempOrder!= null) {
				if (appId!= null && appId.length()>0)  {
					tempOrder.setAppId(appId);
				}
				if (channelId!= null && channelId.length()>0) {
					tempOrder.setChannelId(channelId);
				}
				tempOrder.init();
			}
			// Classes that fail to load are dropped, so list positions can shift from the array's:
			// with three names and the second failing, the list holds two orders.
			if (tempOrder != null) {
				mExtraOrderList.add(tempOrder);
			}
		}
	}
	
	public void setAppName(String appName) {
		if (orderInfo!= null && appName!= null && appName.length()>0) {
			orderInfo.setAppName(appName);
		}
	}

	public void onResume () {
		if (orderInfo!= null) {
			orderInfo.onResume();
		}
	}

	public void onPause () {
		if (orderInfo!= null) {
			orderInfo.onPause();
		}
	}

	public void onStart () {
		if (orderInfo!= null) {
			orderInfo.onStart();
		}
	}

	public void onDestroy () {
		if (orderInfo!= null) {
			orderInfo.onDestroy();
		}
	}
	
	public int getTipClarity () {
		int area = 0;
		if (orderInfo != null) {
			area = orderInfo.getTipClarity();
		}
		// Stays 0 when no primary order was loaded.
		return area;
	}
	
	public boolean hasExtraOrderInfo () {
		boolean hasExtra = false;
		if (mExtraOrderList == null || mExtraOrderList.size()==0)
			return hasExtra;
		System.out.println( "hasExtraOrderInfo()-------------------" +
				"extraOrderIndex: "+extraOrderIndex+", size == " + mExtraOrderList.size());
		// Example: with two extra orders, the check holds at index 0 and 1, and fails once two
		// buildExtraOrder calls have moved the index to 2.
		if (extraOrderIndex < mExtraOrderList.size())
			hasExtra = true;
		return hasExtra;
	}
	
	public GodPayer buildOrder (String productName, String orderId, int price, String description) {
		// Each new primary order restarts the walk through the extra orders.
		extraOrderIndex = 0;
		if (orderInfo != null) {
			orderInfo.setProductName(productName);
			orderInfo.setOrderId(orderId);
			orderInfo.setPrice(price);
			orderInfo.setDescription(description);
		}
		System.out.println( "buildOrder()-------------------: " + orderInfo);
		// Returns the singleton so a pay call can be chained.
		return mInstance;
	}
	
	public GodPayer buildExtraOrder (String productName, String orderId, int price, String description) {
		// get throws IndexOutOfBoundsException once the cursor reaches the list size, so
		// hasExtraOrderInfo should be checked first.
		mCurrentExtraOrder = mExtraOrderList.get(extraOrderIndex);
		if (mCurrentExtraOrder != null) {
			mCurrentExtraOrder.setProductName(productName);
			mCurrentExtraOrder.setOrderId(orderId);
			mCurrentExtraOrder.setPrice(price);
			mCurrentExtraOrder.setDescription(description);
		}
		System.out.println( "buildExtraOrder()-------------------: " + mCurrentExtraOrder);
		extraOrderIndex ++;
		return mInstance;
	}
	
	public void pay (GodPayCallback payCallback) {
		if (orderInfo != null) {
			orderInfo.setPayCallback(payCallback);
			orderInfo.pay();
		}
	}
	
	/**
	 * false charges the primary order; true charges the extra order built last, and does nothing
	 * if buildExtraOrder never ran.
	 */
	public void pay (GodPayCallback payCallback, boolean mustPaySky) {
		if (!mustPaySky) {
			if (orderInfo != null) {
				orderInfo.setPayCallback(payCallback);
				orderInfo.pay();
			}
		} else {
			if (mCurrentExtraOrder != null) {
				mCurrentExtraOrder.setPayCallback(payCallback);
				mCurrentExtraOrder.pay();
			}
		}
	}
}
