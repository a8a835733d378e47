/*
 * Receives Firebase Cloud Messaging messages and shows each one that carries a notification
 * payload as a system notification that opens NotificacionesActivity. onMessageReceived pulls out
 * the title and body. sendNotification builds the tap intent and picks a random id. On Android O
 * or later it registers the channel before posting through the NotificationManager fetched in the
 * constructor. Older versions build the notification without a channel and set auto-cancel, sound
 * and vibration through flags and defaults.
 */
package com.priberia.retailmonitor2.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.priberia.retailmonitor2.MyApp;
import com.priberia.retailmonitor2.R;
import com.priberia.retailmonitor2.gui.activities.NotificacionesActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FCMMessagingService extends FirebaseMessagingService {
    private static final String TAG = FCMRegisterService.class.getSimpleName();
    private static final String NOTIFICATION_CHANNEL_ID = "retail_seedgrup_channel";
    private NotificationManager mNotificationManager;

    public FCMMessagingService() {
        // Uses the application context because the service is not yet attached to its own context
        // while the constructor runs.
        mNotificationManager = (NotificationManager) MyApp.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        RemoteMessage.Notification notification = message.getNotification();
        // Data-only messages carry no notification payload
        if (notification == null) {
            return;
        }
        String body = notification.getBody();
        String title = notification.getTitle();
        sendNotification(body, title);
    }

    private void sendNotification(String messageBody, String title) {
        // A null or empty title falls back to the app name, so the notification always has a
        // heading.
        if (title == null || title.length() == 0) {
            title = MyApp.getContext().getString(R.string.app_name);
        }
        // Serves as both the PendingIntent request code and the notification id, so each
        // notification usually gets its own id and intent instead of replacing the previous one.
        int requestID = generateRandomNumber(0, 2430234);

        Intent notificationIntent = new Intent(this, NotificacionesActivity.class);
        notificationIntent.putExtra("tab_notification", true);
        // CLEAR_TOP with SINGLE_TOP reuses a NotificacionesActivity already in the task, clearing
        // activities above it and delivering the new intent to it rather than creating another
        // instance.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        PendingIntent contentIntent = PendingIntent.getActivity(this, requestID,
                notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        // From Android O a notification needs a channel, and creating it again with the same id
        // does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Configure the notification channel.
            NotificationChannel notificationChannel =
                    new NotificationChannel(
                            NOTIFICATION_CHANNEL_ID,
                            "RetailMonitor",
                            NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("RetailMonitor2 notificaciones");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(getResources().getColor(R.color.colorPrimary));
            // The pattern is in milliseconds: no delay, vibrate for 1000, pause for 500, vibrate
            // for 1000.
            notificationChannel.setVibrationPattern(
                    new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(true);
            mNotificationManager.createNotificationChannel(notificationChannel);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setVibrate(new long[]{0, 1000, 500, 1000})
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setSmallIcon(R.drawable.ic_seed_white)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(title)
                    .setColor(getResources().getColor(R.color.colorPrimary))
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent);
            mNotificationManager.notify(requestID, notificationBuilder.build());


        } else {
            Notification notification = new NotificationCompat.Builder(this)
                    .setVibrate(new long[]{0, 1000, 500, 1000})
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setSmallIcon(R.drawable.ic_seed_white)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(title)
                    .setColor(getResources().getColor(R.color.colorPrimary))
                    .setContentText(messageBody)
                    .setContentIntent(contentIntent)
                    .build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            mNotificationManager.notify(requestID, notification);
        }
    }

    private static int generateRandomNumber(int min, int max) {
        // Returns an int in [min, max] inclusive. Math.random() is in [0, 1), so with min 0 and
        // max 2430234 the product lies in [0, 2430235) and the cast truncates it to 0..2430234.
        return min + (int) (Math.random() * ((max - min) + 1));
    }
}
