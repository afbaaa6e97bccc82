/*
 * Singleton table of price points: initPayConfig builds thirteen ChargePoint entries, each with an
 * index, price, optional goods count and a tip formatted from string resources, and the getters
 * look an entry up by index. Each lookup scans chargePointArray in order and stops at the first
 * matching index. When none matches it returns 0, 0.0 or an empty string, which is also the result
 * for every index before initPayConfig runs. The colour constants are read by
 * CppCallJava.getTipClarity.
 */
package com.galtevan.pay;

import android.content.Context;

import java.util.ArrayList;

/**计费策略数据
 */
public class PayConfig {
	
	private static final int DIAMOND_20 = 20;
	private static final int DIAMOND_42 = 42;
	private static final int DIAMOND_66 = 66;
	private static final int DIAMOND_90 = 90;
	private static final int DIAMOND_120 = 120;
	private static final int DIAMOND_150 = 150;
	
	public static int PAY_DAY_LIMIT = 2000;

	public static final int PRICE_10 = 10;
	public static final int PRICE_15 = 15;
	public static final int PRICE_20 = 20;
	public static final int PRICE_30 = 30;
	public static final int PRICE_2 = 2;
	public static final int PRICE_12 = 12;
	public static final int PRICE_4 = 4;
	public static final int PRICE_6 = 6;
	public static final int PRICE_24 = 24;
	public static final int PRICE_8 = 8;
	public static final float PRICE_01 = 0.1f;
	private static final int PROPS_NUM_3 = 3;
	
	public static final int CLEAR_COLOR_A = 255;
	public static final int CLEAR_COLOR_R = 170;
	public static final int CLEAR_COLOR_G = 100;
	public static final int CLEAR_COLOR_B = 40;
	
	public static final int BLUR_COLOR_A = 30;
	public static final int BLUR_COLOR_R = 250;
	public static final int BLUR_COLOR_G = 250;
	public static final int BLUR_COLOR_B = 131;
	
	private String commonPriceTip;
	
	/**
	 * Created eagerly when the class loads; getInstance always returns this one object.
	 */
	private static PayConfig instance = new PayConfig();
	
	private PayConfig(){
		
	}
	
	public static PayConfig getInstance(){
		return instance;
	}
	
	/**
	 * Needs string resources named payTips and payTips1; a missing one gives identifier 0 and
	 * getString throws Resources.NotFoundException before the table is replaced. Otherwise it
	 * always returns true.
	 */
	public boolean initPayConfig(Context context){
    	int resIdPayTips = context.getResources().getIdentifier("payTips", "string", context.getPackageName());
    	int resIdPayTips1 = context.getResources().getIdentifier("payTips1", "string", context.getPackageName());
    	// Stored as the raw template, unlike the per-point tips, which pass the price as a format
    	// argument.
    	commonPriceTip = context.getString(resIdPayTips);
    	
    	// Indexes 1 to 13 appear once each. Entries built without a goods count keep 0, and no
    	// entry sets payTip2. Point 8 formats 0.1f into payTips1; all others format an int price
    	// into payTips.
    	ArrayList< ChargePoint > chargePointArrayList = new ArrayList< ChargePoint >();
    	
        //金币60，6元
        chargePointArrayList.add(new ChargePoint( 1, PRICE_6, context.getString(resIdPayTips, PRICE_6)));    //首充,6元

		//30灵符礼包, 10元
        chargePointArrayList.add(new ChargePoint(2, PRICE_10, PROPS_NUM_3, context.getString(resIdPayTips, PRICE_10)));    

		//60灵符礼包, 15元
        chargePointArrayList.add(new ChargePoint(3, PRICE_15, PROPS_NUM_3, context.getString(resIdPayTips, PRICE_15)));

        //金塔特惠礼包, 2元
        chargePointArrayList.add(new ChargePoint(4, PRICE_2, 30, context.getString(resIdPayTips, PRICE_2)));

        //购买闯关礼包, 12元
        chargePointArrayList.add(new ChargePoint(5, PRICE_12, PROPS_NUM_3, context.getString(resIdPayTips, PRICE_12)));
        
        //购买关底礼包, 24元
        chargePointArrayList.add(new ChargePoint(6, PRICE_24, PROPS_NUM_3, context.getString(resIdPayTips, PRICE_24)));
        
        //购买过关礼包, 30元
        chargePointArrayList.add(new ChargePoint(7, PRICE_30, context.getString(resIdPayTips, PRICE_30)));

        //购买财神礼包, 0.1元
        chargePointArrayList.add(new ChargePoint(8, PRICE_01, context.getString(resIdPayTips1, PRICE_01)));
        
        //首次购买，30元
        chargePointArrayList.add(new ChargePoint(9, PRICE_30, context.getString(resIdPayTips, PRICE_30)));
        
        //限时折扣，10元
        chargePointArrayList.add(new ChargePoint(10, PRICE_10, context.getString(resIdPayTips, PRICE_10)));
        
        //连续签到礼包，10元
        chargePointArrayList.add(new ChargePoint(11, PRICE_10, context.getString(resIdPayTips, PRICE_10)));
        
        //复活礼包，12元
        chargePointArrayList.add(new ChargePoint(12, PRICE_12, context.getString(resIdPayTips, PRICE_12)));
        
        //购买金币，20元
        chargePointArrayList.add(new ChargePoint(13, PRICE_20, DIAMOND_20, context.getString(resIdPayTips, PRICE_20)));

		// The list has 13 elements, more than the one-slot array passed in, so toArray allocates a
		// fresh ChargePoint array and the placeholder element is not part of the result.
		chargePointArray = chargePointArrayList.toArray(new ChargePoint[]{new ChargePoint()});
        return true;
    }
    

	/**
	 * Empty until initPayConfig assigns it; each call to initPayConfig replaces the whole array.
	 */
	public static ChargePoint[] chargePointArray = new ChargePoint[0];
	/**
	 * A non-static inner class, so each instance keeps a reference to the enclosing PayConfig and
	 * can only be created through one.
	 */
	private class ChargePoint{
		
		private int index;			//计费索引
		private float price;		//计费价格
		private int goodsNum;		//计费道具
		private String payTip;		//计费提示
		/**
		 * Set only by the four-argument String constructor, which initPayConfig does not use.
		 */
		private String payTip2;
		
		
		public ChargePoint() {
			super();
		}

		public ChargePoint(int index, float price, String payTip) {
			super();
			this.index = index;
			this.price = price;
			this.payTip = payTip;
		}
		
		public ChargePoint(int index, float price, String payTip, String payTip2) {
			super();
			this.index = index;
			this.price = price;
			this.payTip = payTip;
			this.payTip2 = payTip2;
		}
		
		public ChargePoint(int index, float price, int goodsNum, String payTip) {
			super();
			this.index = index;
			this.price = price;
			this.goodsNum = goodsNum;
			this.payTip = payTip;
		}
		
		public int getIndex() {
			return index;
		}
		
		public float getPrice() {
			return price;
		}
		
		public int getGoodsNum() {
			return goodsNum;
		}
		
		public String getPayTip() {
			return payTip;
		}
		
		public String getPayTip2() {
			return payTip2;
		}
		
		@Override
		public String toString() {
			return "ChargePoint [index=" + index + ", price=" + price
					+ ", payTip=" + payTip + ", payTip2=" + payTip2 + "]";
		}
	}
	
	/**
	 * Takes a float, so an int index from CppCallJava widens and compares exactly for small
	 * values; getPrice(8) gives 0.1f and getPrice(4) gives 2.0f.
	 */
	public float getPrice(float pricePoint){
		float price = 0.0f;
		for(ChargePoint chargePoint : chargePointArray){
			if(pricePoint == chargePoint.getIndex()){
				price = chargePoint.getPrice();
				break;
			}
		}
		return price;
	}
	
	public String getCommonPayTip()
	{
		return commonPriceTip;
	}
	
	public String getPayTip(int pricePoint){
		String payTip = "";
		for(ChargePoint chargePoint : chargePointArray){
			if(pricePoint == chargePoint.getIndex()){
				payTip = chargePoint.getPayTip();
				break;
			}
		}
		return payTip;
	}
	
	/**
	 * Gives null for a matched point whose payTip2 was never set, which after initPayConfig is
	 * every point, and "" when nothing matches.
	 */
	public String getPayTip2(int pricePoint){
		String payTip2 = "";
		for(ChargePoint chargePoint : chargePointArray){
			if(pricePoint == chargePoint.getIndex()){
				payTip2 = chargePoint.getPayTip2();
				break;
			}
		}
		return payTip2;
	}
	
	/**
	 * Example: point 4 gives 30, point 13 gives 20, point 1 gives 0 since it was built without a
	 * goods count.
	 */
	public int getGoodsNum(int pricePoint){
		int goodsNum = 0;
		for(ChargePoint chargePoint : chargePointArray){
			if(pricePoint == chargePoint.getIndex()){
				goodsNum = chargePoint.getGoodsNum();
				break;
			}
		}
		return goodsNum;
	}
}
