package com.evbemex.lowcal;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * The start: runs the app as a phone would, under Robolectric (the app's host here), against the server
 * stand-in: it starts the launcher that the manifest declares, then each activity that the app asks for,
 * and prints what each screen shows. Run it with the README's start command.
 */
public class AppHost extends AppTestBase {
    @Test
    public void run() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (int screen = 0; intent != null && screen < 10; screen++) {
            Activity activity;
            try {
                activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            idle();
            System.out.println("== " + activity.getClass().getSimpleName());
            for (String text : texts(activity.getWindow().getDecorView())) System.out.println("   " + text);
            intent = nextStarted(activity);
            if (intent == null) intent = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        }
    }
}
