/*
 * Builds and posts a notification each time its broadcast arrives. The title and text come from
 * the intent's "title" and "content" extras, and the small icon is the application's icon. On
 * Android 8 and later it first registers a default-importance channel named after the app's label.
 */
package com.ixvolio.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Posts the notification that XPlatform.LocalNotification scheduled, with the application's icon.
 */
public class XNotificationReceiver extends BroadcastReceiver {
    static final String TAG = "IxvoLio.Notification";
    static final String CHANNEL = "ixvolio";

    @Override
    public void onReceive(Context context, Intent intent) {
        XLog.d(TAG, "onReceive ...");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        // Android 8 and later show a notification only on a channel.
        if (Build.VERSION.SDK_INT >= 26) {
            CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, name, NotificationManager.IMPORTANCE_DEFAULT));
            // This channel-bound builder replaces the one made above, which older versions use as
            // it is.
            builder = new Notification.Builder(context, CHANNEL);
        }
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("content"))
                .setAutoCancel(true);
        // The fixed id 0 means a newer notification replaces one that is still shown rather than
        // stacking beside it.
        manager.notify(0, builder.build());
    }
}
