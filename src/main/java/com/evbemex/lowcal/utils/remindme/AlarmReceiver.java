/*
 * Each alarm broadcast becomes one notification. Its id extra picks the text and serves as both
 * the pending intent's request code and the notification id, so a reminder only replaces its own
 * earlier notification. On Android O and later the channel is created right before posting.
 */
package com.evbemex.lowcal.utils.remindme;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;

import androidx.core.app.NotificationCompat;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.ui.main.MainActivity;
import com.evbemex.lowcal.utils.Constants;

/**
 * Shows the reminder that NotificationScheduler set. Tapping it opens MainActivity as a local
 * notification: id 100 goes to the workouts page, any other id (a meal) to the meal planner.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 0 when the extra is missing, and that id is then shown as a meal reminder.
        int id = intent.getIntExtra(Constants.LOCAL_NOTIFICATION_ID, 0);

        Intent openIntent = new Intent(context, MainActivity.class);
        openIntent.putExtra(Constants.IS_LOCAL_NOTIFICATION, true);
        openIntent.putExtra(Constants.LOCAL_NOTIFICATION_ID, id);
        // NEW_TASK is needed to start an activity from a receiver; CLEAR_TOP removes any screens
        // stacked above an existing MainActivity.
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The id as request code keeps one pending intent per reminder, and FLAG_UPDATE_CURRENT
        // puts the latest extras in it.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, openIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, Constants.CHANNEL_ID)
                .setSmallIcon(R.drawable.low_cal_logo)
                .setColor(Color.parseColor("#29c9e2"))
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(context.getString(id == Constants.WORKOUT_NOTIFICATION
                        ? R.string.workout : R.string.meal_planner))
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The channel has to exist before notify on O and later, and createNotificationChannel
            // accepts an id that already exists, so this runs on every alarm.
            notificationManager.createNotificationChannel(new NotificationChannel(Constants.CHANNEL_ID,
                    "Lowcal", NotificationManager.IMPORTANCE_HIGH));
        }
        // Posting under the same id replaces the notification still shown for that reminder.
        notificationManager.notify(id, builder.build());
    }
}
