/*
 * Turns an alarm broadcast into a local notification that opens CheckOutActivity when tapped.
 * onReceive picks one of two cases by whether the incoming intent carries a "checkin" extra. With
 * it, the message says the meal break has ended and a SalidaEvent marked as alerted is posted on
 * the default EventBus. Without it, the advance warning is shown instead. buildLocalNotification
 * then assembles the notification, adding vibration only when the VIBRATE permission is granted.
 */
package com.priberia.retailmonitor2.gui.widgets;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.priberia.retailmonitor2.R;
import com.priberia.retailmonitor2.dto.SalidaEvent;
import com.priberia.retailmonitor2.gui.activities.CheckOutActivity;

import org.greenrobot.eventbus.EventBus;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent checkOutIntent = new Intent(context, CheckOutActivity.class);
        // With CLEAR_TOP, if CheckOutActivity is already in the task, the activities above it are
        // closed instead of a new copy being stacked on top.
        checkOutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        String message;
        int id;
        if (intent.hasExtra("checkin")) {
            id = 81;
            message = "Tu hora de comida ha terminado";
            SalidaEvent event = new SalidaEvent();
            event.setAlertado(true);
            Log.v("Evento 2", "fin");
            // Subscribers on the default bus get the event during this broadcast, before the
            // notification is built.
            EventBus.getDefault().post(event);
        } else {
            id = 37;
            Log.v("Evento 1", "menos diez min");
            message = "En 20 minutos acaba tu hora de comida";
        }
        // The same id is the PendingIntent request code and, below, the notification id. The two
        // cases therefore keep separate intents and notifications, while a repeat of one case
        // replaces its earlier notification. FLAG_UPDATE_CURRENT refreshes a matching intent
        // rather than creating another.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, checkOutIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notificationBuilder = buildLocalNotification(context, pendingIntent, message);
        Notification notification = notificationBuilder.build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            notificationManager.notify(id, notification);
        } catch (NullPointerException  e) {
        }
    }

    public NotificationCompat.Builder buildLocalNotification(Context context, PendingIntent pendingIntent, String mensaje) {
        // Both branches build the same notification except for the vibration pattern, which is
        // added only when the permission is granted.
        int permisoVibrar = ActivityCompat.checkSelfPermission(context, Manifest.permission.VIBRATE);
        if (permisoVibrar != PackageManager.PERMISSION_GRANTED) {
            return new NotificationCompat.Builder(context)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.ic_seed_white)
                    .setWhen(System.currentTimeMillis())
                    .setColor(Color.parseColor("#80bd00"))
                    .setContentTitle("Retail Monitor 2")
                    .setContentText(mensaje)
                    .setAutoCancel(true);
        }

        return new NotificationCompat.Builder(context)
                .setVibrate(new long[]{0, 1000, 500, 1000})
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_seed_white)
                .setWhen(System.currentTimeMillis())
                .setColor(Color.parseColor("#80bd00"))
                .setContentTitle("Retail Monitor 2")
                .setContentText(mensaje)
                .setAutoCancel(true);
    }
}
