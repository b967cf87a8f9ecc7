package com.evbemex.lowcal.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.evbemex.lowcal.AppTestBase;
import com.evbemex.lowcal.ui.landing_page.LandingActivity;
import com.evbemex.lowcal.ui.main.MainActivity;
import com.evbemex.lowcal.ui.splash_screen.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartJobsTest extends AppTestBase {
    @Test
    public void noStoredSessionLeavesForLanding() {
        SplashActivity splash = start(SplashActivity.class, null);
        assertEquals(LandingActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void storedSessionIsValidatedThenOpensMain() {
        signedIn("start@example.com");
        SplashActivity splash = start(SplashActivity.class, null);
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted(splash)) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        idle();
        System.out.println(texts(main.getWindow().getDecorView()));
    }
}
