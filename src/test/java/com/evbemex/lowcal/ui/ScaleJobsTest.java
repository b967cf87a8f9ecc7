/*
 * Tests the Bluetooth body scale flow: pairing a scale from the body analysis screen, filling that
 * screen from readings, logging them to the test server, and releasing the scale service. Scan
 * results are injected by calling the scale SDK's private device callback through reflection, and
 * readings are pushed by calling MainActivity's weight and body-fat callbacks directly. scaleUser
 * also uses reflection, reaching through the application's binder to the service it belongs to, to
 * read which user profile the scale was given. openBodyAnalysis opens the screen through the
 * floating menu, and text reads a label back.
 */
package com.evbemex.lowcal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evbemex.lowcal.AppTestBase;
import com.evbemex.lowcal.R;
import com.evbemex.lowcal.application.LowCalApplication;
import com.evbemex.lowcal.ui.main.MainActivity;
import com.evbemex.lowcal.ui.main.activity_logs.BodyAnalysisFragment;
import com.evbemex.lowcal.ui.main.activity_logs.PairDeviceActivity;
import com.evbemex.lowcal.utils.SharePreferencesUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import aicare.net.cn.iweightlibrary.bleprofile.BleProfileServiceReadyActivity;
import aicare.net.cn.iweightlibrary.entity.BodyFatData;
import aicare.net.cn.iweightlibrary.entity.WeightData;
import backend.BackendServer;

public class ScaleJobsTest extends AppTestBase {

    /** The body analysis screen, opened from the floating menu as a user would. */
    static View openBodyAnalysis(MainActivity main) {
        // The floating button opens a dialog holding the menu entries; idle lets the dialog show
        // and then lets the fragment transaction commit before the fragment is looked up.
        main.fab.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.bodyAnalysisFab).performClick();
        idle();
        BodyAnalysisFragment body = WorkoutJobsTest.shown(main, BodyAnalysisFragment.class);
        assertNotNull(body);
        return body.getView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The scale's SDK reports a device that answered the scan. */
    static void scaleFound(PairDeviceActivity pair, String address) throws Exception {
        // getRemoteDevice needs a valid colon-separated MAC address, such as the one used in the
        // pairing test.
        BluetoothDevice scale = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        // getDeclaredMethod only searches the named class, so it is called on the SDK base class
        // that declares the method rather than on PairDeviceActivity; setAccessible is needed
        // because the method isn't public.
        Method found = BleProfileServiceReadyActivity.class.getDeclaredMethod("getAicareDevice", BluetoothDevice.class, int.class);
        found.setAccessible(true);
        found.invoke(pair, scale, -60);
    }

    /** What the scale service was last handed as its user: {id, sex, age, height, weight}. */
    static int[] scaleUser() throws Exception {
        // this$0 is the field an inner-class instance keeps to its enclosing object, so the binder
        // leads to the service that holds the user field.
        Field outer = LowCalApplication.getBinder().getClass().getDeclaredField("this$0");
        outer.setAccessible(true);
        Object service = outer.get(LowCalApplication.getBinder());
        Field user = service.getClass().getDeclaredField("user");
        user.setAccessible(true);
        Object u = user.get(service);
        int[] out = new int[5];
        String[] names = {"id", "sex", "age", "height", "weight"};
        for (int i = 0; i < 5; i++) {
            Field f = u.getClass().getDeclaredField(names[i]);
            f.setAccessible(true);
            // getInt fails unless every named field is an int, so the order of names fixes the
            // meaning of each slot in the returned array.
            out[i] = f.getInt(u);
        }
        return out;
    }

    @Test
    public void pairTheScaleFromBodyAnalysis() throws Exception {
        String email = "scale-pair@example.com";
        signedIn(email);
        MainActivity main = start(MainActivity.class, null);
        View body = openBodyAnalysis(main);
        assertEquals(main.getString(R.string.no_paired_device), text(body, R.id.tvLoading));
        body.findViewById(R.id.tvPairNow).performClick();
        Intent pairIntent = WorkoutJobsTest.nextOf(main, PairDeviceActivity.class);

        // Granting the location permission before the screen starts keeps it from asking, so the
        // search can run.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        PairDeviceActivity pair = start(PairDeviceActivity.class, pairIntent);
        pair.findViewById(R.id.btnSearch).performClick();
        // Advancing the main looper 30 seconds lets the search end with no device found, which
        // shows the search-again toast.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(pair.getString(R.string.no_device_found_search_again), ShadowToast.getTextOfLatestToast());

        scaleFound(pair, "C8:B2:1E:00:11:22");
        // The count label comes from devices_found formatted with 1, after one injected device.
        assertEquals(String.format(pair.getString(R.string.devices_found), 1), text(pair.getWindow().getDecorView(), R.id.devicesNumberTv));
        View device = WorkoutJobsTest.row(pair.findViewById(R.id.rvDevice), 0);
        device.findViewById(R.id.tvPairNow).performClick();
        // The row is looked up again because its label changes to pairing once the click is
        // handled.
        assertEquals(pair.getString(R.string.pairing), text(WorkoutJobsTest.row(pair.findViewById(R.id.rvDevice), 0), R.id.tvPairNow));
        // The server records the paired device's address before the screen closes.
        await(() -> server.userByEmail(email).data.containsKey("pairedDevice"));
        assertEquals("C8:B2:1E:00:11:22", server.userByEmail(email).data.get("pairedDevice").getAsString());
        // Each retry advances the looper one more second, until the pairing screen finishes
        // itself.
        await(() -> { Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); return pair.isFinishing(); });
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(pair).getResultCode());
        assertTrue(SharePreferencesUtils.getBoolean("is_device_paired"));
        assertEquals("C8:B2:1E:00:11:22", SharePreferencesUtils.getDeviceData());
        // the scale now knows the user: 165 cm, 70 kg in tenths
        int[] user = scaleUser();
        assertEquals(165, user[3]);
        assertEquals(700, user[4]);

        // Hands the pairing result back to MainActivity as the answer to pairIntent, which hides
        // the pair link and enables logging.
        Shadows.shadowOf(main).receiveResult(pairIntent, Activity.RESULT_OK, Shadows.shadowOf(pair).getResultIntent());
        assertEquals(View.GONE, body.findViewById(R.id.tvPairNow).getVisibility());
        assertEquals(main.getString(R.string.body_analysis_message), text(body, R.id.tvLoading));
        assertTrue(body.findViewById(R.id.logTv).isEnabled());
    }

    @Test
    public void readingFillsBodyAnalysisAndIsLogged() {
        String email = "scale-body@example.com";
        signedIn(email);
        // Marks a scale as paired up front, so MainActivity keeps a binder for the scale service.
        SharePreferencesUtils.saveBoolean("is_device_paired", true);
        MainActivity main = start(MainActivity.class, null);
        assertNotNull(LowCalApplication.getBinder());
        View body = openBodyAnalysis(main);

        // the scale weighs, then sends its body-fat reading: 80 kg, BMI 27, 30 % fat, 28 kg muscle
        main.onGetWeightData(new WeightData(80.0));
        // The reading is re-sent on every retry because the screen may not yet be ready to show
        // it; the loop stops once the BMI label reads 27.0.
        await(() -> { main.onGetFatData(false, new BodyFatData(80.0, 27.0, 30.0, 22.0, 9, 28.0, 1650, 3.1, 50.5, 41, 17.0));
            return text(body, R.id.tvBMI).equals("27.0"); });
        assertEquals("80.0kg", text(body, R.id.tvWeight));
                assertEquals("+30.0%", text(body, R.id.tvPlusBodyFat));
        assertEquals("28.0kg", text(body, R.id.tvMuscleMass));
        // 80.0 kg at 30 % fat leaves 80.0 × 0.70 = 56.0 kg of fat-free mass.
        assertEquals("56.0kg", text(body, R.id.tvFatFree));
        // 28.0 kg of muscle out of 80.0 kg gives 28.0 / 80.0 × 100 = 35.0.
        assertEquals("35.0", text(body, R.id.tvSkeletalMuscle));
        assertEquals("Overweight", text(body, R.id.tvBodyType));
        // With no earlier analysis logged there is nothing to compare with, so the weight change
        // shows the field_empty text.
        assertEquals(main.getString(R.string.field_empty), text(body, R.id.tvPlusWeight));

        body.findViewById(R.id.logTv).performClick();
        await(() -> server.userByEmail(email).array("bodyAnalysis").size() == 1);
        JsonObject logged = server.userByEmail(email).array("bodyAnalysis").get(0).getAsJsonObject();
        assertEquals(80.0, logged.get("Weight").getAsDouble(), 0.001);
        // A BMI of 27 is labelled Overweight and is logged as body type 3.
        assertEquals(3, logged.get("BodyType").getAsInt());
        // After logging, the main pager is shown again, which has to happen before the menu can
        // open the screen a second time.
        await(() -> main.viewPager.getVisibility() == View.VISIBLE);

        // the next analysis compares with the logged one
        View again = openBodyAnalysis(main);
        await(() -> { main.onGetFatData(false, new BodyFatData(78.5, 26.4, 29.0, 21.0, 9, 28.0, 1640, 3.1, 50.9, 40, 17.2));
            // The changes are taken against the logged entry: 78.5 − 80.0 = −1.5 kg and 26.4 −
            // 27.0 = −0.6.
            return text(again, R.id.tvPlusWeight).equals("-1.5kg"); });
        assertEquals("-0.6", text(again, R.id.tvPlusBMI));
    }

    @Test
    public void aManJustOverBmi40IsLoggedAsTheLastBodyType() {
        String email = "scale-body-man@example.com";
        signedIn(email);
        // The gender is set on the server before the app starts, so the profile it loads is a
        // man's.
        server.userByEmail(email).obj("profile").add("Gender", BackendServer.idText(1, "Male"));
        SharePreferencesUtils.saveBoolean("is_device_paired", true);
        MainActivity main = start(MainActivity.class, null);
        // Waits until the loaded profile is saved locally, so the body type below is worked out
        // for a man.
        await(() -> SharePreferencesUtils.getUserData() != null);
        View body = openBodyAnalysis(main);
        await(() -> { main.onGetFatData(false, new BodyFatData(120.0, 40.5, 40.0, 30.0, 15, 35.0, 2100, 3.5, 45.0, 45, 15.0));
            return !text(body, R.id.tvBodyType).isEmpty(); });
        // A BMI of 40.5 gives the last label, Severely obese, which is logged as body type 5.
        assertEquals("Severely obese", text(body, R.id.tvBodyType));
        body.findViewById(R.id.logTv).performClick();
        await(() -> server.userByEmail(email).array("bodyAnalysis").size() == 1);
        assertEquals(5, server.userByEmail(email).array("bodyAnalysis").get(0).getAsJsonObject().get("BodyType").getAsInt());
    }

    @Test
    public void unpairedScreenOffersPairingAndLogsNothing() {
        String email = "scale-unpaired@example.com";
        signedIn(email);
        // The controller is kept so the activity can be paused, stopped and destroyed at the end.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View body = openBodyAnalysis(controller.get());
        assertTrue(body.findViewById(R.id.tvPairNow).isShown());
        // Without a paired scale the log button is disabled, so the click below sends nothing.
        assertFalse(body.findViewById(R.id.logTv).isEnabled());
        body.findViewById(R.id.logTv).performClick();
        idle();
        assertEquals(0, server.userByEmail(email).array("bodyAnalysis").size());

        // without the location permission the scale can't be looked for
        PairDeviceActivity pair = start(PairDeviceActivity.class, null);
        // Started without the location permission, the screen asks for it at once.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(pair).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, asked.requestedPermissions[0]);
        // Answering the request with a denial makes the screen show the permissions_not_granted
        // toast.
        pair.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertEquals(pair.getString(R.string.permissions_not_granted), ShadowToast.getTextOfLatestToast());

        // the main screen lets the scale's service go when it closes
        controller.pause().stop().destroy();
        // Destroying MainActivity clears the application's binder to the scale service.
        assertNull(LowCalApplication.getBinder());
    }
}
