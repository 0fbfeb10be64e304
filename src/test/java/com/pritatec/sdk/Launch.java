/*
 * Test class that serves both as a manual runner and as helpers for BaseMainActivityTest. run
 * starts the manifest's launcher activity and, for each step, presses back, pauses for a span of
 * clock time, or calls a public activity method by reflection with the remaining words as
 * arguments. After each step it lets queued main-looper work finish. start, back and away are
 * shared with BaseMainActivityTest so that both drive the app the same way.
 */
package com.pritatec.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Starts the app in Robolectric, its host here, and plays the steps of -Dcalls as the game and the
 * user would: "method arg...", "back" or "away MS", separated by ';'.
 * mvn test -Dtest=Launch -Dcalls="unityLoadSceneAsync Jump;unityAdShow6_Jump Game OnAd;back;back"
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.pritatec.sdk")
public class Launch {
	@Test
	public void run() throws Exception {
		// Prints every Log call to standard output, so the run shows the MiliLog and Unity lines
		// as they happen.
		ShadowLog.stream = System.out;
		ActivityController<? extends Activity> controller = start();
		Activity activity = controller.get();
		System.out.println("started " + activity.getClass().getName());
		// Without a calls property, the single empty step is skipped and run only starts the app.
		for (String step : System.getProperty("calls", "").split(";")) {
			String[] words = step.trim().split("\\s+");
			// Trimming before the split leaves an empty first word only for a blank step, such as
			// the part after a trailing ';'.
			if (words[0].isEmpty()) {
				continue;
			}
			System.out.println("> " + step.trim());
			if (words[0].equals("back")) {
				back(activity);
			} else if (words[0].equals("away")) {
				// away needs its millisecond count; without it, words[1] throws.
				away(controller, Long.parseLong(words[1]));
			} else {
				call(activity, words[0], Arrays.copyOfRange(words, 1, words.length));
			}
			// Runs queued tasks, including delayed ones such as banner loads, before the next
			// step.
			shadowOf(Looper.getMainLooper()).runToEndOfTasks();
		}
		System.out.println("finishing: " + activity.isFinishing());
	}

	/** Starts the activity that the manifest names as launcher, as the home screen does. */
	static ActivityController<? extends Activity> start() throws Exception {
		// getLaunchIntentForPackage returns null when no launcher is declared, which makes the
		// next line throw.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.abc.com");
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, intent).setup();
	}

	/**
	 * Down then up, as a real key press delivers them to the activity.
	 */
	static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/**
	 * The activity stays paused while the clock moves, so its resume sees millis of absence.
	 */
	static void away(ActivityController<?> controller, long millis) {
		controller.pause();
		ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
		controller.resume();
	}

	private static void call(Activity activity, String name, String[] args) throws Exception {
		// The first public method, inherited ones included, with a matching name and argument
		// count wins; getMethods has no fixed order, so same-arity overloads are ambiguous.
		for (Method method : activity.getClass().getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			if (method.getName().equals(name) && types.length == args.length) {
				Object[] values = new Object[args.length];
				for (int i = 0; i < args.length; i++) {
					// int parameters are parsed from the word; any other parameter gets the raw
					// String, so other types fail in invoke.
					values[i] = types[i] == int.class ? (Object) Integer.parseInt(args[i]) : args[i];
				}
				method.invoke(activity, values);
				return;
			}
		}
		throw new NoSuchMethodException(name + " with " + args.length + " arguments");
	}
}
