/*
 * Drives the older settings screen end to end under Robolectric. Each test signs a user in,
 * follows MainActivity's pairing path to SettingsOldActivity and works its dialogs by tapping
 * views. It then checks what the screen shows, what intent was started, or what the server holds
 * for that user. Before each test a stub provider answers contacts queries with two fixed rows,
 * and the click debounce flag is forced on so taps are not lost between tests. The helpers shown,
 * fragment, row and checkBox locate a dialog, lay out a RecyclerView so its rows exist as child
 * views, and dig out a row's check box; each test uses its own e-mail, so stored data does not mix
 * between them.
 */
package com.evbemex.lowcal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evbemex.lowcal.AppTestBase;
import com.evbemex.lowcal.R;
import com.evbemex.lowcal.ui.main.MainActivity;
import com.evbemex.lowcal.ui.settings.DietaryActivity;
import com.evbemex.lowcal.ui.settings.SettingsOldActivity;
import com.evbemex.lowcal.ui.settings.dialogs.ContactsDialog;
import com.evbemex.lowcal.ui.settings.dialogs.InsulinDialog;
import com.evbemex.lowcal.ui.settings.dialogs.InviteCompleteDialog;
import com.evbemex.lowcal.ui.settings.dialogs.InviteDialog;
import com.evbemex.lowcal.ui.settings.dialogs.MeasureUnitsDialog;
import com.evbemex.lowcal.ui.settings.dialogs.ProblemAreasDialog;
import com.evbemex.lowcal.ui.settings.dialogs.TasteDialog;
import com.evbemex.lowcal.utils.SharePreferencesUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OldSettingsJobsTest extends AppTestBase {

    /** The phone's contacts: names and e-mail addresses. */
    public static class Contacts extends ContentProvider {
        /**
         * Returning true marks the provider as loaded, so the resolver routes queries to it.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the URI, selection, arguments and order: every query gets the same two rows. The
         * values go into the columns in the order the caller listed them, so the projection must
         * name the name column before the e-mail column. With a different column count, addRow
         * throws an IllegalArgumentException.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{"Amal", "amal@example.com"});
            c.addRow(new Object[]{"Basel", "basel@example.com"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Writes do nothing here: insert gives no URI, and delete and update report zero rows, so
         * the two contacts never change during a test.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void facebookAndContacts() {
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class, "com.evbemex.lowcal.FacebookInitProvider");
        // Both providers are attached before any screen starts. The contacts stub sits under
        // ContactsContract.AUTHORITY, so the contacts dialog's queries reach the two fixed rows.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // ButterKnife drops clicks until a posted runnable re-enables them; a looper reset between tests can drop that runnable.
        try {
            // The flag is a private static field, so it is set by reflection with a null target.
            // If the library renames it, the catch below turns the failure into an
            // IllegalStateException, and every test fails at setup rather than through silently
            // ignored taps.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps a view, then lets the main looper run what the tap posted (ButterKnife's click debounce among it). */
    private static void click(View v) {
        v.performClick();
        // Without this idle, the runnable that re-enables clicks would stay queued, and the next
        // tap in the same test would be ignored.
        idle();
    }

    /** Signs in, starts MainActivity and opens the older settings screen as MainActivity does. */
    private static SettingsOldActivity oldSettings(String email) {
        signedIn(email);
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // User data reaching preferences is taken as the sign that MainActivity's first load is
        // done; pairing is only asked for after that.
        await(() -> SharePreferencesUtils.getUserData() != null);
        main.intentToPairDevice();
        // The started intent is checked, not just followed. It must name SettingsOldActivity and
        // carry is_paired_device as true, and the false default makes a missing extra fail the
        // assertion.
        Intent next = nextStarted(main);
        assertEquals(SettingsOldActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_paired_device", false));
        SettingsOldActivity screen = start(SettingsOldActivity.class, next);
        // The full-name view filling in is the sign that the screen's profile reply has arrived;
        // the tests read the screen only after it.
        await(() -> screen.tvUserFullName.getText().length() > 0);
        return screen;
    }

    /**
     * Matches only when the latest dialog is of the requested class and still showing, so a
     * dismissed dialog or one of another type keeps the wait going.
     */
    private static <T extends Dialog> T shown(Class<T> type) {
        await(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /**
     * Dialog fragments are looked up by the tag "dialog" in the screen's getFragment() manager.
     * The tag alone does not tell the dialogs apart, so the type check decides which one is up.
     */
    private static <T extends DialogFragment> T fragment(SettingsOldActivity screen, Class<T> type) {
        await(() -> type.isInstance(screen.getFragment().findFragmentByTag("dialog")));
        return type.cast(screen.getFragment().findFragmentByTag("dialog"));
    }

    /**
     * Waits until the adapter has more than position items, then measures at 1000 wide by up to
     * 4000 tall and lays out, so the rows become child views. getChildAt takes a child index. That
     * index equals the adapter position only while the list starts at its first row and the rows
     * up to position fit in 4000 pixels.
     */
    private static View row(RecyclerView list, int position) {
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 4000);
        return list.getChildAt(position);
    }

    /**
     * Depth-first search that returns the first CompoundButton found, checking the view itself
     * before its children. It gives null when there is none, and a caller's setChecked then throws
     * a NullPointerException.
     */
    private static CompoundButton checkBox(View v) {
        if (v instanceof CompoundButton) return (CompoundButton) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            CompoundButton b = checkBox(((ViewGroup) v).getChildAt(i));
            if (b != null) return b;
        }
        return null;
    }

    /** Opens the taste dialog and gives back its list of all tastes, once loaded. */
    private static RecyclerView allTastes(SettingsOldActivity screen) {
        click(screen.findViewById(R.id.clTaste));
        TasteDialog dialog = fragment(screen, TasteDialog.class);
        idle();
        ViewPager pager = dialog.requireView().findViewById(R.id.viewPager);
        // Page 1 of the pager holds the full taste list; the test moves there before reading it.
        pager.setCurrentItem(1);
        idle();
        // The pager's last child is taken as the page just shown, which holds only while page 1's
        // view is added after page 0's.
        RecyclerView all = pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.rvTaste);
        // Waiting for a fourth row means the list is loaded and laid out before callers tick,
        // search or save.
        row(all, 3);
        return all;
    }

    /**
     * Reads the array kept under key on the server's record for that e-mail. The kept-tastes test
     * also adds to the returned array to seed a taste before the dialog opens.
     */
    private static JsonArray stored(String email, String key) {
        return server.userByEmail(email).array(key);
    }

    @Test
    public void mainOpensOldSettingsWithTheServersSummary() {
        SettingsOldActivity screen = oldSettings("old@example.com");
        assertEquals("Test User", screen.tvUserFullName.getText().toString());
        assertEquals("Free", screen.tvSubscriptions.getText().toString());
        assertEquals("Enabled", screen.tvPushNotifications.getText().toString());
        assertEquals(screen.getString(R.string.disable), screen.tvStatus.getText().toString());
    }

    @Test
    public void problemAreasNeedOneChoiceThenAreSaved() {
        SettingsOldActivity screen = oldSettings("areas@example.com");
        click(screen.findViewById(R.id.clProblemAreas));
        ProblemAreasDialog dialog = shown(ProblemAreasDialog.class);
        await(() -> dialog.tvBellyFat.getText().toString().equals("Belly fat"));
        // Saving with nothing ticked only brings up the choose-area toast. The later save, with
        // Belly fat ticked, is what changes the label and the server.
        click(dialog.findViewById(R.id.tvSave));
        assertEquals(screen.getString(R.string.choose_problem_area), ShadowToast.getTextOfLatestToast());
        dialog.cbBellyFat.setChecked(true);
        click(dialog.findViewById(R.id.tvSave));
        await(() -> screen.tvUserProblemAreas.getText().toString().equals("Belly fat"));
        // The area is stored by its id, 3 here, not by its label.
        assertEquals(3, stored("areas@example.com", "problemAreas").get(0).getAsInt());
    }

    @Test
    public void measureUnitsAreChosenFromTheServersList() {
        SettingsOldActivity screen = oldSettings("units@example.com");
        click(screen.findViewById(R.id.clMeasurementsUnits));
        MeasureUnitsDialog dialog = shown(MeasureUnitsDialog.class);
        // Row 1 is the second unit in the server's list; ticking it and saving shows Imperial and
        // stores id 2.
        checkBox(row(dialog.findViewById(R.id.recyclerView), 1)).setChecked(true);
        click(dialog.findViewById(R.id.tvSave));
        await(() -> screen.tvMeasurementsUnits.getText().toString().equals("Imperial (lb, in)"));
        assertEquals(2, stored("units@example.com", "measurementUnits").get(0).getAsInt());
        // Saved again without a tap, the marked unit is kept and the profile reloaded.
        click(screen.findViewById(R.id.clMeasurementsUnits));
        MeasureUnitsDialog again = shown(MeasureUnitsDialog.class);
        // Clearing the label first means the wait below can only pass if the second save refills
        // it, not because the first save's text is still there.
        screen.tvMeasurementsUnits.setText("");
        click(again.findViewById(R.id.tvSave));
        await(() -> screen.tvMeasurementsUnits.getText().toString().equals("Imperial (lb, in)"));
    }

    @Test
    public void insulinAnswersNeedAGlucoseValue() {
        SettingsOldActivity screen = oldSettings("insulin-answers@example.com");
        click(screen.findViewById(R.id.clInsulinMedication));
        InsulinDialog dialog = fragment(screen, InsulinDialog.class);
        idle();
        View v = dialog.requireView();
        // The empty glucose field is refused with the validation toast before anything is saved.
        click(v.findViewById(R.id.tvSave));
        assertEquals(screen.getString(R.string.glucose_value_validation), ShadowToast.getTextOfLatestToast());
        ((EditText) v.findViewById(R.id.etGlucoseValue)).setText("120");
        click(v.findViewById(R.id.tvSave));
        // The diabetes object appearing on the server is the sign that the save went through.
        await(() -> server.userByEmail("insulin-answers@example.com").data.get("diabetes") != null);
        assertEquals(120, server.userByEmail("insulin-answers@example.com").obj("diabetes").get("GlucoseValue").getAsInt());
        // A decimal value is accepted and saved without its fraction.
        click(screen.findViewById(R.id.clInsulinMedication));
        InsulinDialog decimal = fragment(screen, InsulinDialog.class);
        idle();
        ((EditText) decimal.requireView().findViewById(R.id.etGlucoseValue)).setText("95.5");
        click(decimal.requireView().findViewById(R.id.tvSave));
        // 95.5 is stored as 95: the fraction is cut off, not rounded half up to 96.
        await(() -> server.userByEmail("insulin-answers@example.com").obj("diabetes").get("GlucoseValue").getAsInt() == 95);
        // A dialog that the system restores with a new screen (after a rotation) saves through it.
        ActivityController<SettingsOldActivity> rotated = Robolectric.buildActivity(SettingsOldActivity.class, screen.getIntent()).setup();
        // The insulin line ending in 95 shows that this new screen loaded the value saved above.
        await(() -> rotated.get().tvInsulin.getText().toString().endsWith("95"));
        click(rotated.get().findViewById(R.id.clInsulinMedication));
        fragment(rotated.get(), InsulinDialog.class);
        // recreate destroys the activity and builds a new one. From here on, the test must use
        // after, not rotated.get(), because the old instance is gone.
        SettingsOldActivity after = rotated.recreate().get();
        // The dialog is found in the new screen's manager without being opened again, so the
        // fragment came back with the recreated activity.
        InsulinDialog restored = fragment(after, InsulinDialog.class);
        idle();
        ((EditText) restored.requireView().findViewById(R.id.etGlucoseValue)).setText("130");
        click(restored.requireView().findViewById(R.id.tvSave));
        // The rebuilt screen's label updating proves the restored dialog reports to the new
        // activity, not the destroyed one.
        await(() -> after.tvInsulin.getText().toString().endsWith("130"));
    }

    @Test
    public void specialDietaryNeedsOpenTheDietaryScreen() {
        SettingsOldActivity screen = oldSettings("old-dietary@example.com");
        click(screen.findViewById(R.id.clSpecialDietaryNeeds));
        // nextStarted is read again on each try, because the launch may come after the click
        // returns.
        await(() -> {
            Intent next = nextStarted(screen);
            return next != null && DietaryActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void tastesAreChosenInTheTasteDialog() {
        SettingsOldActivity screen = oldSettings("tastes@example.com");
        RecyclerView all = allTastes(screen);
        // Row 1 of the full list is Sweet, which is stored as id 2.
        checkBox(row(all, 1)).setChecked(true);
        click(all.getRootView().findViewById(R.id.tvSave));
        await(() -> screen.tvTaste.getText().toString().equals("Sweet"));
        assertEquals(2, stored("tastes@example.com", "tastes").get(0).getAsInt());
    }

    @Test
    public void tasteDialogKeepsTheStoredTastesAndTicksTheSearchedOne() {
        SettingsOldActivity screen = oldSettings("tastes-kept@example.com");
        // Seeds taste id 4 on the server before the dialog opens, so the dialog starts with it
        // marked.
        stored("tastes-kept@example.com", "tastes").add(4);
        // Saved untouched, the dialog sends the stored taste back.
        click(allTastes(screen).getRootView().findViewById(R.id.tvSave));
        await(() -> screen.tvTaste.getText().toString().equals("Sour"));
        // The stored array is exactly [4]: saving without changes neither drops nor repeats the
        // seeded taste.
        assertEquals("[4]", stored("tastes-kept@example.com", "tastes").toString());

        // A search leaves only Savoury listed; ticking that row chooses Savoury.
        RecyclerView all = allTastes(screen);
        ((EditText) all.getRootView().findViewById(R.id.etSearch)).setText("Sa");
        // After filtering by "Sa", row 0 of the list is the only match, Savoury.
        checkBox(row(all, 0)).setChecked(true);
        click(all.getRootView().findViewById(R.id.tvSave));
        await(() -> !screen.tvTaste.getText().toString().equals("Sour"));
        // The search did not clear the earlier choice: both Savoury (3) and Sour (4) are shown and
        // stored.
        assertEquals("Savoury, Sour", screen.tvTaste.getText().toString());
        assertEquals("[3,4]", stored("tastes-kept@example.com", "tastes").toString());
    }

    @Test
    public void inviteFriendsByCodeWhatsAppAndContacts() {
        SettingsOldActivity screen = oldSettings("invite@example.com");
        click(screen.findViewById(R.id.tvInviteFriends));
        InviteDialog dialog = shown(InviteDialog.class);
        TextView code = dialog.findViewById(R.id.tvCode);
        // The wait ends once the code view shows a code beginning with LC; the clipboard and share
        // checks compare against that same text.
        await(() -> code.getText().toString().startsWith("LC"));

        click(dialog.findViewById(R.id.tvCopy));
        assertEquals(screen.getString(R.string.code_copied), ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(dialog.findViewById(R.id.cvViaFacebook));
        // A one-slot array lets the wait's lambda keep the intent it found, since a lambda can
        // only capture effectively final locals.
        Intent[] share = new Intent[1];
        // Intents that are not ACTION_SEND are skipped, because the condition reads nextStarted
        // again until a send intent comes up.
        await(() -> (share[0] = nextStarted(screen)) != null && Intent.ACTION_SEND.equals(share[0].getAction()));
        assertEquals(Intent.ACTION_SEND, share[0].getAction());
        assertEquals("com.whatsapp", share[0].getPackage());
        assertTrue(share[0].getStringExtra(Intent.EXTRA_TEXT).contains(code.getText().toString()));

        // Contacts permission is granted before the tap, so the dialog takes the granted path and
        // queries the stub provider.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        click(dialog.findViewById(R.id.cvViaContact));
        ContactsDialog contacts = fragment(screen, ContactsDialog.class);
        idle();
        // "Bas" leaves one of the two provider rows, and an empty search brings both back, so the
        // adapter count follows the search text.
        contacts.search.setText("Bas");
        assertEquals(1, contacts.rvContacts.getAdapter().getItemCount());
        contacts.search.setText("");
        assertEquals(2, contacts.rvContacts.getAdapter().getItemCount());
        // Row 1 is the second provider row; its name and e-mail are the ones expected in the
        // stored invite.
        checkBox(row(contacts.rvContacts, 1)).setChecked(true);
        click(contacts.requireView().findViewById(R.id.tvDone));
        // The completion dialog showing marks the invite as sent; the server's first invite must
        // then hold the chosen contact.
        shown(InviteCompleteDialog.class);
        JsonObject invited = stored("invite@example.com", "invites").get(0).getAsJsonObject();
        assertEquals("Basel", invited.get("Name").getAsString());
        assertEquals("basel@example.com", invited.get("Email").getAsString());
    }

    @Test
    public void rateOpensTheStoreAndFeedbackOpensMail() {
        SettingsOldActivity screen = oldSettings("rate@example.com");
        click(screen.findViewById(R.id.tvRateUs));
        Intent store = nextStarted(screen);
        // The store link is built from the app's own package name, so it follows whatever package
        // the build uses.
        assertEquals(Uri.parse("market://details?id=" + screen.getPackageName()), store.getData());
        click(screen.findViewById(R.id.tvGiveFeedback));
        Intent mail = nextStarted(screen);
        // Feedback goes through a mailto intent that carries the app's subject string.
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(screen.getString(R.string.email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void pushNotificationsAreTurnedOffAfterConfirming() {
        SettingsOldActivity screen = oldSettings("push-switch@example.com");
        click(screen.findViewById(R.id.clPushNotifications));
        // The confirmation is a plain AlertDialog, so its positive button is pressed directly
        // rather than through click; idle then runs what the press posted.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        await(() -> screen.tvPushNotifications.getText().toString().equals("Disabled"));
        assertEquals(screen.getString(R.string.enable), screen.tvStatus.getText().toString());
        // Turning notifications off is recorded both on the server and in the local
        // notification_enabled flag.
        assertEquals(false, server.userByEmail("push-switch@example.com").obj("pushNotification").get("Enabled").getAsBoolean());
        assertEquals(false, SharePreferencesUtils.getBoolean("notification_enabled"));
    }
}
