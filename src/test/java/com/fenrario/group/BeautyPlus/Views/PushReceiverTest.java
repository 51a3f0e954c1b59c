/*
 * Sends the broadcast an alarm would deliver to PushReceiver, then checks the reminder
 * notification it posts. The title must be fixed, the text must come from the alarm_message extra,
 * and a tap must open AppMain.
 */
package com.fenrario.group.BeautyPlus.Views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.prinotra.android.YouFace.AppMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    @Test
    public void alarmBroadcastPostsTheReminderThatOpensHome() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app, PushReceiver.class).putExtra("alarm_message", "Try a new look today"));
        // The receiver runs on the main looper, so the looper must be idled before the
        // notification manager is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The reminder is looked up by id 0, so a notification posted under another id would not
        // be found.
        Notification reminder = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("YouFace Makeup", reminder.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Try a new look today", reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent gives the Intent wrapped in the PendingIntent, so its component names the
        // activity a tap opens.
        assertEquals(AppMain.class.getName(), shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
