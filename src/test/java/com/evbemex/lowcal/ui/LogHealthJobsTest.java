/*
 * Robolectric tests that drive the health-log screens for feelings, sleep, body measurements,
 * medication and insulin, the way a user would. Each test checks the log body that the test server
 * received and the text the dashboard shows afterwards. A test signs in a fresh email through
 * mainOf, then opens a screen either from the floating menu with fromMenu or through
 * MainActivity.replaceFragment with a page index. It acts on the views and then waits until that
 * user's server log list is no longer empty. Most actions are followed by idle so that click
 * handlers and posted work on the main looper run before the next assertion. laidOut forces a
 * 1080x1920 layout so that RecyclerViews bind their rows.
 */
package com.evbemex.lowcal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evbemex.lowcal.AppTestBase;
import com.evbemex.lowcal.R;
import com.evbemex.lowcal.ui.dialogs.FloatingActionMenuDialog;
import com.evbemex.lowcal.ui.landing_page.LandingActivity;
import com.evbemex.lowcal.ui.main.MainActivity;
import com.evbemex.lowcal.ui.main.activity_logs.FeelingsFragment;
import com.evbemex.lowcal.ui.main.activity_logs.InsulinFragment;
import com.evbemex.lowcal.ui.main.activity_logs.MedicationFragment;
import com.evbemex.lowcal.ui.main.activity_logs.SleepFragment;
import com.evbemex.lowcal.ui.main.dashboard.DashboardFragment;
import com.evbemex.lowcal.ui.measurements.MeasurementsFragment;
import com.evbemex.lowcal.utils.SharePreferencesUtils;
import com.google.gson.JsonObject;
import com.warkiz.widget.IndicatorSeekBar;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Logging feelings, sleep, body measurements, medication and insulin, and what the dashboard then shows. */
public class LogHealthJobsTest extends AppTestBase {

    /** EventBus outlives each test's activities: a log's sticky notice left by one test must not reach the next. */
    @Before
    public void noStickyEventsLeft() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void logFeelings() {
        String email = "feelings@example.com";
        // mainOf signs in and settles the main screen, so the floating menu can be opened at once.
        MainActivity main = mainOf(email);
        View screen = fromMenu(main, R.id.feelingsFab, FeelingsFragment.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Waits for the adapter and then, after a forced layout, for exactly three bound rows; the
        // getChildAt indexes used below rely on that count.
        await(() -> list.getAdapter() != null && laidOut(list).getChildCount() == 3);
        // The list shows the three headings and the rank Sad before anything is slid.
        assertTrue(texts(list).containsAll(List.of("Mood", "Sad", "Energy", "Hunger")));
        // Sliding the first row's bar to its full width changes that row's label to Happy.
        slide(list.getChildAt(0).findViewById(R.id.seekBar), 1f);
        assertTrue(texts(list.getChildAt(0)).contains("Happy"));
        screen.findViewById(R.id.logTv).performClick();
        // The log is sent asynchronously, so the test polls the server instead of reading it
        // straight after the click.
        await(() -> !server.userByEmail(email).logs.isEmpty());
        // Only the Mood row appears in FeelingRanks, carrying the rank the slide chose.
        assertEquals("[{\"Name\":\"Mood\",\"Rank\":\"Happy\"}]", result(email).get("FeelingRanks").toString());
        // dashboard waits for the log screen to close before reading the timeline.
        List<String> dash = dashboard(main);
        assertTrue(dash.toString(), dash.containsAll(List.of("Feelings", "Mood", "Happy")));
    }

    @Test
    public void logSleep() {
        String email = "sleep@example.com";
        MainActivity main = mainOf(email);
        View screen = fromMenu(main, R.id.sleepFab, SleepFragment.class);
        // Waiting for the initial Poor label makes sure the later Good comes from the slide and
        // not from a default.
        await(() -> text(screen, R.id.qualityTv).equals("Poor"));
        // A start of 23:30 and an end of 07:00 cross midnight: 30 minutes before it plus 7 hours
        // after it give the HoursOfSleep of 7:30 asserted below.
        pickTime(screen, R.id.startCv, 23, 30);
        pickTime(screen, R.id.endCv, 7, 0);
        // Two thirds of the bar's width lands on Good.
        slide(screen.findViewById(R.id.seekBar), 0.67f);
        assertEquals("Good", text(screen, R.id.qualityTv));
        screen.findViewById(R.id.logTv).performClick();
        await(() -> !server.userByEmail(email).logs.isEmpty());
        JsonObject r = result(email);
        // The four fields are joined into one string, so a failure shows all of them at once.
        assertEquals("11:30 PM 07:00 AM 7:30 Good", r.get("StartTime").getAsString() + " " + r.get("EndTime").getAsString() + " "
                + r.get("HoursOfSleep").getAsString() + " " + r.get("SleepRank").getAsString());
        List<String> dash = dashboard(main);
        assertTrue(dash.toString(), dash.containsAll(List.of("Sleep", "11:30 PM", "07:00 AM", "7:30", "Good")));
    }

    @Test
    public void logMeasurementsFromTheMenu() {
        String email = "measure@example.com";
        MainActivity main = mainOf(email);
        View screen = fromMenu(main, R.id.measurementsFab, MeasurementsFragment.class);
        // A lone "." in the chest field keeps Log disabled even while every other field is empty.
        type(screen, R.id.etChest, ".");
        assertFalse(screen.findViewById(R.id.logTv).isEnabled());
        type(screen, R.id.etCurrentWeight, "72.5");
        assertFalse(screen.findViewById(R.id.logTv).isEnabled()); // a filled field that is not a number holds the log back
        // Emptying the chest field again releases Log, so an empty field does not hold the log
        // back.
        type(screen, R.id.etChest, "");
        type(screen, R.id.etWaist, "80");
        screen.findViewById(R.id.logTv).performClick();
        await(() -> !server.userByEmail(email).logs.isEmpty());
        JsonObject r = result(email);
        // Hips was never typed into and reaches the server as 0.
        assertEquals("72.5 80 0", r.get("Weight").getAsString() + " " + r.get("Waist").getAsString() + " " + r.get("Hips").getAsString());
        List<String> dash = dashboard(main);
        assertTrue(dash.toString(), dash.contains("Measurements"));
    }

    @Test
    public void logMedication() {
        String email = "medication@example.com";
        MainActivity main = mainOf(email);
        // Page index 8 is the medication screen, as the next line's assertion on
        // MedicationFragment confirms.
        main.replaceFragment(8, R.color.pink_bc);
        View screen = shown(main, MedicationFragment.class);
        RecyclerView list = screen.findViewById(R.id.rvMedication);
        // top scrolls to row 0 first, so Gliclazide is looked for from the start of the list.
        await(() -> texts(laidOut(top(list))).contains("Gliclazide"));
        type(screen, R.id.etSearch, "Glic");
        // The partial, mixed-case query "Glic" narrows the list to a single row that shows only
        // the name and its form.
        await(() -> texts(laidOut(list)).equals(List.of("Gliclazide", "Tablet")));
        list.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog opened by the row shows the strength 80 mg, together with a dose of 80 and
        // the unit mg in separate fields.
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(List.of("Gliclazide", "80 mg", "80", "mg")));
        ((EditText) dialog.findViewById(R.id.tvMedicationDose)).setText("160");
        tap(dialog.findViewById(R.id.btnSave));
        await(() -> !server.userByEmail(email).logs.isEmpty());
        // Name keeps the strength text, while Dose is the typed 160 sent as the JSON number 160.0;
        // both calls to result read the same, last log.
        assertEquals("Gliclazide 80 mg 160.0", result(email).get("Name").getAsString() + " " + result(email).get("Dose"));
        // Saving closes the dialog.
        assertFalse(dialog.isShowing());
        List<String> dash = dashboard(main);
        assertTrue(dash.toString(), dash.containsAll(List.of("Medication", "Gliclazide 80 mg")));
    }

    @Test
    public void logInsulin() {
        String email = "insulin@example.com";
        MainActivity main = mainOf(email);
        // Page index 9 opens the insulin screen.
        main.replaceFragment(9, R.color.pink_bc);
        View screen = shown(main, InsulinFragment.class);
        ViewPager pager = screen.findViewById(R.id.viewPager);
        await(() -> pager.getAdapter() != null);
        // An extra idle lets the pager attach its pages before getChildAt(0) reads the bolus page.
        idle();
        assertTrue(texts(screen).containsAll(List.of("Rapid-acting (bolus)", "Long-acting (basal)")));
        View bolus = pager.getChildAt(0);
        // Three taps on plus and one on minus go 0.5, 1.0, 1.5, then back to 1.0, so each step is
        // 0.5.
        for (int i = 0; i < 3; i++) tap(bolus.findViewById(R.id.imgPlus));
        tap(bolus.findViewById(R.id.imgMinus));
        assertEquals("1.0", text(bolus, R.id.tvInsulin));
        tap(screen.findViewById(R.id.saveTv));
        await(() -> !server.userByEmail(email).logs.isEmpty());
        assertEquals("Rapid-acting (bolus) 1.0", result(email).get("Type").getAsString() + " " + result(email).get("Dose"));
        // After saving, the bolus field is emptied.
        assertEquals("", text(bolus, R.id.tvInsulin));
        List<String> dash = dashboard(main);
        assertTrue(dash.toString(), dash.containsAll(List.of("Insulin", "Rapid-acting (bolus) insulin: 1.0 units")));
    }

    // ---- the rules these jobs rest on ----

    @Test
    public void feelingsSendTheRatedAndTheOpenedOnly() {
        String email = "feelings-open@example.com";
        MainActivity main = mainOf(email);
        View screen = fromMenu(main, R.id.feelingsFab, FeelingsFragment.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null && laidOut(list).getChildCount() == 3);
        // The third row, Hunger, starts with its bottom layout gone.
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.bottomLayout).getVisibility());
        // Clicking the second row, Energy, reveals its bottom layout.
        list.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.bottomLayout).getVisibility());
        screen.findViewById(R.id.logTv).performClick();
        await(() -> !server.userByEmail(email).logs.isEmpty());
        // Mood at Sad and Energy at Tired are sent, while Hunger, which was neither slid nor
        // opened, is left out.
        assertEquals("[{\"Name\":\"Mood\",\"Rank\":\"Sad\"},{\"Name\":\"Energy\",\"Rank\":\"Tired\"}]", result(email).get("FeelingRanks").toString());
    }

    @Test
    public void sleepTimesMustMakeANight() {
        MainActivity main = mainOf("sleep-rules@example.com");
        View screen = fromMenu(main, R.id.sleepFab, SleepFragment.class);
        View log = screen.findViewById(R.id.logTv);
        // Log stays disabled until both times are picked.
        assertFalse(log.isEnabled());
        // A start of 23:59 moves the end text to 12:00 AM, yet that alone does not enable Log.
        pickTime(screen, R.id.startCv, 23, 59);
        assertEquals("12:00 AM", text(screen, R.id.endTimeTv));
        assertFalse(log.isEnabled());
        // A real end time after midnight makes a valid night and enables Log.
        pickTime(screen, R.id.endCv, 8, 0);
        assertTrue(log.isEnabled());
        // Picking an end of 6:00 after a start of 7:00 resets the start text to 12:00 AM and
        // disables Log again.
        pickTime(screen, R.id.startCv, 7, 0);
        pickTime(screen, R.id.endCv, 6, 0);
        assertEquals("12:00 AM", text(screen, R.id.startTimeTv));
        assertFalse(log.isEnabled());
    }

    @Test
    public void measurementsFromTheEventWaitForGoogleFitWhenEnabled() {
        String email = "measure-fit@example.com";
        signedIn(email);
        // The server-side autoTracking entry makes the app turn on Google Fit after sign-in; the
        // next step waits for the saved google_fit_enabled flag.
        server.userByEmail(email).obj("autoTracking").addProperty("3", true);
        MainActivity main = start(MainActivity.class, null);
        await(() -> SharePreferencesUtils.getBoolean("google_fit_enabled"));
        // Drains every start already queued, so the later wait sees only the start caused by the
        // weight log.
        while (nextStarted(main) != null) { }
        // The event opens the measurements screen directly, without going through the floating
        // menu.
        EventBus.getDefault().post(new MainActivity.EventMeasurementsClicked());
        View first = shown(main, MeasurementsFragment.class);
        // An arm value of 0 keeps Log disabled.
        type(first, R.id.etArm, "0");
        assertFalse(first.findViewById(R.id.logTv).isEnabled());
        type(first, R.id.etArm, "31");
        first.findViewById(R.id.logTv).performClick();
        // The arm-only log goes straight back to the dashboard without starting anything.
        assertTrue(dashboard(main).contains("31 cm")); // no weight: nothing for Google Fit
        while (nextStarted(main) != null) { }
        EventBus.getDefault().post(new MainActivity.EventMeasurementsClicked());
        View screen = shown(main, MeasurementsFragment.class);
        type(screen, R.id.etCurrentWeight, "68");
        screen.findViewById(R.id.logTv).performClick();
        Intent[] consent = new Intent[1];
        // Logging a weight starts another activity; the test keeps that intent so it can answer
        // it.
        await(() -> (consent[0] = nextStarted(main)) != null);
        // Both logs already reached the server before the started activity replied.
        assertEquals(2, server.userByEmail(email).logs.size());
        // The weight stays in its field until a result arrives.
        assertEquals("68", text(screen, R.id.etCurrentWeight));
        // Replying RESULT_OK to that start clears the form and returns to the dashboard.
        Shadows.shadowOf(main).receiveResult(consent[0], Activity.RESULT_OK, new Intent());
        idle();
        assertEquals("", text(screen, R.id.etCurrentWeight));
        assertTrue(dashboard(main).contains("Measurements"));
    }

    @Test
    public void medicationsArePagedAndSearched() {
        MainActivity main = mainOf("medication-pages@example.com");
        main.replaceFragment(8, R.color.pink_bc);
        View screen = shown(main, MedicationFragment.class);
        RecyclerView list = screen.findViewById(R.id.rvMedication);
        // Waits for the first page of medications to arrive.
        await(() -> list.getAdapter().getItemCount() > 1);
        // Scrolling far past the end makes the list load its next page, and the count then settles
        // at 23.
        laidOut(list).scrollBy(0, 100000);
        await(() -> list.getAdapter().getItemCount() == 23);
        // The scroll is repeated inside the poll because the rows near position 21 bind only after
        // layouts that may need several passes.
        await(() -> {
            list.scrollToPosition(21);
            return texts(laidOut(list)).contains("Levothyroxine");
        });
        type(screen, R.id.etSearch, "metformin");
        // The lowercase query still matches, and two Metformin tablet rows remain.
        await(() -> texts(laidOut(top(list))).equals(List.of("Metformin", "Tablet", "Metformin", "Tablet")));
    }

    @Test
    public void medicationDoseMustBeAboveZero() {
        String email = "medication-dose@example.com";
        MainActivity main = mainOf(email);
        main.replaceFragment(8, R.color.pink_bc);
        View screen = shown(main, MedicationFragment.class);
        RecyclerView list = screen.findViewById(R.id.rvMedication);
        await(() -> texts(laidOut(top(list))).contains("Metformin"));
        list.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tvMedicationDose)).setText("");
        // An empty dose is refused with the dose_field toast.
        tap(dialog.findViewById(R.id.btnSave));
        assertEquals(main.getString(R.string.dose_field), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.tvMedicationDose)).setText("0");
        // A dose of 0 gets its own dose_not_zero toast.
        tap(dialog.findViewById(R.id.btnSave));
        assertEquals(main.getString(R.string.dose_not_zero), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.tvMedicationDose)).setText(".");
        // A "." that is not a number falls back to the dose_field toast, the same as an empty
        // dose.
        tap(dialog.findViewById(R.id.btnSave));
        assertEquals(main.getString(R.string.dose_field), ShadowToast.getTextOfLatestToast());
        // After the three refusals the dialog is still open and the server holds no log.
        assertTrue(dialog.isShowing());
        assertTrue(server.userByEmail(email).logs.isEmpty());
        // The remove button closes the dialog without logging.
        tap(dialog.findViewById(R.id.ibRemove));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void basalTabSavesTheBasalTypeAndAnEmptyDoseIsRefused() {
        String email = "insulin-basal@example.com";
        MainActivity main = mainOf(email);
        main.replaceFragment(9, R.color.pink_bc);
        View screen = shown(main, InsulinFragment.class);
        ViewPager pager = screen.findViewById(R.id.viewPager);
        await(() -> pager.getAdapter() != null);
        // Saving with no dose at all shows the set_insulin_value toast.
        tap(screen.findViewById(R.id.saveTv));
        assertEquals(main.getString(R.string.set_insulin_value), ShadowToast.getTextOfLatestToast());
        View bolus = pager.getChildAt(0);
        type(bolus, R.id.tvInsulin, ".");
        tap(screen.findViewById(R.id.saveTv));
        assertEquals(2, ShadowToast.shownToastCount()); // refused again: a second set_insulin_value toast
        // One tap on plus from an empty field gives 0.5.
        tap(bolus.findViewById(R.id.imgPlus));
        assertEquals("0.5", text(bolus, R.id.tvInsulin));
        // Moving to the second page switches the save to the basal type.
        pager.setCurrentItem(1);
        idle();
        type(pager.getChildAt(1), R.id.tvInsulin, "12");
        tap(screen.findViewById(R.id.saveTv));
        await(() -> !server.userByEmail(email).logs.isEmpty());
        // Exactly one log is stored and it is the basal 12.0, so the 0.5 left on the bolus page is
        // not sent.
        assertEquals(1, server.userByEmail(email).logs.size());
        assertEquals("Long-acting (basal) 12.0", result(email).get("Type").getAsString() + " " + result(email).get("Dose"));
    }

    @Test
    public void anEndedSessionSignsOutWhenLogging() {
        String email = "feelings-expired@example.com";
        // The token is kept so the server session can be ended behind the app's back.
        String token = signedIn(email);
        MainActivity main = start(MainActivity.class, null);
        idle();
        while (nextStarted(main) != null) { }
        View screen = fromMenu(main, R.id.feelingsFab, FeelingsFragment.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The item count is checked here instead of bound rows, because no layout is forced in
        // this test.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Logs out on the server directly; the app still holds the now-dead token.
        post("en/Subscribers/Logout", "{\"Token\":\"" + token + "\"}");
        screen.findViewById(R.id.logTv).performClick();
        Intent[] next = new Intent[1];
        // The failed log makes the app start LandingActivity, clear the stored token and store
        // nothing.
        await(() -> (next[0] = nextStarted(main)) != null);
        assertEquals(LandingActivity.class.getName(), next[0].getComponent().getClassName());
        assertNull(SharePreferencesUtils.getAccessToken());
        assertTrue(server.userByEmail(email).logs.isEmpty());
    }

    // ---- helpers ----

    private static MainActivity mainOf(String email) {
        // Leaves the test on a settled dashboard with no pending starts, so the test's own later
        // nextStarted calls see only what it causes.
        signedIn(email);
        MainActivity main = start(MainActivity.class, null);
        for (int i = 0; i < 5; i++) idle(); // the dashboard's first replies, which switch back to its page when they land
        while (nextStarted(main) != null) { } // the dashboard's own first start (notifications)
        return main;
    }

    /** A tap; ButterKnife's click handlers take the next one only after the main looper has run. */
    private static void tap(View v) {
        v.performClick();
        idle();
    }

    /** Opens a log screen from the floating menu, as a tap on the FAB and then on the item would. */
    private static View fromMenu(MainActivity main, int item, Class<? extends Fragment> type) {
        tap(main.findViewById(R.id.fab));
        Dialog menu = null;
        // Earlier dialogs stay in the shown list, so the last FloatingActionMenuDialog that is
        // still showing is the menu this tap opened.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof FloatingActionMenuDialog && d.isShowing()) menu = d;
        tap(menu.findViewById(item));
        return shown(main, type);
    }

    /**
     * Checks that frameLayout holds exactly that fragment class, not a subclass, and is visible,
     * then returns the fragment's view.
     */
    private static View shown(MainActivity main, Class<? extends Fragment> type) {
        idle();
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        assertEquals(type, f.getClass());
        assertEquals(View.VISIBLE, main.findViewById(R.id.frameLayout).getVisibility());
        return f.requireView();
    }

    /** The day's timeline and summary once the logging screen has handed back to the dashboard. */
    private static List<String> dashboard(MainActivity main) {
        // The frame becoming GONE marks that the log screen has handed back to the dashboard.
        await(() -> main.findViewById(R.id.frameLayout).getVisibility() == View.GONE);
        DashboardFragment d = null;
        // Keeps the last DashboardFragment in the manager's list.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof DashboardFragment) d = (DashboardFragment) f;
        View root = d.requireView();
        RecyclerView rv = root.findViewById(R.id.rvActivity);
        // Re-lays out the root on every poll so that newly arrived rows are bound, and waits until
        // the timeline has items and the text "Log meal" has gone.
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 && !texts(laidOut(root)).contains("Log meal"));
        return texts(laidOut(root));
    }

    /**
     * Reads LogResult from the user's latest log, so a test that logs twice gets the second one.
     */
    private static JsonObject result(String email) {
        List<JsonObject> logs = server.userByEmail(email).logs;
        return logs.get(logs.size() - 1).getAsJsonObject("LogResult");
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        // idle lets any work posted by the field's text change run before the caller checks the
        // enabled state or the texts.
        idle();
    }

    /** The list from its first row, wherever an earlier layout left it scrolled. */
    private static RecyclerView top(RecyclerView list) {
        list.scrollToPosition(0);
        return list;
    }

    /**
     * Measures and lays out the whole root at exactly 1080x1920, not just the view, and returns
     * the same view so calls can be chained.
     */
    private static <T extends View> T laidOut(T v) {
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return v;
    }

    /** Drags the seek bar's thumb to a fraction of its width, as a finger would. */
    private static void slide(IndicatorSeekBar bar, float fraction) {
        // The bar is laid out first so its width is not zero and the fraction maps to a real x.
        laidOut(bar);
        float x = bar.getWidth() * fraction, y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // DOWN and UP are sent at the same point 50 ms apart, with no move events between them.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void pickTime(View screen, int card, int hour, int minute) {
        screen.findViewById(card).performClick();
        // The card's click opens a TimePickerDialog, which is the latest dialog; the time is set
        // on it and the positive button confirms it.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
