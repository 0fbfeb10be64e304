/*
 * Robolectric tests that pin the scene and ad behaviour of BaseMainActivity through AdActivity, a
 * subclass whose banner and insert hooks answer at once with a chosen AdResult and count their
 * calls. Every test starts from its own activity that is already resumed, so the MiliLog tag holds
 * "game-onResume" before anything else. Replies to the game are read back from the "Unity" log tag
 * that the UnityPlayer stub writes. Delays are driven either with idle, which runs due main-looper
 * tasks, or by moving ShadowSystemClock between calls. Launch supplies the back-key and
 * pause/resume helpers.
 */
package com.pritatec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import com.unity3d.player.UnityPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.pritatec.sdk")
public class BaseMainActivityTest {
	/** Ad hooks that report a chosen result, as a subclass with real ads would. */
	public static class AdActivity extends BaseMainActivity {
		/**
		 * What the banner and insert hooks report; tests set it before they trigger an ad.
		 */
		AdResult result = AdResult.UNDEFINED;
		/**
		 * Last container given to showAdBanner, null until the first delayed banner load runs.
		 */
		ViewGroup banner;
		/**
		 * Per-hook call counts, so tests can assert how many ads were requested.
		 */
		int banners;
		int inserts;
		int videos;

		@Override
		protected void showAdBanner(ViewGroup banner, AdCallback callback) {
			this.banner = banner;
			banners++;
			// Gives the container a child, so that a later Hall refresh can be seen emptying it.
			banner.addView(new View(this));
			// Answers synchronously, before showAdBanner returns.
			callback.result(result);
		}

		@Override
		protected void showAdInsert(ViewGroup rootView, AdCallback callback) {
			inserts++;
			callback.result(result);
		}

		@Override
		protected void showAdVideo(ViewGroup rootView, AdCallback callback) {
			videos++;
			// Runs the base video code, so the reply to the game comes from BaseMainActivity and
			// not from result.
			super.showAdVideo(rootView, callback);
		}
	}

	/**
	 * JUnit makes a new instance for each test, so each test gets its own activity that setup()
	 * has taken through onResume.
	 */
	private final ActivityController<AdActivity> controller = Robolectric.buildActivity(AdActivity.class).setup();
	private final AdActivity activity = controller.get();

	/**
	 * Messages logged under tag, in logging order.
	 */
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/**
	 * Moves the main looper's clock by millis and runs every task that falls due, such as delayed
	 * banner loads.
	 */
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void launcherStartsWithTheUnityPlayer() throws Exception {
		// Goes through the manifest's launcher, so the cast fails if that activity is not a
		// BaseMainActivity.
		BaseMainActivity main = (BaseMainActivity) Launch.start().get();
		ViewGroup content = main.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
		assertTrue(logs("MiliLog").contains("game-onResume"));
	}

	@Test
	public void scenesEndThePreviousPageAndIgnoreRepeats() {
		// A repeated scene name logs nothing, and a new name first ends the previous page.
		activity.unityLoadSceneAsync("Jump");
		activity.unityLoadSceneAsync("Jump");
		activity.unityLoadSceneAsync("Snake");
		assertEquals(List.of("game-onResume", "start:Jump", "end:Jump", "start:Snake"), logs("MiliLog"));
	}

	@Test
	public void insertAnswersTheGame() {
		// Result stays UNDEFINED here, yet the game still receives 1.
		activity.unityAdShow6_Jump("Game", "OnAd");
		assertEquals(List.of("Game.OnAd(1)"), logs("Unity"));
	}

	@Test
	public void videoAnswersTheGame() {
		activity.unityAdShow4_Knife("Game", "OnVideo");
		assertEquals(1, activity.videos);
		assertEquals(List.of("Game.OnVideo(1)"), logs("Unity"));
	}

	@Test
	public void gameHearsClosesAndErrorsButNotOpens() {
		// Expected replies: CLOSE gives 1, ERROR gives 0, and OPEN sends nothing.
		activity.result = AdResult.CLOSE;
		activity.unityAdShow6_Star("Game", "OnAd");
		activity.result = AdResult.ERROR;
		activity.unityAdShow8("Game", "OnAd");
		activity.result = AdResult.OPEN;
		activity.unityAdShow7("Game", "OnAd");
		assertEquals(List.of("Game.OnAd(1)", "Game.OnAd(0)"), logs("Unity"));
	}

	@Test
	public void bannerLoadsAtTheBottomAndHallShutsIt() {
		activity.unityAdBannerRefresh_Jump("Game", "OnBanner");
		// The banner loads 500 ms after the refresh call: nothing at 499 ms, loaded at 500 ms.
		idle(499);
		assertNull(activity.banner);
		idle(1);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertSame(content, activity.banner.getParent());
		assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) activity.banner.getLayoutParams()).gravity);

		activity.unityAdBannerRefresh_Star("Game", "OnBanner");
		idle(500);
		// Hall follows Ball at once, so Ball's pending load never runs and Hall empties the
		// container; UNDEFINED also means no reload during the 60000 ms.
		activity.unityAdBannerRefresh_Ball("Game", "OnBanner");
		activity.unityAdBannerRefresh_Hall("Game", "OnBanner");
		idle(60000);
		assertEquals(2, activity.banners);
		assertEquals(0, activity.banner.getChildCount());
		// The Unity view plus a single banner container, which the second refresh reused.
		assertEquals(2, content.getChildCount());
	}

	@Test
	public void bannerReloadDependsOnTheResult() {
		// Expected reload delay indexed by AdResult ordinal, where 0 means no reload; for OPEN the
		// second load comes at 30000 ms and not at 29999 ms.
		long[] delays = { 0, 30000, 60000, 10000 };
		for (AdResult result : AdResult.values()) {
			// A fresh activity for each result, so counts from earlier rounds do not mix in.
			AdActivity ads = Robolectric.buildActivity(AdActivity.class).setup().get();
			ads.result = result;
			ads.unityInvokeAdBanner(1000);
			// The second call replaces the first schedule: had the 1000 ms load survived, it would
			// fire inside the wait of at least 9999 ms and give 2 too early.
			ads.unityInvokeAdBanner(500);
			idle(500);
			assertEquals(1, ads.banners);
			if (delays[result.ordinal()] == 0) {
				idle(600000);
				assertEquals(result.name(), 1, ads.banners);
			} else {
				idle(delays[result.ordinal()] - 1);
				assertEquals(result.name(), 1, ads.banners);
				idle(1);
				assertEquals(result.name(), 2, ads.banners);
			}
		}
	}

	@Test
	public void backShowsAnInsertThenExitsWithinTenSeconds() {
		// The first back shows an insert without exiting.
		Launch.back(activity);
		assertEquals(1, activity.inserts);
		// More than ten seconds later, a back counts as a first press again.
		ShadowSystemClock.advanceBy(Duration.ofMillis(10001));
		Launch.back(activity);
		assertEquals(2, activity.inserts);
		assertFalse(activity.isFinishing());
		// A back 4000 ms after the previous one finishes the activity.
		ShadowSystemClock.advanceBy(Duration.ofMillis(4000));
		Launch.back(activity);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void comingBackAfterTenSecondsShowsAnInsert() {
		// Being away exactly 10000 ms shows nothing; the insert needs strictly more.
		Launch.away(controller, 10000);
		assertEquals(0, activity.inserts);
		Launch.away(controller, 10001);
		assertEquals(1, activity.inserts);
	}

	@Test
	public void noSecondInsertAfterTheGameShowedOne() {
		// The insert the game requested while paused leaves resume with none to add, despite the
		// 20 s absence.
		controller.pause();
		ShadowSystemClock.advanceBy(Duration.ofMillis(20000));
		activity.unityAdShow6_TYT("Game", "OnAd");
		controller.resume();
		assertEquals(1, activity.inserts);
	}
}
