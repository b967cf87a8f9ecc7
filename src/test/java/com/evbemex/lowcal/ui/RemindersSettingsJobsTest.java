/*
 * Drives the app's settings screens through Robolectric as a user would, then checks two things:
 * what the test server stored and what the device did (alarms, notifications, started screens and
 * services). Each test calls signedIn with its own email and reads that user's record back through
 * server.userByEmail. settings starts SettingsActivity, open clicks one of its rows and builds the
 * screen that the click started, and laidOut forces a list to lay out so its rows can be clicked.
 * Asynchronous loads and saves are waited on with await or flushed with idle before anything is
 * asserted.
 */
package com.evbemex.lowcal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.evbemex.lowcal.AppTestBase;
import com.evbemex.lowcal.R;
import com.evbemex.lowcal.services.RegistrationIntentService;
import com.evbemex.lowcal.ui.main.MainActivity;
import com.evbemex.lowcal.ui.main.dashboard.DashboardFragment;
import com.evbemex.lowcal.ui.settings.AutoTrackingActivity;
import com.evbemex.lowcal.ui.settings.GoogleFitActivity;
import com.evbemex.lowcal.ui.settings.MealRemindersActivity;
import com.evbemex.lowcal.ui.settings.SettingsActivity;
import com.evbemex.lowcal.ui.settings.StepsTrackerActivity;
import com.evbemex.lowcal.ui.settings.WaterTrackerActivity;
import com.evbemex.lowcal.ui.splash_screen.SplashActivity;
import com.evbemex.lowcal.utils.Constants;
import com.evbemex.lowcal.utils.SharePreferencesUtils;
import com.evbemex.lowcal.utils.remindme.AlarmReceiver;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

public class RemindersSettingsJobsTest extends AppTestBase {

    /** Clicks a row of the screen and starts the screen it asks for. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Activity from, int row, Class<T> type) {
        // The click only records the started intent; the activity the intent names is built by
        // hand from it below.
        from.findViewById(row).performClick();
        Intent next = nextStarted(from);
        // Fails at once if the row opened a different screen, so the unchecked cast to T is never
        // reached with the wrong class.
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup runs create, start and resume, so the returned screen is visible and its views
        // accept clicks.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static SettingsActivity settings() {
        return start(SettingsActivity.class, null);
    }

    private static RecyclerView laidOut(Activity a, int id) {
        RecyclerView r = a.findViewById(id);
        // A RecyclerView creates no child rows until it is measured and laid out; 1080 wide
        // exactly and up to 4000 tall gives room for every reminder row, so getChildAt(0) and
        // getChildAt(1) are not null.
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        r.layout(0, 0, 1080, 4000);
        return r;
    }

    @Test
    public void mealRemindersSaveTheChosenTimeAndRingThen() {
        signedIn("reminders@example.com");
        MealRemindersActivity screen = open(settings(), R.id.mealRemindersTv, MealRemindersActivity.class);
        // The four rows arrive asynchronously, so the list is laid out only after they are in the
        // adapter; laying it out earlier would leave it with fewer children.
        await(() -> screen.getAdapter().getItemCount() == 4);
        RecyclerView list = laidOut(screen, R.id.recyclerView);
        TextView breakfast = list.getChildAt(0).findViewById(R.id.timeTv);
        assertEquals("08:00 AM", breakfast.getText().toString());

        // No reminder switched on: save sends nothing and the screen stays.
        screen.findViewById(R.id.btnSave).performClick();
        // Flushing the main looper gives any save that had been started the chance to finish, so
        // the two checks below show that nothing was sent.
        idle();
        assertFalse(screen.isFinishing());
        assertEquals(0, server.userByEmail("reminders@example.com").array("mealReminders").size());

        breakfast.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 7:30 is shown in 12-hour form as 07:30 AM, the same text that is saved as EatingTime.
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("07:30 AM", breakfast.getText().toString());
        screen.findViewById(R.id.btnSave).performClick();
        await(screen::isFinishing);
        JsonObject saved = server.userByEmail("reminders@example.com").array("mealReminders").get(0).getAsJsonObject();
        // Breakfast is the first row and is saved with Id 1; the noon test's Id 2 lands in the
        // second row.
        assertEquals(1, saved.get("Id").getAsInt());
        assertEquals("07:30 AM", saved.get("EatingTime").getAsString());

        // One daily alarm, for breakfast only, at 07:30.
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> all = alarms.getScheduledAlarms();
        assertEquals(1, all.size());
        // Only the hour and minute are compared, in the default time zone, so the test doesn't
        // depend on which day the alarm first fires.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(all.get(0).getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, all.get(0).getIntervalMs());
        // The shadow exposes the intent wrapped in the alarm's PendingIntent, which is the intent
        // the receiver would get when the alarm goes off.
        Intent fired = Shadows.shadowOf(all.get(0).operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());

        // When it rings, the receiver shows the reminder, which opens the meals page.
        new AlarmReceiver().onReceive(app, fired);
        List<Notification> shown = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(app.getString(R.string.meal_planner), Shadows.shadowOf(shown.get(0)).getContentText().toString());
        Intent tap = Shadows.shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // These extras let MainActivity tell a local reminder apart from a push, and the id 1
        // matches the breakfast reminder's Id.
        assertTrue(tap.getBooleanExtra(Constants.IS_LOCAL_NOTIFICATION, false));
        assertEquals(1, tap.getIntExtra(Constants.LOCAL_NOTIFICATION_ID, 0));
    }

    @Test
    public void mealRemindersShowAStoredTimeAfterNoonAsPm() {
        signedIn("reminders-noon@example.com");
        JsonObject lunch = new JsonObject();
        lunch.addProperty("Id", 2);
        // The server keeps the time in 24-hour form; 12:30:00 must become 12:30 PM rather than
        // 12:30 AM.
        lunch.addProperty("EatingTime", "12:30:00");
        // Seeded before the screen opens so that its first load already returns the lunch
        // reminder.
        server.userByEmail("reminders-noon@example.com").array("mealReminders").add(lunch);
        MealRemindersActivity screen = open(settings(), R.id.mealRemindersTv, MealRemindersActivity.class);
        await(() -> screen.getAdapter().getItemCount() == 4);
        // The second row holds the reminder with Id 2.
        TextView time = laidOut(screen, R.id.recyclerView).getChildAt(1).findViewById(R.id.timeTv);
        assertEquals("12:30 PM", time.getText().toString());
    }

    @Test
    public void waterGoalSavesCupsAndCupSize() {
        signedIn("water-goal@example.com");
        // The dashboard reads the goal for the day's summary first; an unset goal still shows its defaults.
        DashboardFragment d = DashboardJobsTest.dashboard(start(MainActivity.class, null));
        await(() -> d.tvEaten.getText().length() > 0);
        WaterTrackerActivity screen = open(settings(), R.id.waterTrackerTv, WaterTrackerActivity.class);
        EditText cupSize = screen.findViewById(R.id.etCupSize);
        // The screen loads defaults of 250 ml per cup and 8 cups; the plus button below raises 8
        // to 9, which is the NumberOfCups sent.
        await(() -> cupSize.getText().toString().equals("250"));
        assertEquals("8", ((TextView) screen.findViewById(R.id.tvWater)).getText().toString());
        screen.findViewById(R.id.ibPlus).performClick();
        cupSize.setText("300");
        screen.findViewById(R.id.btnSave).performClick();
        await(screen::isFinishing);
        JsonObject saved = server.userByEmail("water-goal@example.com").obj("waterTracker");
        assertEquals(9, saved.get("NumberOfCups").getAsInt());
        assertEquals(300, saved.get("CupSize").getAsInt());
    }

    @Test
    public void stepsGoalSavesTheNewGoal() {
        signedIn("steps-goal@example.com");
        StepsTrackerActivity screen = open(settings(), R.id.stepsTrackerTv, StepsTrackerActivity.class);
        EditText steps = screen.findViewById(R.id.etSteps);
        // 10000 is the loaded default; waiting for it keeps the load from overwriting the 12000
        // typed next.
        await(() -> steps.getText().toString().equals("10000"));
        steps.setText("12000");
        screen.findViewById(R.id.btnSave).performClick();
        await(screen::isFinishing);
        assertEquals(12000, server.userByEmail("steps-goal@example.com").obj("stepsTracker").get("NumberOfSteps").getAsInt());
    }

    /** A zero cup size, zero cups or an empty steps goal is refused on the device: nothing is sent. */
    @Test
    public void emptyOrZeroGoalsAreNotSent() {
        signedIn("goals@example.com");
        WaterTrackerActivity water = open(settings(), R.id.waterTrackerTv, WaterTrackerActivity.class);
        EditText cupSize = water.findViewById(R.id.etCupSize);
        // Waiting until the loaded value shows keeps a late load from replacing the 0 typed next.
        await(() -> cupSize.getText().length() > 0);
        cupSize.setText("0");
        water.findViewById(R.id.btnSave).performClick();
        idle();
        assertFalse(water.isFinishing());

        StepsTrackerActivity steps = open(settings(), R.id.stepsTrackerTv, StepsTrackerActivity.class);
        EditText goal = steps.findViewById(R.id.etSteps);
        await(() -> goal.getText().length() > 0);
        goal.setText("");
        steps.findViewById(R.id.btnSave).performClick();
        idle();
        assertFalse(steps.isFinishing());
        assertTrue(ShadowToast.showedToast("message to be decided by dana"));
        // A null entry means the server never got a water or steps record for this user, not even
        // an empty one.
        assertNull(server.userByEmail("goals@example.com").data.get("waterTracker"));
        assertNull(server.userByEmail("goals@example.com").data.get("stepsTracker"));
    }

    @Test
    public void googleFitSignsInThenEnablesTrackingAndRestarts() {
        signedIn("fit@example.com");
        SettingsActivity settings = settings();
        // Without the Fit app, only the message shows; the Huawei and Samsung cards are always hidden.
        AutoTrackingActivity auto = open(settings, R.id.automaticTrackerTv, AutoTrackingActivity.class);
        assertEquals(View.GONE, auto.findViewById(R.id.googleFitCv).getVisibility());
        assertEquals(View.VISIBLE, auto.findViewById(R.id.messageTv).getVisibility());
        assertEquals(View.GONE, auto.findViewById(R.id.huaweiHealthCv).getVisibility());
        assertEquals(View.GONE, auto.findViewById(R.id.samsungHealthCv).getVisibility());

        // Registering a package with this name in the shadow package manager is all it takes for
        // the screen to see the Fit app as installed.
        PackageInfo fitApp = new PackageInfo();
        fitApp.packageName = "com.google.android.apps.fitness";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(fitApp);
        // The screen is opened again because the card's visibility is decided when the screen is
        // built.
        auto = open(settings, R.id.automaticTrackerTv, AutoTrackingActivity.class);
        assertEquals(View.VISIBLE, auto.findViewById(R.id.googleFitCv).getVisibility());
        GoogleFitActivity fit = open(auto, R.id.googleFitCv, GoogleFitActivity.class);
        TextView activate = fit.findViewById(R.id.activateTv);
        // The label reads activate while tracking is off; the same view later reads deactivate.
        await(() -> activate.getText().toString().equals(fit.getString(R.string.activate)));

        // Google Sign-In asks for the Fit permissions; the user grants them.
        activate.performClick();
        Intent signIn = nextStarted(fit);
        assertNotNull(signIn);
        // Delivers RESULT_OK for the sign-in intent, as when the user grants the Fit permissions.
        Shadows.shadowOf(fit).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // After the grant, both the server's autoTracking flag under key 3 and the local
        // google_fit_enabled preference are true before the restart dialog is confirmed.
        assertTrue(server.userByEmail("fit@example.com").obj("autoTracking").get("3").getAsBoolean());
        assertTrue(SharePreferencesUtils.getBoolean("google_fit_enabled"));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the dialog restarts the app from the splash screen.
        Intent restart = nextStarted(fit);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // Equality, not a bit test: the restart intent must carry exactly these two flags, which
        // start a new task and clear the old one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());

        // Once active, the same button turns tracking off and closes the screen.
        GoogleFitActivity again = open(auto, R.id.googleFitCv, GoogleFitActivity.class);
        TextView deactivate = again.findViewById(R.id.activateTv);
        await(() -> deactivate.getText().toString().equals(again.getString(R.string.deactivate)));
        deactivate.performClick();
        await(again::isFinishing);
        assertFalse(server.userByEmail("fit@example.com").obj("autoTracking").get("3").getAsBoolean());
        assertFalse(SharePreferencesUtils.getBoolean("google_fit_enabled"));
    }

    @Test
    public void mainActivitySubscribesToThePushTopic() {
        signedIn("topic@example.com");
        Application app = RuntimeEnvironment.getApplication();
        start(MainActivity.class, new Intent(app, MainActivity.class));
        boolean started = false;
        // Drains every queued service start, whatever its order; the loop ends when the shadow
        // returns null.
        for (Intent i; (i = Shadows.shadowOf(app).getNextStartedService()) != null; ) {
            started |= RegistrationIntentService.class.getName().equals(i.getComponent().getClassName());
        }
        assertTrue(started);
    }
}
