package com.evbemex.lowcal.application;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.evbemex.lowcal.services.WifiService;
import com.evbemex.lowcal.utils.Constants;
import com.evbemex.lowcal.utils.SharePreferencesUtils;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import aicare.net.cn.iweightlibrary.entity.User;
import aicare.net.cn.iweightlibrary.wby.WBYService;

/**
 * The app's Application: it hands out the application context, the analytics instance and the
 * binder of the scale service to the rest of the app.
 */
public class LowCalApplication extends Application {

    private static Context appContext;
    private static FirebaseAnalytics firebaseAnalytics;
    private static WBYService.WBYBinder binder;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // Firebase's own init provider is not merged into this build's manifest, so the default
        // FirebaseApp is started here, from the google_app_id and other values among the strings.
        FirebaseApp.initializeApp(this);
        // Every screen reads the language to build its calls; English until the user picks one.
        if (SharePreferencesUtils.getLanguagePref(Constants.APP_LANGUAGE) == null) {
            SharePreferencesUtils.saveLanguagePref(Constants.APP_LANGUAGE, Constants.ENGLISH);
        }
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // From Android 7 a manifest receiver gets no connectivity changes; this one lives as long as the app.
        registerReceiver(new WifiService(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static FirebaseAnalytics getFirebaseAnalyticsInstance() {
        return firebaseAnalytics;
    }

    public static WBYService.WBYBinder getBinder() {
        return binder;
    }

    public static void setBinder(WBYService.WBYBinder wbyBinder) {
        binder = wbyBinder;
    }

    /**
     * Sends the user to the scale while the service is bound; a null user is not sent.
     */
    public static void syncUser(User user) {
        if (binder != null && user != null) {
            binder.syncUser(user);
        }
    }
}
