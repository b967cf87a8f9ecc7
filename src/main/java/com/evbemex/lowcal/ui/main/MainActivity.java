/*
 * Runs the app's main screen: a five-page pager (dashboard, meals, blank slot, recipes, workouts)
 * under a bottom bar, plus a frame layout that covers the pager for detail fragments pushed on the
 * back stack. The launch intent picks the first screen, in this order: push notification type,
 * local notification, measurement request, login check, deep link. While resumed, EventBus events
 * open the analysis and measurement screens or the offline screen. It also takes Bluetooth scale
 * callbacks from its base class, keeps the service binder in LowCalApplication, syncs the user
 * profile and forwards body-fat readings over EventBus. A server version check can replace the
 * activity with an update screen.
 */
package com.evbemex.lowcal.ui.main;

import aicare.net.cn.iweightlibrary.bleprofile.BleProfileServiceReadyActivity;
import aicare.net.cn.iweightlibrary.entity.BodyFatData;
import aicare.net.cn.iweightlibrary.entity.User;
import aicare.net.cn.iweightlibrary.entity.WeightData;
import aicare.net.cn.iweightlibrary.utils.AicareBleConfig;
import aicare.net.cn.iweightlibrary.utils.L;
import aicare.net.cn.iweightlibrary.utils.ParseData;
import aicare.net.cn.iweightlibrary.wby.WBYService;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.login.LoginManager;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.zxing.integration.android.IntentIntegrator;
import com.evbemex.lowcal.R;
import com.evbemex.lowcal.application.LowCalApplication;
import com.evbemex.lowcal.base.CommonApiCalls;
import com.evbemex.lowcal.base.ViewPagerAdapter;
import com.evbemex.lowcal.interfaces.FloatingActionButtonIteractor;
import com.evbemex.lowcal.network.ApiFactory;
import com.evbemex.lowcal.network.models.ResponseModel;
import com.evbemex.lowcal.network.models.TokenModel;
import com.evbemex.lowcal.network.models.profile.UserDataModel;
import com.evbemex.lowcal.network.models.versionValidate.VersionValidateModel;
import com.evbemex.lowcal.notifiers.MeasurementsNotifier;
import com.evbemex.lowcal.notifiers.PushNotificationNotifier;
import com.evbemex.lowcal.notifiers.ReloadDashboardNotifier;
import com.evbemex.lowcal.notifiers.WifiNotifier;
import com.evbemex.lowcal.ui.dialogs.FloatingActionMenuDialog;
import com.evbemex.lowcal.ui.login.LoginActivity;
import com.evbemex.lowcal.ui.main.activity_logs.ActivityFragment;
import com.evbemex.lowcal.ui.main.activity_logs.BodyAnalysisFragment;
import com.evbemex.lowcal.ui.main.activity_logs.FeelingsFragment;
import com.evbemex.lowcal.ui.main.activity_logs.FoodCaloriesFragment;
import com.evbemex.lowcal.ui.main.activity_logs.FoodFragment;
import com.evbemex.lowcal.ui.main.activity_logs.InsulinFragment;
import com.evbemex.lowcal.ui.main.activity_logs.MedicationFragment;
import com.evbemex.lowcal.ui.main.activity_logs.ScannerActivity;
import com.evbemex.lowcal.ui.main.activity_logs.SleepFragment;
import com.evbemex.lowcal.ui.main.activity_logs.StepsFragment;
import com.evbemex.lowcal.ui.main.activity_logs.WaterFragment;
import com.evbemex.lowcal.ui.main.dashboard.DashboardFragment;
import com.evbemex.lowcal.ui.main.featuredMeals.FeaturedMealsFragment;
import com.evbemex.lowcal.ui.main.featuredWorkouts.FeaturedWorkoutsFragment;
import com.evbemex.lowcal.ui.main.meal_planner.GroceryFragment;
import com.evbemex.lowcal.ui.main.meal_planner.WeekMealsFragment;
import com.evbemex.lowcal.ui.main.notifications.NotificationsActivity;
import com.evbemex.lowcal.ui.main.profile.ProfileFragment;
import com.evbemex.lowcal.ui.main.trophy.TrophyActivity;
import com.evbemex.lowcal.ui.main.updateApp.UpdateAppActivity;
import com.evbemex.lowcal.ui.main.wifi.WifiErrorFragment;
import com.evbemex.lowcal.ui.main.wifi.WifiInteractionListener;
import com.evbemex.lowcal.ui.main.workout.WorkoutFragment;
import com.evbemex.lowcal.ui.measurements.MeasurementsFragment;
import com.evbemex.lowcal.ui.privacy.PrivacyActivity;
import com.evbemex.lowcal.ui.recipes.RecipesFragment;
import com.evbemex.lowcal.ui.settings.ChangePasswordActivity;
import com.evbemex.lowcal.ui.settings.DietaryActivity;
import com.evbemex.lowcal.ui.settings.LanguagesActivity;
import com.evbemex.lowcal.ui.settings.MealRemindersActivity;
import com.evbemex.lowcal.ui.settings.ProfileActivity;
import com.evbemex.lowcal.ui.settings.ProgramTypesActivity;
import com.evbemex.lowcal.ui.settings.SettingsActivity;
import com.evbemex.lowcal.ui.settings.SettingsOldActivity;
import com.evbemex.lowcal.ui.settings.StepsTrackerActivity;
import com.evbemex.lowcal.ui.settings.UpdateAddressActivity;
import com.evbemex.lowcal.ui.settings.WaterTrackerActivity;
import com.evbemex.lowcal.ui.settings.fragment.ArticlesFragment;
import com.evbemex.lowcal.ui.terms.TermsActivity;
import com.evbemex.lowcal.ui.views.NonSwipableViewPager;
import com.evbemex.lowcal.utils.AppUtils;
import com.evbemex.lowcal.utils.Constants;
import com.evbemex.lowcal.utils.SharePreferencesUtils;
import com.evbemex.lowcal.utils.device.ExtendedBluetoothDevice;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity passes itself as the interactor to FloatingActionMenuDialog in onFabClick, so the
 * two replaceFragment overloads and onBackClick below are its way back into the screen.
 */
public class MainActivity extends BleProfileServiceReadyActivity implements FloatingActionButtonIteractor {
    /**
     * Static, so its value is shared by all instances and read through isDevConnected(). It is
     * written from navigateToBodyAnalysis and from the base class's isDeviceConnected() method;
     * field and method share the name.
     */
    private static boolean isDeviceConnected;
    /**
     * Overlay container for fragments added by replaceFrag and replaceFragWithoutBackStack;
     * callers make it visible and hide the pager before adding to it.
     */
    @BindView(R.id.frameLayout)
    public FrameLayout frameLayout;
    @BindView(R.id.bottomAppBar)
    public BottomAppBar bottomAppBar;
    @BindView(R.id.mealsDotLayout)
    public FrameLayout mealsDotLayout;
    @BindView(R.id.diaryDotLayout)
    public FrameLayout diaryDotLayout;
    @BindView(R.id.recipesDotLayout)
    public FrameLayout recipesDotLayout;
    @BindView(R.id.workoutsDotLayout)
    public FrameLayout workoutsDotLayout;
    @BindView(R.id.mealsTv)
    public TextView mealsTv;
    @BindView(R.id.diaryTv)
    public TextView diaryTv;
    @BindView(R.id.recipesTv)
    public TextView recipesTv;
    @BindView(R.id.workoutsTv)
    public TextView workoutsTv;
    /**
     * Tinted together with the FAB to the colour of the open log screen in replaceFragment(int,
     * int), and reset to color_77d38b in onBackPressed.
     */
    @BindView(R.id.logMealsTv)
    public TextView logMealsTv;
    @BindView(R.id.fab)
    public FloatingActionButton fab;
    /**
     * Page indices used across this class follow the order in initViewPager: 0 dashboard, 1 meals,
     * 2 blank, 3 recipes, 4 workouts.
     */
    @BindView(R.id.viewPager)
    public NonSwipableViewPager viewPager;
    /**
     * Last real tab shown; position 2 never overwrites it, so back navigation can restore the
     * highlight of the tab the user came from.
     */
    int currentPosition = 0;
    Typeface semiBoldTypeFace, openSansTypeFace;
    /**
     * Built once in initWifiDialog and dismissed by showOrHideDialog when connectivity returns.
     */
    private AlertDialog wifiAlertDialog;
    /**
     * One-shot flags taken from the launch intent; setupBottomUI clears them after it acts on
     * them.
     */
    private boolean isMeal = false;
    private boolean isWorkout = false;
    /**
     * Its address field is overwritten by setDevice with the address of the most recently reported
     * scale.
     */
    private final ExtendedBluetoothDevice.AddressComparator comparator = new ExtendedBluetoothDevice.AddressComparator();
    private  final byte unit = 0x00;
    /**
     * Marker event with no fields; posting one on the default EventBus makes a resumed
     * MainActivity open MeasurementsFragment over the pager.
     */
    public static class EventMeasurementsClicked {
    }

    /**
     * Marker event; posting one on the default EventBus makes a resumed MainActivity open
     * BodyAnalysisFragment over the pager.
     */
    public static class EventAnalysisClicked {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.changeLanguage(this, getWindow());
        setContentView(R.layout.activity_main);
        // Binding must come before any use of the @BindView fields, including the background cast
        // below and everything initView does.
        ButterKnife.bind(this);
        // The cast relies on the bar's background being a MaterialShapeDrawable; any other
        // drawable type throws ClassCastException here.
        MaterialShapeDrawable bottomBarBackground = (MaterialShapeDrawable) bottomAppBar.getBackground();

        // Rebuilds the bar's shape with all four corners rounded by 24, a size in pixels rather
        // than dp, so the visible radius shrinks on denser screens.
        bottomBarBackground.setShapeAppearanceModel(
                bottomBarBackground.getShapeAppearanceModel()
                        .toBuilder()
                        .setTopRightCorner(CornerFamily.ROUNDED, 24f)
                        .setTopLeftCorner(CornerFamily.ROUNDED, 24f)
                        .setBottomRightCorner(CornerFamily.ROUNDED, 24f)
                        .setBottomLeftCorner(CornerFamily.ROUNDED, 24f)
                        .build());
        initView();
        semiBoldTypeFace = ResourcesCompat.getFont(this, R.font.opensans_semibold);
        openSansTypeFace = ResourcesCompat.getFont(this, R.font.opensans_regular);
    }

    private boolean isDeepLinking = false;

    /**
     * Order matters: the intent flags must be read before initViewPager builds the dashboard page,
     * and the pager must have its adapter before setupBottomUI and handleIntent call
     * setCurrentItem. handleIntent can finish the activity, yet the later steps still run in the
     * same call.
     */
    private void initView() {
        Uri deepLinkData = getIntent().getData();
        // True only when the intent has extras and its data URI contains
        // "subscribers/subscriptions"; a link with that path but no extras gives false. It has to
        // be set before initViewPager, which hands it to DashboardFragment.instantiate.
        isDeepLinking = getIntent().getExtras() != null && deepLinkData != null
                && deepLinkData.toString().contains("subscribers/subscriptions");
        isMeal = getIntent().getBooleanExtra("is_meal", false);
        isWorkout = getIntent().getBooleanExtra("is_workout", false);
        initViewPager();
        // Highlights the diary tab and consumes isMeal/isWorkout; for example, launching with
        // is_meal=true moves the pager to page 1 here.
        setupBottomUI(0);
        handleIntent();
        initCloudMessaging();
        initWifiDialog();
        initDevice();
        validateAppVersion();
    }

    /**
     * Sends the stored access token, the device token and the fixed version string "2.0.1" to the
     * server. The call runs on the io scheduler and delivers on the main thread. Network failures
     * reach onError, which does nothing, so the screen stays as it is.
     */
    private void validateAppVersion() {
        TokenModel tokenModel = new TokenModel();
        tokenModel.setToken(SharePreferencesUtils.getAccessToken());
        tokenModel.setDeviceToken(AppUtils.getDeviceToken());
        tokenModel.setAppVersion("2.0.1");

        ApiFactory.getApiService().validateAppVersion(AppUtils.getApiLanguage(), tokenModel)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<VersionValidateModel>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Response<ResponseModel<VersionValidateModel>> responseModelResponse) {
                        // A 200 reply whose result is not supported opens UpdateAppActivity with
                        // the server's title and description. finish() then removes this screen so
                        // back cannot return to it. Any other status passes the raw error body to
                        // AppUtils.errorFromServer.
                        if (responseModelResponse.code() == 200) {
                            if (!responseModelResponse.body().getResult().isSupported()) {
                                Intent intent = new Intent(MainActivity.this, UpdateAppActivity.class);
                                intent.putExtra("title", responseModelResponse.body().getResult().getTitle());
                                intent.putExtra("description", responseModelResponse.body().getResult().getDescription());
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            try {
                                AppUtils.errorFromServer(responseModelResponse.errorBody().bytes(), MainActivity.this);
                            } catch (IOException e) {
                                // Reading the error body can throw IOException; it is only printed
                                // and nothing is shown.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.changeLanguage(this, getWindow());
        // Re-syncs the stored profile on every resume, so profile edits made in other screens
        // reach the scale user.
        initData();
        // Registration here and unregistration in onPause keep the pair balanced. EventBus throws
        // if the same subscriber registers twice, and events are only handled while the activity
        // is in the foreground.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void initDevice() {
        SharePreferencesUtils.getDeviceData();
    }


    /**
     * Nothing here runs when the intent has no extras, including the login redirect, which sits
     * only in the last branch. A push notification click takes priority over a local notification,
     * which takes priority over the measurement, login and deep-link checks.
     */
    private void handleIntent() {
        if (getIntent().getExtras() != null) {
            if (getIntent().getBooleanExtra("is_fcm_notification", false)) {
                handleNotificationClick();
            } else if (getIntent().getBooleanExtra("is_local_notification", false)) {
                // WORKOUT_NOTIFICATION selects the workouts page (4); any other id, or a missing
                // one that defaults to 0, selects meals (1).
                if (getIntent().getIntExtra("local_notification_id", 0) == Constants.WORKOUT_NOTIFICATION) {
                    viewPager.setCurrentItem(4);
                } else {
                    viewPager.setCurrentItem(1);
                }
            } else {
                // Despite the extra's name, this opens BodyAnalysisFragment and passes true as the
                // connection state.
                if (getIntent().getBooleanExtra("navigate_to_measurements", false)) {
                    viewPager.setVisibility(View.GONE);
                    frameLayout.setVisibility(View.VISIBLE);
                    navigateToBodyAnalysis(true);
                }
                // Redirects only when both checks fail: not flagged as logged in and no access
                // token stored. Either one alone keeps the user here. finish() keeps back from
                // returning to this screen.
                if (!SharePreferencesUtils.isLoggedIn() && TextUtils.isEmpty(SharePreferencesUtils.getAccessToken())) {
                    startActivity(new Intent(this, LoginActivity.class));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                } else {
                    Uri data = getIntent().getData();
                    if (data != null) {
                        // Only the data URI is checked here, since the extras are already known to
                        // be non-null in this branch.
                        isDeepLinking = data.toString().contains("subscribers/subscriptions");
                    }
                }
            }
        }
    }

    /**
     * Delivered on the main thread, which the fragment transaction in replaceFragment needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventAnalysisClicked event) {
        replaceFragment(new BodyAnalysisFragment());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMeasurementsClicked event) {
        replaceFragment(new MeasurementsFragment());
    }

    /**
     * The type arrives as a string extra. Integer.parseInt throws NumberFormatException when it is
     * missing or not numeric, and codes without a case (2, 24, 35 and anything above 38) do
     * nothing.
     */
    private void handleNotificationClick() {
        String pushToken;
        Boolean notificationEnabled;
        switch (Integer.parseInt(getIntent().getStringExtra("fcm_notification_type"))) {
            case 1:
                // Sign out, keeping only the push token and notification preference
                pushToken = SharePreferencesUtils.getString("device_push_token");
                notificationEnabled = SharePreferencesUtils.getBoolean("notification_enabled");
                LoginManager.getInstance().logOut();
                // The two values must be read before this wipe and written back after it, so the
                // push registration and the notification choice survive the sign-out.
                SharePreferencesUtils.deleteSharedPreferences();
                SharePreferencesUtils.saveString("device_push_token", pushToken);
                SharePreferencesUtils.saveBoolean("notification_enabled", notificationEnabled);
                startActivity(new Intent(this, LoginActivity.class));
                // finishAffinity closes every activity of this task beneath the login screen, so
                // back cannot reach signed-in screens.
                finishAffinity();
                break;
            case 3:
                startActivity(new Intent(this, NotificationsActivity.class));
                break;
            case 4:
                // Sticky, so a subscriber that registers after this point still receives the
                // notifier carrying 2.
                EventBus.getDefault().postSticky(new PushNotificationNotifier(2));
                break;
            case 5:
                startActivity(new Intent(this, TrophyActivity.class));
                break;
            case 6:
                EventBus.getDefault().postSticky(new PushNotificationNotifier(3));
                break;
            case 7:
                // View.post defers the page switch until the pager is attached and the current
                // onCreate work has finished; onPageSelected then updates the bottom bar.
                viewPager.post(() -> viewPager.setCurrentItem(1));
                break;
            case 8:
                viewPager.post(() -> viewPager.setCurrentItem(1));
                break;
            case 9:
                // The Fragment overload hides the pager and pushes the fragment on the back stack.
                replaceFragment(new GroceryFragment());
                break;
            case 10:
                viewPager.post(() -> viewPager.setCurrentItem(3));
                break;
            case 11:
                viewPager.post(() -> viewPager.setCurrentItem(4));
                break;
            case 12:
                viewPager.post(() -> viewPager.setCurrentItem(4));
                break;
            case 13:
                // Goes through the code mapping in replaceFragment(int, int): code 1 is
                // FoodFragment, and the label and FAB take color_77d38b.
                replaceFragment(1, R.color.color_77d38b);
                break;
            case 14:
                // Starts a barcode scan that uses ScannerActivity as its capture screen.
                IntentIntegrator integrator = new IntentIntegrator(this);
                integrator.setCaptureActivity(ScannerActivity.class);
                integrator.initiateScan();
                break;
            case 15:
                replaceFragment(new FoodCaloriesFragment());
                break;
            // Same mapping as case 13: 16→2 ActivityFragment, 17→5 WaterFragment, 18→3
            // StepsFragment, 19→7 SleepFragment, 20→6 body analysis, 21→10 MeasurementsFragment,
            // each with its own tint.
            case 16:
                replaceFragment(2, R.color.blue_66b);
                break;
            case 17:
                replaceFragment(5, R.color.violet_8c);
                break;
            case 18:
                replaceFragment(3, R.color.blue_66);
                break;
            case 19:
                replaceFragment(7, R.color.brown_bc);
                break;
            case 20:
                replaceFragment(6, R.color.pink_b9);
                break;
            case 21:
                replaceFragment(10, R.color.pink_bc);
                break;
            case 22:
                replaceFragment(new ProfileFragment());
                break;
            case 23:
                replaceFragment(new ArticlesFragment());
                break;
            case 25:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case 26:
                startActivity(new Intent(this, ProgramTypesActivity.class));
                break;
            case 27:
                startActivity(new Intent(this, ProfileActivity.class));
                break;
            case 28:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case 29:
                startActivity(new Intent(this, UpdateAddressActivity.class));
                break;
            case 30:
                startActivity(new Intent(this, DietaryActivity.class));
                break;
            // Both codes open the meal reminders screen.
            case 31:
            case 32:
                startActivity(new Intent(this, MealRemindersActivity.class));
                break;
            case 33:
                startActivity(new Intent(this, WaterTrackerActivity.class));
                break;
            case 34:
                startActivity(new Intent(this, StepsTrackerActivity.class));
                break;
            case 36:
                startActivity(new Intent(this, LanguagesActivity.class));
                break;
            case 37:
                startActivity(new Intent(this, TermsActivity.class));
                break;
            case 38:
                startActivity(new Intent(this, PrivacyActivity.class));
                break;
        }
    }

    /**
     * Opens SettingsOldActivity with is_paired_device set to true.
     */
    public void intentToPairDevice() {
        Intent intent = new Intent(this, SettingsOldActivity.class);
        intent.putExtra("is_paired_device", true);
        startActivity(intent);
    }

    /**
     * Starts RegistrationIntentService, then asks Firebase for the instance token. The listener is
     * tied to this activity, so it is dropped once the activity stops.
     */
    private void initCloudMessaging() {
        startService(new Intent(this, com.evbemex.lowcal.services.RegistrationIntentService.class));
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, instanceIdResult -> {
            String newToken = instanceIdResult.getToken();
            // The token is stored and sent to the server only when it differs from the stored one,
            // so repeated launches with the same token make no network call.
            if (!SharePreferencesUtils.getString("device_push_token").equals(newToken)) {
                SharePreferencesUtils.saveString("device_push_token", newToken);
                CommonApiCalls.sendRegistrationToServer(newToken);
                Log.e("newToken", "push token updated");
            }
        });
    }

    /**
     * Public entry point that returns to the pager on the dashboard page.
     */
    public void changeTab() {
        showViewPager();
    }

    /**
     * removeAllViews only clears the overlay's views. Fragment transactions and back stack entries
     * stay in place, so a later onBackPressed may still find entries to pop. Selecting page 0
     * fires onPageSelected, which updates the bottom bar when the page changes.
     */
    private void showViewPager() {
        viewPager.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.GONE);
        frameLayout.removeAllViews();
        viewPager.setCurrentItem(0);
    }

    /**
     * The add order fixes the page indices used by every setCurrentItem call in this class. Page 2
     * is a blank Fragment with no tab. An offscreen limit of 5 keeps all five pages alive once
     * created, so switching tabs does not recreate them.
     */
    private void initViewPager() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(fragmentManager);
        viewPagerAdapter.addFragment(DashboardFragment.instantiate(isDeepLinking), getString(R.string.dashboard));
        viewPagerAdapter.addFragment(getMealsFragment(), getString(R.string.meal_planner));
        viewPagerAdapter.addFragment(new Fragment(), "");
        viewPagerAdapter.addFragment(RecipesFragment.instantiate(this, false), getString(R.string.recipes));
        viewPagerAdapter.addFragment(getWorkoutsFragment(), getString(R.string.workout));
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(5);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setupBottomUI(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Reads the "is_payment" preference on each call: false gives the featured workouts list and
     * true the full workout fragment. The pager page keeps whichever was chosen when initViewPager
     * ran.
     */
    private Fragment getWorkoutsFragment() {
        if (!SharePreferencesUtils.getBoolean("is_payment")) {
            return FeaturedWorkoutsFragment.instantiate(this, false);
        }
        return WorkoutFragment.instantiate(this, false);
    }

    /**
     * Same rule as getWorkoutsFragment: without "is_payment" the featured meals list, with it the
     * weekly meal plan.
     */
    private Fragment getMealsFragment() {
        if (!SharePreferencesUtils.getBoolean("is_payment")) {
            return FeaturedMealsFragment.instantiate(this, false);
        }
        return WeekMealsFragment.instantiate(this, false);
    }

    /**
     * Selected: dot visible, primary colour, semibold font and the selected icon above the text.
     * Otherwise the dot becomes INVISIBLE rather than GONE, so it keeps its space and the bar does
     * not shift.
     */
    void setupDiaryTab(boolean selected) {
        if (selected) {
            diaryDotLayout.setVisibility(View.VISIBLE);
            diaryTv.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            diaryTv.setTypeface(semiBoldTypeFace);
            diaryTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_diary_selected, 0, 0);
        } else {
            diaryDotLayout.setVisibility(View.INVISIBLE);
            diaryTv.setTextColor(ContextCompat.getColor(this, R.color.color_809d9d9d));
            diaryTv.setTypeface(openSansTypeFace);
            diaryTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_diary_not_selected, 0, 0);
        }
    }

    /**
     * Same scheme as setupDiaryTab, for the recipes tab (page 3).
     */
    void setupRecipesTab(boolean selected) {
        if (selected) {
            recipesDotLayout.setVisibility(View.VISIBLE);
            recipesTv.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            recipesTv.setTypeface(semiBoldTypeFace);
            recipesTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_recipe_seleected, 0, 0);
        } else {
            recipesDotLayout.setVisibility(View.INVISIBLE);
            recipesTv.setTextColor(ContextCompat.getColor(this, R.color.color_809d9d9d));
            recipesTv.setTypeface(openSansTypeFace);
            recipesTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_recipe_not_seleected, 0, 0);
        }
    }

    /**
     * Same scheme as setupDiaryTab, for the meals tab (page 1).
     */
    void setupMealsTab(boolean selected) {
        if (selected) {
            mealsDotLayout.setVisibility(View.VISIBLE);
            mealsTv.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            mealsTv.setTypeface(semiBoldTypeFace);
            mealsTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_meals_selected, 0, 0);
        } else {
            mealsDotLayout.setVisibility(View.INVISIBLE);
            mealsTv.setTextColor(ContextCompat.getColor(this, R.color.color_809d9d9d));
            mealsTv.setTypeface(openSansTypeFace);
            mealsTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_meals_not_selected, 0, 0);
        }
    }

    /**
     * Same scheme as setupDiaryTab, for the workouts tab (page 4).
     */
    void setupWorkOutTab(boolean selected) {
        if (selected) {
            workoutsDotLayout.setVisibility(View.VISIBLE);
            workoutsTv.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            workoutsTv.setTypeface(semiBoldTypeFace);
            workoutsTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_workouts_selected, 0, 0);
        } else {
            workoutsDotLayout.setVisibility(View.INVISIBLE);
            workoutsTv.setTextColor(ContextCompat.getColor(this, R.color.color_809d9d9d));
            workoutsTv.setTypeface(openSansTypeFace);
            workoutsTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_workouts_not_selected, 0, 0);
        }
    }

    /**
     * Position 2, which replaceFragment(int, int) uses when an overlay opens, clears every tab and
     * leaves currentPosition as it was. For example, on recipes (3), opening a food log calls this
     * with 2, currentPosition stays 3, and back restores the recipes highlight. Values outside
     * 0..4 change no tab but still overwrite currentPosition.
     */
    public void setupBottomUI(int position) {
        if (position != 2) {
            currentPosition = position;
        }
        switch (position) {
            case 0:
                setupDiaryTab(true);
                setupRecipesTab(false);
                setupMealsTab(false);
                setupWorkOutTab(false);
                break;
            case 1:
                setupDiaryTab(false);
                setupRecipesTab(false);
                setupMealsTab(true);
                setupWorkOutTab(false);
                break;
            case 2:
                setupDiaryTab(false);
                setupRecipesTab(false);
                setupMealsTab(false);
                setupWorkOutTab(false);
                break;
            case 3:
                setupDiaryTab(false);
                setupRecipesTab(true);
                setupMealsTab(false);
                setupWorkOutTab(false);
                break;
            case 4:
                setupDiaryTab(false);
                setupRecipesTab(false);
                setupMealsTab(false);
                setupWorkOutTab(true);
                break;
        }
        // isMeal and isWorkout come from the launch intent and are only set in initView. They are
        // cleared once applied, so only the first call pulls the pager to meals or workouts, and
        // workouts wins when both are set. The recursion through onPageSelected stops because
        // selecting the current page again fires no new selection.
        if (isMeal) {
            isMeal = false;
            viewPager.setCurrentItem(1);
        }
        if (isWorkout) {
            isWorkout = false;
            viewPager.setCurrentItem(4);
        }
    }

    /**
     * Resets the tint and the tab highlight first, then picks one of three paths: pop an overlay
     * fragment, finish from the dashboard, or jump back to the dashboard from another page. For
     * example, with no overlay on workouts, one back goes to page 0 and a second back closes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        logMealsTv.setTextColor(ContextCompat.getColor(this, R.color.color_77d38b));
        fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.color_77d38b)));
        setupBottomUI(currentPosition);
        int count = getSupportFragmentManager().getBackStackEntryCount();
        Log.d("zzz", "count: " + count);
        if (count > 0) {
            // The immediate pop runs synchronously, so the count read next already reflects it; a
            // count of 0 means the last overlay fragment is gone.
            getSupportFragmentManager().popBackStackImmediate();
            count = getSupportFragmentManager().getBackStackEntryCount();
            Log.d("zzz", "count: " + count);
            if (count == 0) {
                viewPager.setVisibility(View.VISIBLE);
            }
        } else if (viewPager.getCurrentItem() == 0) {
            finish();
        } else {
            showViewPager();
        }
    }

    /**
     * Replaces whatever is in the overlay with a slide animation and adds the change to the back
     * stack, so onBackPressed pops it. It does not change visibility itself, and the commit runs
     * asynchronously.
     */
    public void replaceFrag(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        fragmentTransaction.replace(R.id.frameLayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Like replaceFrag but with no back stack entry, so back from these screens takes the pager
     * branches of onBackPressed.
     */
    public void replaceFragWithoutBackStack(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        fragmentTransaction.replace(R.id.frameLayout, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Passes this activity both as the context and as the interactor the menu calls back into.
     */
    @OnClick(R.id.fab)
    public void onFabClick() {
        new FloatingActionMenuDialog(this, this).show();
    }

    /**
     * Puts a fresh dashboard fragment into the overlay and selects page 0. Neither this nor the
     * other tab handlers change which of the pager and the overlay is visible.
     */
    @OnClick(R.id.diaryLayout)
    public void onDiaryClick() {
        setupBottomUI(0);
        replaceFragWithoutBackStack(DashboardFragment.instantiate(false));
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.mealsLayout)
    public void onMealsClick() {
        setupBottomUI(1);
        replaceFragWithoutBackStack(getMealsFragment());
        viewPager.setCurrentItem(1);
    }

    /**
     * performClick runs the FAB's bound click handler, so the label opens the same menu dialog.
     */
    @OnClick(R.id.logMealsTv)
    public void onLogMealsClick() {
        fab.performClick();
    }

    @OnClick(R.id.workOutsLayout)
    public void onWorkOutClick() {
        setupBottomUI(4);
        replaceFragWithoutBackStack(getWorkoutsFragment());
        viewPager.setCurrentItem(4);
    }

    @OnClick(R.id.recipesLayout)
    public void onRecipesClick() {
        setupBottomUI(3);
        replaceFragWithoutBackStack(RecipesFragment.instantiate(this, false));
        viewPager.setCurrentItem(3);
    }

    /**
     * Codes 1 to 10 choose the log screen. Code 6 goes through navigateToBodyAnalysis with the
     * base class's current connection state, and code 10 through the Fragment overload, which
     * repeats the visibility switch. An unknown code adds no fragment but still shows the overlay
     * and applies the tint. setupBottomUI(2) then clears the tab highlight without losing
     * currentPosition.
     */
    @Override
    public void replaceFragment(int foodFragment, int color) {
        viewPager.setVisibility(View.GONE);
        frameLayout.setVisibility(View.VISIBLE);
        switch (foodFragment) {
            case 1:
                replaceFrag(new FoodFragment());
                break;
            case 2:
                replaceFrag(new ActivityFragment());
                break;
            case 3:
                replaceFrag(new StepsFragment());
                break;
            case 4:
                replaceFrag(new FeelingsFragment());
                break;
            case 5:
                replaceFrag(new WaterFragment());
                break;
            case 6:
                navigateToBodyAnalysis(isDeviceConnected());
                break;
            case 7:
                replaceFrag(new SleepFragment());
                break;
            case 8:
                replaceFrag(new MedicationFragment());
                break;
            case 9:
                replaceFrag(new InsulinFragment());
                break;
            case 10:
                replaceFragment(new MeasurementsFragment());
                break;
        }
        logMealsTv.setTextColor(ContextCompat.getColor(this, color));
        fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, color)));
        setupBottomUI(2);
    }

    /**
     * Builds the profile user, syncs it and a one-element user list to the scale binder if the
     * service is bound, and saves the connection flag in the static field before pushing the
     * fragment. With no binder the sync is skipped but navigation still happens.
     */
    private void navigateToBodyAnalysis(boolean isDeviceConnected) {
        User user = getUserData();
        ArrayList<User> users = new ArrayList<>();
        users.add(user);
        if (LowCalApplication.getBinder() != null) {
            LowCalApplication.getBinder().syncUser(user);
            LowCalApplication.getBinder().syncUserList(users);
        }
        MainActivity.isDeviceConnected = isDeviceConnected;
        replaceFrag(new BodyAnalysisFragment());
    }

    /**
     * Same steps as navigateToBodyAnalysis, ending in MeasurementsFragment.
     */
    private void navigateToMeasurements(boolean isDeviceConnected) {
        User user = getUserData();
        ArrayList<User> users = new ArrayList<>();
        users.add(user);
        if (LowCalApplication.getBinder() != null) {
            LowCalApplication.getBinder().syncUser(user);
            LowCalApplication.getBinder().syncUserList(users);
        }
        MainActivity.isDeviceConnected = isDeviceConnected;
        replaceFrag(new MeasurementsFragment());
    }

    /**
     * Hides the pager, shows the overlay and pushes the fragment with a back stack entry.
     */
    @Override
    public void replaceFragment(Fragment fragment) {
        viewPager.setVisibility(View.GONE);
        frameLayout.setVisibility(View.VISIBLE);
        replaceFrag(fragment);
    }

    /**
     * Sends the menu's back action through the same path as the system back key.
     */
    @Override
    public void onBackClick() {
        onBackPressed();
    }


    /**
     * Publishes the binder through LowCalApplication so other screens can reach it, and syncs the
     * profile user at once. getUserData never returns null, so the sync always has a user.
     */
    @Override
    protected void onServiceBinded(WBYService.WBYBinder binder) {
        LowCalApplication.setBinder(binder);
        LowCalApplication.getBinder().syncUser(getUserData());
    }

    /**
     * Clearing the binder makes the null checks before binder calls skip them until the service
     * binds again.
     */
    @Override
    protected void onServiceUnbinded() {
        LowCalApplication.setBinder(null);
    }

    /**
     * Wraps each reported scale with its name and signal strength and records its address.
     */
    @Override
    protected void getAicareDevice(BluetoothDevice device, int rssi) {
        setDevice(new ExtendedBluetoothDevice(device, device.getName(), rssi));
    }

    /**
     * Only logged through showInfo; nothing is shown to the user.
     */
    @Override
    public void onError(String message, int errorCode) {
        showInfo(getString(R.string.state_error, message, errorCode));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WifiNotifier wifiNotifier) {
        showOrHideDialog(wifiNotifier.show);
    }

    /**
     * The positive button opens the system Wi-Fi picker by action string. Outside touches do not
     * cancel the dialog.
     */
    private void initWifiDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.not_internet_connection));
        builder.setMessage(getString(R.string.wifi_you_are_offline));
        builder.setPositiveButton(getString(R.string.settings),
                (dialog, which) -> startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK")));
        wifiAlertDialog = builder.create();
        wifiAlertDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * True dismisses the dialog. False covers the pager with WifiErrorFragment, added without a
     * back stack entry. Its tap listener returns to the dashboard only if AppUtils reports a
     * connection at the moment of the tap; otherwise the error screen stays.
     */
    private void showOrHideDialog(boolean internetAvailable) {
        if (internetAvailable) {
            wifiAlertDialog.dismiss();
        } else {
            viewPager.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
            replaceFragWithoutBackStack(new WifiErrorFragment(new WifiInteractionListener() {
                @Override
                public void onAnyWhereClicked() {
                    if (AppUtils.isNetworkConnected()) {
                        showViewPager();
                        viewPager.setCurrentItem(0);
                    }
                }
            }));
        }
    }

    /**
     * Syncs a user built from the stored profile through LowCalApplication. When no profile is
     * stored, nothing is synced.
     */
    private void initData() {
        UserDataModel userDataModel = SharePreferencesUtils.getUserData();
        if (userDataModel != null) {
            User user = new User(userDataModel.getId(), userDataModel.getGender().getId(), userDataModel.getAge(),
                    userDataModel.getStartingHeight(), userDataModel.getStartingWeight(), 528);
            LowCalApplication.syncUser(user);
        }
    }

    @Override
    public void onGetWeightData(final WeightData weightData) {
        // Hands the reading to the UI thread with runOnUiThread before formatting it.
        runOnUiThread(() -> setWeighDataText(String.valueOf(weightData.getWeight())));
    }

    /**
     * Only logs each scale status: normal and success states at debug level, failures and warnings
     * at error level.
     */
    @Override
    public void onGetSettingStatus(AicareBleConfig.SettingStatus settingStatus) {
        switch (settingStatus) {
            case NORMAL:
                Log.d("Status", "normal");
                break;
            case LOW_POWER:
                Log.e("Status", "low power");
                break;
            case LOW_VOLTAGE:
                Log.e("Status", "low voltage");
                break;
            case ERROR:
                Log.e("Status", "error");
                break;
            case TIME_OUT:
                Log.e("Status", "time out");
                break;
            case UNSTABLE:
                Log.e("Status", "unstable");
                break;
            case SET_UNIT_SUCCESS:
                Log.d("Status", "set unit success");
                break;
            case SET_UNIT_FAILED:
                Log.e("Status", "set unit failed");
                break;
            case SET_TIME_SUCCESS:
                Log.d("Status", "set time success");
                break;
            case SET_TIME_FAILED:
                Log.e("Status", "set time failed");
                break;
            case SET_USER_SUCCESS:
                Log.d("Status", "set user success");
                break;
            case SET_USER_FAILED:
                Log.e("Status", "set user failed");
                break;
            case UPDATE_USER_LIST_SUCCESS:
                Log.d("Status", "update user list success");
                break;
            case UPDATE_USER_LIST_FAILED:
                Log.e("Status", "update user list failed");
                break;
            case UPDATE_USER_SUCCESS:
                Log.d("Status", "update user success");
                break;
            case UPDATE_USER_FAILED:
                Log.e("Status", "update user failed");
                break;
            case NO_HISTORY:
                Log.d("Status", "no history");
                break;
            case HISTORY_START_SEND:
                Log.d("Status", "history start send");
                break;
            case HISTORY_SEND_OVER:
                Log.d("Status", "history send over");
                break;
            case NO_MATCH_USER:
                Log.e("Status", "no match user");
                break;
            case ADC_MEASURED_ING:
                Log.e("Status", "impedance value measurement");
                break;
            case ADC_ERROR:
                Log.e("Status", "adc error");
                break;
            case UNKNOWN:
                Log.e("Status", "unknown");
                break;
        }
    }

    @Override
    public void onGetResult(int code, String result) {
        // Codes 0 to 4 pick the format string for the reported value; any other code is ignored.
        switch (code) {
            case 0:
                showInfo(getString(R.string.ble_version, result));
                break;
            case 1:
                showInfo(getString(R.string.mcu_date, result));
                break;
            case 2:
                showInfo(getString(R.string.mcu_time, result));
                break;
            case 3:
                showInfo(getString(R.string.user_id, result));
                break;
            case 4:
                showInfo(getString(R.string.adc, result));
                break;
        }
    }

    /**
     * Posts every reading, whatever isFatData says. The post is not sticky, so only subscribers
     * registered at that moment receive it.
     */
    @Override
    public void onGetFatData(boolean isFatData, BodyFatData fatData) {
        Log.d("MAINACTIVITY", "onGetFatData");
        EventBus.getDefault().post(new MeasurementsNotifier(fatData));
    }

    @Override
    public void onStateChanged(final String address, final int state) {
        // super runs first so that the isDeviceConnected() read on the next line sees the updated
        // connection state.
        super.onStateChanged(address, state);
        isDeviceConnected = isDeviceConnected();
        // Going by the strings shown, 1 is connected, 0 disconnected, 2 services discovered and 3
        // indication enabled. Only 3 talks back to the scale, by asking the binder for its BLE
        // version.
        switch (state) {
            case 1:
                showInfo(getString(R.string.state_connected, address));
                setStateTitle(address, state);
                break;
            case 0:
                showInfo(getString(R.string.state_disconnected));
                setStateTitle(address, state);
                break;
            case 2:
                showInfo(getString(R.string.state_service_discovered));
                break;
            case 3:
                showInfo(getString(R.string.state_indication_success));
                if (LowCalApplication.getBinder() != null) {
                    LowCalApplication.getBinder().queryBleVersion();
                }
                break;
            default:
                break;
        }
    }

    /**
     * On the UI thread it re-reads the connection state; a disconnect reloads the stored device
     * data through initDevice.
     */
    private void setStateTitle(final String address, final int state) {
        runOnUiThread(() -> {
            isDeviceConnected = isDeviceConnected();
            switch (state) {
                case 1:
                    Log.d("STATE", "CONNECTED " + address);
                    break;
                case 0:
                    Log.d("STATE", "DISCONNECTED");
                    initDevice();
                    break;
                default:
                    break;
            }
        });
    }

    private void setWeighDataText(String weight) {
    }

    /**
     * Keeps the latest scanned address in the comparator.
     */
    public void setDevice(final ExtendedBluetoothDevice device) {
        comparator.address = device.device.getAddress();
        device.rssi = device.rssi;
    }

    /**
     * Static accessor for the connection flag last written by this class.
     */
    public static boolean isDevConnected() {
        return isDeviceConnected;
    }

    /**
     * Falls back to a fixed user when no profile is stored, unlike initData, which then skips
     * syncing.
     */
    private User getUserData() {
        UserDataModel userDataModel = SharePreferencesUtils.getUserData();
        if (userDataModel != null) {
            return new User(userDataModel.getId(), userDataModel.getGender().getId(), userDataModel.getAge(),
                    userDataModel.getStartingHeight(), userDataModel.getStartingWeight(), 528);
        } else {
            return new User(123, 1, 25, 187, 67, 528);
        }
    }

    /**
     * Prefixes the message with the current time and a blank line and writes it to the log at
     * error level on the UI thread. The text is built on the calling thread.
     */
    private void showInfo(String message) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ParseData.getCurrentTime()).append("\n\n").append(message);
        runOnUiThread(() -> L.e(MainActivity.class.getSimpleName(), stringBuilder.toString()));
    }

    /**
     * Returns to the dashboard page and posts ReloadDashboardNotifier(true) so subscribers can
     * refresh.
     */
    public void setMeasurements() {
        showViewPager();
        EventBus.getDefault().post(new ReloadDashboardNotifier(true));
    }

    /**
     * No items are inflated; returning true still lets the activity display its options menu,
     * which is empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
