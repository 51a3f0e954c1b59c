/*
 * Turns an incoming broadcast into a status-bar notification. The text comes from the
 * "alarm_message" extra, and tapping the notification opens AppMain. Any failure, such as an
 * intent with no extras, is caught and only printed.
 */
package com.fenrario.group.BeautyPlus.Views;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenrario.group.BeautyPlus.R;
import com.prinotra.android.YouFace.AppMain;

public class PushReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        try {
            String message = intent.getExtras().getString("alarm_message");
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent mainIntent = new Intent(context, AppMain.class);
            // CLEAR_TOP with SINGLE_TOP reuses an AppMain already on the stack rather than
            // stacking a new one.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The fixed id 0 means each new message replaces the previous notification instead of
            // adding another.
            notificationManager.notify(0, new Notification.Builder(context).setContentIntent(PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT)).setSmallIcon(R.drawable.icon).setContentTitle("YouFace Makeup").setContentText(message).setAutoCancel(true).setOngoing(true).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
