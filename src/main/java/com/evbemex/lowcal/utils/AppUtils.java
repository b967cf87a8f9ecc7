/*
 * Static helpers shared across the app's screens, with no instance state. Image helpers hand URLs
 * or resource ids to Glide through the application context, and most date helpers build a fresh
 * SimpleDateFormat on each call. Device helpers read Build, Settings and package data, and
 * getDeviceData bundles them into a DeviceDataModel. Server errors go from raw bytes through Gson
 * into a ResponseModel, and a 401 clears stored preferences, except the push token, before
 * returning to the landing screen. Language helpers read the stored language preference, replace
 * the default Locale and update the resource configuration, and the default-locale formatters in
 * this class then pick that up.
 */
package com.evbemex.lowcal.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.evbemex.lowcal.R;
import com.evbemex.lowcal.application.LowCalApplication;
import com.evbemex.lowcal.network.models.DeviceDataModel;
import com.evbemex.lowcal.network.models.ResponseModel;
import com.evbemex.lowcal.notifiers.WifiNotifier;
import com.evbemex.lowcal.ui.landing_page.LandingActivity;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import static com.evbemex.lowcal.utils.Constants.APP_LANGUAGE;
import static com.evbemex.lowcal.utils.Constants.ARABIC;
import static com.evbemex.lowcal.utils.Constants.DEVICE_PUSH_TOKEN;
import static com.evbemex.lowcal.utils.Constants.DEVICE_TYPE;
import static com.evbemex.lowcal.utils.Constants.ENGLISH;
import static com.evbemex.lowcal.utils.Constants.JOIN_GROUP;
import static com.evbemex.lowcal.utils.Constants.MEMBERSHIP_BUYING_COMPLETED;
import static com.evbemex.lowcal.utils.Constants.MEMBERSHIP_BUYING_STARTED;
import static com.evbemex.lowcal.utils.Constants.MILE_IN_KM;
import static com.evbemex.lowcal.utils.Constants.SIGN_IN;
import static com.evbemex.lowcal.utils.Constants.SIGN_UP;
import static com.evbemex.lowcal.utils.Constants.STEPS_IN_MILE;

public class AppUtils {
    /**
     * requestWindowFeature only takes effect before the activity's content view is set, so this
     * must run ahead of setContentView.
     */
    public static void fullScreen(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The color argument is a color resource id, which ContextCompat resolves; below Lollipop
     * nothing changes.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // Clearing the translucent flag and adding the system-bar-backgrounds flag are both
            // needed before setStatusBarColor has any visible effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, color));
        }
    }

    /**
     * Loads a drawable resource id; using the application context ties the request to the app's
     * lifecycle rather than to any one activity.
     */
    public static void setImage(int path, ImageView imageView) {
        Glide.with(LowCalApplication.getAppContext())
                .load(path)
                .into(imageView);
    }

    /**
     * When isMenProfile is false the image is only center-cropped; when true the male placeholder
     * is also shown while loading and if loading fails.
     */
    public static void setImageFromURL(String path, ImageView imageView, boolean isMenProfile) {
        RequestOptions imageOptions = !isMenProfile ? new RequestOptions().centerCrop() :
                new RequestOptions().centerCrop().placeholder(R.mipmap.male_placeholder);
        Glide.with(LowCalApplication.getAppContext())
                .load(path)
                .apply(imageOptions)
                .into(imageView);
    }

    /**
     * The context is used only to build the spinner placeholder, while the load itself goes
     * through the application context; DiskCacheStrategy.ALL keeps both the original and the
     * resized image on disk.
     */
    public static void setImageFromURLFit(String path, ImageView imageView, Context context) {
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);
        circularProgressDrawable.setStrokeWidth(5f);
        circularProgressDrawable.setCenterRadius(30f);
        circularProgressDrawable.start();
        RequestOptions imageOptions = new RequestOptions().fitCenter();
        Glide.with(LowCalApplication.getAppContext())
                .load(path)
                .placeholder(circularProgressDrawable)
                .apply(imageOptions)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Returns null instead of throwing when the text doesn't match the given format, so callers
     * must check for null.
     */
    public static Date convertStringDateToDate(String date, SimpleDateFormat format) {
        try {
            return format.parse(date);
        } catch (ParseException e) {
            Log.v("Exception", e.getLocalizedMessage());
            return null;
        }
    }

    public static void setImageFromURLCircular(String path, ImageView imageView) {
        RequestOptions imageOptions = new RequestOptions().circleCrop();
        Glide.with(LowCalApplication.getAppContext())
                .load(path)
                .apply(imageOptions)
                .into(imageView);
    }

    /**
     * With isMenProfile true the image is center-cropped with the male placeholder rather than
     * circle-cropped.
     */
    public static void setImageFromURLCircularProfile(String path, ImageView imageView, boolean isMenProfile) {
        RequestOptions imageOptions = !isMenProfile ? new RequestOptions().circleCrop()
                : new RequestOptions().centerCrop().placeholder(R.mipmap.male_placeholder);
        Glide.with(LowCalApplication.getAppContext())
                .load(path)
                .apply(imageOptions)
                .into(imageView);
    }

    public static void loadGif(int path, ImageView imageView) {
        Glide.with(LowCalApplication.getAppContext())
                .load(path)
                .into(imageView);
    }

    /**
     * asGif asks Glide to decode the source as an animated GIF; a spinner shows until it is ready.
     */
    public static void setGifFromURL(String path, ImageView imageView, Context context) {
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);
        circularProgressDrawable.setStrokeWidth(5f);
        circularProgressDrawable.setCenterRadius(30f);
        circularProgressDrawable.start();
        Glide.with(LowCalApplication.getAppContext())
                .asGif()
                .load(path)
                .placeholder(circularProgressDrawable)
                .into(imageView);
    }

    /**
     * Locale.UK keeps the output independent of the default locale that changeLanguage sets.
     */
    public static String convertDate(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.UK);
        return simpleDateFormat.format(date.getTime());
    }

    /**
     * Bytes are read as UTF-8 JSON; Gson yields null for an empty body and throws
     * JsonParseException for malformed text, and errorFromServer handles both.
     */
    public static ResponseModel getMessageFromBytes(byte[] errorBodyBytes) {
        String errorMessage = new String(errorBodyBytes, StandardCharsets.UTF_8);
        Gson gson = new Gson();
        return gson.fromJson(errorMessage, ResponseModel.class);
    }

    /**
     * The first string resource is the text shown and the second is the action label, whose tap
     * only dismisses the bar.
     */
    public static void showSnackBar(Context context, View view, @StringRes int text, @StringRes int message) {
        Snackbar snackbar = Snackbar.make(view, context.getString(text), Snackbar.LENGTH_LONG);
        snackbar.setAction(context.getString(message), v -> snackbar.dismiss());
        snackbar.setActionTextColor(context.getResources().getColor(R.color.blue_text));
        snackbar.show();
    }

    public static void errorFromServer(byte[] errorBodyBytes, Activity context) {
        ResponseModel response;
        try {
            response = AppUtils.getMessageFromBytes(errorBodyBytes);
        } catch (JsonParseException e) {
            Log.v("Exception", String.valueOf(e.getLocalizedMessage()));
            return;
        }
        if (response == null) {
            return;
        }
        // The push token is read before the preferences are wiped and saved again afterwards, so
        // it survives logout; finishAffinity then drops the back stack so only the landing screen
        // remains.
        if (response.getStatus() == 401) {
            String DeviceToken = SharePreferencesUtils.getString(DEVICE_PUSH_TOKEN);

            SharePreferencesUtils.deleteSharedPreferences();

            SharePreferencesUtils.saveString(DEVICE_PUSH_TOKEN, DeviceToken);
            context.startActivity(new Intent(context, LandingActivity.class));
            context.finish();
            context.finishAffinity();
        } else {
            // Any status other than 401 just shows the server's message in a short toast.
            Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public static String getCurrentTime() {
        long timestamp = System.currentTimeMillis();
        // The 12-hour "hh" with "aaa" gives values like 09:30 PM, in English regardless of the app
        // language.
        SimpleDateFormat sdfDate = new SimpleDateFormat("hh:mm aaa", Locale.ENGLISH);
        return sdfDate.format(timestamp);
    }

    public static String getCurrentDate() {
        long timestamp = System.currentTimeMillis();
        // No locale is given, so this follows the default locale that changeLanguage replaces,
        // unlike getCurrentAPIDate below, which pins English.
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy");
        return sdfDate.format(timestamp);
    }

    public static String getCurrentAPIDate() {
        long timestamp = System.currentTimeMillis();
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        return sdfDate.format(timestamp);
    }

    public static String getCurrentDateAndTime() {
        long timestamp = System.currentTimeMillis();
        // "HH" is the 24-hour hour, so an afternoon time prints as 14:05 PM, with the marker added
        // after it.
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy HH:mm a", Locale.ENGLISH);
        return sdfDate.format(timestamp);
    }

    public static String getCurrentDateWithDash() {
        long timestamp = System.currentTimeMillis();
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyyy");
        return sdfDate.format(timestamp);
    }

    /**
     * The offset is added to the current time and only month and year are kept; passing zero gives
     * the current month.
     */
    public static String getCurrentDateWithDashFromMil(long milSec) {
        long timestamp = System.currentTimeMillis() + milSec;
        SimpleDateFormat sdfDate = new SimpleDateFormat("MM-yyyy");
        return sdfDate.format(timestamp);
    }

    /**
     * Same offset rule as above, but the full day/month/year is kept.
     */
    public static String getFullDateWithDashFromMil(long milSec) {
        long timestamp = System.currentTimeMillis() + milSec;
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy");
        return sdfDate.format(timestamp);
    }

    public static String convertMilisecondsToTime(long milSec) {
        // The argument is an epoch time in milliseconds, not a duration.
        SimpleDateFormat sdfDate = new SimpleDateFormat("hh:mm aaa", Locale.ENGLISH);
        return sdfDate.format(milSec);
    }

    /**
     * PNG is lossless, so the quality value 100 has no effect; Base64.DEFAULT wraps the output
     * with line breaks.
     */
    public static String convert(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * The token is stored first, then the logged-in flag is set.
     */
    public static void saveLoginData(String token) {
        SharePreferencesUtils.saveAccessToken(token);
        SharePreferencesUtils.setLoggedIn();
    }

    public static int findAge(String dd_MM_yyyy) throws ParseException {
        // The text is parsed with month first, as MM/dd/yyyy; today's date is formatted and parsed
        // again with the same formatter so that its time of day is dropped. A ParseException goes
        // up to the caller.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.GERMAN);
        Date date = sdf.parse(dd_MM_yyyy);
        Date currentDate = sdf.parse(sdf.format(System.currentTimeMillis()));
        // Calendar years are compared, and one is taken off until the birthday has passed this
        // year, so a birthday tomorrow still counts the lower age.
        Calendar birth = Calendar.getInstance();
        birth.setTime(date);
        Calendar now = Calendar.getInstance();
        now.setTime(currentDate);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    public static double stepsToKm(double steps) {
        // A US-locale formatter keeps '.' as the separator and plain digits, which Double.valueOf
        // needs. Example: 4000 steps / 2000 = 2 miles × 1.61 = 3.22 km.
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        formatter.applyPattern("#.##");
        double distance = steps / (double) STEPS_IN_MILE;
        return Double.valueOf(formatter.format(distance * MILE_IN_KM));
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With no focused view a throwaway View is used, so there is still a view to take a window
        // token from.
        if (view == null) {
            view = new View(activity);
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The view must already be attached and focusable for showSoftInput to open the keyboard.
     */
    public static void showKeyboard(View view) {
        InputMethodManager inputManager = getInputManager(view.getContext());
        inputManager.showSoftInput(view, 0);
    }

    private static InputMethodManager getInputManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Renders every adapter item, not just the visible ones, into one tall bitmap. Returns null
     * when the RecyclerView has no adapter or the items have no height to draw.
     */
    public static Bitmap getScreenshotFromRecyclerView(RecyclerView view) {
        RecyclerView.Adapter adapter = view.getAdapter();
        Bitmap bigBitmap = null;
        if (adapter != null) {
            int size = adapter.getItemCount();
            int height = 0;
            Paint paint = new Paint();
            int iHeight = 0;
            final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
            final int cacheSize = maxMemory / 8;
            LruCache<String, Bitmap> bitmapCache = new LruCache<>(cacheSize);
            for (int i = 0; i < size; i++) {
                // Each item gets a fresh holder bound directly through the adapter, outside the
                // RecyclerView's own recycling.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(view, adapter.getItemViewType(i));
                adapter.onBindViewHolder(holder, i);
                // Width is fixed to the list's width and height is UNSPECIFIED, so each item
                // measures to its full natural height.
                holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
                holder.itemView.setDrawingCacheEnabled(true);
                holder.itemView.buildDrawingCache();
                Bitmap drawingCache = holder.itemView.getDrawingCache();
                if (drawingCache != null) {
                    bitmapCache.put(String.valueOf(i), drawingCache);
                }
                // The total height sums every item's measured height, whether or not a drawing
                // cache came back for it.
                height += holder.itemView.getMeasuredHeight();
            }
            if (height == 0) {
                return null;
            }
            bigBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), height, Bitmap.Config.ARGB_8888);
            Canvas bigCanvas = new Canvas(bigBitmap);
            bigCanvas.drawColor(Color.WHITE);
            for (int i = 0; i < size; i++) {
                Bitmap bitmap = bitmapCache.get(String.valueOf(i));
                if (bitmap == null) {
                    continue;
                }
                // Items are stacked top to bottom in adapter order, and each piece is recycled
                // once it has been drawn.
                bigCanvas.drawBitmap(bitmap, 0f, iHeight, paint);
                iHeight += bitmap.getHeight();
                bitmap.recycle();
            }
        }
        return bigBitmap;
    }

    public static String dateToString(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        return sdf.format(date);
    }

    /**
     * This only checks that some active network exists; NetworkInfo's connected state isn't read.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) LowCalApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
        return activeNetwork != null;
    }

    public static void showWifiError() {
        // A sticky post stays stored on the default bus, so a subscriber that registers later
        // still receives it.
        EventBus.getDefault().postSticky(new WifiNotifier(false));
    }

    public static String getSignatureSHA256(String toHash) {
        MessageDigest digest;
        String hash = "";
        try {
            // Hashes the platform-default encoding of the string and returns it as lowercase hex;
            // on NoSuchAlgorithmException the empty string is returned.
            digest = MessageDigest.getInstance(Constants.SHA_TYPE);
            digest.update(toHash.getBytes());
            byte[] messageDigest = digest.digest();
            // Signum 1 makes the number non-negative, and the width of two digits per byte keeps
            // leading zeros, so SHA-256's 32 bytes always give 64 characters.
            BigInteger number = new BigInteger(1, messageDigest);
            hash = String.format("%0" + (messageDigest.length * 2) + 'x', number);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hash;
    }

    public static DeviceDataModel getDeviceData() {
        return new DeviceDataModel(DEVICE_TYPE, getDeviceName(), getDeviceModel(),
                getSystemVersion(), getDeviceToken(), getTimeZone(), getAppVersion());
    }

    public static String getAppVersion() {
        Context context = LowCalApplication.getAppContext();
        String versionName;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing entry for the app's own package is turned into an unchecked exception.
            throw new RuntimeException("Could not get package name: " + e);
        }
        return versionName;
    }

    public static String getSystemVersion() {
        // Get the Android version.
        return Build.VERSION.RELEASE;
    }

    public static int getTimeZone() {
        // ZZZZZ gives the offset as text such as "+04:00", or "Z" at UTC. Example: "+04:00" splits
        // to "+04", the regex strips the zero to "+4", which parses to 4 and gives 240; "-05:30"
        // gives -300.
        SimpleDateFormat dateFormat = new SimpleDateFormat("ZZZZZ");
        Date date = new Date();
        String[] isoFormat = dateFormat.format(date).split(":");
        if ("Z".equals(isoFormat[0])) {
            return 0;
        }
        isoFormat[0] = isoFormat[0].replaceAll("^([+\\-])0", "$1");
        int hour = Integer.parseInt(isoFormat[0]);

        // Only whole hours of the offset are counted, in minutes
        return 60 * hour;
    }

    public static String getDeviceName() {
        String deviceName = Build.MODEL;
        // From API 25 the user-set device name in global settings replaces Build.MODEL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            deviceName = Settings.Global.getString(LowCalApplication.getAppContext().getContentResolver(), Settings.Global.DEVICE_NAME);
        }
        return deviceName;
    }

    public static String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Returns the ANDROID_ID from secure settings.
     */
    public static String getDeviceToken() {
        return Settings.Secure.getString(LowCalApplication.getAppContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static boolean isArabicLanguage() {
        // Any stored language other than ENGLISH counts as Arabic.
        return !getApiLanguage().equals(ENGLISH);
    }

    public static String getApiLanguage() {
        return SharePreferencesUtils.getLanguagePref(APP_LANGUAGE);
    }

    /**
     * Both dates are parsed as midnight of their day, and the gap is divided by the milliseconds
     * in a day and truncated; a date three days ahead gives 3, a past date is negative, and any
     * failure returns 0.
     */
    public static int getDateDiff(String date) {
        int diffInDays = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date currentDate = sdf.parse(getCurrentDate());
            Date machineDate = sdf.parse(date);
            long diff = machineDate.getTime() - currentDate.getTime();
            diffInDays = (int) (diff / (1000 * 60 * 60 * 24));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return diffInDays;
    }

    public static String getArabicDate(Calendar newCalendar) {
        // Day and year use English digits, while only the month name follows the app language; the
        // output reads as "d MMMM yyyy".
        Locale localeAr = new Locale(getApiLanguage(), "AR");
        SimpleDateFormat sdf_d = new SimpleDateFormat("d", Locale.ENGLISH);
        SimpleDateFormat sdf_m = new SimpleDateFormat("MMMM", localeAr);
        SimpleDateFormat sdf_y = new SimpleDateFormat("yyyy", Locale.ENGLISH);

        String MMMM = sdf_m.format(newCalendar.getTime());

        return sdf_d.format(newCalendar.getTime()) + " " + MMMM + " " + sdf_y.format(newCalendar.getTime());
    }

    public static void changeLanguage(Context appLanguageContext, Window window) {
        // Falls back to ENGLISH when no language is stored; the country part is always "MA".
        String language = SharePreferencesUtils.getLanguagePref(Constants.APP_LANGUAGE) == null ?
                Constants.ENGLISH : SharePreferencesUtils.getLanguagePref(Constants.APP_LANGUAGE);
        Locale locale = new Locale(language, "MA");
        Locale.setDefault(locale);
        Configuration config = new Configuration();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            config.locale = locale;
            // The decor view's direction is flipped to right-to-left only for ARABIC; every other
            // language gets left-to-right.
            if (getApiLanguage().equals(ARABIC)) {
                window.getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                window.getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        }

        appLanguageContext.getResources().updateConfiguration(config, appLanguageContext.getResources().getDisplayMetrics());
    }

    /**
     * Same locale switch as above, for contexts without a window to set the layout direction on.
     */
    public static void changeLanguage(Context appLanguageContext) {
        String language = SharePreferencesUtils.getLanguagePref(Constants.APP_LANGUAGE) == null ?
                Constants.ENGLISH : SharePreferencesUtils.getLanguagePref(Constants.APP_LANGUAGE);
        Locale locale = new Locale(language, "MA");
        Locale.setDefault(locale);
        Configuration config = new Configuration();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            config.locale = locale;
        }

        appLanguageContext.getResources().updateConfiguration(config, appLanguageContext.getResources().getDisplayMetrics());
    }

    public static String getCountryCode() {
        TelephonyManager manager = ((TelephonyManager) LowCalApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE));
        String code = manager.getNetworkCountryIso();
        // The network's ISO country code is upper-cased, for example "ae" becomes "AE".
        return code.toUpperCase();
    }

    /**
     * Maps the app's event codes to Firebase's standard events, each with a parameter set to true;
     * the two membership codes are logged as tutorial begin and complete, and unknown codes log
     * nothing.
     */
    public static void logFirebaseEvents(int eventType) {
        Bundle params = new Bundle();
        FirebaseAnalytics mFirebaseAnalytics = LowCalApplication.getFirebaseAnalyticsInstance();

        switch (eventType) {
            case JOIN_GROUP:
                params.putBoolean(FirebaseAnalytics.Param.GROUP_ID, true);
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.JOIN_GROUP, params);
                break;

            case SIGN_UP:
                params.putBoolean(FirebaseAnalytics.Param.METHOD, true);
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, params);
                break;

            case SIGN_IN:
                params.putBoolean(FirebaseAnalytics.Param.METHOD, true);
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, params);
                break;

            case MEMBERSHIP_BUYING_STARTED:
                params.putBoolean(FirebaseAnalytics.Param.SUCCESS, true);
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.TUTORIAL_BEGIN, params);
                break;

            case MEMBERSHIP_BUYING_COMPLETED:
                params.putBoolean(FirebaseAnalytics.Param.SUCCESS, true);
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.TUTORIAL_COMPLETE, params);
                break;

            default:
                break;
        }
    }

    public static String getLocaleStringResource(Locale requestedLocale, int resourceId, Context context) {
        String result;

        final Resources resources = context.getResources();
        final Configuration configuration = resources.getConfiguration();
        final Locale savedLocale = configuration.locale;
        // The locale is swapped on the shared Resources object itself, so the restore after the
        // read is needed to stop other lookups from using the requested locale.
        configuration.locale = requestedLocale;
        resources.updateConfiguration(configuration, null);

        result = resources.getString(resourceId);

        // restore
        configuration.locale = savedLocale;
        resources.updateConfiguration(configuration, null);
        return result;
    }
}
