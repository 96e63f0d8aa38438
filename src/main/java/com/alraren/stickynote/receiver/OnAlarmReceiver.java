package com.alraren.stickynote.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.alraren.stickynote.R;
import com.alraren.stickynote.TaskEditActivity;

/**
 * Receive all alarms.
 */

public class OnAlarmReceiver extends BroadcastReceiver {
    /**
     * Receive alarms.
     *
     * @param context this context.
     * @param intent  an intent that contain all required data about alarm.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent i = new Intent(context, TaskEditActivity.class);
        // A missing "_id" extra gives -1. The same id, narrowed to int, keys notify() below, so a
        // later alarm for the same task replaces its earlier notification.
        long _id = intent.getLongExtra("_id", -1);
        String title = intent.getStringExtra("title");
        String text = intent.getStringExtra("notes");

        i.putExtra("_id", _id);

        // The request code comes from the clock, narrowed to int, so each alarm gets its own
        // PendingIntent. Otherwise FLAG_UPDATE_CURRENT would overwrite the "_id" extra of an
        // earlier task's pending intent.
        int notificationCode = (int) System.currentTimeMillis();
        PendingIntent pendingIntent;

        // An existing TaskEditActivity is brought forward and receives this intent, so no
        // duplicate instance is stacked.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        pendingIntent = PendingIntent.getActivity(context, notificationCode, i, PendingIntent.FLAG_UPDATE_CURRENT);

        // Channels exist only from Android O; older releases use the plain Notification.Builder
        // branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "REMINDERS_CHANNEL";
            String channelName = "Reminders";

            // A channel keeps the importance, lights and vibration it was first created with, so
            // they are set here.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.YELLOW);
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);

            // This uses the same channel id as above, so both calls refer to one channel, and the
            // notification is posted on it; this call only renames the existing channel.
            NotificationChannel channel = new NotificationChannel(channelId, "Reminder Notification", NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(Color.YELLOW);
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);

            NotificationCompat.Builder b = new NotificationCompat.Builder(context, channelId);

            b.setContentTitle(title);
            b.setContentText(text);
            b.setSmallIcon(R.drawable.ic_notifications_white_24dp);
            b.setContentIntent(pendingIntent);
            b.setAutoCancel(true);
            b.setChannelId(channelId);
            b.setPriority(NotificationCompat.PRIORITY_HIGH);

            notificationManager.notify((int) _id, b.build());

        } else {
            Notification.Builder builder = new Notification.Builder(context);
            builder.setContentTitle(title)
                    .setContentText(text)
                    .setSmallIcon(R.drawable.ic_notifications_white_24dp)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true);
            notificationManager.notify((int) _id, builder.build());
        }


    }

}
