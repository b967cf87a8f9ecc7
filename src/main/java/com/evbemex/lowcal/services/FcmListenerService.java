/*
 * Handles Firebase Cloud Messaging callbacks for a logged-in user. A refreshed token is saved to
 * preferences and sent to the server. An incoming message's data map supplies title, body and
 * type, which become a notification that opens MainActivity. Both paths check the login state
 * first, so nothing is stored, sent or shown while logged out. The type string serves as both the
 * PendingIntent request code and the notification id.
 */
package com.evbemex.lowcal.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.evbemex.lowcal.R;
import com.evbemex.lowcal.base.CommonApiCalls;
import com.evbemex.lowcal.ui.main.MainActivity;
import com.evbemex.lowcal.utils.SharePreferencesUtils;

import java.util.Map;

public class FcmListenerService extends FirebaseMessagingService {

    /**
     * These are keys into the message's data map; a missing key makes Map.get return null, which
     * is passed on unchanged.
     */
    private static String TITLE = "title";
    private static String BODY = "body";
    private static String TYPE = "type";

    @Override
    public void onNewToken(String newToken) {
        super.onNewToken(newToken);
        // A token that arrives while logged out is neither saved nor sent.
        if (SharePreferencesUtils.isLoggedIn()) {
            SharePreferencesUtils.saveString("device_push_token", newToken);
            CommonApiCalls.sendRegistrationToServer(newToken);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Only the data payload is read, so title and body must travel as data entries.
        Map<String, String> data = remoteMessage.getData();
        String body = data.get(BODY);
        String title = data.get(TITLE);
        String type = data.get(TYPE);
        showNotification(title, body, type);
    }

    private void showNotification(String title, String message, String id) {
        // Login is checked at display time, so a message that arrives after logout is dropped
        // without a notification.
        if (!SharePreferencesUtils.isLoggedIn()) return;

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("is_fcm_notification", true);
        // MainActivity can tell a notification tap from a normal launch by these two extras.
        intent.putExtra("fcm_notification_type", id);
        // CLEAR_TOP brings an existing MainActivity to the front and removes the activities above
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        // The type is its request code, so notifications of other types shown at once keep their own extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id != null ? Integer.parseInt(id) : 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        // This channel id must match the channel created below for API 26 and later.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "com.evbemex.lowcal")
                .setSmallIcon(R.drawable.low_cal_logo)
                .setColor(Color.parseColor("#29c9e2"))
                .setContentTitle(title)
                .setContentText(message)
                .setChannelId("com.evbemex.lowcal")
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setVibrate(new long[]{200, 200, 200, 200})
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Creating a channel with an existing id does not add a duplicate, so this runs on
            // every notification.
            NotificationChannel channel = new NotificationChannel("com.evbemex.lowcal", "Lowcal", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        int notificationId = 0 /* ID of notification */;
        // A type of "3" gives id 3, so a later message of type 3 replaces this notification, while
        // other types stack; a null type gives 0. A type that is not a decimal integer makes
        // parseInt throw NumberFormatException, and no notification is shown.
        notificationId = id != null ? Integer.parseInt(id) : notificationId;

        if (notificationManager != null) {
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
    }
}
