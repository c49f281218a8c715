package com.ixvolio.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.kyview.AdViewStream;
import com.kyview.AdViewTargeting;
import com.kyview.interfaces.AdInstlInterface;
import com.kyview.interfaces.AdViewInterface;
import com.kyview.screen.interstitial.AdInstlManager;
import com.unity3d.player.UnityPlayer;

/**
 * Process-wide holder for one banner view and the latest interstitial manager; every callback is
 * forwarded to the Unity object "Main Camera" with an empty argument.
 */
public class XAdView {
	static XAdView instance = null;
    private AdViewStream adViewLayout = null;
    private AdInstlManager adInstlManager = null;
	private final String TAG = "IxvoLio.AdView";
	private final String DEFAULTCAMERA = "Main Camera";
	
	/**
	 * Created lazily on first use.
	 */
	public static XAdView getInstance() {
	    if (instance == null) {
	    	instance = new XAdView();
	    }
	    return instance;
	}

	public void onInit() {
        AdViewTargeting.setBannerSwitcherMode(AdViewTargeting.BannerSwitcher.CANCLOSED);
        AdViewTargeting.setInstlSwitcherMode(AdViewTargeting.InstlSwitcher.CANCLOSED);
	}

	/**
	 * Does nothing once adViewLayout is set; otherwise the view is built on the UI thread and
	 * added over the activity content, wrapping its size and pinned to the top or bottom.
	 */
	public void addBannerAd(final String appId,final boolean isTop) {
		if (adViewLayout == null) {
			final Activity activity = UnityPlayer.currentActivity;
			activity.runOnUiThread(new Runnable() {
				public void run() {
					if (adViewLayout != null) return;
					adViewLayout = new AdViewStream(activity, appId);
					adViewLayout.setAdViewInterface(new AdViewInterface() {
                        @Override
                        public void onDisplayAd() {
                            XLog.i(TAG,"onDisplayAd");
							UnityPlayer.UnitySendMessage(DEFAULTCAMERA, "onDisplayAd","");
                        }

                        @Override
                        public void onClosedAd() {
							XLog.i(TAG,"onClosedAd");
							UnityPlayer.UnitySendMessage(DEFAULTCAMERA, "onClosedAd", "");
                            // Marks the banner closed after Unity has been told.
                            adViewLayout.setClosed(true);
                        }

                        @Override
                        public void onClickAd() {
                            XLog.i(TAG,"onClickAd");
							UnityPlayer.UnitySendMessage(DEFAULTCAMERA, "onClickAd","");
                        }
                    });

					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

					if (isTop) {
						params.gravity = Gravity.TOP;
					} else {
						params.gravity = Gravity.BOTTOM;
					}
					activity.addContentView(adViewLayout, params);
				}
			});
		}
	}

	/**
	 * Toggles rather than only hides: a call while the banner is gone makes it visible again. Does
	 * nothing before the banner has been created on the UI thread.
	 */
	public void closeBannerAd() {
        Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (adViewLayout != null){
                    if (adViewLayout.getVisibility() == View.VISIBLE) {
                        adViewLayout.setVisibility(View.GONE);
                    } else {
                        adViewLayout.setVisibility(View.VISIBLE);
                    }
				}
			}
		});
	}

	/**
	 * Each call builds a new manager that replaces the previous one, then requests and shows the
	 * ad at once.
	 */
	public void requestInstl(final String appId) {
        final Activity activity = UnityPlayer.currentActivity;
        activity.runOnUiThread(new Runnable() {
			public void run() {
                adInstlManager = new AdInstlManager(activity, appId);
                adInstlManager.setAdInstlInterface(new AdInstlInterface() {
					@Override
					public void onReceivedAdFailed(String retMsg) {
						// 接收广告失败
						XLog.i(TAG,"onReceivedAdFailed");
						UnityPlayer.UnitySendMessage(DEFAULTCAMERA, "onReceivedAdFailed","");
					}

                    @Override
                    public void onReceivedAd(int nCode, View view) {
                        // 接收广告
                        XLog.i(TAG, "onReceivedAd");
						UnityPlayer.UnitySendMessage(DEFAULTCAMERA, "onReceivedAd","");
                    }

					@Override
					public void onDisplayAd() {
						// 插屏打开广告
						XLog.i(TAG,"onDisplayAd");
						// Banner and interstitial use the same Unity method names for display and
						// click, so the receiver cannot tell them apart.
						UnityPlayer.UnitySendMessage(DEFAULTCAMERA, "onDisplayAd","");
					}

					@Override
					public void onClickAd() {
						// 点击广告
						XLog.i(TAG,"onClickAd");
						UnityPlayer.UnitySendMessage(DEFAULTCAMERA, "onClickAd","");
					}

					@Override
					public void onAdDismiss() {
						// 插屏关闭广告
						XLog.i(TAG,"onAdDismiss");
						UnityPlayer.UnitySendMessage(DEFAULTCAMERA, "onAdDismiss","");
					}
                });
                adInstlManager.requestAndshow();
			}
		});
	}

	/**
	 * No-op until requestInstl has created a manager on the UI thread.
	 */
	public void showInstl() {
        Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable() {
			public void run() {
		        if (adInstlManager != null) {
		            adInstlManager.showInstal();
		        }
			}
		});
	}
}
