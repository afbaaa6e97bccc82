package com.galtevan.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

/**
 * Stand-in for the device and the native game: starts the application and the launcher activity
 * from the manifest, then reads commands from standard input, one a line:
 *   CppCallJava.method args...   calls a public static method of com.galtevan.jni.CppCallJava
 *   SecurityCheck.method args... or SecurityCheck, as the native game does, and prints its result
 *   back                         presses Back
 *   press TEXT                   presses the button with that text on the dialog on top
 *   wait MS                      lets that many milliseconds pass
 * Toasts and dialogs shown are printed; calls that reach the native side print themselves.
 */
@RunWith(RobolectricTestRunner.class)
public class Console {
	private Activity activity;
	private int toastsSeen;
	private int dialogsSeen;

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("application: " + app.getClass().getName());
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher =
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		activity = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println("activity: " + launcher.getName());
		report();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			try {
				run(line);
			} catch (InvocationTargetException e) {
				System.out.println("! " + e.getCause());
			} catch (Exception e) {
				System.out.println("! " + e);
			}
			report();
		}
	}

	private void run(String line) throws Exception {
		String[] words = line.split("\\s+");
		if (words[0].equals("back")) {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else if (words[0].equals("press")) {
			press(line.substring("press".length()).trim());
		} else if (words[0].equals("wait")) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(words[1])));
		} else {
			call(words);
		}
	}

	private void call(String[] words) throws Exception {
		String[] name = words[0].split("\\.");
		Class<?> cls = Class.forName("com.galtevan.jni." + name[0]);
		for (Method method : cls.getMethods()) {
			if (method.getName().equals(name[1]) && Modifier.isStatic(method.getModifiers())
					&& method.getParameterCount() == words.length - 1) {
				Class<?>[] types = method.getParameterTypes();
				Object[] args = new Object[types.length];
				for (int i = 0; i < types.length; i++) {
					String word = words[i + 1];
					args[i] = types[i] == int.class ? Integer.valueOf(word)
							: types[i] == float.class ? Float.valueOf(word) : word;
				}
				Object result = method.invoke(null, args);
				if (method.getReturnType() != void.class) {
					System.out.println("= " + (result instanceof Object[]
							? Arrays.toString((Object[]) result) : String.valueOf(result)));
				}
				return;
			}
		}
		System.out.println("! no public static " + words[0] + " with " + (words.length - 1) + " arguments");
	}

	private void press(String text) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Dialog dialog = shown.get(i);
			if (dialog.isShowing()) {
				for (TextView view : texts(dialog.getWindow().getDecorView())) {
					if (view.isClickable() && view.getText().toString().equals(text)) {
						view.performClick();
						return;
					}
				}
				System.out.println("! no button " + text + " on the dialog on top");
				return;
			}
		}
		System.out.println("! no dialog is showing");
	}

	private void report() throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (; toastsSeen < toasts.size(); toastsSeen++) {
			Object shadow = Shadow.extract(toasts.get(toastsSeen));
			Field text = shadow.getClass().getDeclaredField("text");
			text.setAccessible(true);
			System.out.println("toast: " + text.get(shadow));
		}
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
			StringBuilder line = new StringBuilder("dialog:");
			for (TextView view : texts(dialogs.get(dialogsSeen).getWindow().getDecorView())) {
				if (view.getVisibility() == View.VISIBLE && view.getText().length() > 0) {
					line.append(view.isClickable() ? " [" + view.getText() + "]" : " " + view.getText());
				}
			}
			System.out.println(line);
		}
	}

	private static List<TextView> texts(View view) {
		List<TextView> found = new ArrayList<TextView>();
		if (view instanceof TextView) {
			found.add((TextView) view);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				found.addAll(texts(group.getChildAt(i)));
			}
		}
		return found;
	}
}
