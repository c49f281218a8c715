/*
 * Checks XAdView's banner and interstitial against a fresh XGameActivity, reading what reached
 * Unity through XPlatformTest.unityMessages. Banners are looked for in the activity's content
 * frame; the interstitial is the latest alert dialog.
 */
package com.ixvolio.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixvolio.game.XGameActivity;
import com.kyview.AdViewStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XAdViewTest {
    Activity activity;
    XAdView ads;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(XGameActivity.class).setup().get();
        // Clearing the static instance keeps an earlier test's XAdView, and any banner it already
        // added, from carrying over.
        XAdView.instance = null;
        ads = XAdView.getInstance();
        ads.onInit();
    }

    ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void bannerIsAddedOnceAtTheBottomAndCloseToggles() {
        ads.addBannerAd("banner-id", false);
        // The second call adds no second banner and leaves it at the bottom, even though a true
        // flag gives the top, as the next test shows.
        ads.addBannerAd("banner-id", true);
        assertEquals(1, content().getChildCount());
        View banner = content().getChildAt(0);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        ads.closeBannerAd();
        assertEquals(View.GONE, banner.getVisibility());
        // closeBannerAd toggles: the first call hides the banner and the second shows it again.
        ads.closeBannerAd();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void bannerCallbacksReachUnity() {
        ads.addBannerAd("banner-id", true);
        AdViewStream banner = (AdViewStream) content().getChildAt(0);
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // Child 0 is the ad and child 1 the Close button, which AdViewStream adds only when the
        // banner switcher mode is CANCLOSED at construction. onDisplayAd was already sent when the
        // banner was attached.
        banner.getChildAt(0).performClick();
        banner.getChildAt(1).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(List.of("Main Camera.onDisplayAd()", "Main Camera.onClickAd()", "Main Camera.onClosedAd()"),
                XPlatformTest.unityMessages());
    }

    @Test
    public void interstitialCallbacksReachUnity() {
        ads.requestInstl("");
        ads.requestInstl("instl-id");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).getView().performClick();
        ads.showInstl();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The empty id fails without a dialog, and the real id is received and shown. The tap on
        // the ad is a click. showInstl shows the same dialog again for a second onDisplayAd, and
        // Close dismisses it.
        assertEquals(List.of("Main Camera.onReceivedAdFailed()", "Main Camera.onReceivedAd()", "Main Camera.onDisplayAd()",
                "Main Camera.onClickAd()", "Main Camera.onDisplayAd()", "Main Camera.onAdDismiss()"), XPlatformTest.unityMessages());
    }

    @Test
    public void showInstlBeforeAnyRequestDoesNothing() {
        // With no request made there is no interstitial to show, so nothing appears and Unity gets
        // no message.
        ads.showInstl();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(List.of(), XPlatformTest.unityMessages());
    }
}
