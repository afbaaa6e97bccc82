package com.galtevan.nativegame;

import com.galtevan.jni.JavaCallCpp;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native game (the C++ side of cocos2d-x is not part of this build): the shadow
 * of JavaCallCpp's natives under Robolectric. It records and prints each call.
 */
@Implements(JavaCallCpp.class)
public class NativeGame {
	public static final List<String> calls = new ArrayList<String>();

	private static void call(String call) {
		calls.add(call);
		System.out.println("native: " + call);
	}

	@Implementation
	public static void ExitGame() {
		call("ExitGame()");
	}

	@Implementation
	public static void PayFailed(int payFunIdIn) {
		call("PayFailed(" + payFunIdIn + ")");
	}

	@Implementation
	public static void PayScucess(int payFunIdIn) {
		call("PayScucess(" + payFunIdIn + ")");
	}

	@Implementation
	public static void SetPriceTipColor3(int a, int r, int g, int b) {
		call("SetPriceTipColor3(" + a + "," + r + "," + g + "," + b + ")");
	}

	@Implementation
	public static void SetPriceTipBlurColor3(int a, int r, int g, int b) {
		call("SetPriceTipBlurColor3(" + a + "," + r + "," + g + "," + b + ")");
	}
}
