/*
 * Robolectric tests of the sign-up side of the app: the onboarding questions, e-mail and Facebook
 * registration, Facebook sign-in, and the register form's checks and error paths. click returns
 * its activity, so nextStarted(click(...)) reads the intent a tap started, and start(type, intent)
 * goes on to the next screen with that intent's extras. onboarded and registerScreen replay the
 * earlier screens to reach a later one. Facebook's own login screen never runs: answerFacebook
 * hands the requesting activity a result as if Facebook had returned a token. tap and turn drive
 * the date and number pickers through touch and scroll input instead of setters.
 */
package com.evbemex.lowcal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.evbemex.lowcal.AppTestBase;
import com.evbemex.lowcal.R;
import com.evbemex.lowcal.ui.landing_page.LandingActivity;
import com.evbemex.lowcal.ui.login.LoginActivity;
import com.evbemex.lowcal.ui.main.MainActivity;
import com.evbemex.lowcal.ui.register.QuestionsCompletedActivity;
import com.evbemex.lowcal.ui.register.RegisterActivity;
import com.evbemex.lowcal.ui.register.RegisterWithFacebookActivity;
import com.evbemex.lowcal.ui.registration_on_boarding.ProblemsActivity;
import com.evbemex.lowcal.ui.registration_on_boarding.UserObjectiveActivity;
import com.evbemex.lowcal.ui.views.CustomSingleDateAndTimePicker;
import com.evbemex.lowcal.utils.SharePreferencesUtils;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookInitProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import backend.BackendServer;

public class SignUpJobsTest extends AppTestBase {

    /** Android starts the Facebook SDK's init provider that the manifest declares when the app starts; Robolectric needs telling. */
    @Before
    public void startFacebookSdk() {
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.evbemex.lowcal.FacebookInitProvider");
    }

    // ---- the jobs ----

    @Test
    public void onboardingQuestionsAreHandedOnAsSignUpData() {
        // Landing, then sign-up, opens the objective screen; tapping gain muscle opens the
        // questions screen.
        UserObjectiveActivity objective = start(UserObjectiveActivity.class, nextStarted(click(start(LandingActivity.class, null), R.id.btnSignUp)));
        ProblemsActivity problems = start(ProblemsActivity.class, nextStarted(click(objective, R.id.cvGainMuscle)));
        assertTrue(texts(problems.getWindow().getDecorView()).contains(problems.getString(R.string.gain_muscle)));
        click(problems, R.id.cvStrength);                       // the second gain-muscle program
        // All the question pages are on the one ProblemsActivity. Each btnNext moves on a page,
        // and the fifth tap starts QuestionsCompletedActivity.
        click(problems, R.id.btnNext);
        click(problems, R.id.cvFemale);
        click(problems, R.id.btnNext);
        CustomSingleDateAndTimePicker picker = problems.findViewById(R.id.datePicker);
        tap(picker, picker.getWidth() * 5 / 6f, picker.getHeight() / 10f);   // the year two rows above: two years earlier
        // The birthday is read back from the picker rather than computed, so the test doesn't
        // depend on the exact year the tap lands on. The format must match the Birthdate string
        // the app sends.
        String birthday = new SimpleDateFormat("dd/MM/yyyy", Locale.UK).format(picker.getDate());
        click(problems, R.id.btnNext);
        turn(problems.findViewById(R.id.numberPickerHeight), 182);
        click(problems, R.id.btnNext);
        turn(problems.findViewById(R.id.numberPickerWeight), 75);
        Intent done = nextStarted(click(problems, R.id.btnNext));

        assertEquals(QuestionsCompletedActivity.class.getName(), done.getComponent().getClassName());
        // The answers travel as one JSON string in the sign_up_data extra.
        JsonObject data = JsonParser.parseString(done.getStringExtra("sign_up_data")).getAsJsonObject();
        assertEquals(7, data.get("ProgramId").getAsInt());
        assertEquals(2, data.get("Gender").getAsInt());
        assertEquals(birthday, data.get("Birthdate").getAsString());
        assertEquals(182, data.get("StartingHeight").getAsInt());
        assertEquals(75, data.get("StartingWeight").getAsInt());
    }

    @Test
    public void anUntouchedBirthdayIsHandedOnAsThePickerShowsIt() {
        UserObjectiveActivity objective = start(UserObjectiveActivity.class, nextStarted(click(start(LandingActivity.class, null), R.id.btnSignUp)));
        ProblemsActivity problems = start(ProblemsActivity.class, nextStarted(click(objective, R.id.cvGainMuscle)));
        click(problems, R.id.btnNext);
        click(problems, R.id.cvFemale);
        click(problems, R.id.btnNext);
        CustomSingleDateAndTimePicker picker = problems.findViewById(R.id.datePicker);
        // Read before the next tap so it reflects exactly what the picker shows when left
        // untouched.
        String shown = new SimpleDateFormat("dd/MM/yyyy", Locale.UK).format(picker.getDate());
        click(problems, R.id.btnNext);
        click(problems, R.id.btnNext);
        Intent done = nextStarted(click(problems, R.id.btnNext));
        assertEquals(shown, JsonParser.parseString(done.getStringExtra("sign_up_data")).getAsJsonObject().get("Birthdate").getAsString());
    }

    @Test
    public void registerWithEmailCreatesTheAccountAndOpensMain() {
        // Stored before registering; the await below waits for the server record to gain a
        // pushNotification entry carrying it.
        SharePreferencesUtils.saveString("device_push_token", "push-register");
        RegisterActivity register = registerScreen();
        type(register, R.id.etNameSurname, "Rana Haddad");
        type(register, R.id.email, "rana@example.com");
        type(register, R.id.password, "longenough1");
        Intent next = awaitNext(click(register, R.id.signUp));

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        BackendServer.User u = server.userByEmail("rana@example.com");
        JsonObject profile = u.obj("profile");
        assertEquals("Rana Haddad", profile.get("FullName").getAsString());
        assertEquals(1, profile.getAsJsonObject("Program").get("Id").getAsInt());   // lose weight, preselected
        // Height and program are the defaults that onboarded accepts, and the country comes from
        // the spinner position registerScreen selects.
        assertEquals(170, profile.get("StartingHeight").getAsInt());
        assertEquals(2, profile.getAsJsonObject("Country").get("Id").getAsInt());
        assertNotNull(SharePreferencesUtils.getAccessToken());
        await(() -> u.data.containsKey("pushNotification"));
        assertEquals("push-register", u.data.get("pushNotification").getAsJsonObject().get("DevicePushToken").getAsString());
    }

    @Test
    public void registerWithFacebookCreatesTheAccountFromItsToken() {
        RegisterWithFacebookActivity register = start(RegisterWithFacebookActivity.class,
                nextStarted(click(start(QuestionsCompletedActivity.class, onboarded()), R.id.btnFacebook)));
        // Waits for the country list to load before filling the form.
        await(() -> countries(register) > 0);
        type(register, R.id.etNameSurname, "Omar Saleh");
        // Signing up here first starts Facebook's login activity.
        Intent facebook = nextStarted(click(register, R.id.signUp));
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
        answerFacebook(register, facebook, "fb-token-omar");

        assertEquals(MainActivity.class.getName(), awaitNext(register).getComponent().getClassName());
        // The server keeps the account under the Facebook token the answer carried.
        assertTrue(server.userByFacebook("fb-token-omar") != null);
        assertEquals("Omar Saleh", server.userByFacebook("fb-token-omar").name);
    }

    @Test
    public void signInWithFacebookFindsTheAccount() {
        // Creates the Facebook account directly through the server so the sign-in has one to find.
        post("en/Subscribers/FacebookCreate", "{\"AccessToken\":\"fb-token-lina\",\"FullName\":\"Lina\",\"ProgramId\":3,\"Gender\":2,"
                + "\"Birthdate\":\"01/01/1990\",\"StartingHeight\":160,\"StartingWeight\":60,\"CountryId\":1}");
        LoginActivity login = start(LoginActivity.class, nextStarted(click(start(LandingActivity.class, null), R.id.btnSignIn)));
        Intent facebook = nextStarted(click(login, R.id.btnFacebook));
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
        answerFacebook(login, facebook, "fb-token-lina");

        assertEquals(MainActivity.class.getName(), awaitNext(login).getComponent().getClassName());
        // The stored access token maps back to Lina's account.
        assertEquals("Lina", server.userForToken(SharePreferencesUtils.getAccessToken()).name);
    }

    // ---- rules and error paths ----

    @Test
    public void registerFormChecksAndServerRefusal() {
        // Each tap shows only the first failing check, in this order: e-mail, name, password
        // missing, password strength. That is why the fields are filled one per step.
        RegisterActivity register = registerScreen();
        View root = register.getWindow().getDecorView();
        type(register, R.id.email, "not-an-email");
        click(register, R.id.signUp);
        assertEquals(register.getString(R.string.valid_email), ((EditText) register.findViewById(R.id.email)).getError().toString());
        type(register, R.id.email, "taken@example.com");
        click(register, R.id.signUp);
        assertEquals(register.getString(R.string.enter_full_name), ((EditText) register.findViewById(R.id.etNameSurname)).getError().toString());
        type(register, R.id.etNameSurname, "Sami");
        click(register, R.id.signUp);
        assertEquals(register.getString(R.string.please_enter_password), ((EditText) register.findViewById(R.id.password)).getError().toString());
        type(register, R.id.password, "short");
        click(register, R.id.signUp);
        assertTrue(texts(root).contains(register.getString(R.string.strong_password_required)));

        // With no active network the form says so and sends nothing. The original network is
        // restored so the later server calls go through.
        ConnectivityManager cm = register.getSystemService(ConnectivityManager.class);
        ShadowConnectivityManager network = Shadows.shadowOf(cm);
        NetworkInfo connected = cm.getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        type(register, R.id.password, "longenough1");
        click(register, R.id.signUp);
        assertTrue(texts(root).contains(register.getString(R.string.no_connection)));
        assertNull(nextStarted(register));
        network.setActiveNetworkInfo(connected);

        // Registers the address first, so the second attempt is refused by the server.
        signedIn("taken@example.com");
        RegisterActivity again = registerScreen();
        type(again, R.id.etNameSurname, "Sami");
        type(again, R.id.email, "taken@example.com");
        type(again, R.id.password, "longenough1");
        click(again, R.id.signUp);
        await(() -> texts(again.getWindow().getDecorView()).contains("This e-mail is already registered"));
        assertEquals(View.GONE, again.findViewById(R.id.registerProgress).getVisibility());
        assertNull(nextStarted(again));
    }

    @Test
    public void facebookSignInRefusedOrCancelled() {
        LoginActivity login = start(LoginActivity.class, null);
        // A token with no linked account gets the server's refusal on screen.
        answerFacebook(login, nextStarted(click(login, R.id.btnFacebook)), "fb-token-nobody");
        await(() -> texts(login.getWindow().getDecorView()).contains("No account is linked to this Facebook user, please sign up first"));
        assertNull(nextStarted(login));

        Intent facebook = nextStarted(click(login, R.id.btnFacebook));
        // A cancelled Facebook result hides the progress bar and opens nothing.
        Shadows.shadowOf(login).receiveResult(facebook, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(View.GONE, login.findViewById(R.id.loginProgress).getVisibility());
        assertNull(nextStarted(login));                          // no new Facebook login, no main screen
    }

    // ---- helpers ----

    /** The onboarding answered with what each step preselects, as QuestionsCompletedActivity receives it. */
    private static Intent onboarded() {
        // Starts at the objective screen with no intent and picks lose weight.
        ProblemsActivity problems = start(ProblemsActivity.class, nextStarted(click(start(UserObjectiveActivity.class, null), R.id.cvLoseWeight)));
        // Four taps accept each page's preselected answer; the fifth starts
        // QuestionsCompletedActivity.
        for (int i = 0; i < 4; i++) click(problems, R.id.btnNext);
        return nextStarted(click(problems, R.id.btnNext));
    }

    private static RegisterActivity registerScreen() {
        // Reaches the register form through the onboarding and its sign-up button, then waits for
        // the country list and picks position 1. It idles so the selection's handler runs.
        RegisterActivity register = start(RegisterActivity.class, nextStarted(click(start(QuestionsCompletedActivity.class, onboarded()), R.id.btnSignUp)));
        await(() -> countries(register) > 0);
        ((Spinner) register.findViewById(R.id.spLocation)).setSelection(1);
        idle();
        return register;
    }

    private static int countries(Activity a) {
        Spinner s = a.findViewById(R.id.spLocation);
        // Zero while the spinner has no adapter yet.
        return s.getAdapter() == null ? 0 : s.getAdapter().getCount();
    }

    private static <T extends Activity> T click(T a, int id) {
        // Idling before the tap runs work left by earlier steps, and idling after it runs what the
        // tap posted.
        idle();
        a.findViewById(id).performClick();
        idle();
        return a;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static Intent awaitNext(Activity a) {
        // A one-slot array lets the lambda store the intent it found, since a lambda can't assign
        // a local variable.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted(a)) != null);
        return next[0];
    }

    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and up land at the same point 50 ms apart, so the view sees a tap with no drag.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Turns a number picker's wheel as a finger would, a few pixels at a time, until it shows the value. */
    private static void turn(NumberPicker picker, int value) {
        // A negative scroll raises the value and a positive one lowers it, 4 pixels at a time.
        // After 10000 steps it stops, and the assertion reports a value it couldn't reach.
        for (int i = 0; i < 10000 && picker.getValue() != value; i++) picker.scrollBy(0, picker.getValue() < value ? -4 : 4);
        assertEquals(value, picker.getValue());
    }

    /** Stands in for Facebook's login screen: it answers the app's request with an access token of the test's own. */
    private static void answerFacebook(Activity a, Intent facebookRequest, String token) {
        try {
            // The login request the app sent, stored in the intent under these bundle keys.
            Object request = facebookRequest.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
            // A token for the app's own Facebook id with the email and public_profile permissions,
            // a user id of "user-" plus the token, and an expiry one hour (3600000 ms) ahead.
            AccessToken accessToken = new AccessToken(token, FacebookSdk.getApplicationId(), "user-" + token,
                    Arrays.asList("email", "public_profile"), Collections.emptyList(), Collections.emptyList(),
                    AccessTokenSource.FACEBOOK_APPLICATION_WEB, new Date(System.currentTimeMillis() + 3600_000L), new Date(), new Date());
            // The result factory is reached by reflection and made accessible, then its result is
            // sent back to the activity as RESULT_OK.
            Class<?> result = Class.forName("com.facebook.login.LoginClient$Result");
            Method create = result.getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
            create.setAccessible(true);
            Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result", (android.os.Parcelable) create.invoke(null, request, accessToken));
            Shadows.shadowOf(a).receiveResult(facebookRequest, Activity.RESULT_OK, data);
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown unchecked so the test fails with the cause
            // attached.
            throw new IllegalStateException(e);
        }
        // Lets the activity handle the result and start its server call before the test checks
        // anything.
        idle();
    }
}
