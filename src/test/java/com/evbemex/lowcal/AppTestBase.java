package com.evbemex.lowcal;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import com.evbemex.lowcal.network.ApiFactory;
import com.evbemex.lowcal.utils.AppUtils;
import com.evbemex.lowcal.utils.SharePreferencesUtils;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import aicare.net.cn.iweightlibrary.wby.WBYService;
import backend.BackendServer;

/** Starts the server stand-in once, points the app at it, and waits for the app's background calls. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendServer server;

    static {
        server = BackendServer.start(0);
        System.setProperty("lowcal.base_url", server.baseUrl());
    }

    /** Android would start the scale's service and hand its binder to the screens that bind it; Robolectric needs telling. */
    @Before
    public void bindScaleService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, WBYService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, WBYService.class), Robolectric.setupService(WBYService.class).onBind(intent));
    }

    /**
     * What outlives a test in the JVM as it would not outlive an app's process: EventBus's default instance (with
     * earlier screens and sticky events) and ButterKnife's click debouncer, which waits for a looper run to take clicks again.
     */
    @Before
    public void freshProcessState() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        ShadowLooper.idleMainLooper();
    }

    protected static void idle() {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(30); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the steps with the app pointed at a port where nothing listens, so its requests fail as with no network. */
    protected static void serverUnreachable(Runnable steps) {
        try {
            Field service = ApiFactory.class.getDeclaredField("apiService");
            service.setAccessible(true);
            int closedPort;
            try (ServerSocket socket = new ServerSocket(0)) { closedPort = socket.getLocalPort(); }
            service.set(null, null);
            System.setProperty("lowcal.base_url", "http://127.0.0.1:" + closedPort + "/");
            try {
                steps.run();
            } finally {
                service.set(null, null);
                System.setProperty("lowcal.base_url", server.baseUrl());
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Posts JSON to the server stand-in as the app would, and gives back the reply's text. */
    protected static String post(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) { out.write(json.getBytes(StandardCharsets.UTF_8)); }
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** An account registered on the server (a woman of 30, 165 cm, 70 kg, program 1, country 1), signed in on this device. */
    protected static String signedIn(String email) {
        String reply = post("en/Subscribers/Create", "{\"Email\":\"" + email + "\",\"Password\":\"secret123\",\"FullName\":\"Test User\","
                + "\"Gender\":2,\"Birthdate\":\"01/01/1996\",\"StartingHeight\":165,\"StartingWeight\":70,\"ProgramId\":1,\"CountryId\":1,"
                + "\"Device\":{\"DeviceToken\":\"" + AppUtils.getDeviceToken() + "\"}}");
        String token = com.google.gson.JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("Result").get("Token").getAsString();
        SharePreferencesUtils.saveAccessToken(token);
        return token;
    }

    /** Makes the account signed in on this device paid, or unpaid again: only the tests do this, never the stand-in. */
    protected static void setPaid(boolean paid) {
        synchronized (server) { server.userForToken(SharePreferencesUtils.getAccessToken()).paid = paid; }
    }

    protected static Intent nextStarted(Activity from) {
        return Shadows.shadowOf(from).getNextStartedActivity();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts a person sees on the screen. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}
