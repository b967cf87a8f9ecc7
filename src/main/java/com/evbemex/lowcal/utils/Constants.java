/*
 * Shared constants for the app: preference and intent-extra keys, payment and notification keys,
 * request codes, and the numeric codes that AppUtils switches on for analytics events and uses for
 * step distances. Meal codes pair a meal with an eat or cook choice. All are static, and most are
 * final compile-time constants.
 */
package com.evbemex.lowcal.utils;

import android.os.Environment;

public class Constants {

    public static final String BASE_URL = "https://api.example/";

    /**
     * Built once when the class loads, from the external storage directory plus the Pictures
     * folder.
     */
    public static final String MEDIA_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/" + Environment.DIRECTORY_PICTURES + "/Lowcal/";

    /**
     * Passed as the first argument of DeviceDataModel in AppUtils.getDeviceData.
     */
    public static final int DEVICE_TYPE = 2;
    /**
     * These five codes are case labels in AppUtils.logFirebaseEvents, so they must stay final and
     * distinct.
     */
    public static final int JOIN_GROUP = 1;
    public static final int SIGN_UP = 2;
    public static final int SIGN_IN = 3;
    public static final int MEMBERSHIP_BUYING_STARTED = 4;
    public static final int MEMBERSHIP_BUYING_COMPLETED = 5;
    public static final int PAGE_SIZE = 20;
    /**
     * AppUtils.stepsToKm divides steps by STEPS_IN_MILE and multiplies by MILE_IN_KM.
     */
    public static final double MILE_IN_KM = 1.61;
    public static final int STEPS_IN_MILE = 2000;

    public static final String GOOGLE_FIT_ENABLED = "google_fit_enabled";

    public static final String SDK_TOKEN = "SDK_TOKEN";
    public static final String SDK_TOKEN_RESPONSE = "sdk_token";
    public static final String KEY_ACCESS_CODE = "access_code";
    public static final String KEY_MERCHANT_IDENTIFIER = "merchant_identifier";
    public static final String KEY_LANGUAGE = "language";
    public static final String KEY_SERVICE_COMMAND = "service_command";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_STATUS = "status";
    /**
     * Stored as text; the value is 30 days in milliseconds and exceeds the int range, so it must
     * be parsed as a long.
     */
    public static final String SECONDS_IN_A_MONTH = "2592000000";
    public static final String RESPONSE_CODE = "response_code";
    public static final String RESPONSE_MESSAGE = "response_message";
    public static final String PURCHASE = "PURCHASE";
    /**
     * Algorithm name given to MessageDigest in AppUtils.getSignatureSHA256.
     */
    public static final String SHA_TYPE = "SHA-256";
    /**
     * The lookaheads require at least one uppercase letter, one of !@#$&*, one digit and one
     * lowercase letter, and the length must be 8 or more; "Abcdef1!" matches.
     */
    public static final String SIGN_UP_REGEX = "^(?=.*[A-Z])(?=.*[!@#$&*])(?=.*[0-9])(?=.*[a-z]).{8,}$";
    public static final String CHANNEL_ID = "com.evbemex.lowcal";
    public static final String LOCAL_NOTIFICATION_ID = "local_notification_id";
    public static final String NAVIGATE_TO_MEASUREMENTS = "navigate_to_measurements";
    public static final String IS_FCM_NOTIFICATION = "is_fcm_notification";
    public static final String IS_LOCAL_NOTIFICATION = "is_local_notification";
    public static final String IS_WORKOUT = "is_workout";
    public static final String IS_MEAL = "is_meal";
    public static final String IS_GET_BONUS = "is_get_bonus";
    public static final int WORKOUT_NOTIFICATION = 100;
    public static final String AUTHORIZATION = "authorization";
    public static final String DEVICE_DATA = "device_data";
    public static final String FCM_NOTIFICATION_TYPE = "fcm_notification_type";
    public static final String DEVICE_PUSH_TOKEN = "device_push_token";
    public static final String IS_DEVICE_ID_SENT = "is_token_send";
    public static final String IS_CALL_RESCHEDULED = "is_call_rescheduled";
    public static final String SUPPORT_EMAIL = "feedback@mail.example";
    public static final String IS_PAYMENT = "is_payment";
    public static final String HAS_LANGUAGE_CHANGED = "has_language_changed";
    public static final String NOTIFICATION_TYPE = "notification_type";
    public static final String SIGN_UP_DATA = "sign_up_data";
    public static final String IS_DEVICE_PAIRED = "is_device_paired";
    public static final String TIME_ZONE = "time_zone";
    public static final String LAST_TIME_TROPHY_SHOWN = "last_time_trophy_shown";
    public static final String START_EXERCISE = "start_exercise";
    public static final String EXERCISE_DURATION = "exercise_duration";
    public static final String CACHED_WORKOUTS = "cached_workouts";
    public static final String CACHED_EXERCISES = "cached_exercises";
    public static final String CURRENT_ACTIVE_EXERCISE = "current_active_exercise";
    public static final String ARE_NOTIFICATIONS_ENABLED = "notification_enabled";

    public static final String IS_PAIR_DEICE = "is_paired_device";
    public static final String USER_DATA = "user_data";
    /**
     * Has the same value as KEY_LANGUAGE; AppUtils reads the stored language preference under this
     * key.
     */
    public static final String APP_LANGUAGE = "language";
    /**
     * ARABIC and ENGLISH are the language codes compared in AppUtils.changeLanguage and
     * isArabicLanguage.
     */
    public static final String ARABIC = "ar";
    public static final String ENGLISH = "en";
    public static final String CURRENCY_TYPE = "AED";
    public static final String ARABIC_LANGUAGE = "العربية";
    public static final String ENGLISH_LANGUAGE = "English";
    public static final String PROGRAM_ID = "program_id";
    public static final String EMAIL_ADDRESS = "email_address";
    public static final String LANDING_TYPE = "landing_type";
    public static final String PIN_TOKEN = "pin_token";
    public static final String IS_LOGGED_IN = "is_log_in";
    public static final int RESPONSE_GET_TOKEN = 111;
    public static final int RESPONSE_PURCHASE_CANCEL = 333;
    public static final int RESPONSE_PURCHASE_FAILURE = 555;
    /**
     * These three are not final, so they can be reassigned at runtime and cannot serve as switch
     * case labels.
     */
    public static int TYPE_LOSE_WEIGHT = 0;
    public static int TYPE_GET_FITTER = 1;
    public static int TYPE_GAIN_MUSCLE = 2;
    /**
     * Package-private, so only classes in the utils package can see these names.
     */
    static final String SHARE_PREFERENCE = "share_preference";
    static final String CUSTOM_SHARE_PREFERENCE = "custom_share_preference";
    /**
     * The tens digit picks the meal (1 breakfast, 2 morning snack, 3 lunch, 4 afternoon snack, 5
     * dinner, 6 night snack) and the units digit is 1 for eat or 2 for cook.
     */
    public static final int MORNING_SNACK_EAT = 21;
    public static final int MORNING_SNACK_COOK = 22;
    public static final int BREAKFAST_EAT = 11;
    public static final int BREAKFAST_COOK = 12;
    public static final int AFTERNOON_SNACK_EAT = 41;
    public static final int AFTERNOON_SNACK_COOK = 42;
    public static final int LUNCH_EAT = 31;
    public static final int LUNCH_COOK = 32;
    public static final int DINNER_EAT = 51;
    public static final int DINNER_COOK = 52;
    public static final int NIGHT_SNACK_EAT = 61;
    public static final int NIGHT_SNACK_COOK = 62;
}
