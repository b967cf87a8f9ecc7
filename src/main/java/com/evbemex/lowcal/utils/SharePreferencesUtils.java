/*
 * Each accessor opens its file through the application context on every call, so callers need no
 * instance. Writes use apply, which updates the in-memory values at once and writes to disk in the
 * background. Typed helpers read fixed keys from Constants, and the defaults on a missing key
 * differ by method: null for the token, language and profile, an empty string for other strings,
 * false for booleans and 0 for numbers.
 */
package com.evbemex.lowcal.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evbemex.lowcal.application.LowCalApplication;
import com.evbemex.lowcal.network.models.profile.UserDataModel;
import com.google.gson.Gson;

/**
 * Static access to the app's SharedPreferences. Session data lives in SHARE_PREFERENCE, which
 * deleteSharedPreferences wipes on logout; the language lives in CUSTOM_SHARE_PREFERENCE so that
 * it survives a logout.
 */
public class SharePreferencesUtils {

    /**
     * This is the session file, which holds the token, login flag, profile JSON, exercise, trophy
     * and device data.
     */
    private static SharedPreferences getPreferences() {
        return LowCalApplication.getAppContext()
                .getSharedPreferences(Constants.SHARE_PREFERENCE, Context.MODE_PRIVATE);
    }

    /**
     * A separate file, so clear() on the session file leaves it untouched.
     */
    private static SharedPreferences getCustomPreferences() {
        return LowCalApplication.getAppContext()
                .getSharedPreferences(Constants.CUSTOM_SHARE_PREFERENCE, Context.MODE_PRIVATE);
    }

    public static void saveAccessToken(String token) {
        // apply returns before the disk write, but a getAccessToken right after already sees the
        // new value.
        getPreferences().edit().putString(Constants.AUTHORIZATION, token).apply();
    }

    /**
     * Null when no one has logged in.
     */
    public static String getAccessToken() {
        return getPreferences().getString(Constants.AUTHORIZATION, null);
    }

    public static void setLoggedIn() {
        saveBoolean(Constants.IS_LOGGED_IN, true);
    }

    public static boolean isLoggedIn() {
        // False when the flag was never set and after deleteSharedPreferences, since the flag
        // lives in the cleared file.
        return getBoolean(Constants.IS_LOGGED_IN);
    }

    public static void deleteSharedPreferences() {
        // Clears every key in the session file, token and profile included, while the language in
        // the other file stays.
        getPreferences().edit().clear().apply();
    }

    public static void saveString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    /**
     * Empty, not null, when nothing is stored under the key.
     */
    public static String getString(String key) {
        return getPreferences().getString(key, "");
    }

    public static void saveBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getPreferences().getBoolean(key, false);
    }

    public static void saveInteger(String key, int value) {
        // There is no matching int getter here; getLastActiveExercise reads the int directly.
        getPreferences().edit().putInt(key, value).apply();
    }

    public static void saveLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public static long getLong(String key) {
        // 0 when nothing is stored, so a saved 0 cannot be told apart from nothing saved.
        return getPreferences().getLong(key, 0);
    }

    public static void saveLanguagePref(String key, String language) {
        getCustomPreferences().edit().putString(key, language).apply();
    }

    /**
     * Null until a language has been saved.
     */
    public static String getLanguagePref(String key) {
        return getCustomPreferences().getString(key, null);
    }

    public static void saveUserData(UserDataModel userData) {
        // Stored as a Gson JSON string under USER_DATA, and getUserData parses it into a new
        // object on each call.
        saveString(Constants.USER_DATA, new Gson().toJson(userData));
    }

    /**
     * Null when no profile has been saved.
     */
    public static UserDataModel getUserData() {
        // This reads with a null default instead of getString's empty string, so the missing case
        // is caught before parsing.
        String json = getPreferences().getString(Constants.USER_DATA, null);
        return json == null ? null : new Gson().fromJson(json, UserDataModel.class);
    }

    public static void saveExerciseDuration(long duration) {
        saveLong(Constants.EXERCISE_DURATION, duration);
    }

    public static long getExerciseDuration() {
        return getLong(Constants.EXERCISE_DURATION);
    }

    public static void saveLastActiveExercise(int exerciseId) {
        saveInteger(Constants.CURRENT_ACTIVE_EXERCISE, exerciseId);
    }

    public static int getLastActiveExercise() {
        // 0 when nothing is saved, the same as an exercise id of 0.
        return getPreferences().getInt(Constants.CURRENT_ACTIVE_EXERCISE, 0);
    }

    public static void saveLastTimeTrophyShown(long time) {
        saveLong(Constants.LAST_TIME_TROPHY_SHOWN, time);
    }

    public static long getLastTimeTrophyShown() {
        return getLong(Constants.LAST_TIME_TROPHY_SHOWN);
    }

    /**
     * Keeps the MAC address of the paired scale.
     */
    public static void saveDevice(String macAddress) {
        // Kept in the session file, so a logout forgets the paired scale.
        saveString(Constants.DEVICE_DATA, macAddress);
    }

    public static String getDeviceData() {
        // An empty string, not null, when no scale is saved.
        return getString(Constants.DEVICE_DATA);
    }
}
