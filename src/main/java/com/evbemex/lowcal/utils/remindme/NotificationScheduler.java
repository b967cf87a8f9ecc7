package com.evbemex.lowcal.utils.remindme;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.evbemex.lowcal.network.models.settings.DailyMealsRequestModel;
import com.evbemex.lowcal.utils.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Schedules the daily workout and meal reminders with AlarmManager. Each alarm goes to
 * AlarmReceiver with its request code as the local notification id: 100 for the workout
 * reminder, the meal id for a meal reminder.
 */
public class NotificationScheduler {

    /**
     * Meal times come as "hh:mm a" once shown in the reminders screen, or as the server's
     * "HH:mm:ss".
     */
    private static final String[] MEAL_TIME_PATTERNS = {"hh:mm a", "HH:mm:ss", "HH:mm"};

    /**
     * Sets a daily alarm of the given AlarmManager type (0 is RTC_WAKEUP) that fires at hour:min,
     * from the given day on if that time is still ahead, from the day after otherwise. An alarm set
     * earlier with the same request code is replaced.
     */
    public static void setReminder(Context context, Class<?> cls, int alarmType, Calendar day, int hour, int min, int requestCode) {
        Calendar time = (Calendar) day.clone();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, min);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        if (!time.after(Calendar.getInstance())) {
            time.add(Calendar.DAY_OF_MONTH, 1);
        }

        Intent intent = new Intent(context, cls);
        intent.putExtra(Constants.LOCAL_NOTIFICATION_ID, requestCode);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(alarmType, time.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Sets one daily reminder per meal at its eating time, under the meal's id. A meal whose time
     * cannot be read is skipped.
     */
    public static void setUpNotifications(Context context, ArrayList<DailyMealsRequestModel> meals) {
        for (DailyMealsRequestModel meal : meals) {
            Date date = parseMealTime(meal.getEatingTime());
            if (date == null) continue;
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            setReminder(context, AlarmReceiver.class, AlarmManager.RTC_WAKEUP, Calendar.getInstance(),
                    calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), meal.getId());
        }
    }

    private static Date parseMealTime(String time) {
        if (time == null) return null;
        for (String pattern : MEAL_TIME_PATTERNS) {
            try {
                return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(time);
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }
}
