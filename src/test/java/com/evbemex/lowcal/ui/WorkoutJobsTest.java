/*
 * Covers the workout screens under Robolectric with the test server: a paid user's levels,
 * exercises, timed run and logged result, and the reminder saved on the server and scheduled as a
 * local alarm. It also covers the featured workouts an unpaid user sees, the fall back when the
 * subscription lapses, cached workouts, progress kept across a closed run, and the video player.
 * Helpers find a shown fragment, lay out a RecyclerView so a row's holder exists, and wait for a
 * started intent of a class. paidMain is the starting point of the paid cases: a signed-in, paid
 * user whose first main screen learns the status and restarts itself.
 */
package com.evbemex.lowcal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evbemex.lowcal.AppTestBase;
import com.evbemex.lowcal.R;
import com.evbemex.lowcal.ui.main.MainActivity;
import com.evbemex.lowcal.ui.main.featuredWorkouts.FeaturedWorkoutsFragment;
import com.evbemex.lowcal.ui.main.subscription.FeaturesActivity;
import com.evbemex.lowcal.ui.main.workout.ExercisesDetailsActivity;
import com.evbemex.lowcal.ui.main.workout.ExercisesFragment;
import com.evbemex.lowcal.ui.main.workout.LogWorkActivity;
import com.evbemex.lowcal.ui.main.workout.WorkoutFragment;
import com.evbemex.lowcal.ui.main.workout.adapter.ExercisesAdapter;
import com.evbemex.lowcal.ui.settings.PlayerActivity;
import com.evbemex.lowcal.utils.Constants;
import com.evbemex.lowcal.utils.SharePreferencesUtils;
import com.evbemex.lowcal.utils.remindme.AlarmReceiver;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;

public class WorkoutJobsTest extends AppTestBase {

    static <T> T shown(FragmentActivity a, Class<T> type) {
        // Returns the first fragment of the type, or null when none is attached.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    static View row(RecyclerView rv, int position) {
        // Scrolling and then laying out at 1080 by 1920 binds a holder at the position; without
        // the layout pass findViewHolderForAdapterPosition has nothing to return.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static Intent nextOf(FragmentActivity from, Class<?> type) {
        Intent[] next = new Intent[1];
        // Each poll takes only the next started intent; one of another class is consumed and the
        // wait goes on to later ones.
        await(() -> (next[0] = nextStarted(from)) != null && next[0].getComponent().getClassName().equals(type.getName()));
        return next[0];
    }

    /** A paid user's start: the dashboard learns the status from the server and reopens the main screen. */
    static MainActivity paidMain(String email) {
        signedIn(email);
        setPaid(true);
        // The first main screen only learns the paid status and restarts; the restart intent it
        // started is opened as the returned screen.
        return start(MainActivity.class, nextOf(start(MainActivity.class, null), MainActivity.class));
    }

    static RecyclerView levelsOf(MainActivity main) {
        RecyclerView levels = shown(main, WorkoutFragment.class).recyclerView;
        // Waits until both levels are in the list.
        await(() -> levels.getAdapter() != null && levels.getAdapter().getItemCount() == 2);
        return levels;
    }

    static RecyclerView exercisesOf(MainActivity main, int count) {
        // The exercises fragment appears only after a level is tapped and its exercises arrive, so
        // the fragment and its adapter are awaited together.
        await(() -> shown(main, ExercisesFragment.class) != null && shown(main, ExercisesFragment.class).recyclerView.getAdapter() != null);
        RecyclerView rv = shown(main, ExercisesFragment.class).recyclerView;
        assertEquals(count, rv.getAdapter().getItemCount());
        return rv;
    }

    @Test
    public void paidUserRunsAWorkoutLogsItAndGetsTheReminder() {
        String email = "workout-run@example.com";
        MainActivity main = paidMain(email);
        RecyclerView levels = levelsOf(main);
        assertTrue(texts(row(levels, 0)).contains("Level 1"));
        row(levels, 0).performClick();
        RecyclerView exercises = exercisesOf(main, 3);
        assertTrue(texts(main.findViewById(R.id.frameLayout)).contains("Full body starter - Level 1"));
        row(exercises, 0).performClick();

        ExercisesDetailsActivity run = start(ExercisesDetailsActivity.class, nextOf(main, ExercisesDetailsActivity.class));
        assertTrue(texts(run.getWindow().getDecorView()).contains("Squats"));
        // Advances the main looper's clock 90 s, so the run measures at least that long; the
        // logged duration is then checked to be 90 to 99 s.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        // Three taps pass the three exercises and reach the completed view.
        for (int i = 0; i < 3; i++) run.findViewById(R.id.btnNextExercise).performClick();
        await(() -> run.findViewById(R.id.completedLayout).isShown());
        JsonObject logged = server.userByEmail(email).array("workouts").get(0).getAsJsonObject();
        assertEquals(1, logged.get("LevelId").getAsInt());
        int seconds = logged.get("Duration").getAsInt();
        assertTrue(seconds >= 90 && seconds < 100);
        // level 1 burns 5 kcal a minute
        assertEquals(String.valueOf(Math.round(5 * seconds / 60.0)), ((TextView) run.findViewById(R.id.caloriesTv)).getText().toString());
        assertEquals(String.valueOf(Math.round(5 * seconds / 60.0)), logged.get("BurntCalories").getAsString());
        assertEquals("3", ((TextView) run.findViewById(R.id.exercisesTv)).getText().toString());

        // A further tap on the completed view opens the log screen.
        run.findViewById(R.id.btnNextExercise).performClick();
        LogWorkActivity log = start(LogWorkActivity.class, nextOf(run, LogWorkActivity.class));
        String time = ((TextView) log.findViewById(R.id.timeTv)).getText().toString();
        log.findViewById(R.id.btnSave).performClick();
        // Saving returns to the main screen; by then the reminder has reached the server.
        nextOf(log, MainActivity.class);
        JsonObject reminder = server.userByEmail(email).array("workoutReminders").get(0).getAsJsonObject();
        assertEquals(time, reminder.get("Time").getAsString());
        assertEquals(1, reminder.get("LevelId").getAsInt());

        // the local reminder: a daily alarm at the shown time, whose notification 100 opens the workouts page
        ShadowAlarmManager.ScheduledAlarm alarm = Shadows.shadowOf((AlarmManager) log.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        long ahead = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue("alarm in " + ahead + " ms", ahead > 0 && ahead <= 101000);
        // The alarm's PendingIntent holds the broadcast for AlarmReceiver, which is run directly,
        // since nothing fires alarms here.
        Intent fired = Shadows.shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
        new AlarmReceiver().onReceive(log, fired);
        Notification n = Shadows.shadowOf((NotificationManager) log.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(Constants.WORKOUT_NOTIFICATION);
        // The notification's content intent, started as a main screen, lands on page 4, the
        // workouts page.
        MainActivity opened = start(MainActivity.class, Shadows.shadowOf(n.contentIntent).getSavedIntent());
        assertEquals(4, opened.viewPager.getCurrentItem());
    }

    @Test
    public void unpaidUserSeesFeaturedWorkoutsAndSubscribesToOne() {
        signedIn("workout-featured@example.com");
        MainActivity main = start(MainActivity.class, null);
        FeaturedWorkoutsFragment featured = shown(main, FeaturedWorkoutsFragment.class);
        assertNotNull(featured);
        assertEquals(null, shown(main, WorkoutFragment.class));
        // The featured list has five rows; row 0 holds a nested list of plans.
        await(() -> featured.rvContent.getAdapter() != null && featured.rvContent.getAdapter().getItemCount() == 5);
        assertTrue(texts(row(featured.rvContent, 1)).contains("At home"));
        RecyclerView plans = row(featured.rvContent, 0).findViewById(R.id.recyclerView);
        View second = row(plans, 1);
        assertTrue(texts(second).contains("Fat burner"));
        second.findViewById(R.id.ivImage).performClick();
        Intent features = nextOf(main, FeaturesActivity.class);
        // Tapping the second plan's image opens features with that plan's id, 2.
        assertEquals(2, features.getIntExtra("workout_plan_id", 0));
    }

    @Test
    public void lapsedSubscriptionFallsBackToFeaturedWorkouts() {
        String email = "workout-lapsed@example.com";
        MainActivity main = paidMain(email);
        levelsOf(main);
        // The server now reports the user unpaid, so the next check, made here on a calendar day
        // tap, finds the subscription lapsed.
        setPaid(false);
        row(shown(main, WorkoutFragment.class).calendarRecyclerView, 6).performClick();
        Intent back = nextOf(main, MainActivity.class);
        // The fallback reopens main with is_workout set and clears the local payment flag.
        assertTrue(back.getBooleanExtra("is_workout", false));
        assertFalse(SharePreferencesUtils.getBoolean("is_payment"));
        MainActivity again = start(MainActivity.class, back);
        assertEquals(4, again.viewPager.getCurrentItem());
        assertNotNull(shown(again, FeaturedWorkoutsFragment.class));
        // the launch's page is applied once: the diary tab still leaves it
        again.findViewById(R.id.diaryTv).performClick();
        assertEquals(0, again.viewPager.getCurrentItem());
    }

    @Test
    public void lapsedSubscriptionOnALevelsDownloadFallsBackAndClosesTheProgress() {
        MainActivity main = paidMain("workout-lapsed-level@example.com");
        RecyclerView levels = levelsOf(main);
        setPaid(false);
        row(levels, 0).performClick();
        // The progress dialog opens for the level's download; the lapse answer must both reopen
        // main and close it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(nextOf(main, MainActivity.class).getBooleanExtra("is_workout", false));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cachedWorkoutOpensAtOnceAndClosingMidRunKeepsProgress() {
        MainActivity main = paidMain("workout-cache@example.com");
        // a workout already downloaded opens at once; one whose pictures can't be fetched opens too, and stays uncached
        SharePreferencesUtils.saveString("cached_workouts", "[2]");
        row(levelsOf(main), 1).performClick();
        exercisesOf(main, 4);
        main.onBackPressed();
        row(levelsOf(main), 0).performClick();
        RecyclerView exercises = exercisesOf(main, 3);
        // Level index 0's pictures can't be fetched, so the cached list still holds only the id 2.
        assertEquals("[2]", SharePreferencesUtils.getString("cached_workouts"));

        // one exercise done, then closed: the list comes back (across the system's parcel) with it completed
        row(exercises, 0).performClick();
        Intent runIntent = nextOf(main, ExercisesDetailsActivity.class);
        ExercisesDetailsActivity run = start(ExercisesDetailsActivity.class, runIntent);
        run.findViewById(R.id.btnNextExercise).performClick();
        run.findViewById(R.id.closeIv).performClick();
        // The result goes through a Parcel, as the system would pass it, so the exercise list must
        // survive being written and read back.
        Parcel parcel = Parcel.obtain();
        Shadows.shadowOf(run).getResultIntent().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Shadows.shadowOf(main).receiveResult(runIntent, Activity.RESULT_OK, Intent.CREATOR.createFromParcel(parcel));
        ExercisesAdapter shownList = (ExercisesAdapter) shown(main, ExercisesFragment.class).recyclerView.getAdapter();
        assertTrue(shownList.getItems().get(0).isCompleted());
        // After one exercise is done, the second is active and the third is not yet.
        assertTrue(shownList.getItems().get(1).isActive());
        assertFalse(shownList.getItems().get(2).isActive());
    }

    @Test
    public void pickedReminderDayAndTimeAreSentAndTheTimeRings() {
        signedIn("workout-remind@example.com");
        // Opened directly with level 3, outside any run.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogWorkActivity.class).putExtra("level_id", 3);
        Calendar at = Calendar.getInstance();
        LogWorkActivity log = start(LogWorkActivity.class, intent);
        LocalDate day = LocalDate.now().plusDays(3);
        log.findViewById(R.id.dayTv).performClick();
        DatePickerDialog days = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, hence the minus one.
        days.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        days.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        log.findViewById(R.id.timeTv).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(18, 30);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        // 18:30 is shown, and later sent, in 12-hour form.
        assertEquals("06:30 PM", ((TextView) log.findViewById(R.id.timeTv)).getText().toString());
        log.findViewById(R.id.btnSave).performClick();
        nextOf(log, MainActivity.class);
        // The alarm's trigger time is read back into a Calendar in the default time zone to check
        // its day, hour and minute.
        at.setTimeInMillis(Shadows.shadowOf((AlarmManager) log.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().getTriggerAtMs());
        assertEquals(18, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertEquals(day, LocalDate.of(at.get(Calendar.YEAR), at.get(Calendar.MONTH) + 1, at.get(Calendar.DAY_OF_MONTH)));
        JsonObject sent = server.userByEmail("workout-remind@example.com").array("workoutReminders").get(0).getAsJsonObject();
        assertEquals("06:30 PM", sent.get("Time").getAsString());
        // The date is sent as day, month and four-digit year.
        assertEquals(day.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), sent.get("Date").getAsString());
    }

    @Test
    public void playerPlaysTheUrlItIsHandedAndClosesOnAFailedVideo() {
        String url = "https://videos.example/warmup.mp4";
        // The player is started with this action and the video's URI as the intent data.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .setAction("com.google.android.exoplayer.demo.action.VIEW").setData(Uri.parse(url));
        PlayerActivity player = start(PlayerActivity.class, intent);
        VideoView video = player.findViewById(R.id.videoView);
        assertEquals(url, Shadows.shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
        // Calling the error listener with a failure makes the player show the can't-play toast and
        // finish.
        Shadows.shadowOf(video).getOnErrorListener().onError(null, 1, 0);
        assertEquals(player.getString(R.string.cant_play_video), ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
    }
}
