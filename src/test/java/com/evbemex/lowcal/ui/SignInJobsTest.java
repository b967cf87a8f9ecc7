/*
 * Robolectric tests that drive the sign-in, password-recovery, e-mail activation and sign-out
 * screens as a user would, then check the outcome against the back end held by the base class.
 * Each test starts an activity, fills fields with type and taps with click, which also drains the
 * main looper. It follows each screen change through next, which asserts the target class before
 * starting that screen. Outcomes that depend on a server answer are polled with await rather than
 * asserted right after a tap. Server state is read over HTTP with loginStatus and sessionLive, or
 * directly from server's user records and mailed codes.
 */
package com.evbemex.lowcal.ui;

import static com.evbemex.lowcal.ui.StartJobsTest.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.evbemex.lowcal.AppTestBase;
import com.evbemex.lowcal.R;
import com.evbemex.lowcal.ui.forgot_password.code_verify.CodeVerifyActivity;
import com.evbemex.lowcal.ui.forgot_password.forgot_password.ForgotPasswordActivity;
import com.evbemex.lowcal.ui.forgot_password.new_password.NewPasswordActivity;
import com.evbemex.lowcal.ui.landing_page.LandingActivity;
import com.evbemex.lowcal.ui.login.LoginActivity;
import com.evbemex.lowcal.ui.main.MainActivity;
import com.evbemex.lowcal.ui.register.EmailVerificationActivity;
import com.evbemex.lowcal.ui.register.ForgotPasswordDoneActivity;
import com.evbemex.lowcal.ui.settings.SettingsActivity;
import com.evbemex.lowcal.ui.settings.SettingsOldActivity;
import com.evbemex.lowcal.utils.SharePreferencesUtils;
import com.facebook.internal.FacebookInitProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class SignInJobsTest extends AppTestBase {
    /** Android starts the Facebook SDK through the init provider that the manifest declares; Robolectric needs telling. */
    @Before
    public void startFacebookSdk() {
        Robolectric.setupContentProvider(FacebookInitProvider.class);
    }

    /**
     * Creates an account through the server's create endpoint, always with the password secret123,
     * which later assertions rely on. The e-mail is pasted into the JSON unescaped, so it must not
     * contain quotes.
     */
    private static void register(String email) {
        post("en/Subscribers/Create", "{\"Email\":\"" + email + "\",\"Password\":\"secret123\",\"FullName\":\"Sign In\",\"Gender\":1,"
                + "\"Birthdate\":\"01/01/1990\",\"StartingHeight\":180,\"StartingWeight\":80,\"ProgramId\":1,\"CountryId\":1}");
    }

    /** The status the server answers for signing in with these credentials. */
    private static String loginStatus(String email, String password) {
        // Parses the reply as a JSON object and returns Status as a string, so callers compare
        // against "200" or "400". A reply without Status ends the test with an exception.
        return com.google.gson.JsonParser.parseString(post("en/Subscribers/Login",
                "{\"Email\":\"" + email + "\",\"Password\":\"" + password + "\"}")).getAsJsonObject().get("Status").getAsString();
    }

    private static boolean sessionLive(String token) {
        // Matches the raw reply text instead of parsing it, so it is true only when the reply
        // contains exactly "Status":200 with no spaces.
        return post("en/Subscribers/ValidateToken", "{\"Value\":\"" + token + "\"}").contains("\"Status\":200");
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the view and lets the main looper run what the tap posted (ButterKnife re-enables its clicks, dialogs send theirs). */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Presses the positive button of the most recent dialog, so it must follow the tap that opened
     * an androidx AlertDialog. The looper is idled so the button's handler runs before the next
     * assertion.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // nextStarted returns null when nothing was started, in which case the component lookup
        // below fails the test. The intent is then reused to start the screen, so its extras reach
        // the new activity.
        Intent i = nextStarted(from);
        assertEquals(type.getName(), i.getComponent().getClassName());
        return start(type, i);
    }

    private static LoginActivity login() {
        // Starts from the landing screen with no intent, as a fresh app launch would.
        LandingActivity landing = start(LandingActivity.class, null);
        click(landing, R.id.btnSignIn);
        return next(landing, LoginActivity.class);
    }

    private static boolean shows(Activity a, String text) {
        return texts(a.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void signInWithEmailStoresTheSessionAndOpensMain() {
        register("login@example.com");
        // The push token is stored before signing in so the app can send it to the server
        // afterwards; the await below waits for the user record to gain a device entry.
        SharePreferencesUtils.saveString("device_push_token", "push-login");
        LoginActivity login = login();
        type(login, R.id.email, "login@example.com");
        type(login, R.id.password, "secret123");
        click(login, R.id.btnLogIn);
        // awaitStarted comes from StartJobsTest.
        awaitStarted(login, MainActivity.class);
        assertTrue(sessionLive(SharePreferencesUtils.getAccessToken()));
        await(() -> server.userByEmail("login@example.com").data.containsKey("device"));
        assertEquals("push-login", server.userByEmail("login@example.com").data.get("device").getAsJsonObject().get("DevicePushToken").getAsString());
    }

    @Test
    public void signInRefusesAnEmptyEmailAndShowsTheServersMessage() {
        register("wrong@example.com");
        LoginActivity login = login();
        // With the e-mail empty the tap is refused locally: the field shows an error and the
        // progress bar never appears.
        click(login, R.id.btnLogIn);
        assertEquals(login.getString(R.string.valid_email), String.valueOf(login.email.getError()));
        assertEquals(View.GONE, login.loginProgress.getVisibility());

        type(login, R.id.email, "wrong@example.com");
        type(login, R.id.password, "not-the-password");
        click(login, R.id.btnLogIn);
        // The wrong password does reach the server, and its message shows on screen; afterwards no
        // screen is opened and no token is stored.
        await(() -> shows(login, "Incorrect e-mail or password"));
        assertNull(nextStarted(login));
        assertNull(SharePreferencesUtils.getAccessToken());
    }

    @Test
    public void forgottenPasswordIsReplacedWithTheMailedCode() {
        register("forgot@example.com");
        LoginActivity login = login();
        click(login, R.id.tvForgotPassword);
        ForgotPasswordActivity forgot = next(login, ForgotPasswordActivity.class);
        type(forgot, R.id.tvEmail, "forgot@example.com");
        click(forgot, R.id.btnSubmit);
        // The next screen starts only after the server answers, so this waits for a started
        // intent; calling next earlier would find none and fail.
        await(() -> Shadows.shadowOf(forgot).peekNextStartedActivity() != null);
        CodeVerifyActivity code = next(forgot, CodeVerifyActivity.class);
        // The code is read from the back end's record of what it mailed, as a user would read it
        // from the mail.
        type(code, R.id.editText, server.lastMailedCode("forgot@example.com"));
        click(code, R.id.btnSubmit);
        await(() -> Shadows.shadowOf(code).peekNextStartedActivity() != null);
        NewPasswordActivity newPassword = next(code, NewPasswordActivity.class);
        type(newPassword, R.id.tvPassword, "brandnew99");
        type(newPassword, R.id.tvRePassword, "brandnew99");
        click(newPassword, R.id.btnSubmit);
        await(() -> Shadows.shadowOf(newPassword).peekNextStartedActivity() != null);
        ForgotPasswordDoneActivity done = next(newPassword, ForgotPasswordDoneActivity.class);
        click(done, R.id.btnLogin);
        // The done screen leads back to sign-in.
        assertEquals(LoginActivity.class.getName(), nextStarted(done).getComponent().getClassName());

        // The new password signs in (200) and the old one is refused (400).
        assertEquals("200", loginStatus("forgot@example.com", "brandnew99"));
        assertEquals("400", loginStatus("forgot@example.com", "secret123"));
    }

    @Test
    public void recoveryRefusesUnknownEmailsWrongCodesAndWeakPasswords() {
        register("recover@example.com");
        // Opened directly, without going through sign-in.
        ForgotPasswordActivity forgot = start(ForgotPasswordActivity.class, null);
        type(forgot, R.id.tvEmail, "nobody@example.com");
        click(forgot, R.id.btnSubmit);
        // An unknown e-mail shows the error view and opens nothing.
        await(() -> forgot.error.getVisibility() == View.VISIBLE);
        assertNull(nextStarted(forgot));

        type(forgot, R.id.tvEmail, "recover@example.com");
        click(forgot, R.id.btnSubmit);
        await(() -> Shadows.shadowOf(forgot).peekNextStartedActivity() != null);
        CodeVerifyActivity code = next(forgot, CodeVerifyActivity.class);
        String mailed = server.lastMailedCode("recover@example.com");
        // Picks a code that is sure to differ from the mailed one: if 00000 was mailed it types
        // 11111, otherwise 00000.
        type(code, R.id.editText, mailed.equals("00000") ? "11111" : "00000");
        click(code, R.id.btnSubmit);
        await(() -> code.getString(R.string.incorrect_code).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted(code));

        click(code, R.id.tvResendCode);
        // The first toast was the incorrect-code message, so a count of 2 means the resend has
        // been answered.
        await(() -> ShadowToast.shownToastCount() == 2);
        String resent = server.lastMailedCode("recover@example.com");
        assertNotEquals(mailed, resent);
        type(code, R.id.editText, resent);
        click(code, R.id.btnSubmit);
        await(() -> Shadows.shadowOf(code).peekNextStartedActivity() != null);
        NewPasswordActivity newPassword = next(code, NewPasswordActivity.class);
        type(newPassword, R.id.tvPassword, "brandnew99");
        type(newPassword, R.id.tvRePassword, "brandnew98");
        click(newPassword, R.id.btnSubmit);
        // Passwords that don't match are caught first and flagged on the repeat field; the weak
        // but matching pair then gets the strength toast.
        assertEquals(newPassword.getString(R.string.password_not_matching), String.valueOf(newPassword.rePassword.getError()));
        type(newPassword, R.id.tvPassword, "short");
        type(newPassword, R.id.tvRePassword, "short");
        click(newPassword, R.id.btnSubmit);
        assertEquals(newPassword.getString(R.string.strong_password_required), ShadowToast.getTextOfLatestToast());

        // A code asked for again on the first screen replaces the one the user entered.
        click(forgot, R.id.btnSubmit);
        // Waits until the server has mailed a newer code. Submitting with the older one must then
        // fail, and the unchanged old password still signs in.
        await(() -> !resent.equals(server.lastMailedCode("recover@example.com")));
        type(newPassword, R.id.tvPassword, "brandnew99");
        type(newPassword, R.id.tvRePassword, "brandnew99");
        click(newPassword, R.id.btnSubmit);
        await(() -> newPassword.error.getVisibility() == View.VISIBLE);
        assertTrue(shows(newPassword, "The code is not valid"));
        assertEquals("200", loginStatus("recover@example.com", "secret123"));
    }

    @Test
    public void recoveryStepsThatCantReachTheServerCloseTheirProgressAndSaySo() {
        // Each screen is started with the extras it would receive from the previous step, so all
        // three can be driven while the server is unreachable.
        ForgotPasswordActivity forgot = start(ForgotPasswordActivity.class, null);
        CodeVerifyActivity code = start(CodeVerifyActivity.class, new Intent().putExtra("email_address", "away@example.com"));
        NewPasswordActivity newPassword = start(NewPasswordActivity.class,
                new Intent().putExtra("email_address", "away@example.com").putExtra("pin_token", "12345"));
        // serverUnreachable, from the base class, runs the block with the server unreachable.
        serverUnreachable(() -> {
            type(forgot, R.id.tvEmail, "away@example.com");
            click(forgot, R.id.btnSubmit);
            // Toast counts add up across the block: 1 after the first step, 2 after the second.
            // The third step shows its error view instead of a toast.
            await(() -> forgot.progressBar.getVisibility() == View.GONE && ShadowToast.shownToastCount() == 1);
            type(code, R.id.editText, "12345");
            click(code, R.id.btnSubmit);
            await(() -> code.progressBar.getVisibility() == View.GONE && ShadowToast.shownToastCount() == 2);
            type(newPassword, R.id.tvPassword, "brandnew99");
            type(newPassword, R.id.tvRePassword, "brandnew99");
            click(newPassword, R.id.btnSubmit);
            await(() -> newPassword.progressBar.getVisibility() == View.GONE && newPassword.error.getVisibility() == View.VISIBLE);
        });
    }

    @Test
    public void activationMailIsSentForAKnownEmailOnly() {
        register("activate@example.com");
        LoginActivity login = login();
        click(login, R.id.tvValidateEmail);
        EmailVerificationActivity verify = next(login, EmailVerificationActivity.class);
        type(verify, R.id.email, "not-an-email");
        click(verify, R.id.btnValidateNow);
        assertEquals(verify.getString(R.string.valid_email), String.valueOf(verify.etEmail.getError()));

        type(verify, R.id.email, "stranger@example.com");
        click(verify, R.id.btnValidateNow);
        await(() -> "No account uses this e-mail".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, verify.secondaryLayout.getVisibility());

        type(verify, R.id.email, "activate@example.com");
        click(verify, R.id.btnValidateNow);
        await(() -> verify.secondaryLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, verify.initialLayout.getVisibility());
    }

    @Test
    public void signOutFromSettingsEndsTheSession() {
        // signedIn returns the session token, used later to check that the server no longer
        // accepts it.
        String token = signedIn("logout@example.com");
        SharePreferencesUtils.saveString("device_push_token", "push-kept");
        MainActivity main = start(MainActivity.class, null);
        // Idling after each step lets the main screen finish its pending work before the next tap.
        idle();
        click(main, R.id.profileIv);
        idle();
        click(main, R.id.btnSettings);
        // awaitStarted returns the intent that opened settings, which is used to start that
        // screen.
        SettingsActivity settings = start(SettingsActivity.class, awaitStarted(main, SettingsActivity.class));
        click(settings, R.id.logoutCv);
        confirm();
        assertEquals(LandingActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        assertNull(SharePreferencesUtils.getAccessToken());
        // Signing out clears the access token but leaves the push token in place.
        assertEquals("push-kept", SharePreferencesUtils.getString("device_push_token"));
        // The server-side logout may land after the screen change, so the test waits for the token
        // to go invalid.
        await(() -> !sessionLive(token));
    }

    @Test
    public void signOutFromTheOldSettingsEndsTheSession() {
        String token = signedIn("oldlogout@example.com");
        MainActivity main = start(MainActivity.class, null);
        // Calling this method on the main screen opens the old settings screen, as the next line
        // asserts.
        main.intentToPairDevice();
        SettingsOldActivity settings = start(SettingsOldActivity.class, awaitStarted(main, SettingsOldActivity.class));
        // The log-out entry is an options-menu item, so it is clicked through the shadow instead
        // of findViewById.
        Shadows.shadowOf(settings).clickMenuItem(R.id.log_out);
        confirm();
        assertEquals(LandingActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        assertNull(SharePreferencesUtils.getAccessToken());
        await(() -> !sessionLive(token));
    }
}
