/*
 * Runs a Unity game activity that adds banner, interstitial and video ad hooks, plus Umeng
 * analytics for lifecycle and scene tracking. Public unity* methods move work onto the UI thread
 * and then call the protected showAd* hooks. Those hooks answer through an AdCallback; the default
 * hooks report UNDEFINED at once. A banner callback reschedules the next banner by the result it
 * gets, and interstitial results go back to Unity as "1" or "0". pauseTime and validExitTime limit
 * how often interstitials appear on resume and on back presses.
 */
package com.pritatec.sdk;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.abc.com.UnityPlayerActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;

public class BaseMainActivity extends UnityPlayerActivity {
	/**
	 * Result strings passed as the message argument of UnitySendMessage to the Unity object and
	 * method that asked for the ad.
	 */
	public static final String Ad_Callback_Error = "0";
	public static final String Ad_Callback_Success = "1";

	public final int AD_BANNER_TIME_DELAY = 2000;
	public final int AD_BANNER_TIME_ERROR = 10000;
	public final int AD_BANNER_TIME_CLOSE = 60000;
	public final int AD_BANNER_TIME_RELOAD = 30000;
	public final int AD_INSERT_HOME_DELAY_TIME = 10000;
	public final long AD_INSERT_EXIT_DELAY = 10000;

	private ViewGroup bannerView = null;
	private Runnable invokeAdBannerWorker = null;
	// 广告回调
	private AdCallback adBannerCallback = new AdCallback() {

		@Override
		public void result(AdResult result) {
			switch (result) {
			case ERROR:
				invokeAdBanner(AD_BANNER_TIME_ERROR);
				break;
			case CLOSE:
				invokeAdBanner(AD_BANNER_TIME_CLOSE);
				break;
			case OPEN:
				invokeAdBanner(AD_BANNER_TIME_RELOAD);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * At most one banner show is pending. A newer call cancels the older one, so only the latest
	 * delay counts. postDelayed on the decor view runs the worker on the UI thread.
	 */
	protected void invokeAdBanner(int delay) {
		if (invokeAdBannerWorker != null) {
			getWindow().getDecorView().removeCallbacks(invokeAdBannerWorker);
			invokeAdBannerWorker = null;
		}
		MiliLog.d("showBanner:" + delay);
		invokeAdBannerWorker = new Runnable() {
			@Override
			public void run() {
				// Creates the container once, full width and at the bottom of the content view.
				// Later shows reuse it, even after shutAdBanner has emptied it.
				if (bannerView == null) {
					ViewGroup contentView = getWindow().getDecorView()
							.findViewById(android.R.id.content);
					bannerView = new FrameLayout(BaseMainActivity.this);
					LayoutParams params = new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					params.gravity = Gravity.BOTTOM;
					contentView.addView(bannerView, params);
				}
				showAdBanner(bannerView, adBannerCallback);
				// Clearing the field marks that nothing is pending, so shutAdBanner and the next
				// invokeAdBanner have nothing to cancel.
				invokeAdBannerWorker = null;
			}
		};
		getWindow().getDecorView().postDelayed(invokeAdBannerWorker, delay);
	}

	protected void shutAdBanner() {
		if (invokeAdBannerWorker != null) {
			getWindow().getDecorView().removeCallbacks(invokeAdBannerWorker);
			invokeAdBannerWorker = null;
		}
		// Only empties the container and leaves it attached, so a later invokeAdBanner shows into
		// the same view.
		if (bannerView != null) {
			bannerView.removeAllViews();
		}
	}

	/**
	 * Default hooks report UNDEFINED at once. A subclass can override them. Video falls back to
	 * the interstitial hook unless it is overridden.
	 */
	protected void showAdBanner(ViewGroup banner, AdCallback callback) {
		callback.result(AdResult.UNDEFINED);
	}

	protected void showAdInsert(ViewGroup rootView, AdCallback callback) {
		callback.result(AdResult.UNDEFINED);
	}

	protected void showAdVideo(ViewGroup rootView, AdCallback callback) {
		showAdInsert(rootView, callback);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
		UMConfigure.setLogEnabled(false);
		MobclickAgent.setScenarioType(this,
				MobclickAgent.EScenarioType.E_UM_NORMAL);
		// 关闭Activity页面自动统计
		MobclickAgent.openActivityDurationTrack(false);
	}

	/**
	 * Starts at Long.MAX_VALUE, so before the first onPause the difference in onResume is negative
	 * and no interstitial is shown.
	 */
	private long pauseTime = Long.MAX_VALUE;

	@Override
	protected void onPause() {
		MiliLog.d("game-onPause");
		super.onPause();
		MobclickAgent.onPause(this);
		pauseTime = System.currentTimeMillis();
	}

	@Override
	protected void onResume() {
		MiliLog.d("game-onResume");
		super.onResume();
		MobclickAgent.onResume(this);
		// Shows an interstitial only after more than 10000 ms away. For example, a pause at t=0
		// and a resume at t=12000 shows one, while a resume at t=8000 does not.
		if (System.currentTimeMillis() - pauseTime > AD_INSERT_HOME_DELAY_TIME) {
			showAdInsert((ViewGroup) getWindow().getDecorView(),
					new AdCallback() {

						@Override
						public void result(AdResult result) {
						}
					});
		}
	}

	private long validExitTime = 0;

	/**
	 * The first back press shows an interstitial, opens a 10000 ms window and reports exit as not
	 * available. A second press inside that window returns true. After the window ends, the cycle
	 * starts again.
	 */
	protected boolean isExitAvailabled() {
		long current = System.currentTimeMillis();
		if (current > validExitTime) {
			validExitTime = current + AD_INSERT_EXIT_DELAY;
			showAdInsert((ViewGroup) getWindow().getDecorView(),
					new AdCallback() {

						@Override
						public void result(AdResult result) {
						}
					});
			return false;
		} else {
			return true;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning before super.onKeyUp means this back press is not passed on to the parent
			// activity.
			if (!isExitAvailabled())
				return false;
		}
		return super.onKeyUp(keyCode, event);
	}

	private String preScene;

	/**
	 * scene must be non-null. Repeating the current scene does nothing. Otherwise the previous
	 * page is ended, unless it is null or empty as it is on the first call, and the new page is
	 * started.
	 */
	public void unityLoadSceneAsync(String scene) {
		if (scene.equals(preScene)) {
			return;
		}
		if (!TextUtils.isEmpty(preScene)) {
			MobclickAgent.onPageEnd(preScene);
			MiliLog.i("end:" + preScene);
		}
		MiliLog.i("start:" + scene);
		MobclickAgent.onPageStart(scene);
		preScene = scene;
	}

	// 插页广告
	private void unityAdShowInsert(final String objName, final String funName) {
		// Runs on the UI thread because the ad hook works with the window's views.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showAdInsert((ViewGroup) getWindow().getDecorView(),
						new AdCallback() {
							@Override
							public void result(AdResult result) {
								switch (result) {
								// UNDEFINED counts as success, so with the default hook Unity gets
								// "1" straight away. Resetting pauseTime restarts the 10000 ms
								// window that onResume checks. OPEN sends nothing.
								case UNDEFINED:
								case CLOSE:
									pauseTime = System.currentTimeMillis();
									UnityPlayer.UnitySendMessage(objName,
											funName, Ad_Callback_Success);
									break;
								case ERROR:
									UnityPlayer.UnitySendMessage(objName,
											funName, Ad_Callback_Error);
									break;
								default:
									break;
								}
							}
						});
			}
		});
	}

	// 视频
	private void unityAdShowVideo(final String objName, final String funName) {
		// Same flow as unityAdShowInsert, but it goes through showAdVideo.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showAdVideo((ViewGroup) getWindow().getDecorView(),
						new AdCallback() {
							@Override
							public void result(AdResult result) {
								switch (result) {
								case UNDEFINED:
								case CLOSE:
									pauseTime = System.currentTimeMillis();
									UnityPlayer.UnitySendMessage(objName,
											funName, Ad_Callback_Success);
									break;
								case ERROR:
									UnityPlayer.UnitySendMessage(objName,
											funName, Ad_Callback_Error);
									break;
								default:
									break;
								}
							}
						});
			}
		});
	}

	/**
	 * 视频
	 */
	public void unityAdShow4_Knife(String objName, String funName) {
		// Per-game entry points. Each one forwards objName and funName to either the video path or
		// the interstitial path.
		unityAdShowVideo(objName, funName);
	}

	/**
	 * 视频
	 */
	public void unityAdShow4_Star(String objName, String funName) {
		unityAdShowVideo(objName, funName);
	}

	/**
	 * 插屏
	 */
	public void unityAdShow6_Jump(String objName, String funName) {
		unityAdShowInsert(objName, funName);
	}

	/**
	 * 插屏
	 */
	public void unityAdShow6_Snake(String objName, String funName) {
		unityAdShowInsert(objName, funName);
	}

	/**
	 * 插屏
	 */
	public void unityAdShow6_TYT(String objName, String funName) {
		unityAdShowInsert(objName, funName);
	}

	/**
	 * 插屏
	 */
	public void unityAdShow6_TQWZ(String objName, String funName) {
		unityAdShowInsert(objName, funName);
	}

	/**
	 * 插屏
	 */
	public void unityAdShow6_2048(String objName, String funName) {
		unityAdShowInsert(objName, funName);
	}

	/**
	 * 插屏
	 */
	public void unityAdShow6_Tower(String objName, String funName) {
		unityAdShowInsert(objName, funName);
	}

	/**
	 * 插屏
	 */
	public void unityAdShow6_Knife(String objName, String funName) {
		unityAdShowInsert(objName, funName);
	}

	/**
	 * 插屏
	 */
	public void unityAdShow6_Ball(String objName, String funName) {
		unityAdShowInsert(objName, funName);
	}

	/**
	 * 插屏
	 */
	public void unityAdShow6_Star(String objName, String funName) {
		unityAdShowInsert(objName, funName);
	}

	/**
	 * 视频
	 */
	public void unityAdShow7(String objName, String funName) {
		unityAdShowVideo(objName, funName);
	}

	/**
	 * 插屏
	 */
	public void unityAdShow8(String objName, String funName) {
		unityAdShowInsert(objName, funName);
	}

	public void unityShutAdBanner() {
		// Moved to the UI thread because shutAdBanner touches views and the worker field that
		// invokeAdBanner also changes.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				shutAdBanner();
			}
		});
	}

	public void unityInvokeAdBanner(final int delay) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				invokeAdBanner(delay);
			}
		});
	}

	// 大厅关闭banner
	public void unityAdBannerRefresh_Hall(String objName, String funName) {
		// The hall entry point empties the banner, and the per-game entry points below schedule a
		// new one after 500 ms.
		unityShutAdBanner();
	}

	public void unityAdBannerRefresh_Jump(String objName, String funName) {
		unityInvokeAdBanner(500);
	}

	public void unityAdBannerRefresh_Snake(String objName, String funName) {
		unityInvokeAdBanner(500);
	}

	public void unityAdBannerRefresh_TYT(String objName, String funName) {
		unityInvokeAdBanner(500);
	}

	public void unityAdBannerRefresh_TQWZ(String objName, String funName) {
		unityInvokeAdBanner(500);
	}

	public void unityAdBannerRefresh_2048(String objName, String funName) {
		unityInvokeAdBanner(500);
	}

	public void unityAdBannerRefresh_Tower(String objName, String funName) {
		unityInvokeAdBanner(500);
	}

	// 刷新游戏Banner
	public void unityAdBannerRefresh_Knife(String objName, String funName) {
		unityInvokeAdBanner(500);
	}

	public void unityAdBannerRefresh_Ball(String objName, String funName) {
		unityInvokeAdBanner(500);
	}

	public void unityAdBannerRefresh_Star(String objName, String funName) {
		unityInvokeAdBanner(500);
	}
}
