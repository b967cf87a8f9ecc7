/*
 * Robolectric tests drive the dashboard, the rating prompt, the daily challenge, the trophy, the
 * ask to allow notifications, push routing, push-token registration and the offline screen. Each
 * test stores a session with signIn, starts MainActivity, finds its DashboardFragment and checks
 * both the screen and what server.userByEmail recorded. Logs are made before the screen opens,
 * through the app's own ApiFactory calls, so the dashboard loads them from the backend. Started
 * activities are read from Robolectric's queue by startedNow, which consumes every intent it
 * passes. A push tap is simulated by handing a RemoteMessage to FcmListenerService and reading the
 * PendingIntent of the notification it posts.
 */
package com.evbemex.lowcal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evbemex.lowcal.AppTestBase;
import com.evbemex.lowcal.R;
import com.evbemex.lowcal.network.ApiFactory;
import com.evbemex.lowcal.notifiers.ActivityLoggingNotifier;
import com.evbemex.lowcal.notifiers.PushNotificationNotifier;
import com.evbemex.lowcal.services.FcmListenerService;
import com.evbemex.lowcal.ui.dialogs.RateAppDialog;
import com.evbemex.lowcal.ui.landing_page.LandingActivity;
import com.evbemex.lowcal.ui.login.LoginActivity;
import com.evbemex.lowcal.ui.main.MainActivity;
import com.evbemex.lowcal.ui.main.dailyChallenge.DailyChallengeActivity;
import com.evbemex.lowcal.ui.main.dashboard.DashboardFragment;
import com.evbemex.lowcal.ui.main.notifications.NotificationsActivity;
import com.evbemex.lowcal.ui.main.subscription.FeaturesActivity;
import com.evbemex.lowcal.ui.main.trophy.TrophyActivity;
import com.evbemex.lowcal.ui.settings.SettingsActivity;
import com.evbemex.lowcal.ui.settings.SettingsOldActivity;
import com.evbemex.lowcal.utils.AppUtils;
import com.evbemex.lowcal.utils.SharePreferencesUtils;
import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class DashboardJobsTest extends AppTestBase {
    /** A phone's wall clock and ANDROID_ID (the app's device token): Robolectric's framework clock starts in 1970 and it has no ANDROID_ID. */
    @Before
    public void phone() {
        // Robolectric's clock would otherwise be near zero, so "today" and the rating deferral,
        // which is compared with System.currentTimeMillis, would not agree with the test's own
        // clock.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "device-dashboard");
    }

    @Test
    public void dashboardShowsTheDaysSummaryAndTimelineAndALongPressDeletesALog() {
        String email = "dashboard@example.com";
        // The logs are sent before the dashboard opens, so its first load already contains one
        // food log with two catalogue foods and one water log of 3 cups.
        signIn(email);
        logFoods(1, 2);
        logWater(3);
        DashboardFragment d = dashboard(main());
        // The data arrives asynchronously, so the test waits for both timeline rows (the food log
        // and the water log) before reading the summary.
        await(() -> d.rvActivity.getAdapter() != null && d.rvActivity.getAdapter().getItemCount() == 2);
        await(() -> "283".equals(d.tvEaten.getText().toString()));
        // Eaten 283 plus left 1217 gives the day's budget of 1500 that the summary splits.
        assertEquals("1217", d.caloriesLeftTv.getText().toString());
        assertEquals("3", d.tvWater.getText().toString());
        // logMealLayout is GONE once the day has a log.
        assertEquals(View.GONE, d.logMealLayout.getVisibility());

        RecyclerView rv = d.rvActivity;
        // Robolectric does not lay out the list here; measuring it 1080 px wide with unbounded
        // height and then laying it out creates the row children that getChildAt reads.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        // Child 1 is the meal row; the water row takes the other position.
        assertTrue(texts(rv.getChildAt(1)).contains("Meal"));
        // A long press on the row's rootLayout opens a confirmation dialog rather than deleting at
        // once.
        rv.getChildAt(1).findViewById(R.id.rootLayout).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete Meal?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming deletes the log; the list then drops to one row and eaten falls back to 0.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> d.rvActivity.getAdapter().getItemCount() == 1 && "0".equals(d.tvEaten.getText().toString()));
        // The backend keeps only the water log, so the delete reached the server and not just the
        // list.
        assertEquals(1, server.userByEmail(email).logs.size());
        assertEquals("Water", server.userByEmail(email).logs.get(0).get("TypeName").getAsString());
    }

    @Test
    public void afterALogTheRatingPromptSendsTheUserToTheStoreAndNotNowDefersIt() {
        String email = "rating@example.com";
        signIn(email);
        DashboardFragment d = dashboard(main());
        // The test waits for the summary so the dashboard has finished loading before the logging
        // event is posted.
        await(() -> d.tvEaten.getText().length() > 0);
        // A sticky post stays in EventBus, so a subscriber that registers later still receives it.
        EventBus.getDefault().postSticky(new ActivityLoggingNotifier(true));
        await(() -> ShadowDialog.getLatestDialog() instanceof RateAppDialog);
        RateAppDialog rate = (RateAppDialog) ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.tvNotNow).performClick();
        assertFalse(rate.isShowing());
        // "Not now" moves ENABLE_RATE_TIME at least 47 hours (47 × 3,600,000 ms) past the current
        // time.
        assertTrue(SharePreferencesUtils.getLong(RateAppDialog.ENABLE_RATE_TIME) > System.currentTimeMillis() + 47 * 3600_000L);
        // A second log inside the deferral shows no new dialog, so the latest dialog is still the
        // dismissed one.
        EventBus.getDefault().postSticky(new ActivityLoggingNotifier(true));
        idle();
        assertTrue(ShadowDialog.getLatestDialog() == rate);

        // Saving 0 puts the enable time in the past, so the next log prompts again with a new
        // dialog instance.
        SharePreferencesUtils.saveLong(RateAppDialog.ENABLE_RATE_TIME, 0);
        EventBus.getDefault().postSticky(new ActivityLoggingNotifier(true));
        await(() -> ShadowDialog.getLatestDialog() != rate && ShadowDialog.getLatestDialog() instanceof RateAppDialog);
        RateAppDialog again = (RateAppDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) again.findViewById(R.id.ratingBar)).setRating(5);
        Intent store = started(Intent.ACTION_VIEW);
        assertEquals("market://details?id=com.evbemex.lowcal", store.getDataString());
        assertFalse(again.isShowing());
        await(() -> server.userByEmail(email).data.containsKey("rating"));
        // Once the user has rated, later logs show no prompt: the latest dialog is still the one
        // that was rated.
        EventBus.getDefault().postSticky(new ActivityLoggingNotifier(true));
        idle();
        assertTrue(ShadowDialog.getLatestDialog() == again);
    }

    @Test
    public void dailyChallengeCardOpensTheChallengeAndMarkingItDoneIsStored() {
        String email = "challenge@example.com";
        // The card's intent carries the challenge id as a String extra, so it is parsed to find
        // the same challenge in the server catalogue.
        Intent open = challengeOpened(email);
        JsonObject challenge = challenge(Integer.parseInt(open.getStringExtra("id")));
        DailyChallengeActivity screen = start(DailyChallengeActivity.class, open);
        TextView description = screen.findViewById(R.id.descriptionTv);
        await(() -> description.getText().length() > 0);
        // The screen shows the challenge's Body text exactly as the catalogue holds it.
        assertEquals(challenge.get("Body").getAsString(), description.getText().toString());

        screen.findViewById(R.id.btnWorkCompleted).performClick();
        // Marking the challenge done returns to MainActivity.
        assertNotNull(started(MainActivity.class.getName()));
        // Completions are keyed by the day in dd/MM/yyyy form, so today's key must hold the
        // challenge's Id.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        assertEquals(challenge.get("Id"), server.userByEmail(email).obj("dailyChallenges").get(today));
        DashboardFragment next = dashboard(main());
        // A challenge done today hides the card on the next dashboard.
        await(() -> next.containerChallenge.getVisibility() == View.GONE);
    }

    @Test
    public void aChallengeMarkedDoneAfterTheSessionEndedSignsOut() {
        String email = "challenge-expired@example.com";
        DailyChallengeActivity screen = start(DailyChallengeActivity.class, challengeOpened(email));
        // Logging out on the backend with the app's current token leaves the app holding a session
        // the server no longer accepts.
        post("en/Subscribers/Logout", "{\"Token\":\"" + SharePreferencesUtils.getAccessToken() + "\"}");
        screen.findViewById(R.id.btnWorkCompleted).performClick();
        // With the session gone, "done" sends the user to LandingActivity instead of MainActivity,
        // and no completion is stored.
        assertNotNull(started(LandingActivity.class.getName()));
        assertNull(startedNow(MainActivity.class.getName()));
        assertEquals(0, server.userByEmail(email).obj("dailyChallenges").size());
    }

    @Test
    public void reachingTheDaysGoalsOpensTheTrophyOnceADay() {
        signIn("trophy@example.com");
        // One food log alone does not meet the day's goals, so the trophy layout stays hidden and
        // no TrophyActivity starts.
        logFoods(1);
        DashboardFragment first = dashboard(main());
        await(() -> first.trophyLayout.getVisibility() == View.GONE);
        assertNull(startedNow(TrophyActivity.class.getName()));

        // Adding 8 cups of water to the earlier food log reaches the goals, so the next dashboard
        // both shows the layout and starts TrophyActivity.
        logWater(8);
        DashboardFragment second = dashboard(main());
        Intent trophy = started(TrophyActivity.class.getName());
        assertEquals(View.VISIBLE, second.trophyLayout.getVisibility());
        TrophyActivity screen = start(TrophyActivity.class, trophy);
        // OK only closes the trophy screen.
        screen.findViewById(R.id.btnOk).performClick();
        assertTrue(screen.isFinishing());

        // The third dashboard still shows the trophy layout but does not start TrophyActivity
        // again the same day.
        DashboardFragment third = dashboard(main());
        await(() -> "8".equals(third.tvWater.getText().toString()));
        idle();
        assertEquals(View.VISIBLE, third.trophyLayout.getVisibility());
        assertNull(startedNow(TrophyActivity.class.getName()));
    }

    @Test
    public void dashboardAsksToAllowNotificationsAndAllowingStoresIt() {
        String email = "notify@example.com";
        signIn(email);
        // The push token is stored before the main screen opens so that allowing notifications
        // sends it to the backend.
        SharePreferencesUtils.saveString("device_push_token", "push-token-1");
        main();
        Intent ask = started(NotificationsActivity.class.getName());
        NotificationsActivity screen = start(NotificationsActivity.class, ask);
        assertTrue(texts(screen.getWindow().getDecorView()).contains("Welcome, Test User!"));
        // Allowing closes the screen, shows a toast, sets notification_enabled and stores Enabled
        // with the device push token on the backend.
        screen.findViewById(R.id.btnAllowNotifications).performClick();
        await(screen::isFinishing);
        assertEquals("Notifications enabled", ShadowToast.getTextOfLatestToast());
        assertTrue(SharePreferencesUtils.getBoolean("notification_enabled"));
        JsonObject push = server.userByEmail(email).obj("pushNotification");
        assertTrue(push.get("Enabled").getAsBoolean());
        assertEquals("push-token-1", push.get("DevicePushToken").getAsString());
    }

    @Test
    public void notNowDefersTheAskAndAnEnabledDeviceIsRegisteredWithoutAsking() {
        String email = "notnow@example.com";
        signIn(email);
        main();
        NotificationsActivity screen = start(NotificationsActivity.class, started(NotificationsActivity.class.getName()));
        // "Not now" closes the ask; the next dashboard neither asks again nor enables push on the
        // backend.
        screen.findViewById(R.id.notNowTv).performClick();
        assertTrue(screen.isFinishing());
        DashboardFragment d = dashboard(main());
        await(() -> d.tvEaten.getText().length() > 0);
        idle();
        assertNull(startedNow(NotificationsActivity.class.getName()));
        assertFalse(pushEnabled(email));

        // With notification_enabled already true, the main screen registers the device on the
        // backend without showing the ask.
        SharePreferencesUtils.saveBoolean("notification_enabled", true);
        main();
        await(() -> pushEnabled(email));
        assertNull(startedNow(NotificationsActivity.class.getName()));
    }

    @Test
    public void pushMessageShowsANotificationThatOpensTheScreenOfItsType() {
        signIn("push@example.com");
        // setupService creates the service as Android would, so onMessageReceived runs with a
        // context.
        FcmListenerService service = Robolectric.setupService(FcmListenerService.class);
        // The notification id equals the message type, so type "5" is read back as notification 5.
        service.onMessageReceived(message("Well done", "You reached today's goals", "5"));
        Notification n = Shadows.shadowOf(app().getSystemService(NotificationManager.class)).getNotification(5);
        assertEquals("Well done", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("You reached today's goals", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The tap's saved intent targets MainActivity and carries the type as the
        // fcm_notification_type extra.
        Intent open = Shadows.shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("5", open.getStringExtra("fcm_notification_type"));
        // Starting MainActivity with that intent routes type 5 to TrophyActivity.
        start(MainActivity.class, open);
        assertNotNull(started(TrophyActivity.class.getName()));
    }

    @Test
    public void eachNotificationTypeOpensTheScreenItNames() {
        signIn("types@example.com");
        SharePreferencesUtils.saveBoolean("notification_enabled", true);
        String[][] cases = {{"3", NotificationsActivity.class.getName()}, {"25", SettingsActivity.class.getName()},
                {"6", DailyChallengeActivity.class.getName()}, {"4", FeaturesActivity.class.getName()}};
        for (String[] c : cases) {
            // Sticky events left by the previous case are cleared so each start routes only its
            // own type.
            EventBus.getDefault().removeAllStickyEvents();
            start(MainActivity.class, push(c[0]));
            assertNotNull("type " + c[0], started(c[1]));
        }
        // Type "10" opens no other activity; it selects page 3 of the main view pager.
        MainActivity recipes = start(MainActivity.class, push("10"));
        idle();
        assertEquals(3, recipes.viewPager.getCurrentItem());

        // Android starts the Facebook SDK's provider with the app.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.evbemex.lowcal.FacebookInitProvider");
        // It finishes in onCreate, so Android starts it no further.
        Robolectric.buildActivity(MainActivity.class, push("1")).create();
        // Type "1" signs out: LoginActivity is started and the access token is cleared, while
        // notification_enabled is kept.
        assertNotNull(started(LoginActivity.class.getName()));
        assertTrue(SharePreferencesUtils.getAccessToken() == null || SharePreferencesUtils.getAccessToken().isEmpty());
        assertTrue(SharePreferencesUtils.getBoolean("notification_enabled"));
        // Once the user is signed out, an incoming push posts no notification.
        Robolectric.setupService(FcmListenerService.class).onMessageReceived(message("Hello", "Signed out", "22"));
        assertNull(Shadows.shadowOf(app().getSystemService(NotificationManager.class)).getNotification(22));
    }

    @Test
    public void aChallengeOpenedByAPushOpensOnceAndClosingItStaysOnTheDashboard() {
        signIn("push-challenge@example.com");
        SharePreferencesUtils.saveBoolean("notification_enabled", true);
        start(MainActivity.class, push("6"));
        DailyChallengeActivity challenge = start(DailyChallengeActivity.class, started(DailyChallengeActivity.class.getName()));
        // Routing consumes the sticky PushNotificationNotifier, so the challenge opens from the
        // push only once.
        assertNull(EventBus.getDefault().getStickyEvent(PushNotificationNotifier.class));
        // Closing the challenge starts MainActivity again; that screen's dashboard must not reopen
        // the challenge.
        challenge.findViewById(R.id.ivClose).performClick();
        DashboardFragment d = dashboard(start(MainActivity.class, started(MainActivity.class.getName())));
        // The card gains its click listener only after the dashboard has loaded, so waiting on it
        // ensures any reopening would already have happened.
        await(() -> d.containerChallenge.hasOnClickListeners());
        idle();
        assertNull(startedNow(DailyChallengeActivity.class.getName()));
    }

    /** Android hands a tap to the open main screen's onNewIntent if it is single-top; else CLEAR_TOP starts it again with the tap. */
    @Test
    public void aPushTappedWhileTheMainScreenIsOpenIsRouted() throws Exception {
        signIn("push-open@example.com");
        SharePreferencesUtils.saveBoolean("notification_enabled", true);
        ActivityController<MainActivity> open = Robolectric.buildActivity(MainActivity.class, new Intent(app(), MainActivity.class)).setup();
        Intent tap = push("10");
        // The tap carries CLEAR_TOP, so when the screen is not single-top Android starts a new
        // MainActivity with the tap.
        assertTrue((tap.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Single-top comes either from the intent's flags or from the manifest launchMode, so the
        // test checks both before choosing onNewIntent or a fresh start.
        boolean singleTop = (tap.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                || app().getPackageManager().getActivityInfo(new ComponentName(app(), MainActivity.class), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
        MainActivity shown = singleTop ? open.newIntent(tap).get() : start(MainActivity.class, tap);
        idle();
        // Either way, type "10" leaves the pager on page 3.
        assertEquals(3, shown.viewPager.getCurrentItem());
    }

    @Test
    public void newPushTokenIsStoredAndSentOnlyWhileSignedIn() {
        FcmListenerService service = Robolectric.setupService(FcmListenerService.class);
        // While the user is signed out, a new token is neither stored nor sent.
        service.onNewToken("token-signed-out");
        assertEquals("", SharePreferencesUtils.getString("device_push_token"));

        String email = "token@example.com";
        signIn(email);
        // While the user is signed in, the token is stored locally, sent to the backend with
        // Enabled true, and notification_enabled is set.
        service.onNewToken("token-signed-in");
        assertEquals("token-signed-in", SharePreferencesUtils.getString("device_push_token"));
        await(() -> pushEnabled(email) && SharePreferencesUtils.getBoolean("notification_enabled"));
        assertEquals("token-signed-in", server.userByEmail(email).obj("pushNotification").get("DevicePushToken").getAsString());
    }

    @Test
    public void losingTheNetworkShowsTheOfflineScreenAndATapReturnsWhenBack() {
        signIn("offline@example.com");
        MainActivity main = main();
        idle();
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        // The current network is kept so it can be restored after the loss.
        NetworkInfo connected = cm.getActiveNetworkInfo();
        // A null active network plus a CONNECTIVITY_ACTION broadcast is how the app is told the
        // network was lost.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        View frame = main.findViewById(R.id.frameLayout);
        // The offline frame replaces the view pager while there is no network.
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertTrue(texts(frame).contains("You are offline. Please check your connection"));
        assertEquals(View.GONE, main.viewPager.getVisibility());

        // Restoring the network alone does not bring the pager back; the tap on the offline view
        // does.
        Shadows.shadowOf(cm).setActiveNetworkInfo(connected);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        ((android.view.ViewGroup) frame).getChildAt(0).performClick();
        idle();
        assertEquals(View.VISIBLE, main.viewPager.getVisibility());
        assertFalse(main.isFinishing());

        // SettingsOldActivity opened with is_paired_device true finishes when the network is lost,
        // instead of showing the offline frame.
        SettingsOldActivity settings = start(SettingsOldActivity.class, new Intent(app(), SettingsOldActivity.class).putExtra("is_paired_device", true));
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertTrue(settings.isFinishing());
    }

    // ---- helpers ----

    private static Application app() { return RuntimeEnvironment.getApplication(); }

    /** A session as a sign-in stores it (token and the signed-in flag). */
    private static void signIn(String email) {
        // saveLoginData stores the token and signed-in flag that signedIn(email) returns, so the
        // app starts as signed in.
        AppUtils.saveLoginData(signedIn(email));
    }

    /** Signs in, taps the dashboard's challenge card and gives back the intent it starts. */
    private static Intent challengeOpened(String email) {
        signIn(email);
        DashboardFragment d = dashboard(main());
        // The card is clickable only once the dashboard has loaded its challenge, so the click
        // must wait for the listener.
        await(() -> d.containerChallenge.hasOnClickListeners());
        d.containerChallenge.performClick();
        return started(DailyChallengeActivity.class.getName());
    }

    private static MainActivity main() {
        // Every call starts a new MainActivity, so tests that call it more than once get a fresh
        // dashboard each time.
        return start(MainActivity.class, new Intent(app(), MainActivity.class));
    }

    static DashboardFragment dashboard(MainActivity main) {
        // This returns the first DashboardFragment among the support manager's fragments and fails
        // the test if none is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof DashboardFragment) return (DashboardFragment) f;
        throw new AssertionError("no dashboard shown");
    }

    /** Logs foods of the catalogue through the app's own call, as the food screen does. */
    private static void logFoods(Integer... ids) {
        // All ids go in one request under "Foods", so they make a single log holding several
        // foods.
        HashMap<String, ArrayList<Integer>> body = new HashMap<>();
        body.put("Foods", new ArrayList<>(Arrays.asList(ids)));
        // The request runs blocking on the test thread and must answer 200, so the log exists
        // before any screen loads.
        assertEquals(200, ApiFactory.getApiService().updateFoods("en", SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken(), body)
                .toBlocking().first().code());
    }

    private static void logWater(int cups) {
        HashMap<String, Integer> body = new HashMap<>();
        // The cups go under "NumberOfCups" in one request, which makes one water log.
        body.put("NumberOfCups", cups);
        assertEquals(200, ApiFactory.getApiService().updateWater("en", SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken(), body)
                .toBlocking().first().code());
    }

    private static boolean pushEnabled(String email) {
        JsonObject push = server.userByEmail(email).obj("pushNotification");
        // A record without an Enabled key counts as not enabled.
        return push.has("Enabled") && push.get("Enabled").getAsBoolean();
    }

    private static JsonObject challenge(int id) {
        // Walks the catalogue's dailyChallenges and returns the first whose Id matches; an id that
        // is not found fails the test.
        for (JsonElement e : server.catalogue().getAsJsonArray("dailyChallenges")) if (e.getAsJsonObject().get("Id").getAsInt() == id) return e.getAsJsonObject();
        throw new AssertionError("no challenge " + id);
    }

    private static RemoteMessage message(String title, String body, String type) {
        // title, body and type go into the message's data bundle, where the service reads them.
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString("body", body);
        b.putString("type", type);
        return new RemoteMessage(b);
    }

    /** The Intent a tapped push notification of this type opens. */
    private static Intent push(String type) {
        // The message is delivered and the tap intent is read back from the notification whose id
        // is the numeric type; a non-numeric type throws in parseInt.
        Robolectric.setupService(FcmListenerService.class).onMessageReceived(message("Title", "Body", type));
        Notification n = Shadows.shadowOf(app().getSystemService(NotificationManager.class)).getNotification(Integer.parseInt(type));
        return Shadows.shadowOf(n.contentIntent).getSavedIntent();
    }

    /** Waits until the app starts an activity of that class (or an Intent of that action), skipping others. */
    private static Intent started(String classOrAction) {
        // The one-element array lets the lambda keep the matched intent for the return.
        Intent[] found = new Intent[1];
        await(() -> (found[0] = startedNow(classOrAction)) != null);
        return found[0];
    }

    private static Intent startedNow(String classOrAction) {
        // getNextStartedActivity removes each intent from the queue, so intents that do not match
        // are dropped and no later call sees them.
        for (Intent i; (i = Shadows.shadowOf(app()).getNextStartedActivity()) != null; ) {
            // An intent matches either by its action or by its component's class name; intents
            // with no component match only by action.
            if (classOrAction.equals(i.getAction()) || i.getComponent() != null && classOrAction.equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }
}
