/*
 * Exercises XPlatform's static helpers against a running XGameActivity, faking Wi-Fi, connectivity
 * and alarms with Robolectric shadows. unityMessages is shared with XAdViewTest and XLogTest.
 * UnityPlayer.UnitySendMessage writes each message to logcat under the tag "Unity" as
 * object.method(message), and unityMessages reads those lines back.
 */
package com.ixvolio.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import com.ixvolio.game.XGameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XPlatformTest {
    Activity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(XGameActivity.class).setup().get();
    }

    /** What the Unity stand-in was sent, as "object.method(message)". */
    static List<String> unityMessages() {
        // Runs pending main-looper tasks first, so a message sent from work queued there is
        // already logged when the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void md5GivesKnownDigestsWithZeroPadding() {
        // The digest of "abc" holds the byte 0x01, printed as "01", so a hex conversion that
        // dropped leading zeros would not match.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", XPlatform.md5ByString("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", XPlatform.md5ByBytes(new byte[0]));
    }

    @Test
    public void openMarketViewsTheUrl() {
        XPlatform.OpenMarket("market://details?id=com.ixvolio.game");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.ixvolio.game", intent.getDataString());
    }

    @Test
    public void dialogButtonsTellUnityWhichWasPressed() throws Exception {
        // join waits for the call to return on a worker thread, and the idle then runs anything it
        // posted to the main thread before the dialog is looked up.
        Thread game = new Thread(() -> XPlatform.OpenDialog("quit", "Title", "Content", "Yes", "No"));
        game.start();
        game.join();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // This time the call is made on the main thread and the dialog is looked up at once.
        XPlatform.OpenDialog("quit", "Title", "Content", "Yes", "No");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The reply is the dialog's key followed by 1 for the positive button and 2 for the
        // negative, so "quit" gives quit1 and quit2.
        assertEquals(List.of("Main Camera.AlertDialog(quit1)", "Main Camera.AlertDialog(quit2)"), unityMessages());
        XPlatform.OpenDialog("ok", "Title", "Content", "OK", "");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        // An empty negative label leaves that button hidden, so this dialog shows only OK.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void wifiAddressesAreReadOnlyWithWifiOn() throws Exception {
        WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress("a4:5e:60:01:02:0f");
        shadowOf(info).setInetAddress(InetAddress.getByAddress(new byte[] {(byte) 192, (byte) 168, 1, 23}));
        shadowOf(wifi).setConnectionInfo(info);
        wifi.setWifiEnabled(true);
        // The MAC loses its colons, so a4:5e:60:01:02:0f becomes a45e6001020f, and the IPv4
        // address comes back in dotted form.
        assertEquals("a45e6001020f", XPlatform.getMacAddress());
        assertEquals("192.168.1.23", XPlatform.getIpAddress());
        wifi.setWifiEnabled(false);
        // With Wi-Fi off, both helpers return empty strings even though connection info is still
        // set.
        assertEquals("", XPlatform.getMacAddress());
        assertEquals("", XPlatform.getIpAddress());
    }

    @Test
    public void connectionIsAvailableOnlyWhenConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(XPlatform.isConnectionAvailable());
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // A null active network counts as no connection.
        assertFalse(XPlatform.isConnectionAvailable());
    }

    @Test
    public void localNotificationComesWhenItsAlarmIsDelivered() {
        XPlatform.LocalNotification("T", "C", 60);
        // Scheduling also asks for the POST_NOTIFICATIONS permission.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // A delay of 60 seconds becomes a trigger 60000 ms after now, with 1000 ms allowed for the
        // time the call took.
        assertEquals(60000, alarm.getTriggerAtMs() - System.currentTimeMillis(), 1000);
        alarms.fireAlarm(alarm);
        // fireAlarm sends the alarm's broadcast, and idling lets XNotificationReceiver post the
        // notification whose title and text are read below.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("T", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("C", notification.extras.getString(Notification.EXTRA_TEXT));
    }
}
