/*
 * Subscribes this app instance to the Firebase Messaging topic "Lowcal" each time the service
 * receives an intent. The work runs on the IntentService worker thread. An exception from the
 * subscription is logged and does not propagate.
 */
package com.evbemex.lowcal.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = RegistrationIntentService.class.getSimpleName();
    private static final String TOPICS = "Lowcal";

    /**
     * Static, so every instance of the service serialises its subscription calls on the same
     * monitor.
     */
    private static final Object lock = new Object();

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            synchronized (lock) {
                subscribeTopics();
            }
        } catch (Exception e) {
            // Only exceptions thrown while making the call reach this block; they are logged at
            // debug level and swallowed.
            Log.d(TAG, "Failed to complete token refresh", e);
        }
    }

    private void subscribeTopics() {
        FirebaseMessaging.getInstance().subscribeToTopic(TOPICS);
    }
}
