/*
 * Walks the profile page and the newer settings screens under Robolectric. Tests reach a screen
 * either by following intents from the main screen's avatar and settings button through a settings
 * section, or by starting it directly after sign-in. They then fill its fields, tap save, and
 * compare what the server stored with what the screen shows. Each hop is checked by the class its
 * intent names before that activity is started, so the navigation is tested along the way.
 * Validation tests run tables in which each row breaks one rule and expects its own message. After
 * each test, the real-spinner property is cleared and the default locale is set back to US.
 */
package com.evbemex.lowcal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.os.Looper;
import java.time.Duration;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evbemex.lowcal.AppTestBase;
import com.evbemex.lowcal.R;
import com.evbemex.lowcal.ui.landing_page.LandingActivity;
import com.evbemex.lowcal.ui.main.MainActivity;
import com.evbemex.lowcal.ui.main.profile.ProfileFragment;
import com.evbemex.lowcal.ui.settings.fragment.ArticlesFragment;
import com.evbemex.lowcal.ui.privacy.PrivacyActivity;
import com.evbemex.lowcal.ui.settings.ChangePasswordActivity;
import com.evbemex.lowcal.ui.settings.DietaryActivity;
import com.evbemex.lowcal.ui.settings.LanguagesActivity;
import com.evbemex.lowcal.ui.settings.PlayerActivity;
import com.evbemex.lowcal.ui.settings.ProfileActivity;
import com.evbemex.lowcal.ui.settings.ProgramTypesActivity;
import com.evbemex.lowcal.ui.settings.SettingsActivity;
import com.evbemex.lowcal.ui.settings.UpdateAddressActivity;
import com.evbemex.lowcal.ui.terms.TermsActivity;
import com.evbemex.lowcal.utils.AppUtils;
import com.evbemex.lowcal.utils.SharePreferencesUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Locale;

public class ProfileSettingsJobsTest extends AppTestBase {

    /** Spinners select as Android does (the listener gets the selected view after layout), not through Robolectric's shortcut. */
    @Before
    public void realSpinners() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void englishAgain() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
        Locale.setDefault(Locale.US);
    }

    // ---- helpers ----

    /** Signed in, the main screen shown with its dashboard loaded. */
    private static MainActivity main(String email) {
        signedIn(email);
        MainActivity main = start(MainActivity.class, null);
        // User data reaching preferences is taken as the sign that the main screen's first load
        // has finished.
        await(() -> SharePreferencesUtils.getUserData() != null);
        return main;
    }

    /** Dashboard avatar, then the profile's settings button. */
    private static SettingsActivity settings(String email) {
        MainActivity main = main(email);
        main.findViewById(R.id.profileIv).performClick();
        // idle lets the profile view set itself up before its settings button is looked up and
        // tapped.
        idle();
        main.findViewById(R.id.btnSettings).performClick();
        // Starts whatever intent the main screen launched last; unlike open, this does not check
        // the class.
        return start(SettingsActivity.class, nextStarted(main));
    }

    /** Opens a settings section (0: already open), taps its entry and starts the screen it asks for. */
    private static <T extends Activity> T open(Activity from, int section, int entry, Class<T> type) {
        // Section 0 skips the section tap, for an entry whose section an earlier open call already
        // expanded.
        if (section != 0) from.findViewById(section).performClick();
        from.findViewById(entry).performClick();
        // The started intent must name the expected class, so a wrong route fails here rather than
        // later, when the screen is used.
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    private static View row(RecyclerView rv, int position) {
        // Measures exactly 1080 by 4000 and lays out, then asks for the view holder at an adapter
        // position. The holder is null for a row outside that 4000-pixel window, and reading
        // itemView then throws a NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        TextView v = a.findViewById(id);
        // A missing view reads as an empty string rather than throwing, so waits can keep polling
        // before the field exists.
        return v == null ? "" : v.getText().toString();
    }

    /** The fragment that MainActivity shows over its pager. */
    private static String shown(MainActivity main, int id) {
        // Looks only at the fragment in R.id.frameLayout. No fragment, no view yet, or no such
        // TextView all give an empty string, so a wait on an expected value keeps polling.
        androidx.fragment.app.Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        TextView v = f == null || f.getView() == null ? null : f.getView().findViewById(id);
        return v == null ? "" : v.getText().toString();
    }

    /** Lets frames pass, so views lay out and their posted callbacks run. */
    private static void frames() {
        // Five steps of 50 ms move the main looper's clock 250 ms in all, running delayed posts
        // due within that time.
        for (int i = 0; i < 5; i++) Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static JsonObject profile(String email) {
        return server.userByEmail(email).obj("profile");
    }

    private static void grant(String... permissions) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    // ---- jobs ----

    @Test
    public void profileShowsTheUserThenArticlesOpenAVideo() {
        MainActivity main = main("profile@example.com");
        main.findViewById(R.id.profileIv).performClick();
        // The avatar tap brings up the profile fragment; its name view filling in shows that the
        // profile reply has arrived.
        await(() -> "Test User".equals(shown(main, R.id.nameTv)));
        assertEquals("profile@example.com", shown(main, R.id.emailTv));
        // The starting weight of 70 is shown with its kg unit.
        assertEquals("70 kg", shown(main, R.id.startingWeightTv));

        main.findViewById(R.id.articlesIv).performClick();
        idle();
        RecyclerView list = main.findViewById(R.id.articlesRv);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Row 1 of the articles list is a video entry, so its action reads watch now.
        View video = row(list, 1);
        assertEquals(main.getString(R.string.watch_now), ((TextView) video.findViewById(R.id.readMoreTv)).getText().toString());
        video.findViewById(R.id.readMoreTv).performClick();
        idle();
        // Tapping watch now replaces the fragment with the article detail, whose headline is the
        // video's.
        await(() -> "Five-minute warm up".equals(shown(main, R.id.headLineTv)));
        // A video article shows the play icon, and tapping its image starts PlayerActivity with an
        // .mp4 address as the data.
        assertEquals(View.VISIBLE, main.findViewById(R.id.playIv).getVisibility());
        main.findViewById(R.id.ivArticleImage).performClick();
        Intent player = nextStarted(main);
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertTrue(player.getData().toString().endsWith(".mp4"));
    }

    @Test
    public void personalInformationAndPhotoAreSaved() throws Exception {
        SettingsActivity settings = settings("personal@example.com");
        // Expands the profile section and opens personal information; later hops in other tests
        // reuse the same path.
        ProfileActivity form = open(settings, R.id.profileCv, R.id.personalInformationTv, ProfileActivity.class);
        await(() -> "Test User".equals(text(form, R.id.etFullName)));
        assertEquals("165", text(form, R.id.etHeight));
        assertEquals("01/01/1996", text(form, R.id.etDob));
        // The stored gender comes up at spinner position 1; choosing position 0 below saves Gender
        // Id 1, so the position is not the id itself.
        assertEquals(1, ((Spinner) form.findViewById(R.id.spGender)).getSelectedItemPosition());

        // Storage and camera are granted first, so tapping the photo can start the pick intent
        // directly.
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        form.findViewById(R.id.profileIv).performClick();
        idle();
        Intent pick = nextStarted(form);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri image = Uri.parse("content://media/external/images/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // An 8 by 8 PNG is registered as the content behind a media URI and handed back as the
        // pick result, so the screen reads real image bytes.
        Shadows.shadowOf(form.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png.toByteArray()));
        Shadows.shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));

        type(form, R.id.etFullName, "Nora Haddad");
        type(form, R.id.etWeight, "68");
        ((Spinner) form.findViewById(R.id.spGender)).setSelection(0);
        // With real spinner selection, the listener fires only after layout, so frames must run
        // before saving or the gender change would be missed.
        frames();
        form.findViewById(R.id.btnSave).performClick();
        // The form finishing is the sign that the save succeeded.
        await(form::isFinishing);
        JsonObject p = profile("personal@example.com");
        assertEquals("Nora Haddad", p.get("FullName").getAsString());
        assertEquals(68, p.get("StartingWeight").getAsInt());
        assertEquals(1, p.getAsJsonObject("Gender").get("Id").getAsInt());
        String url = p.get("ProfileImageUrl").getAsString();
        // The photo is sent inline as a JPEG data URL, even though a PNG was picked. The prefix is
        // 23 characters, so a length above 30 needs at least 8 characters of encoded data.
        assertTrue(url.startsWith("data:image/jpeg;base64,") && url.length() > 30);
        // The same URL is kept in the local user data.
        assertEquals(url, SharePreferencesUtils.getUserData().getUserImage());

        // The next fetch brings the new data and photo back.
        ProfileActivity again = start(ProfileActivity.class, null);
        await(() -> "Nora Haddad".equals(text(again, R.id.etFullName)));
        assertEquals(0, ((Spinner) again.findViewById(R.id.spGender)).getSelectedItemPosition());
    }

    @Test
    public void personalInformationChecks() {
        signedIn("checks@example.com");
        ProfileActivity form = start(ProfileActivity.class, null);
        await(() -> "Test User".equals(text(form, R.id.etFullName)));
        // Each row holds name, height, weight and birth date, plus the toast expected when only
        // that one field is blank or zero.
        String[][] cases = {
                {"", "165", "70", "01/01/1996", form.getString(R.string.fullname_validation)},
                {"A", "", "70", "01/01/1996", form.getString(R.string.height_validation)},
                {"A", "165", "", "01/01/1996", form.getString(R.string.weight_validation)},
                {"A", "0", "70", "01/01/1996", form.getString(R.string.height_greater_than_zero)},
                {"A", "165", "0", "01/01/1996", form.getString(R.string.weight_greater_than_zero)},
                {"A", "165", "70", "", form.getString(R.string.birthday)}};
        for (String[] c : cases) {
            type(form, R.id.etFullName, c[0]);
            type(form, R.id.etHeight, c[1]);
            type(form, R.id.etWeight, c[2]);
            type(form, R.id.etDob, c[3]);
            form.findViewById(R.id.btnSave).performClick();
            idle();
            assertEquals(c[4], toast());
            // String.valueOf(null) would give "null", so this proves the empty name's error is set
            // to an empty string, not left absent.
            if (c[0].isEmpty()) assertEquals("", String.valueOf(((EditText) form.findViewById(R.id.etFullName)).getError()));
            // No row may close the form.
            assertFalse(form.isFinishing());
        }
        // A name of spaces passes the screen's checks; the server's refusal is shown.
        type(form, R.id.etFullName, "   ");
        type(form, R.id.etDob, "01/01/1996");
        form.findViewById(R.id.btnSave).performClick();
        // The server's refusal text comes back as a toast, and the form stays open.
        await(() -> "Full name is required".equals(toast()));
        assertFalse(form.isFinishing());
        // An expired session signs out to the landing screen.
        SharePreferencesUtils.saveAccessToken("expired");
        type(form, R.id.etFullName, "Nora");
        form.findViewById(R.id.btnSave).performClick();
        Intent[] next = new Intent[1];
        // The one-slot array keeps the intent that the wait found, for the checks below.
        await(() -> (next[0] = nextStarted(form)) != null);
        assertEquals(LandingActivity.class.getName(), next[0].getComponent().getClassName());
        // The stored token is cleared on sign-out, and the server still has the original name, so
        // neither failed save changed it.
        assertEquals(null, SharePreferencesUtils.getAccessToken());
        assertEquals("Test User", profile("checks@example.com").get("FullName").getAsString());
    }

    @Test
    public void changePasswordStoresTheNewTokenAndTheNewPasswordSignsIn() {
        SettingsActivity settings = settings("password@example.com");
        // The token is kept first, so the change can be shown to issue a different one.
        String oldToken = SharePreferencesUtils.getAccessToken();
        ChangePasswordActivity screen = open(settings, R.id.profileCv, R.id.passwordTv, ChangePasswordActivity.class);
        type(screen, R.id.currentPasswordEt, "secret123");
        type(screen, R.id.newPasswordEt, "fresh9876");
        type(screen, R.id.retypePasswordEt, "fresh9876");
        screen.findViewById(R.id.btnSave).performClick();
        await(screen::isFinishing);
        String newToken = SharePreferencesUtils.getAccessToken();
        assertNotEquals(oldToken, newToken);
        // The new token validates, the new password signs in and the old one is refused, proving
        // the server changed and not only the local token.
        assertTrue(post("en/Subscribers/ValidateToken", "{\"Value\":\"" + newToken + "\"}").contains(newToken));
        assertTrue(post("en/Subscribers/Login", "{\"Email\":\"password@example.com\",\"Password\":\"fresh9876\"}").contains("\"Token\""));
        assertTrue(post("en/Subscribers/Login", "{\"Email\":\"password@example.com\",\"Password\":\"secret123\"}").contains("Incorrect"));
    }

    @Test
    public void changePasswordChecksAndServerRefusal() {
        signedIn("password2@example.com");
        ChangePasswordActivity screen = start(ChangePasswordActivity.class, null);
        // Blank new and retyped passwords are answered with the mismatch message, not the strength
        // one; a short matching pair gets the strength message.
        String[][] cases = {
                {"secret123", "", "", screen.getString(R.string.mismatched_passwords)},
                {"secret123", "abc", "abc", screen.getString(R.string.strong_password_required)},
                {"secret123", "fresh9876", "fresh9875", screen.getString(R.string.mismatched_passwords)}};
        for (String[] c : cases) {
            type(screen, R.id.currentPasswordEt, c[0]);
            type(screen, R.id.newPasswordEt, c[1]);
            type(screen, R.id.retypePasswordEt, c[2]);
            screen.findViewById(R.id.btnSave).performClick();
            // No wait is used here, so each toast must be raised by the click itself, before any
            // request.
            assertEquals(c[3], toast());
        }
        type(screen, R.id.currentPasswordEt, "wrong-one");
        type(screen, R.id.newPasswordEt, "fresh9876");
        type(screen, R.id.retypePasswordEt, "fresh9876");
        screen.findViewById(R.id.btnSave).performClick();
        // A wrong current password passes the screen's checks and is refused by the server; the
        // stored password stays as it was.
        await(() -> "The current password is wrong".equals(toast()));
        assertFalse(screen.isFinishing());
        assertEquals("secret123", server.userByEmail("password2@example.com").password);
    }

    /** The map's SDK can't run here: the test hands the screen its map-ready call, as the SDK would. */
    private static UpdateAddressActivity addressScreen(Activity from) {
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        // A last known network location of 31.95, 35.91 is set for the screen to read; the saved
        // latitude is later checked as "31.95".
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(31.95);
        here.setLongitude(35.91);
        Shadows.shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        // With a null from, the screen starts directly; otherwise it is opened through the
        // settings' contact-information entry.
        UpdateAddressActivity screen = from == null ? start(UpdateAddressActivity.class, null)
                : open(from, R.id.profileCv, R.id.contactInformationTv, UpdateAddressActivity.class);
        screen.onMapReady(null);
        Spinner countries = screen.findViewById(R.id.spCountry);
        // More than one country in the spinner means the countries reply has arrived; tests select
        // by index only after that.
        await(() -> countries.getAdapter() != null && countries.getAdapter().getCount() > 1);
        return screen;
    }

    @Test
    public void addressIsSavedAndShownAgain() {
        UpdateAddressActivity screen = addressScreen(settings("address@example.com"));
        ((Spinner) screen.findViewById(R.id.spCountry)).setSelection(2);
        // frames lets the selection listener run: index 2 fills the code +966 and is saved as
        // CountryId 2.
        frames();
        type(screen, R.id.etAddressOne, "12 Rainbow Street");
        type(screen, R.id.etAddressTwo, "Flat 3");
        type(screen, R.id.etCity, "Amman");
        type(screen, R.id.etMobileNumber, "791234567");
        assertEquals("+966", text(screen, R.id.etCountryCode));
        screen.findViewById(R.id.btnConfirmPayment).performClick();
        await(screen::isFinishing);
        JsonObject a = server.userByEmail("address@example.com").data.get("address").getAsJsonObject();
        assertEquals("12 Rainbow Street", a.get("AddressLine1").getAsString());
        assertEquals(2, a.get("CountryId").getAsInt());
        assertEquals("31.95", a.get("Latitude").getAsString());

        // Starting directly reuses the same signed-in user, so the saved address should come back.
        UpdateAddressActivity again = addressScreen(null);
        await(() -> "791234567".equals(text(again, R.id.etMobileNumber)));
        assertEquals("Amman", text(again, R.id.etCity));
        frames();
        // The country shown (the saved one, or the last one when the countries' reply comes after the address) fills its code.
        assertFalse(text(again, R.id.etCountryCode).isEmpty());
    }

    @Test
    public void addressFieldChecks() {
        signedIn("address2@example.com");
        UpdateAddressActivity screen = addressScreen(null);
        // The field names serve only as assertion messages, naming which field a failure is about.
        String[] fields = {"etAddressOne", "etAddressTwo", "etCity", "etMobileNumber", "etCountryCode"};
        int[] ids = {R.id.etAddressOne, R.id.etAddressTwo, R.id.etCity, R.id.etMobileNumber, R.id.etCountryCode};
        int[] messages = {R.string.address1_violation_message, R.string.address2_violation_message, R.string.city_violation_message,
                R.string.mobile_violation_message, R.string.country_code_violation_message};
        ((Spinner) screen.findViewById(R.id.spCountry)).setSelection(0);
        frames();
        for (int i = 0; i < ids.length; i++) {
            // Each round leaves field i empty and fills the others with "x1", so only field i's
            // own error is expected.
            for (int j = 0; j < ids.length; j++) type(screen, ids[j], j == i ? "" : "x1");
            screen.findViewById(R.id.btnConfirmPayment).performClick();
            // String.valueOf turns a missing error into "null", which then fails against the
            // expected message.
            assertEquals(fields[i], screen.getString(messages[i]), String.valueOf(((EditText) screen.findViewById(ids[i])).getError()));
        }
        for (int id : ids) type(screen, id, "x1");
        screen.findViewById(R.id.btnConfirmPayment).performClick();
        assertEquals(screen.getString(R.string.select_country), toast());
        assertFalse(screen.isFinishing());
        // After all these refusals, no address key exists on the server's record.
        assertFalse(server.userByEmail("address2@example.com").data.containsKey("address"));
    }

    @Test
    public void dietaryNeedIsChosenAndSaved() {
        DietaryActivity screen = open(settings("diet@example.com"), R.id.foodPreferenceCv, R.id.dietaryTv, DietaryActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The list is read only once all four dietary entries from the server are in.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        // Tapping row 2 first asks for confirmation; accepting it and saving stores [3], that
        // row's id.
        row(list, 2).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.dietary_message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        screen.findViewById(R.id.btnSave).performClick();
        await(screen::isFinishing);
        assertEquals("[3]", server.userByEmail("diet@example.com").data.get("dietary").toString());
    }

    @Test
    public void programIsChangedAndSaved() {
        ProgramTypesActivity screen = open(settings("program@example.com"), R.id.foodPreferenceCv, R.id.programTypeTv, ProgramTypesActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        assertEquals("Lose weight", ((TextView) row(list, 0).findViewById(R.id.nameTv)).getText().toString());
        // Position 4 is saved as program Id 6, so ids are not simply positions plus one.
        row(list, 4).performClick();
        screen.findViewById(R.id.btnSave).performClick();
        await(screen::isFinishing);
        assertEquals(6, profile("program@example.com").getAsJsonObject("Program").get("Id").getAsInt());
    }

    @Test
    public void languageChangeSwitchesToArabic() {
        SettingsActivity settings = settings("language@example.com");
        LanguagesActivity screen = open(settings, R.id.generalSettingsCv, R.id.languageTv, LanguagesActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Row 0, the language in use, is marked as current.
        assertEquals(screen.getString(R.string.current_language), ((TextView) row(list, 0).findViewById(R.id.actionTv)).getText().toString());
        row(list, 1).performClick();
        // Choosing row 1 switches the API language to ar and saves it on the server.
        await(() -> "ar".equals(AppUtils.getApiLanguage()));
        assertEquals("ar", server.userByEmail("language@example.com").data.get("language").getAsString());

        screen.onBackPressed();
        // Going back from the languages screen starts MainActivity rather than only finishing.
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        TermsActivity terms = start(TermsActivity.class, null);
        // A fresh terms screen loads the Arabic text and lays out right to left, showing that the
        // change outlives the screen that made it.
        await(() -> text(terms, R.id.textTv).contains("شروط الخدمة"));
        assertEquals(View.LAYOUT_DIRECTION_RTL, terms.getWindow().getDecorView().getLayoutDirection());
    }

    @Test
    public void termsAndPrivacyFromSettings() {
        SettingsActivity settings = settings("legal@example.com");
        TermsActivity terms = open(settings, R.id.lowcalAppCv, R.id.termsTv, TermsActivity.class);
        await(() -> text(terms, R.id.textTv).contains("Terms of service"));
        // Section 0: the section opened for terms is not tapped again before privacy.
        PrivacyActivity privacy = open(settings, 0, R.id.privacyTv, PrivacyActivity.class);
        await(() -> text(privacy, R.id.textTv).contains("Privacy policy"));
    }

    @Test
    public void notificationsOpenTheSettingsScreens() {
        signedIn("notified@example.com");
        // Each pair is a notification type code and the screen that MainActivity should start for
        // it.
        Object[][] routes = {{"25", SettingsActivity.class}, {"26", ProgramTypesActivity.class}, {"27", ProfileActivity.class},
                {"28", ChangePasswordActivity.class}, {"29", UpdateAddressActivity.class}, {"30", DietaryActivity.class},
                {"36", LanguagesActivity.class}, {"37", TermsActivity.class}, {"38", PrivacyActivity.class}};
        for (Object[] r : routes) {
            MainActivity main = start(MainActivity.class, new Intent().putExtra("is_fcm_notification", true).putExtra("fcm_notification_type", (String) r[0]));
            Intent next;
            // Started intents are read until the expected one appears or none is left, so earlier
            // launches don't fail the check; next ends up null if the expected one never came.
            do { next = nextStarted(main); } while (next != null && !((Class<?>) r[1]).getName().equals(next.getComponent().getClassName()));
            // The type code is the assertion message, naming the route that failed.
            assertEquals((String) r[0], ((Class<?>) r[1]).getName(), next == null ? null : next.getComponent().getClassName());
        }
        // These two types switch the fragment in frameLayout instead of starting a screen.
        Object[][] fragments = {{"22", ProfileFragment.class}, {"23", ArticlesFragment.class}};
        for (Object[] r : fragments) {
            MainActivity main = start(MainActivity.class, new Intent().putExtra("is_fcm_notification", true).putExtra("fcm_notification_type", (String) r[0]));
            idle();
            assertEquals(r[1], main.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getClass());
        }
    }
}
