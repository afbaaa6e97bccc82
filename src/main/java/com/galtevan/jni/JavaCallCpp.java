package com.galtevan.jni;

/**
 * Native methods implemented in the game's C++ library. Calling one before its implementation is
 * registered throws UnsatisfiedLinkError.
 */
public class JavaCallCpp
{
	/**
	 * 关闭应用程序，调用native退出游戏
	 */
	public static native void ExitGame();

	/**
	 * 支付失败，SDK需要调用cpp函数
	 * 
	 * @param payFunIdIn
	 *            节点ID
	 */
	public static native void PayFailed(int payFunIdIn);

	/**
	 * 支付成功，SDK需要调用cpp函数
	 * 
	 * @param payFunIdIn
	 *            节点ID
	 */
	public static native void PayScucess(int payFunIdIn);
	
	/**
	 * 设置清晰显示的价格提示色值
	 */
	public static native void SetPriceTipColor3(int a, int r, int g, int b);
	
	/**
	 * 设置模糊显示的价格提示色值
	 */
	public static native void SetPriceTipBlurColor3(int a, int r, int g, int b);
}
