/*
 * Shows the user's profile settings and lets each one be edited. getProfileSettings loads one
 * ProfileSettingsModel from the server, and setProfileData copies it into the bound rows. Tapping
 * a row checks for a network, fetches that setting's choices and opens a dialog or screen built
 * with this activity. Those dialogs report back through the SettingsInteractor save methods, and
 * each one sends an update and then reloads the whole profile so the rows show what the server now
 * holds. Shared state lives in SharedPreferences (access token, push token, language,
 * has_language_changed) and in the notificationsAllowed flag taken from the last load. Logout,
 * language switching, rating and feedback intents are handled here as well.
 */
package com.evbemex.lowcal.ui.settings;

import aicare.net.cn.iweightlibrary.entity.User;
import aicare.net.cn.iweightlibrary.utils.L;
import aicare.net.cn.iweightlibrary.utils.ParseData;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.login.LoginManager;
import com.google.android.material.snackbar.Snackbar;
import com.evbemex.lowcal.R;
import com.evbemex.lowcal.application.LowCalApplication;
import com.evbemex.lowcal.base.CommonApiCalls;
import com.evbemex.lowcal.interfaces.LanguageApiCallback;
import com.evbemex.lowcal.network.ApiFactory;
import com.evbemex.lowcal.network.models.ResponseModel;
import com.evbemex.lowcal.network.models.TokenModel;
import com.evbemex.lowcal.network.models.landing.DiabetesTypeModel;
import com.evbemex.lowcal.network.models.landing.ProgramsModel;
import com.evbemex.lowcal.network.models.profile.DailyMealsModel;
import com.evbemex.lowcal.network.models.profile.LanguagesModel;
import com.evbemex.lowcal.network.models.profile.UserDataModel;
import com.evbemex.lowcal.network.models.settings.AllergiesModel;
import com.evbemex.lowcal.network.models.settings.DailyMealsRequestModel;
import com.evbemex.lowcal.network.models.settings.DietaryModel;
import com.evbemex.lowcal.network.models.settings.MealsModel;
import com.evbemex.lowcal.network.models.settings.ProfileSettingsModel;
import com.evbemex.lowcal.network.models.settings.PushNotificationModel;
import com.evbemex.lowcal.network.models.settings.UserProfileUpdateModel;
import com.evbemex.lowcal.network.models.subscription.AddressModel;
import com.evbemex.lowcal.notifiers.DeviceNotifier;
import com.evbemex.lowcal.notifiers.WifiNotifier;
import com.evbemex.lowcal.ui.landing_page.LandingActivity;
import com.evbemex.lowcal.ui.main.MainActivity;
import com.evbemex.lowcal.ui.settings.dialogs.AllergiesDialog;
import com.evbemex.lowcal.ui.settings.dialogs.InsulinDialog;
import com.evbemex.lowcal.ui.settings.dialogs.InviteDialog;
import com.evbemex.lowcal.ui.settings.dialogs.MeasureUnitsDialog;
import com.evbemex.lowcal.ui.settings.dialogs.ProblemAreasDialog;
import com.evbemex.lowcal.ui.settings.dialogs.TasteDialog;
import com.evbemex.lowcal.ui.settings.interactors.SettingsInteractor;
import com.evbemex.lowcal.utils.AppUtils;
import com.evbemex.lowcal.utils.SharePreferencesUtils;
import com.evbemex.lowcal.utils.remindme.NotificationScheduler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements SettingsInteractor so that the dialogs, which are handed this activity, can call the
 * save and refresh methods below after the user picks something.
 */
public class SettingsOldActivity extends androidx.fragment.app.FragmentActivity implements SettingsInteractor {
    /**
     * DISABLED and DISABLED_AR are the two push-notification labels that setProfileData treats as
     * "off". The comparison is exact and case-sensitive, so any other text from the server counts
     * as enabled.
     */
    private static final String DISABLED = "Disabled";
    private static final String DISABLED_AR = "غير مفعل";
    private final byte unit = 0x00;
    /**
     * Set only in setProfileData from the last loaded label. onPushNotificationsClick sends its
     * negation, so a stale value would request the same state again.
     */
    private boolean notificationsAllowed;
    /**
     * Set by the "is_paired_device" intent extra. It is cleared only after a 200 reply in
     * updateBodyAnalyzer, so the delivery update is posted once per successful pairing.
     */
    private boolean isFirstTime = false;
    /**
     * Created once in initWifiDialog. Its positive button opens the system Wi-Fi picker.
     */
    private AlertDialog wifiAlertDialog;
    @BindView(R.id.clInsulinMedication)
    public ConstraintLayout clInsulinMedication;
    @BindView(R.id.tvRenew)
    public TextView tvRenew;
    @BindView(R.id.tvInsulin)
    public TextView tvInsulin;
    @BindView(R.id.tvPairedDevices)
    public TextView tvPairedDevices;
    @BindView(R.id.tvSmokingAlcohol)
    public TextView tvSmokingAlcohol;
    @BindView(R.id.tvDailyMeals)
    public TextView tvDailyMeals;
    @BindView(R.id.tvMeasurementsUnits)
    public TextView tvMeasurementsUnits;
    @BindView(R.id.tvReportsSchedule)
    public TextView tvReportsSchedule;
    @BindView(R.id.tvCurrentLanguage)
    public TextView tvCurrentLanguage;
    @BindView(R.id.tvAllergies)
    public TextView tvAllergies;
    @BindView(R.id.tvUserAddress)
    public TextView tvUserAddress;
    @BindView(R.id.tvUserProblemAreas)
    public TextView tvUserProblemAreas;
    @BindView(R.id.tvUserProgram)
    public TextView tvUserProgram;
    @BindView(R.id.tvDietary)
    public TextView tvDietary;
    @BindView(R.id.tvTaste)
    public TextView tvTaste;
    /**
     * Shows the action a tap will take, not the current state. It reads "enable" when
     * notifications are off and "disable" when they are on.
     */
    @BindView(R.id.tvStatus)
    public TextView tvStatus;
    @BindView(R.id.tvUserFullName)
    public TextView tvUserFullName;
    @BindView(R.id.tvPushNotifications)
    public TextView tvPushNotifications;
    @BindView(R.id.tvLanguage)
    public TextView tvLanguage;
    @BindView(R.id.tvAppVersion)
    public TextView tvAppVersion;
    @BindView(R.id.tvSubscriptions)
    public TextView tvSubscriptions;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.rootView)
    public ConstraintLayout rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The language is applied before setContentView so that the layout is inflated afterwards.
        // ButterKnife.bind must come before getProfileSettings because setProfileData writes to
        // the bound views.
        super.onCreate(savedInstanceState);
        AppUtils.changeLanguage(this, getWindow());
        setContentView(R.layout.activity_old_settings);
        ButterKnife.bind(this);
        getProfileSettings();
        // handleIntent runs after the profile request has started, so a bonus invite dialog may
        // open before the rows are filled.
        handleIntent();
        initWifiDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is tied to onResume and onPause, so WifiNotifier events reach this screen
        // only while it is in the foreground.
        EventBus.getDefault().register(this);
        AppUtils.changeLanguage(this, getWindow());
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread by EventBus, so showOrHideDialog can safely call finish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WifiNotifier event) {
        showOrHideDialog(event.show);

    }

    /**
     * Builds the offline dialog once. setCanceledOnTouchOutside(false) means a tap outside does
     * not dismiss it; only its button or back does.
     */
    private void initWifiDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.not_internet_connection));
        builder.setMessage(getString(R.string.wifi_you_are_offline));
        builder.setPositiveButton(getString(R.string.settings), (dialog, id) -> startActivity(new Intent(android.net.wifi.WifiManager.ACTION_PICK_WIFI_NETWORK)));
        wifiAlertDialog = builder.create();
        wifiAlertDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * A WifiNotifier with show == false closes this screen. show == true does nothing here.
     */
    private void showOrHideDialog(boolean show) {
        if (!show) {
            finish();
        }
    }

    /**
     * The two extras are checked in order. When both are true, only the invite dialog opens and
     * isFirstTime stays false.
     */
    private void handleIntent() {
        if (getIntent().getExtras() != null) {
            if (getIntent().getBooleanExtra("is_get_bonus", false)) {
                openInviteDialog();
            } else if (getIntent().getBooleanExtra("is_paired_device", false)) {
                isFirstTime = true;
            }
        }
    }

    /**
     * Copies every label from the server model into its row. The server text is shown as given,
     * apart from problem areas, which go through Html.fromHtml so markup in that string is
     * rendered.
     */
    private void setProfileData(ProfileSettingsModel userData) {
        tvAppVersion.setText(String.format(getString(R.string.version), AppUtils.getAppVersion()));
        tvUserProgram.setText(userData.getPrograms().getText());
        tvUserFullName.setText(userData.getPersonalInformation());
        tvUserAddress.setText(userData.getAddress());
        tvUserProblemAreas.setText(Html.fromHtml(userData.getProblemAreas()));
        tvPairedDevices.setText(userData.getPairDevices());
        tvSubscriptions.setText(userData.getSubscriptions().getText());

        // Subscription id 1 shows the "new" label on the renew row; any other id shows "renew".
        if (userData.getSubscriptions().getId() == 1) {
            tvRenew.setText(getString(R.string.new_text));
        } else {
            tvRenew.setText(getString(R.string.renew));
        }

        tvInsulin.setText(userData.getDiabetes());

        if (userData.getPrograms().getId() != 4) {
            clInsulinMedication.setVisibility(View.GONE);
        } else {
            clInsulinMedication.setVisibility(View.VISIBLE);
        }

        // Stores the program id so other screens can read it without reloading settings.
        SharePreferencesUtils.saveInteger("program_id", userData.getPrograms().getId());
        tvAllergies.setText(userData.getAllergies());
        tvDietary.setText(userData.getSpecialDietaryNeeds());
        tvTaste.setText(userData.getTastes());
        tvSmokingAlcohol.setText(userData.getSmokingAndAlcohol());
        tvDailyMeals.setText(userData.getDailyMeals());
        tvMeasurementsUnits.setText(userData.getMeasurementUnits());
        tvReportsSchedule.setText(userData.getReportsSchedule());
        tvCurrentLanguage.setText(userData.getLanguage());
        tvPushNotifications.setText(userData.getPushNotifications());
        // Expects a non-null label. For example, "Disabled" gives tvStatus "enable" and
        // notificationsAllowed false, while "Enabled" gives "disable" and true.
        if (userData.getPushNotifications().equals(DISABLED) || userData.getPushNotifications().equals(DISABLED_AR)) {
            tvStatus.setText(R.string.enable);
            notificationsAllowed = false;
        } else {
            notificationsAllowed = true;
            tvStatus.setText(R.string.disable);
        }
    }

    /**
     * Fetches the settings on the io scheduler and delivers them on the main thread, because
     * setProfileData touches views. A 200 fills the screen; any other code passes the error body
     * to handleError. Every successful update below calls this method again to refresh the rows.
     */
    public void getProfileSettings() {
        if (AppUtils.isNetworkConnected()) {
            ApiFactory.getApiService().getProfileSettings(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response<ResponseModel<ProfileSettingsModel>>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNext(Response<ResponseModel<ProfileSettingsModel>> response) {
                    if (response.code() == 200) {
                        setProfileData(response.body().getResult());
                    } else {
                        handleError(response.errorBody());
                    }
                }
            });
        } else {
            Toast.makeText(getActivity(), getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_log_out, menu);  // Menu Resource, Menu
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes through the same path as the system back key, so a language
        // change also rebuilds the stack from there. super is still called for every item.
        if (item.getItemId() == android.R.id.home) {
            customOnBackPress();
        } else if (item.getItemId() == R.id.log_out) {
            openDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        customOnBackPress();
    }

    /**
     * After a language change, MainActivity is started and finishAffinity closes this task's
     * activities, so no screen built with the old language stays on the stack. The flag is reset
     * so the next back press behaves normally.
     */
    private void customOnBackPress() {
        if (SharePreferencesUtils.getBoolean("has_language_changed")) {
            startActivity(new Intent(this, MainActivity.class));
            finishAffinity();
            SharePreferencesUtils.saveBoolean("has_language_changed", false);
        } else {
            // This calls the FragmentActivity implementation directly, not the overridden
            // onBackPressed, so it does not loop back into this method.
            super.onBackPressed();
        }
    }

    /**
     * Asks for confirmation; only the positive button logs out.
     */
    private void openDialog() {
        DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // The TokenModel is filled before deleteSharedPreferences runs, because the
                    // access token would be gone after the wipe. The logout request is
                    // fire-and-forget: its reply is ignored and a failure only shows a toast.
                    TokenModel model = new TokenModel();
                    model.setToken(SharePreferencesUtils.getAccessToken());
                    model.setDeviceToken(AppUtils.getDeviceToken());
                    ApiFactory.getApiService().logout(AppUtils.getApiLanguage(), model).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Response<ResponseModel<TokenModel>>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Toast.makeText(SettingsOldActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onNext(Response<ResponseModel<TokenModel>> response) {

                            }
                        });

                    // The push token and notification flag survive the logout wipe
                    final String pushToken = SharePreferencesUtils.getString("device_push_token");
                    final boolean notificationEnabled = SharePreferencesUtils.getBoolean("notification_enabled");
                    // The order matters. The kept values are read first, the Facebook session is
                    // ended, then all preferences are cleared and the two kept values are written
                    // back.
                    LoginManager.getInstance().logOut();
                    SharePreferencesUtils.deleteSharedPreferences();
                    SharePreferencesUtils.saveString("device_push_token", pushToken);
                    SharePreferencesUtils.saveBoolean("notification_enabled", notificationEnabled);
                    Intent intent = new Intent(SettingsOldActivity.this, LandingActivity.class);
                    // NO_HISTORY keeps the landing screen off the back stack once the user leaves
                    // it. finishAffinity closes this task's activities so back cannot return to a
                    // logged-in screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(intent);
                    dialog.dismiss();
                    finishAffinity();
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.sure_to_logout)).setPositiveButton(getString(R.string.yes), dialogClickListener)
            .setNegativeButton(getString(R.string.no), dialogClickListener).show();
    }

    /**
     * Each row handler below checks connectivity first and shows the offline toast instead of
     * starting a request.
     */
    @OnClick(R.id.clPrograms)
    public void onProgramsClick() {
        if (AppUtils.isNetworkConnected()) {
            getUserPrograms();
        } else {
            Toast.makeText(getActivity(), getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.clPersonalInformation)
    public void onPersonalInformationClick() {
        if (AppUtils.isNetworkConnected()) {
            openPersonalInformationDialog();
        } else {
            Toast.makeText(getActivity(), getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.clAddress)
    public void onAddressClick() {
        if (AppUtils.isNetworkConnected()) {
            getAddressAPI();
        } else {
            Toast.makeText(getActivity(), getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.clProblemAreas)
    public void onProblemAreasClick() {
        if (AppUtils.isNetworkConnected()) {
            getSelectedProblemAreas();
        } else {
            Toast.makeText(getActivity(), getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.clInsulinMedication)
    public void onInsulinMedicationClick() {
        if (AppUtils.isNetworkConnected()) {
            openInsulinMedicationDialog();
        } else {
            Toast.makeText(getActivity(), getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.clAllergies)
    public void onAllergiesClick() {
        if (AppUtils.isNetworkConnected()) {
            getAllergies();
        } else {
            Toast.makeText(getActivity(), getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.clDietary)
    public void onSpecialDietaryNeedsClick() {
        if (AppUtils.isNetworkConnected()) {
            getSpecialDietary();
        } else {
            Toast.makeText(getActivity(), getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.clTaste)
    public void onTasteClick() {
        if (AppUtils.isNetworkConnected()) {
            openTasteDialog();
        } else {
            Toast.makeText(getActivity(), getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.clSmokingAlcohol)
    public void onSmokingAlcoholClick() {
        if (AppUtils.isNetworkConnected()) {
            openCustomDialog(3);
        } else {
            Toast.makeText(getActivity(), getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.clDailyMeals)
    public void onDailyMealsClick() {
        if (AppUtils.isNetworkConnected()) {
            openCustomDialog(1);
        } else {
            Toast.makeText(getActivity(), getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.clMeasurements)
    public void onMeasurementsClick() {
        // The condition is inverted compared with the other handlers, but the result is the same:
        // the offline toast when disconnected, otherwise the units are fetched.
        if (!AppUtils.isNetworkConnected()) {
            Toast.makeText(getActivity(), getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show();
        } else getMeasurementUnits();
    }

    @OnClick(R.id.clReportsSchedule)
    public void onReportsScheduleClick() {
        if (AppUtils.isNetworkConnected()) {
            openCustomDialog(2);
        } else {
            Toast.makeText(getActivity(), getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * No connectivity check is made here; openPushNotificationsDialog does it.
     */
    @OnClick(R.id.clPushNotifications)
    public void onPushNotificationsClick() {
        // Turning notifications off asks for confirmation first; turning them on is sent at once.
        // The lambda reads notificationsAllowed when the button is pressed, so the value sent is
        // whatever the last profile load left.
        if (notificationsAllowed) {
            DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        openPushNotificationsDialog(!notificationsAllowed);
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.disable_push_notifications)).setPositiveButton(getString(R.string.yes), dialogClickListener)
                .setNegativeButton(getString(R.string.no), dialogClickListener).show();
        } else {
            openPushNotificationsDialog(!notificationsAllowed);
        }

    }

    @OnClick(R.id.clChangeLanguage)
    public void onChangeLanguageClick() {
        if (AppUtils.isNetworkConnected()) {
            getAllLanguages();
        } else {
            Toast.makeText(getActivity(), getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.clInviteFriends)
    public void onInviteFriendsClick() {
        openInviteDialog();
    }

    @OnClick(R.id.clRateUs)
    public void onRateUsClick() {
        openRateDialog();
    }

    @OnClick(R.id.clGiveFeedback)
    public void onGiveFeedbackClick() {
        openFeedbackDialog();
    }

    public void getUserPrograms() {

    }

    /**
     * The fragment manager that the fragment-based dialogs (insulin, taste, invite) are shown
     * with.
     */
    public FragmentManager getFragment() {
        return getSupportFragmentManager();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Returns this activity as the Context used for toasts and dialog constructors.
     */
    public Context getActivity() {
        return this;
    }

    /**
     * Shows a long Snackbar on rootView. Its OK action dismisses it early.
     */
    public void showError(String message) {
        final Snackbar snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_LONG);
        snackbar.setAction(getString(R.string.ok), view -> snackbar.dismiss());
        snackbar.setActionTextColor(getResources().getColor(R.color.blue_text));
        snackbar.show();
    }

    @Override
    public int checkPermission(String permission, int pid, int uid) {
        return super.checkPermission(permission, pid, uid);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void setWeighDataText(final String weighData) {

        Log.d("weight", weighData);

    }

    /**
     * Callers may be off the main thread, so the switch runs through runOnUiThread. State 1 marks
     * the device as paired and, on the first pairing, reports the delivery. State 0 is only
     * logged; other values are ignored.
     */
    private void setStateTitle(final String mac, final int state) {
        runOnUiThread(() -> {
            switch (state) {
                case 0:
                    Log.d("STATE", "DISCONNECTED");
                    break;
                case 1:
                    Log.d("STATE", "CONNECTED " + mac);
                    tvPairedDevices.setText(R.string.paired);
                    if (isFirstTime) {
                        updateBodyAnalyzer();
                    }
                    break;
                default:
                    break;
            }

        });
    }

    /**
     * Posts a sticky DeviceNotifier(true) before the request. Other screens that register later
     * still receive it, even if the server call then fails.
     */
    private void updateBodyAnalyzer() {
        if (AppUtils.isNetworkConnected()) {
            final HashMap<String, Boolean> hashMap = new HashMap<>();
            hashMap.put("IsDelivered", true);
            EventBus.getDefault().postSticky(new DeviceNotifier(true));
            ApiFactory.getApiService().updateBodyAnalyzerStatus(AppUtils.getApiLanguage(), hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response<ResponseModel<String>>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNext(Response<ResponseModel<String>> response) {
                    if (response.code() == 200) {
                        Log.d("device", "paired");
                        // Cleared only on 200, so a failed update is sent again on the next
                        // connected state.
                        isFirstTime = false;
                    }else {
                        try {
                            AppUtils.errorFromServer(response.errorBody().bytes(), SettingsOldActivity.this);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            Toast.makeText(getActivity(), getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Adds the current time from ParseData in front of the text and logs it at error level on the
     * UI thread.
     */
    private void showInfo(String info) {
        final String message = ParseData.getCurrentTime() + "\n\n" + info;

        runOnUiThread(() -> {
            L.e("MainActivity", message);
        });
    }

    /**
     * Builds the library User from the cached profile (id, gender id, age, starting height and
     * weight) and passes it to syncUser on the application's binder. A fixed literal User is used
     * when nothing is cached.
     */
    private void initData() {
        final UserDataModel userDataModel = SharePreferencesUtils.getUserData();
        User user;
        if (Objects.nonNull(userDataModel)) {
            user = new User(userDataModel.getId(), userDataModel.getGender().getId(), userDataModel.getAge(), userDataModel.getStartingHeight(), userDataModel.getStartingWeight(), 528);
        } else {
            user = new User(123, 1, 25, 187, 67, 528);
        }
        LowCalApplication.getBinder().syncUser(user);
    }


    public void openPersonalInformationDialog() {
        if (AppUtils.isNetworkConnected()) {

        } else {
            Toast.makeText(getActivity(), getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Makes no connectivity check of its own; onProblemAreasClick does it before calling here.
     */
    public void getSelectedProblemAreas() {
        ApiFactory.getApiService().getUserProblemAreas(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response<ResponseModel<ArrayList<ProgramsModel>>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Response<ResponseModel<ArrayList<ProgramsModel>>> response) {
                if (response.code() == 200) {
                    openProblemAreasDialog(response.body().getResult());
                } else {
                    handleError(response.errorBody());
                }
            }
        });

    }

    /**
     * openDailyMealsDialog receives the meals list as its first argument and null as the second.
     * The report and smoking fetchers pass the reverse, so exactly one list is non-null and
     * dialogType tells which.
     */
    private void getDailyMeals(int dialogType) {
        ApiFactory.getApiService().getDailyMeals(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response<ResponseModel<ArrayList<DailyMealsModel>>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Response<ResponseModel<ArrayList<DailyMealsModel>>> response) {
                // Non-200 replies are handled inline here, in the same way as handleError.
                if (response.code() == 200) {
                    openDailyMealsDialog(response.body().getResult(), null, dialogType);
                } else {
                    try {
                        AppUtils.errorFromServer(response.errorBody().bytes(), SettingsOldActivity.this);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void getReportScheduling(int dialogType) {
        ApiFactory.getApiService().getUserReports(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response<ResponseModel<ArrayList<ProgramsModel>>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Response<ResponseModel<ArrayList<ProgramsModel>>> response) {
                if (response.code() == 200) {
                    openDailyMealsDialog(null, response.body().getResult(), dialogType);
                } else {
                    handleError(response.errorBody());
                }
            }
        });
    }


    /**
     * openMeasureUnitesDialog checks connectivity again after the reply, so a connection lost
     * while the request ran shows the offline toast instead of the dialog.
     */
    public void getMeasurementUnits() {
        ApiFactory.getApiService().getMeasurementUnits(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response<ResponseModel<ArrayList<ProgramsModel>>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Response<ResponseModel<ArrayList<ProgramsModel>>> response) {
                if (response.code() == 200) {
                    openMeasureUnitesDialog(response.body().getResult());
                } else {
                    handleError(response.errorBody());
                }
            }
        });
    }

    private void getSmokingAndAlcohol(int dialogType) {
        ApiFactory.getApiService().getSmokingAlcohol(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response<ResponseModel<ArrayList<ProgramsModel>>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Response<ResponseModel<ArrayList<ProgramsModel>>> response) {
                if (response.code() == 200) {
                    openDailyMealsDialog(null, response.body().getResult(), dialogType);
                } else {
                    handleError(response.errorBody());
                }
            }
        });
    }

    /**
     * Only the status code of this reply is read. The user then goes on to DietaryActivity, which
     * is started without extras.
     */
    public void getSpecialDietary() {
        ApiFactory.getApiService().getSpecialDietary(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response<ResponseModel<ArrayList<DietaryModel>>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Response<ResponseModel<ArrayList<DietaryModel>>> response) {
                // The needs are chosen and saved on the dietary screen, which the settings screen
                // also opens for them.
                if (response.code() == 200) {
                    startActivity(new Intent(getActivity(), DietaryActivity.class));
                } else {
                    handleError(response.errorBody());
                }
            }
        });
    }

    public void getAllergies() {
        ApiFactory.getApiService().getAllergies(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response<ResponseModel<ArrayList<AllergiesModel>>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Response<ResponseModel<ArrayList<AllergiesModel>>> response) {
                if (response.code() == 200) {
                    openAllergiesDialog(response.body().getResult());
                } else {
                    handleError(response.errorBody());
                }
            }
        });
    }

    /**
     * requireNonNull turns a missing body or error body into a NullPointerException at that point
     * instead of a later one.
     */
    private void getAddressAPI() {
        ApiFactory.getApiService().getAddress(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response<ResponseModel<AddressModel>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Response<ResponseModel<AddressModel>> response) {
                if (response.code() == 200) {
                    openAddressDialog(Objects.requireNonNull(response.body()).getResult());
                } else {
                    try {
                        AppUtils.errorFromServer(Objects.requireNonNull(response.errorBody()).bytes(), SettingsOldActivity.this);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Loads the languages the user can pick. The choice comes back through saveLanguage.
     */
    private void getAllLanguages() {
        ApiFactory.getApiService().getLanguages(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<ArrayList<LanguagesModel>>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("error", String.valueOf(e.getMessage()));
                        Toast.makeText(SettingsOldActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Response<ResponseModel<ArrayList<LanguagesModel>>> response) {
                        if (response.code() == 200) {
                            openLanguageDialog(response.body().getResult());
                        } else {
                            handleError(response.errorBody());
                        }
                    }
                });
    }


    private void openAddressDialog(AddressModel data) {

    }

    /**
     * The activity is passed both as the interactor and, through getActivity, as the Context. The
     * second argument is the dialog's title text.
     */
    private void openProblemAreasDialog(ArrayList<ProgramsModel> result) {
        new ProblemAreasDialog(SettingsOldActivity.this, getActivity(), result, getActivity().getString(R.string.problem_areas)).show();
    }

    /**
     * Dialogs created with newInstance(this) are shown through the support fragment manager under
     * the tag "dialog".
     */
    public void openInsulinMedicationDialog() {
        if (AppUtils.isNetworkConnected()) {
            final InsulinDialog insulinDialog = InsulinDialog.newInstance(this);
            insulinDialog.show(getFragment(), "dialog");
        } else {
            Toast.makeText(getActivity(), getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show();
        }
    }

    private void openAllergiesDialog(ArrayList<AllergiesModel> result) {
        new AllergiesDialog(getActivity(), SettingsOldActivity.this, result).show();
    }


    public void openTasteDialog() {
        final TasteDialog tasteDialog = TasteDialog.newInstance(this);
        tasteDialog.show(getFragment(), "dialog");
    }

    /**
     * The boolean is the state to request, not the current state. Callers pass
     * !notificationsAllowed.
     */
    public void openPushNotificationsDialog(boolean permission) {
        if (AppUtils.isNetworkConnected()) {
            updatePushNotification(permission);
        } else {
            Toast.makeText(getActivity(), getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show();
        }

    }

    private void openMeasureUnitesDialog(ArrayList<ProgramsModel> result) {
        if (AppUtils.isNetworkConnected()) {
            new MeasureUnitsDialog(getActivity(), SettingsOldActivity.this, result).show();
        } else {
            Toast.makeText(getActivity(), getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Also opened from handleIntent when the screen starts with the "is_get_bonus" extra.
     */
    public void openInviteDialog() {
        if (AppUtils.isNetworkConnected()) {
            new InviteDialog(getActivity(), SettingsOldActivity.this, getFragment(), SettingsOldActivity.this).show();
        } else {
            Toast.makeText(getActivity(), getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show();
        }

    }

    public void openRateDialog() {
        if (AppUtils.isNetworkConnected()) {
            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), getString(R.string.unable_to_find_market_app), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a mail composer with the subject filled in. When no mail app exists, the failure is
     * only logged and nothing is shown to the user.
     */
    public void openFeedbackDialog() {
        try {
            Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:feedback@company.example"));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getActivity().getString(R.string.email_subject));
            startActivity(emailIntent);
        } catch (ActivityNotFoundException error) {
            Log.e("error", String.valueOf(error.getMessage()));
        }
    }

    private void openLanguageDialog(ArrayList<LanguagesModel> result) {

    }

    private void openDailyMealsDialog(ArrayList<DailyMealsModel> result, ArrayList<ProgramsModel> list, int type) {

    }

    // 1: daily meals, 2: reports schedule, 3: smoking and alcohol
    public void openCustomDialog(int type) {
        // Types other than 1, 2 and 3 fall through the switch and do nothing.
        switch (type) {
            case 1:
                getDailyMeals(type);
                break;
            case 3:
                getSmokingAndAlcohol(type);
                break;
            case 2:
                getReportScheduling(type);
                break;
        }
    }

    /**
     * Sends the ids under the "ProblemAreas" key. On 200 the whole profile is reloaded, so the row
     * shows the server's new text rather than anything built locally.
     */
    private void updateProblemAreas(ArrayList<Integer> problems) {
        final HashMap<String, ArrayList<Integer>> hashMap = new HashMap<>();
        hashMap.put("ProblemAreas", problems);
        ApiFactory.getApiService().updateProblemAreas(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(), hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response<ResponseModel<String>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("error", String.valueOf(e.getMessage()));
                Toast.makeText(SettingsOldActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Response<ResponseModel<String>> response) {
                if (response.code() == 200) {
                    getProfileSettings();
                } else {
                    handleError(response.errorBody());
                }
            }
        });
    }

    private void updateProgram(int id) {

    }

    /**
     * Same pattern as the other list updates: the ids go under the "Tastes" key, and success
     * reloads the profile.
     */
    private void updateTastes(ArrayList<Integer> tasteLists) {
        final HashMap<String, ArrayList<Integer>> hashMap = new HashMap<>();
        hashMap.put("Tastes", tasteLists);
        ApiFactory.getApiService().updateTaste(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(), hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response<ResponseModel<String>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("error", String.valueOf(e.getMessage()));
                Toast.makeText(SettingsOldActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Response<ResponseModel<String>> response) {
                if (response.code() == 200) {
                    getProfileSettings();
                } else {
                    handleError(response.errorBody());
                }
            }
        });
    }

    /**
     * The meal entries are wrapped in a MealsModel. This request, unlike most updates, also sends
     * the device token.
     */
    private void updateDailyMeals(ArrayList<DailyMealsRequestModel> dailyMeals) {
        final MealsModel model = new MealsModel(dailyMeals);
        ApiFactory.getApiService().updateDailyMeals(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken(), model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<String>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("error", String.valueOf(e.getMessage()));
                        Toast.makeText(SettingsOldActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Response<ResponseModel<String>> response) {
                        if (response.code() == 200) {
                            getProfileSettings();
                        } else {
                            handleError(response.errorBody());
                        }
                    }
                });
    }

    private void updateInsulin(DiabetesTypeModel insulin) {
        ApiFactory.getApiService().updateUsersInsulin(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(), insulin)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response<ResponseModel<String>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(SettingsOldActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Response<ResponseModel<String>> response) {
                if (response.code() == 200) {
                    getProfileSettings();
                } else {
                    handleError(response.errorBody());
                }
            }
        });
    }

    /**
     * The ids go under the "ReportsSchedule" key. Failures are logged at debug level and shown as
     * a toast.
     */
    private void updateReportsSchedule(ArrayList<Integer> reportsList) {
        final HashMap<String, ArrayList<Integer>> hashMap = new HashMap<>();
        hashMap.put("ReportsSchedule", reportsList);
        ApiFactory.getApiService().updateReportsSchedule(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(), hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response<ResponseModel<String>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.d("error", String.valueOf(e.getMessage()));
                Toast.makeText(SettingsOldActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Response<ResponseModel<String>> response) {
                if (response.code() == 200) {
                    getProfileSettings();
                } else {
                    handleError(response.errorBody());
                }
            }
        });
    }

    /**
     * Sends the single chosen id under "Id" rather than a list.
     */
    private void updateMeasurementUnits(int measurementId) {
        final HashMap<String, Integer> hashMap = new HashMap<>();
        hashMap.put("Id", measurementId);
        ApiFactory.getApiService().updateMeasurementUnits(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(), hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response<ResponseModel<String>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.d("error", String.valueOf(e.getMessage()));
                Toast.makeText(SettingsOldActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Response<ResponseModel<String>> response) {
                if (response.code() == 200) {
                    getProfileSettings();
                } else {
                    handleError(response.errorBody());
                }
            }
        });
    }

    /**
     * The ids go under the "SmokingAlcohols" key. Success reloads the profile.
     */
    private void updateSmokingAlcohol(ArrayList<Integer> smokingList) {
        final HashMap<String, ArrayList<Integer>> hashMap = new HashMap<>();
        hashMap.put("SmokingAlcohols", smokingList);
        ApiFactory.getApiService().updateSmokingAlcohol(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(), hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response<ResponseModel<String>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.d("error", String.valueOf(e.getMessage()));
                Toast.makeText(SettingsOldActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Response<ResponseModel<String>> response) {
                if (response.code() == 200) {
                    getProfileSettings();
                } else {
                    handleError(response.errorBody());
                }
            }
        });
    }

    /**
     * Sends the edited personal details. On 200 the profile reload starts, and the cached
     * UserDataModel is patched with the same gender, birthday, name, height and weight, so the
     * cached copy matches what was sent without waiting for that reload.
     */
    private void updateUserProfileData(UserProfileUpdateModel userData, boolean imageHasChanged) {
        ApiFactory.getApiService().updatePersonalInformation(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken(), userData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response<ResponseModel<String>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.d("error", String.valueOf(e.getMessage()));
                Toast.makeText(SettingsOldActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Response<ResponseModel<String>> response) {
                if (response.code() == 200) {
                    getProfileSettings();
                    final UserDataModel model = SharePreferencesUtils.getUserData();
                    // The cached model must already exist and have a gender object, because its id
                    // is updated in place rather than replaced.
                    model.getGender().setId(userData.getGender());
                    model.setBirthday(userData.getBirthdate());
                    model.setFullName(userData.getFullName());
                    model.setStartingHeight(userData.getStartingHeight());
                    model.setStartingWeight(userData.getStartingWeight());
                    SharePreferencesUtils.saveUserData(model);
                } else {
                    handleError(response.errorBody());
                }
            }
        });
    }


    /**
     * Encodes the bitmap with AppUtils.convert and puts it under the "Base64Image" key.
     */
    private void updateProfileImage(Bitmap selectedImage) {
        final HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Base64Image", AppUtils.convert(selectedImage));
    }

    private void updateSpecialDietary(int dietaryId) {

    }

    private void updateAllergies(ArrayList<Integer> allergies) {
        final HashMap<String, ArrayList<Integer>> hashMap = new HashMap<>();
        hashMap.put("Allergies", allergies);
        ApiFactory.getApiService().updateAllergies(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(), hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response<ResponseModel<String>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.d("error", String.valueOf(e.getMessage()));
                Toast.makeText(SettingsOldActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Response<ResponseModel<String>> response) {
                if (response.code() == 200) {
                    getProfileSettings();
                } else {
                    handleError(response.errorBody());
                }
            }
        });
    }

    private void updatePushNotification(boolean notification) {
        // The push token comes from preferences; it is one of the values kept across logout.
        final PushNotificationModel model = new PushNotificationModel(2, AppUtils.getDeviceToken(),
            notification, SharePreferencesUtils.getString("device_push_token"));
        ApiFactory.getApiService().updatePushNotification(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(), model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response<ResponseModel<String>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(SettingsOldActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Response<ResponseModel<String>> response) {
                if (response.code() == 200) {
                    getProfileSettings();
                    // The local flag is saved only after a 200, so it stays in step with the
                    // server. The label and notificationsAllowed update when the reload finishes.
                    SharePreferencesUtils.saveBoolean("notification_enabled", notification);
                } else {
                    handleError(response.errorBody());
                }
            }
        });

    }

    private void updateLanguage(String prefix) {
        // Nothing is sent when the chosen prefix already matches the stored language.
        if (!prefix.equals(SharePreferencesUtils.getLanguagePref("language"))) {
            CommonApiCalls.changeLanguageApi(new LanguageApiCallback() {
                @Override
                public void onSuccessApi(Response<ResponseModel<ArrayList<LanguagesModel>>> response) {
                    if (response.code() == 200) {
                        SharePreferencesUtils.saveBoolean("has_language_changed", true);
                        // The stored language is flipped from the current API language, not copied
                        // from the prefix. For example, with "en" active the call sends 2 and
                        // stores "ar"; with any other value it sends 1 and stores "en".
                        SharePreferencesUtils.saveLanguagePref("language", AppUtils.getApiLanguage().equals("en") ? "ar" : "en");
                        // recreate runs onCreate again, which applies the new language and reloads
                        // the settings. has_language_changed makes the next back press rebuild the
                        // stack from MainActivity.
                        recreate();
                    } else {
                        try {
                            AppUtils.errorFromServer(response.errorBody().bytes(), SettingsOldActivity.this);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onErrorApi(Throwable e) {
                    Log.e("error", String.valueOf(e.getMessage()));
                    Toast.makeText(SettingsOldActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }, AppUtils.getApiLanguage().equals("en") ? 2 : 1);
        }
    }

    /**
     * Reads the whole error body and hands the bytes to AppUtils.errorFromServer to show. An
     * IOException while reading is only printed.
     */
    private void handleError(ResponseBody errorBody) {
        try {
            AppUtils.errorFromServer(errorBody.bytes(), SettingsOldActivity.this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The save methods are the callbacks the dialogs invoke. Each one checks connectivity again,
     * because the network may have dropped while the dialog was open.
     */
    @Override
    public void saveProblemAreas(ArrayList<Integer> problems) {
        if (AppUtils.isNetworkConnected()) {
            updateProblemAreas(problems);
        } else {
            Toast.makeText(getActivity(), getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void savePrograms(int id, String programName) {
        if (AppUtils.isNetworkConnected()) {
            updateProgram(id);
        } else {
            Toast.makeText(getActivity(), getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void saveDailyMeals(ArrayList<DailyMealsRequestModel> dailyMeals) {
        if (AppUtils.isNetworkConnected()) {
            updateDailyMeals(dailyMeals);
            // Local meal notifications are scheduled at once, before the server confirms the
            // update, so they are in place even if that request fails.
            NotificationScheduler.setUpNotifications(this, dailyMeals);
        } else {
            Toast.makeText(getActivity(), getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void saveInsulin(DiabetesTypeModel insulin) {
        if (AppUtils.isNetworkConnected()) {
            updateInsulin(insulin);
        } else {
            Toast.makeText(getActivity(), getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void saveReports(ArrayList<Integer> list) {
        if (AppUtils.isNetworkConnected()) {
            updateReportsSchedule(list);
        } else {
            Toast.makeText(getActivity(), getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void saveMeasurementUnits(int id) {
        if (AppUtils.isNetworkConnected()) {
            updateMeasurementUnits(id);
        } else {
            Toast.makeText(getActivity(), getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void saveSmoking(ArrayList<Integer> list) {
        if (AppUtils.isNetworkConnected()) {
            updateSmokingAlcohol(list);
        } else {
            Toast.makeText(getActivity(), getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void saveProfileData(Bitmap selectedImage) {
        if (AppUtils.isNetworkConnected()) {
            updateProfileImage(selectedImage);
        } else {
            Toast.makeText(getActivity(), getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void updateUserData(UserProfileUpdateModel userData, boolean imageHasChanged) {
        if (AppUtils.isNetworkConnected()) {
            updateUserProfileData(userData, imageHasChanged);
        } else {
            Toast.makeText(getActivity(), getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void saveAllergies(ArrayList<Integer> selectedAllergies) {
        if (AppUtils.isNetworkConnected()) {
            updateAllergies(selectedAllergies);
        } else {
            Toast.makeText(getActivity(), getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void saveSpecialDietary(int dietaryId, String dietaryName) {
        if (AppUtils.isNetworkConnected()) {
            updateSpecialDietary(dietaryId);
        } else {
            Toast.makeText(getActivity(), getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void saveTastes(ArrayList<Integer> tasteLists) {
        if (AppUtils.isNetworkConnected()) {
            updateTastes(tasteLists);
        } else {
            Toast.makeText(getActivity(), getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Lets a dialog that saves on its own ask this screen to reload the settings.
     */
    @Override
    public void refreshPage() {
        if (AppUtils.isNetworkConnected()) {
            getProfileSettings();
        } else {
            Toast.makeText(getActivity(), getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void saveLanguage(String prefix) {
        if (AppUtils.isNetworkConnected()) {
            updateLanguage(prefix);
        } else {
            Toast.makeText(getActivity(), getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show();
        }
    }
}
