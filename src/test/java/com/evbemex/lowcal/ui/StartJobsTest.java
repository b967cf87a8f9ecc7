/*
 * Drives the splash, landing and main screens under Robolectric against the test server and checks
 * where each start leads. With no stored token the splash goes straight to landing. A token the
 * server knows is validated, and the device's push token and time zone are recorded before the
 * main screen opens. A token the server refuses is cleared. Other cases cover a cancelled
 * permission request, the payment flag, the landing buttons and language switch, and a server
 * minimum version above the app's. Each test signs in its own email, so the server's per-user data
 * does not carry over between cases; the one shared catalogue value that is changed is put back in
 * a finally block.
 */
package com.evbemex.lowcal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.evbemex.lowcal.AppTestBase;
import com.evbemex.lowcal.R;
import com.evbemex.lowcal.ui.landing_page.LandingActivity;
import com.evbemex.lowcal.ui.login.LoginActivity;
import com.evbemex.lowcal.ui.main.MainActivity;
import com.evbemex.lowcal.ui.main.updateApp.UpdateAppActivity;
import com.evbemex.lowcal.ui.registration_on_boarding.UserObjectiveActivity;
import com.evbemex.lowcal.ui.splash_screen.SplashActivity;
import com.evbemex.lowcal.utils.AppUtils;
import com.evbemex.lowcal.utils.SharePreferencesUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Shadows;

public class StartJobsTest extends AppTestBase {
    /** Waits until the activity starts one of the given class (others it starts on the way are skipped). */
    static Intent awaitStarted(Activity from, Class<?> type) {
        // The one-element array lets the lambda hand a result out, since captured locals must be
        // effectively final.
        Intent[] found = new Intent[1];
        await(() -> {
            // Each poll drains every intent the activity has started so far, so a later match
            // overwrites an earlier one and the last match wins.
            for (Intent i; (i = nextStarted(from)) != null; ) {
                // Implicit intents, such as a permission request, have no component and are
                // skipped instead of failing the comparison.
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void noStoredSessionLeavesForLanding() {
        SplashActivity splash = start(SplashActivity.class, null);
        // No await here: with no token the splash starts landing during start itself, so the first
        // started intent is already queued.
        assertEquals(LandingActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedSessionIsValidatedThenOpensMain() {
        signedIn("start@example.com");
        SharePreferencesUtils.saveString("device_push_token", "push-start");
        SplashActivity splash = start(SplashActivity.class, null);
        // Validation goes through the server, so the main screen opens only after that answer
        // arrives.
        awaitStarted(splash, MainActivity.class);
        // The device record is written during validation, which is why it can be read once main
        // has started.
        JsonObject device = server.userByEmail("start@example.com").data.get("device").getAsJsonObject();
        assertEquals("push-start", device.get("DevicePushToken").getAsString());
        assertEquals(AppUtils.getTimeZone(), device.get("TimeZone").getAsInt());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tokenTheServerRefusesSignsOutToLanding() {
        SharePreferencesUtils.saveAccessToken("no-such-session");
        SplashActivity splash = start(SplashActivity.class, null);
        awaitStarted(splash, LandingActivity.class);
        assertNull(SharePreferencesUtils.getAccessToken());
    }

    @Test
    public void refusedGoogleFitPermissionStillOpensMain() {
        signedIn("start-fit@example.com");
        SharePreferencesUtils.saveBoolean("google_fit_enabled", true);
        SplashActivity splash = start(SplashActivity.class, null);
        Intent[] ask = new Intent[1];
        // Whatever the splash starts first is taken as the permission request; answering it with
        // RESULT_CANCELED must still lead on to main.
        await(() -> (ask[0] = nextStarted(splash)) != null);
        Shadows.shadowOf(splash).receiveResult(ask[0], Activity.RESULT_CANCELED, null);
        awaitStarted(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void subscriptionStatusSetsPaymentOnlyWhenSubscribed() {
        signedIn("status@example.com");
        awaitStarted(start(SplashActivity.class, null), MainActivity.class);
        idle();
        // An unsubscribed user's run leaves the flag false even after everything queued has run.
        assertFalse(SharePreferencesUtils.getBoolean("is_payment"));

        setPaid(true);
        // A second splash run after setPaid(true) must now set the flag; it arrives
        // asynchronously, hence the await.
        start(SplashActivity.class, null);
        await(() -> SharePreferencesUtils.getBoolean("is_payment"));
    }

    @Test
    public void welcomeLeadsToSignUpAndSignInAndSwitchesLanguage() {
        LandingActivity landing = start(LandingActivity.class, null);
        landing.findViewById(R.id.btnSignUp).performClick();
        assertEquals(UserObjectiveActivity.class.getName(), nextStarted(landing).getComponent().getClassName());
        landing.findViewById(R.id.btnSignIn).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(landing).getComponent().getClassName());
        // Before switching, the English landing offers the Arabic option.
        assertTrue(texts(landing.getWindow().getDecorView()).contains(landing.getString(R.string.arabic_language_landing)));

        // The language tap changes the API language and finishes the landing; the restart intent
        // it queued is started by hand below.
        landing.findViewById(R.id.tvLanguage).performClick();
        assertEquals("ar", AppUtils.getApiLanguage());
        assertTrue(landing.isFinishing());
        LandingActivity arabic = start(LandingActivity.class, nextStarted(landing));
        assertTrue(texts(arabic.getWindow().getDecorView()).contains(arabic.getString(R.string.english_language_landing)));

        // In Arabic the switch back is a different view, tvLanguageClickHere, not tvLanguage.
        arabic.findViewById(R.id.tvLanguageClickHere).performClick();
        assertEquals("en", AppUtils.getApiLanguage());
        start(LandingActivity.class, nextStarted(arabic));
    }

    @Test
    public void outdatedVersionOpensTheUpdateScreen() {
        signedIn("version@example.com");
        JsonObject catalogue = server.catalogue();
        String min = catalogue.get("minimumAppVersion").getAsString();
        // The edit holds the server's monitor, so it does not interleave with other code that
        // synchronizes on the server; 9.0 lies above the app's version, so the update screen must
        // open.
        synchronized (server) { catalogue.addProperty("minimumAppVersion", "9.0"); }
        try {
            MainActivity main = start(MainActivity.class, null);
            Intent update = awaitStarted(main, UpdateAppActivity.class);
            assertTrue(main.isFinishing());
            UpdateAppActivity screen = start(UpdateAppActivity.class, update);
            assertTrue(texts(screen.getWindow().getDecorView()).contains("Please update the app to version 9.0 or later"));
        } finally {
            // Restoring the old minimum keeps later tests, which share this catalogue, from being
            // sent to the update screen.
            synchronized (server) { catalogue.addProperty("minimumAppVersion", min); }
        }
    }
}
