/*
 * Runs the plug-in end to end under Robolectric, as a game's scripts would, and prints what
 * happens instead of asserting. Logcat goes to standard output, so the UnityPlayer messages appear
 * among the printed dialogs and view trees. One XGameActivity is shared by every step, and the
 * steps run in this order: a dialog, a web view, banner and interstitial ads, a local
 * notification, then the exit dialog. After each action that may post work, the main looper is
 * idled so its effects show before the next print.
 */
package com.ixvolio.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ixvolio.util.XAdView;
import com.ixvolio.util.XLog;
import com.ixvolio.util.XPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android starts XGameActivity, then this does what a game's scripts do, printing logcat
 * (where the Unity stand-in shows the messages it gets), the dialogs and the views.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        // Set before the activity is built, so its start-up logging is printed too.
        ShadowLog.stream = System.out;
        XGameActivity activity = Robolectric.buildActivity(XGameActivity.class).setup().get();
        System.out.println("md5ByString(\"hello\") = " + XPlatform.md5ByString("hello"));
        XPlatform.OpenDialog("quit", "Quit?", "Leave the level?", "Yes", "No");
        AlertDialog dialog = print();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // XGameActivityTest shows that these same arguments place the 400x300 web view at x 440, y
        // 110.
        activity.openWebView("https://example.com/", 0, 100, 400, 300, 1280, 720);
        shadowOf(Looper.getMainLooper()).idle();
        print(activity.findViewById(1000001), "");
        // Closed here, so the later decor-view dump no longer contains it.
        activity.closeWebView();
        XAdView ads = XAdView.getInstance();
        ads.onInit();
        ads.addBannerAd("banner-app-id", false);
        ads.requestInstl("instl-app-id");
        shadowOf(Looper.getMainLooper()).idle();
        print(activity.getWindow().getDecorView(), "");
        XPlatform.LocalNotification("Come back", "Your energy is full", 60);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // Fires the scheduled alarm at once rather than waiting out its 60 seconds; the idle below
        // lets its broadcast post the notification listed next.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            System.out.println("notification: " + notification.extras.getString(Notification.EXTRA_TITLE) + " / "
                    + notification.extras.getString(Notification.EXTRA_TEXT));
        }
        XLog.Info("example done");
        activity.onExit();
        // Confirms the exit dialog; XGameActivityTest shows that this click, followed by an idle,
        // finishes the activity.
        print().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("finishing: " + activity.isFinishing());
    }

    static AlertDialog print() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage() + " ["
                + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] ["
                + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
        return dialog;
    }

    /**
     * Prints the tree depth first, adding two spaces of indent per level, so a FrameLayout holding
     * a WebView prints the WebView's line two spaces further in; views that are not visible are
     * marked hidden.
     */
    static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight()
                + (view.getVisibility() == View.VISIBLE ? "" : " hidden"));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
