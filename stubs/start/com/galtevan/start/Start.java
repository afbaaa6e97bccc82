package com.galtevan.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: runs the app under Robolectric (the Android host here) through {@link Console},
 * which stands in for the device and the native game.
 */
public class Start {
	public static void main(String[] args) {
		Result result = new JUnitCore().run(Console.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
