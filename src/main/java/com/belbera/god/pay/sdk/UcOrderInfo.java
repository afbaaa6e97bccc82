/*
 * GodOrderInfo subclass that charges through the UCGameSdk/SDKCore payment SDK, choosing a billing
 * code from the SIM's operator and the order id. The constructor builds a companion SkyOrderInfo
 * and fills three static tables that map order id to code. init registers SDK callbacks that set
 * inited, then starts SDK setup. pay copies the order fields to the SkyOrderInfo and posts
 * PAY_MONEY to payHandler, which calls doPay only once inited is true. SDK results come back as
 * Messages on handler, which reports 400 or 401 to mPayCallback.
 */
package com.belbera.god.pay.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.SDKCore;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import com.belbera.god.pay.GodOrderInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UcOrderInfo extends GodOrderInfo {
	
	private String TAG = "UcOrderInfo";
	
	private boolean firstTime = true;
	/**
	 * Gate for payment: only the SDK init callbacks set it, and payHandler shows a wait toast
	 * instead of paying while it is false.
	 */
	private boolean inited = false;
	
	public static final int HANDLER_SDK_CALLBACK=14;
    public static final int HANDLER_SDK_PAY_FAILED=15;
    /**
     * handler and payHandler read separate code sets, so the value 2 here and in GET_PHONE_NUMBER
     * never collide.
     */
    private static final int HANDLER_SHOW_ERRORDIALOG=2;
    private static final int HANDLER_SHOW_ERROR_INIT=3;
    private static final int PAY_MONEY = 1;
    private static final int GET_PHONE_NUMBER = 2;
    
	private SkyOrderInfo skyOrder;
	
	/**
	 * Static tables shared by every instance; each constructor refills them with the same keys, so
	 * they are overwritten rather than growing.
	 */
	private static HashMap<String, String> cmMap = new HashMap<String, String>();
    private static HashMap<String, String> unMap = new HashMap<String, String>();
    private static HashMap<String, String> telMap = new HashMap<String, String>();
    
	public UcOrderInfo(Context context) {
		super(context);
		// Runs after super(context), so the context passed to SkyOrderInfo is already set.
		initSkyOrderInfo();
		initCMCode();
		initUnCode();
		initTelCode();
	}

	@Override
	public void init() {

		UCGameSdk.defaultSdk().setCallback(1, new SDKCallbackListener(){
            @Override
            public void onSuccessful(int statuscode,Response response){

                // 100: 初始化回调
                if (response.getType() == 100){

                    // Setting inited here lets the next PAY_MONEY reach doPay.
                    inited = true;

                    Log.d(TAG, "支付初始化成功，可以调用支付接口了");

                // 101: 支付回调
                }else if (response.getType() == 101){

                    Log.d(TAG, "支付Response.LISTENER_TYPE_PAY-------");
                    
                    response.setMessage("00");
                    
                    try {
                        if (!TextUtils.isEmpty(response.getData())) {
                            JSONObject o = new JSONObject(response.getData());
                            String cpOrderId = o.getString("CP_ORDER_ID");   //CP订单号
                            String tradeId = o.getString("TRADE_ID"); //UC订单号
                            String payMoney = o.getString("PAY_MONEY");     //支付金额
                            String payType = o.getString("PAY_TYPE");   //支付方式
                            String orderStatus = o.getString("ORDER_STATUS"); //当前订单状态
                            String finishTime = o.getString("ORDER_FINISH_TIME"); //支付时间
                            String skuName=o.getString("PRO_NAME");    //商品名称
                            String ext=o.optString("EXT_INFO");        //CP透传信息
                            String attach=o.optString("ATTACH_INFO");    //游戏附加信息  
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(cn.uc.paysdk.face.commons.SDKError error) {
                String message = error.getMessage();

                // The error toast shows fixed text, so this message only travels in msg.obj.
                if (TextUtils.isEmpty(message)) {
                    message = "SDK occur error!";
                }
                Message msg=new Message();
                msg.what=HANDLER_SHOW_ERRORDIALOG;
                msg.obj=message;
                handler.sendMessage(msg);

                Log.d(TAG, "onErrorResponse()-------");
            }

        });

		UCGameSdk.defaultSdk().setCallback(0, new UCCallbackListener<String>() {
			
			@Override
			public void callback(int statuscode, String msg) {
				String message = msg;
				switch (statuscode) {
				// Status 0 is the only success path of this listener; any other status posts the
				// error toast.
				case 0: {
					firstTime = false;
					inited = true;
					break;
				}
				default: {
					//IOT:发生错误
					if(TextUtils.isEmpty(message)){
						message="SDK occur error!";
					}
					Message msgs=new Message();
					msgs.what=HANDLER_SHOW_ERRORDIALOG;
					msgs.obj=message;
					handler.sendMessage(msgs);
					break;
				}
				}
			}
		});

        try {

            Bundle bundle = new Bundle();
            bundle.putString("app_id", "YOUR_UC_APP_ID");
            bundle.putString("app_key", "YOUR_UC_APP_KEY");
            // The cast throws ClassCastException when context is not an Activity, and the catch
            // turns that into the error toast.
            UCGameSdk.defaultSdk().init((Activity) context, bundle);

        } catch (Exception e) {
				handler.sendEmptyMessage(HANDLER_SHOW_ERRORDIALOG);
        }
	}
	
	@Override
	protected int getTipClarity() {
		// Always 0 for this order type.
		return 0;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (skyOrder != null) {
			skyOrder.onPause();
		}
	}

	@Override
	public void onDestroy() {
		if (skyOrder != null) {
			skyOrder.onDestroy();
		}
	}
	
	@Override
	protected void buildOrder() {
		if (skyOrder != null) {
			skyOrder.setPayCallback(mPayCallback);
			skyOrder.setAppId(appId);
			skyOrder.setAppName(appName);
			skyOrder.setChannelId(channelId);
			skyOrder.setDescription(description);
			skyOrder.setOrderId(orderId);
			skyOrder.setPrice(price);
			skyOrder.setProductName(productName);
    	}
	}

	@Override
	public void pay() {
		// A missing or non-Activity context returns silently, so the callback is never called.
		if (context == null  || !(context instanceof Activity)) {
			return;
		}
		buildOrder();
		// Posting defers the inited check and doPay to payHandler's message loop instead of
		// running them in this call.
		payHandler.sendEmptyMessage(PAY_MONEY);
	}
	
	 private void doPay() {
         Intent it = new Intent();
         it.putExtra("app_name",     appName);
         it.putExtra("product_name", description);// 商品名称
         // price is in hundredths of a yuan, so 600 becomes the string "6.0" and 199 becomes
         // "1.99".
         it.putExtra("order_amount", price/100.0f+"");// 商品金额（元）
         // The orderId is the key into the operator's table, so it must be one of "1" to "13" for
         // a code to be found.
         it.putExtra("pay_code",     getPaycode(context,orderId)); // 计费代码

         try {
             SDKCore.pay((Activity) context, it, new SDKCallbackListener() {

                 @Override
                 public void onErrorResponse(SDKError error) {

                     String message = error.getMessage();
                     if (TextUtils.isEmpty(message)) {
                         message = "SDK occur error!";
                     }
                     Message msg = new Message();
                     msg.what = HANDLER_SDK_PAY_FAILED;
                     msg.obj = message;
                     handler.sendMessage(msg);

                 }

                 @Override
                 public void onSuccessful(int status, Response t) {

                     // Status 2 posts plain text, which handler cannot parse as JSON and so
                     // reports as 401.
                     if (2 == status) {
                         // 从服务端获取订单信息
                         Message msg = new Message();
                         msg.what = HANDLER_SDK_CALLBACK;
                         msg.obj = "接入设置从服务端获取订单信息";
                         handler.sendMessage(msg);

                     } else if (t.getType() == 100) {
                         firstTime = false;
                         inited = true;

                     } else if (t.getType() == 101) {
                         t.setMessage("00");
                         Message msg = new Message();
                         msg.what = HANDLER_SDK_CALLBACK;
                         String data = t.getData();
                         if (data != null)
                             msg.obj = t.getData();
                         // For type 101 the JSON data goes in msg.obj for handler to read
                         // ORDER_STATUS; if the data is null, obj stays null and handler falls
                         // back to "unknown".
                         msg.arg1 = t.getStatus();
                         handler.sendMessage(msg);

                     }

                 }
             });
         } catch (Exception e) {
         	e.printStackTrace();
         }
     }

    /**
     * 根据订单号从相应的表里面获取计费代码
     * @param activity
     * @param orderId
     * @return  计费代码
     */
    private static String getPaycode(Context activity,String orderId){
         // Example: a SIM operator string of "46000" gives 1, so order "3" looks up "003" in
         // cmMap.
         switch (getOperatorByMnc(getOperator(activity))) {
         case 1: // 中国移动
        	 return cmMap.get(orderId);
         case 2: // 中国联通
        	 return unMap.get(orderId);
         case 3: // 中国电信
        	 return telMap.get(orderId);
         default:
             // An unknown operator yields an empty code; an order id missing from the chosen table
             // yields null.
             return "";
         }
    }
    
	/**
	 * 中国移动计费代码：订单号 -> 计费代码
	 */
    public static void initCMCode(){
        cmMap.put("1", "001");
        cmMap.put("2", "002");
        cmMap.put("3", "003");
        cmMap.put("4", "004");
        cmMap.put("5", "005");
        cmMap.put("6", "006");
        cmMap.put("7", "007");
        cmMap.put("8", "008");
        cmMap.put("9", "009");
        cmMap.put("10", "010");
        cmMap.put("11", "011");
        cmMap.put("12", "012");
        cmMap.put("13", "013");
    }
    
    /**
     * 中国联通计费代码：订单号 -> 计费代码
     */
    public static void initUnCode(){
        unMap.put("1", "001");
        unMap.put("2", "002");
        unMap.put("3", "003");
        unMap.put("4", "004");
        unMap.put("5", "005");
        unMap.put("6", "006");
        unMap.put("7", "007");
        unMap.put("8", "008");
        unMap.put("9", "009");
        unMap.put("10", "010");
        unMap.put("11", "011");
        unMap.put("12", "012");
        unMap.put("13", "014");
    }
    
    /**
     * 中国电信计费代码：订单号 -> 计费代码
     */
    public static void initTelCode(){
        telMap.put("1", "TOOL1");
        telMap.put("2", "TOOL2");
        telMap.put("3", "TOOL3");
        telMap.put("4", "TOOL4");
        telMap.put("5", "TOOL5");
        telMap.put("6", "TOOL6");
        telMap.put("7", "TOOL7");
        telMap.put("8", "TOOL8");
        telMap.put("9", "TOOL9");
        telMap.put("10", "TOOL10");
        telMap.put("11", "TOOL11");
        telMap.put("12", "TOOL12");
        telMap.put("13", "TOOL14");
    }
    
    /**
     * 判断手机是否插入手机卡
     * @param activity
     * @return
     */
    public static boolean getSimState(Context activity){
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = tm.getSimState();
        // Only SIM_STATE_READY counts as a usable card.
        if(simState == TelephonyManager.SIM_STATE_READY) {
             return true;
        }
        return false;
    }
    
    /**
     * 获取当前运营商
     * @param activity
     * @return
     */
    public static String getOperator(Context activity){
         String type = "";
         if(getSimState(activity)){
             TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
             // The SIM operator string is the MCC and MNC digits together, which getOperatorByMnc
             // parses as one number.
             String operator = tm.getSimOperator();
             type = operator != null ? operator : type;
         }
         return type;
    }
    
    /**
     * 根据运营商mnc码判断当前的运营商
     * @param mnc
     * @return
     */
    public static int getOperatorByMnc(String mnc){
         if(!TextUtils.isEmpty(mnc)){
             int type = 0;
             try{
                // A failed parse leaves type at 0, which falls to the default case and returns -1.
                type = Integer.parseInt(mnc);
            }catch(NumberFormatException e){
             e.printStackTrace();
            }
            switch(type){
            // Results 1, 2 and 3 match the cases in getPaycode; -1 means no table applies.
            case 46000:case 46002: case 46007:case 46020:
                return 1; // 中国移动
         case 46001:case 46006:return 2; // 中国联通
            case 46003:case 46005:case 46011: return 3;// 中国电信
            default:return -1;
        }
         }else{
        return -1;
    }
    }
	
	private void initSkyOrderInfo() {
		// Built in the constructor so that buildOrder and onPause/onDestroy always have a
		// SkyOrderInfo to forward to.
		skyOrder = new SkyOrderInfo(context);
		skyOrder.init();
	}
	
	private void doSmsPay() {
		if (skyOrder != null) {
			skyOrder.pay();
		}
	}

    /**
     * Created with no Looper argument, so it is bound to the Looper of the thread that constructs
     * this object.
     */
    private Handler payHandler = new Handler () {
        @Override
		public void handleMessage(Message msg) {
        	System.out.println( "#######GameInterface.doBilling: orderId: " 
        			+ orderId + ", price: " + price + ", description: " + description + "######");
            switch (msg.what) {
                case PAY_MONEY:
                	if (inited) {
                        /* *************************************************************************
                     *  以下是购买
                     *******************************************************************************/
                		doPay();
                    } else {
                        Message message = new Message();
                		message.what = HANDLER_SHOW_ERROR_INIT;
                        // The wait toast uses fixed text, so the original message in obj is not
                        // read.
                        message.obj = msg;
                        handler.sendMessage(message);
                    }
                    break;
                case GET_PHONE_NUMBER:

                    break;
                default:
                    break;
            }
        }
    };
    
    /**
     * Turns SDK results into toasts or pay callbacks on the constructing thread's Looper.
     */
    private Handler handler = new Handler() {

        @Override
		public void handleMessage(Message msg) {
        	String message;
        	switch(msg.what) {
			case HANDLER_SHOW_ERROR_INIT:
				Toast.makeText(context, "支付SDK正在初始化请稍后...", Toast.LENGTH_LONG).show();
				break;
			case HANDLER_SHOW_ERRORDIALOG:
				Toast.makeText(context, "SDK初始化失败...", Toast.LENGTH_LONG).show();
				break;
			case HANDLER_SDK_CALLBACK:
				// Results that arrive while the Activity is finishing are dropped without calling
				// mPayCallback.
				if(((Activity)context).isFinishing()) return;
				message = (String) msg.obj;
	            // message 判空
	            if (TextUtils.isEmpty(message)) {
	                message = "unknown";
	            }

	            System.out.println( "#######GameInterface.handleMessage(): message: " 
	        			+ message + "######");
	            
	            String orderStatus;
	            try {
					JSONObject o = new JSONObject(message);
					orderStatus = o.getString("ORDER_STATUS");
					// 400: 支付成功, 401: 支付失败
					if (orderStatus.equals("00")) {
						mPayCallback.onPayCompleted(400, null);
					} else if (orderStatus.equals("01")) {
						mPayCallback.onPayCompleted(401, null);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Any unparsable message, including "unknown" and the status-2 text, is
					// reported as a failed payment.
					mPayCallback.onPayCompleted(401, null);
				}
				break;
	            case HANDLER_SDK_PAY_FAILED:
					// SDK errors from doPay always report 401.
					mPayCallback.onPayCompleted(401, null);
					break;
			}
        }
    };
}
