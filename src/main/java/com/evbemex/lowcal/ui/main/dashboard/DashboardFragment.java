package com.evbemex.lowcal.ui.main.dashboard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.network.ApiFactory;
import com.evbemex.lowcal.network.models.ResponseModel;
import com.evbemex.lowcal.network.models.activity_logs.RateAppStatus;
import com.evbemex.lowcal.network.models.dashboard.DailySummaryModel;
import com.evbemex.lowcal.network.models.dashboard.DashboardActivityListModel;
import com.evbemex.lowcal.network.models.dashboard.DashboardSummaryModel;
import com.evbemex.lowcal.network.models.dashboard.DeleteLoggingModel;
import com.evbemex.lowcal.network.models.dashboard.SubscriptionStatusModel;
import com.evbemex.lowcal.network.models.nutritionist.ScheduledCallModel;
import com.evbemex.lowcal.network.models.profile.UserDataModel;
import com.evbemex.lowcal.network.models.settings.ArticleModel;
import com.evbemex.lowcal.network.models.settings.AutoTracking;
import com.evbemex.lowcal.network.models.settings.PushNotificationModel;
import com.evbemex.lowcal.notifiers.ActivityLoggingNotifier;
import com.evbemex.lowcal.notifiers.DeviceNotifier;
import com.evbemex.lowcal.notifiers.PaymentNotifier;
import com.evbemex.lowcal.notifiers.PushNotificationNotifier;
import com.evbemex.lowcal.notifiers.ReloadDashboardNotifier;
import com.evbemex.lowcal.notifiers.WifiNotifier;
import com.evbemex.lowcal.ui.dialogs.RateAppDialog;
import com.evbemex.lowcal.ui.main.MainActivity;
import com.evbemex.lowcal.ui.main.dailyChallenge.DailyChallengeActivity;
import com.evbemex.lowcal.ui.main.dashboard.adapter.DashboardActivityAdapter;
import com.evbemex.lowcal.ui.main.interactors.AdapterItemClickInteractor;
import com.evbemex.lowcal.ui.main.interactors.ItemRemoveInteractor;
import com.evbemex.lowcal.ui.main.interactors.UpdateDashboardInteractor;
import com.evbemex.lowcal.ui.main.notifications.NotificationsActivity;
import com.evbemex.lowcal.ui.main.profile.ProfileFragment;
import com.evbemex.lowcal.ui.main.subscription.FeaturesActivity;
import com.evbemex.lowcal.ui.main.subscription.SourceId;
import com.evbemex.lowcal.ui.main.trophy.TrophyActivity;
import com.evbemex.lowcal.ui.settings.fragment.SingleArticleFragment;
import com.evbemex.lowcal.utils.AppUtils;
import com.evbemex.lowcal.utils.SharePreferencesUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.tbruyelle.rxpermissions.RxPermissions;

import devs.mulham.horizontalcalendar.HorizontalCalendar;
import devs.mulham.horizontalcalendar.HorizontalCalendarView;
import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DashboardFragment extends Fragment   implements ItemRemoveInteractor, AdapterItemClickInteractor, UpdateDashboardInteractor {

    @BindView(R.id.trophyLayout)
    public FrameLayout trophyLayout;
    @BindView(R.id.rootView)
    public NestedScrollView rootView;
    @BindView(R.id.eatenProgressBar)
    public ProgressBar eatenProgressBar;
    @BindView(R.id.proteinProgressBar)
    public ProgressBar proteinProgressBar;
    @BindView(R.id.waterProgressBar)
    public ProgressBar waterProgressBar;
    @BindView(R.id.fatProgressBar)
    public ProgressBar fatProgressBar;
    @BindView(R.id.caloriesLeftProgressBar)
    public ProgressBar caloriesLeftProgressBar;
    @BindView(R.id.caloriesLeftTv)
    public TextView caloriesLeftTv;
    @BindView(R.id.eaten2Tv)
    public TextView tvEaten;
    @BindView(R.id.burnedTv)
    public TextView tvBurned;
    @BindView(R.id.proteinTv)
    public TextView tvProtein;
    @BindView(R.id.fatTv)
    public TextView tvFat;
    @BindView(R.id.waterTv)
    public TextView tvWater;
    @BindView(R.id.eatenTv)
    public TextView tvCarbs;
    @BindView(R.id.profileIv)
    public ImageView profileIv;
    @BindView(R.id.tvDate)
    public TextView tvDate;
    @BindView(R.id.LayoutBecomeMember)
    public FrameLayout LayoutBecomeMember;
    @BindView(R.id.becomeMemberTv)
    public TextView becomeMemberTv;
    @BindView(R.id.logMealLayout)
    public ConstraintLayout logMealLayout;
    @BindView(R.id.containerChallenge)
    public ConstraintLayout containerChallenge;
    @BindView(R.id.gradientView)
    public View gradientView;
    @BindView(R.id.rvActivity)
    public RecyclerView rvActivity;
    @BindView(R.id.articleVideoLayout)
    public LinearLayout articleVideoLayout;
    @BindView(R.id.article1TitleTv)
    public TextView article1TitleTv;
    @BindView(R.id.article1HintTv)
    public TextView article1HintTv;
    @BindView(R.id.article1Iv)
    public ImageView article1Iv;
    @BindView(R.id.article2TitleTv)
    public TextView article2TitleTv;
    @BindView(R.id.article2HintTv)
    public TextView article2HintTv;
    @BindView(R.id.article2Iv)
    public ImageView article2Iv;
    @BindView(R.id.article1Layout)
    public FrameLayout article1Layout;
    @BindView(R.id.article2Layout)
    public FrameLayout article2Layout;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.calendar)
    public MaterialCalendarView calendar;
    @BindView(R.id.calendarView)
    public HorizontalCalendarView horizontalCalendarView;
    @BindView(R.id.expandTv)
    public TextView expandTv;
    @BindView(R.id.tvMonth)
    public TextView tvMonth;
    @BindView(R.id.llCalendar)
    public LinearLayout llCalendar;

    private static boolean isDeepLinking;
    private String fullName;
    private HorizontalCalendar horizontalCalendar;
    private Calendar dateToBeSet;
    private DashboardActivityAdapter activityAdapter;

    private final CompositeSubscription subscription = new CompositeSubscription();
    /**
     * Preference key for the earliest time NotificationsActivity may be opened from the dashboard.
     */
    public static String ENABLE_NOTIFICATIONS_TIME = "enable_notifications_time";
    private ArrayList<DashboardActivityListModel> activityList;
    private boolean isExpand = false;

    private int subscriptionId = 0;

    /**
     * Request code matched in onActivityResult to detect a finished daily challenge.
     */
    protected static final int REQUEST_DAILY_CHALLENGE = 2;


    public static Fragment instantiate(boolean isDeepLinking) {
        DashboardFragment dashboardFragment = new DashboardFragment();
        // The flag is stored on the class, not on the returned instance.
        DashboardFragment.isDeepLinking = isDeepLinking;
        return dashboardFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        ButterKnife.bind(this, view);

        // onCreateView can run again for the same fragment instance after its view is destroyed.
        // EventBus throws if an already registered subscriber registers a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Starts empty so the list exists before the first timeline response replaces it.
        activityList = new ArrayList<>();
        setUpHorizontalCalendar();
        initCalendarView();
        setDateAndTime(Calendar.getInstance());


        // isDeepLinking is static, so it is cleared once handled and views recreated later do
        // not open the subscription screen again.
        if (isDeepLinking) {
            isDeepLinking = false;
            onSubscribeClick();
        }

        AppUtils.setImageFromURLCircularProfile("", profileIv, true);

        if (horizontalCalendar != null) {
            horizontalCalendar.selectDate(Calendar.getInstance(), true);
            tvDate.setText(getString(R.string.today_capital));
        }
        // The first load also fetches the profile. onResume repeats the other requests without it,
        // so both run on first display.
        initAPICalls(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.setStatusBarColor(requireActivity(), R.color.grey_background_color);

        // initAPICalls always loads today's timeline and summary, whatever date the calendars
        // show.
        initAPICalls(false);


    }

    @Override
    public void onPause() {
        EventBus.getDefault().removeStickyEvent(this);
        super.onPause();
        // clear() unsubscribes every pending request so no callback touches views while paused.
        // Unlike unsubscribe(), it leaves the CompositeSubscription usable for later additions.
        subscription.clear();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onItemClick() {
        //NO-OP
    }

    @OnClick(R.id.profileIv)
    public void onProfileClick() {
        ((MainActivity) requireActivity()).replaceFragment(new ProfileFragment());
    }

    @OnClick(R.id.chatView)
    public void onChatClick() {
        try {
            String numberWithCountryCode = "+15550100000";
            // If no app can handle this ACTION_VIEW intent, startActivity throws and the catch
            // shows a toast instead.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + numberWithCountryCode));
            startActivity(i);
        } catch (Exception e) {
            Toast.makeText(getContext(), "You need WhatsApp to speak with our team", Toast.LENGTH_SHORT).show();
        }
    }

    private void initAPICalls(Boolean isFirst) {
        if (AppUtils.isNetworkConnected()) {
            getSubscriptionStatus();
            getAutoTracking();
            getDashboardActivities(AppUtils.getCurrentDateWithDash());
            getDailySummary(AppUtils.getCurrentDateWithDash());
            getDashboardSummary(false);
            if (isFirst)
                getProfileApi();
        } else {
            AppUtils.showWifiError();
        }
    }

    private void showWifiError(Context context, int p, int length) {
        EventBus.getDefault().postSticky(new WifiNotifier(false));
    }

    @OnClick(R.id.subscribeBtn)
    public void onSubscribeClick() {
        if (AppUtils.isNetworkConnected()) {
            openSubscriptionDialog();
        } else {
            AppUtils.showWifiError();
        }

    }

    private void openSubscriptionDialog() {
        Intent intent = new Intent(getContext(), FeaturesActivity.class);
        // subscriptionId is 0 until the subscription status response arrives.
        intent.putExtra("subscription_id", subscriptionId);
        intent.putExtra("source_id", SourceId.INSTANCE.getDESTINATION_ID_1());
        startActivity(intent);
    }

    @OnClick(R.id.logMealBtn)
    public void onLogMealClick() {
        ((MainActivity) requireActivity()).replaceFragment(1, R.color.color_77d38b);
    }

    private void getSubscriptionStatus() {
        // The local name shadows the field, hence this.subscription below. Adding it lets onPause
        // cancel it.
        Subscription subscription = ApiFactory.getApiService()
                .getSubscriptionStatus(AppUtils.getApiLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<SubscriptionStatusModel>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        onApiErrorHandler(e);
                    }

                    @Override
                    public void onNext(Response<ResponseModel<SubscriptionStatusModel>> response) {
                        // Any status other than 200 hides the spinner and passes the raw error
                        // body bytes to AppUtils.errorFromServer. The same pattern repeats in the
                        // calls below.
                        if (response.code() == 200) {
                            // initScreen is the only place that makes rootView visible.
                            initScreen(response.body().getResult());
                        } else {
                            progressBar.setVisibility(View.GONE);
                            try {
                                AppUtils.errorFromServer(response.errorBody().bytes(), getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
        this.subscription.add(subscription);
    }

    private void getAutoTracking() {
        Subscription subscription = ApiFactory.getApiService()
                .getAutoTracking(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(),
                        AppUtils.getDeviceToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<ArrayList<AutoTracking>>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        onApiErrorHandler(e);
                    }

                    @Override
                    public void onNext(Response<ResponseModel<ArrayList<AutoTracking>>> response) {
                        if (response.code() == 200) {
                            ArrayList<AutoTracking> autoTrackingList = response.body().getResult();
                            for (int i = 0; i < autoTrackingList.size(); i++) {
                                // Only the first entry with id 3 is read. If none is present, the
                                // stored google_fit_enabled value is left unchanged.
                                if (Objects.equals(autoTrackingList.get(i).getId(), 3)) {
                                    SharePreferencesUtils.saveBoolean("google_fit_enabled", autoTrackingList.get(i).isActive());
                                    break;
                                }
                            }
                        } else {
                            progressBar.setVisibility(View.GONE);
                            try {
                                AppUtils.errorFromServer(response.errorBody().bytes(), getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
        this.subscription.add(subscription);
    }

    private void getProfileApi() {
        Subscription subscription = ApiFactory.getApiService()
                .getUserData(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(),
                        AppUtils.getDeviceToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<UserDataModel>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Response<ResponseModel<UserDataModel>> response) {
                        if (response.code() == 200) {
                            showProfile(response.body().getResult());
                        } else {
                            progressBar.setVisibility(View.GONE);
                            try {
                                AppUtils.errorFromServer(response.errorBody().bytes(), getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
        this.subscription.add(subscription);
    }

    private void getDashboardActivities(String date) {
        Subscription subscription = ApiFactory.getApiService()
                .getLoggingTimeline(AppUtils.getApiLanguage(), date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<ArrayList<DashboardActivityListModel>>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        onApiErrorHandler(e);
                    }

                    @Override
                    public void onNext(Response<ResponseModel<ArrayList<DashboardActivityListModel>>> response) {
                        if (response.code() == 200) {
                            activityList = response.body().getResult();
                            initAdapter();
                        } else {
                            progressBar.setVisibility(View.GONE);
                            try {
                                AppUtils.errorFromServer(response.errorBody().bytes(), getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
        this.subscription.add(subscription);
    }

    private void getDailySummary(String date) {
        Subscription subscription = ApiFactory.getApiService()
                .getDailySummary(AppUtils.getApiLanguage(), date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<DailySummaryModel>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        onApiErrorHandler(e);
                    }

                    @Override
                    public void onNext(Response<ResponseModel<DailySummaryModel>> response) {
                        if (response.code() == 200) {
                            setDailySummaryData(response.body().getResult());
                        } else {
                            progressBar.setVisibility(View.GONE);
                            try {
                                AppUtils.errorFromServer(response.errorBody().bytes(), getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
        this.subscription.add(subscription);
    }

    private void getDashboardSummary(boolean isFromPush) {
        Subscription subscription = ApiFactory.getApiService()
                .getDashboardSummary(AppUtils.getApiLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<DashboardSummaryModel>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        onApiErrorHandler(e);
                    }

                    @Override
                    public void onNext(Response<ResponseModel<DashboardSummaryModel>> response) {
                        if (response.code() == 200) {

                            dashboardSummary(response.body().getResult(), isFromPush);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            try {
                                AppUtils.errorFromServer(response.errorBody().bytes(), getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
        this.subscription.add(subscription);
    }

    @Override
    public void updateDashboard() {
        initAPICalls(true);
    }

    private void updatePushNotification() {
        PushNotificationModel pushNotificationModel = new PushNotificationModel(2, AppUtils.getDeviceToken(), true, SharePreferencesUtils.getString("device_push_token"));
        Subscription subscription = ApiFactory.getApiService()
                .updatePushNotification(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(), pushNotificationModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<String>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        onApiErrorHandler(e);
                    }

                    @Override
                    public void onNext(Response<ResponseModel<String>> response) {
                        if (response.code() == 200) {
                            SharePreferencesUtils.saveBoolean("notification_enabled", true);
                        } else {
                            handleError(response);
                        }
                    }
                });
        this.subscription.add(subscription);
    }

    private void deleteActivityAPI(int activityId, int activityTypeId, int index) {
        DeleteLoggingModel deleteLoggingModel = new DeleteLoggingModel(activityTypeId, activityId);
        Subscription subscription = ApiFactory.getApiService()
                .deleteLoggingDashboard(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(),
                        AppUtils.getDeviceToken(), deleteLoggingModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<String>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        onApiErrorHandler(e);
                    }

                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onNext(Response<ResponseModel<String>> response) {
                        if (response.code() == 200) {
                            // index is the position captured when the dialog opened. The adapter
                            // is refreshed at once, then the timeline is reloaded from the server.
                            activityList.remove(index);
                            activityAdapter.notifyDataSetChanged();
                            // Same day-month-year pattern the calendar strip sends. Day 7 of month
                            // 3 formats as "07-03-" followed by the four-digit year.
                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                            getDailySummary(sdf.format(dateToBeSet.getTime()));
                            getDashboardActivities(sdf.format(dateToBeSet.getTime()));
                        } else {
                            handleError(response);
                        }
                    }
                });
        this.subscription.add(subscription);
    }

    private void onApiErrorHandler(Throwable e) {
        // Responses can arrive after the fragment detaches. Returning early keeps Toast and the
        // views from being used without a context.
        if (getContext() == null)
            return;

        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
        progressBar.setVisibility(View.GONE);
    }

    private void initAdapter() {
        rvActivity.setLayoutManager(new LinearLayoutManager(getContext()));
        ViewCompat.setNestedScrollingEnabled(rvActivity, false);

        activityAdapter = new DashboardActivityAdapter(getContext(), activityList, this);
        rvActivity.setAdapter(activityAdapter);

    }


    private void setDailySummaryData(DailySummaryModel dailySummaryModel) {
        // if flag then we show trophy

        if (dailySummaryModel.isFlag() != null && dailySummaryModel.isFlag()) {
            // the trophy screen opens at most once a day, and only for today's date

            if (DateUtils.isToday(dateToBeSet.getTimeInMillis()) && !DateUtils.isToday(SharePreferencesUtils.getLastTimeTrophyShown())) {
                // The time is saved before the activity starts, so a reload on the same day does
                // not open the trophy screen again.
                SharePreferencesUtils.saveLastTimeTrophyShown(Calendar.getInstance().getTimeInMillis());
                startActivity(new Intent(getContext(), TrophyActivity.class));
            }

            trophyLayout.setVisibility(View.VISIBLE);
        } else {
            trophyLayout.setVisibility(View.GONE);
        }

        // The text shows the remaining calories, while the calories bar shows consumed calories
        // against the total.
        caloriesLeftTv.setText(String.valueOf(dailySummaryModel.getRemainingCalories()));

        tvEaten.setText(String.valueOf(dailySummaryModel.getConsumedCalories()));
        tvBurned.setText(String.valueOf(dailySummaryModel.getBurnedCalories()));
        tvCarbs.setText(String.valueOf(dailySummaryModel.getConsumedCarbs()));
        tvProtein.setText(String.valueOf(dailySummaryModel.getConsumedProtein()));
        tvFat.setText(String.valueOf(dailySummaryModel.getConsumedFat()));
        tvWater.setText(String.valueOf(dailySummaryModel.getConsumedWater()));

        eatenProgressBar.setMax(dailySummaryModel.getTotalCarbs());
        eatenProgressBar.setProgress(dailySummaryModel.getConsumedCarbs());
        proteinProgressBar.setMax(dailySummaryModel.getTotalProtein());
        proteinProgressBar.setProgress(dailySummaryModel.getConsumedProtein());
        waterProgressBar.setMax(dailySummaryModel.getTotalWater());
        waterProgressBar.setProgress(dailySummaryModel.getConsumedWater());
        fatProgressBar.setMax(dailySummaryModel.getTotalFat());
        fatProgressBar.setProgress(dailySummaryModel.getConsumedFat());
        // setMax must run before setProgress on every bar, because ProgressBar clamps progress to
        // the current max. With an old max of 100 and a new total of 200, setting a consumed value
        // of 150 first would clip it to 100.
        caloriesLeftProgressBar.setMax(dailySummaryModel.getTotalCalories());
        caloriesLeftProgressBar.setProgress(dailySummaryModel.getConsumedCalories());
    }


    private void showProfile(UserDataModel userDataModel) {
        SharePreferencesUtils.saveUserData(userDataModel);
        // fullName is set before handleNotificationActitvity runs, which puts it in the
        // NotificationsActivity intent.
        fullName = userDataModel.getFullName();
        String profileImage = userDataModel.getUserImage();
        if (profileImage != null && !profileImage.isEmpty())
            AppUtils.setImageFromURLCircular(profileImage, profileIv);
        else if (userDataModel.getGender().getId() == 1)
            AppUtils.setImage(R.mipmap.male_placeholder, profileIv);
        else
            AppUtils.setImage(R.mipmap.female_placeholder, profileIv);

        // Below Android O the push token is always sent. From O on, both the stored flag and the
        // system notification setting must be enabled.
        boolean available = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            available = SharePreferencesUtils.getBoolean("notification_enabled")
                    && NotificationManagerCompat.from(getContext()).areNotificationsEnabled();
        }
        if (available) {
            // On success this stores notification_enabled as true, which is the flag read in the
            // check above.
            updatePushNotification();
        } else {
            handleNotificationActitvity();
        }
    }

    private void initScreen(SubscriptionStatusModel subscriptionStatusModel) {
        /*
        * Shows or hides the membership banner depending on the subscription status
        */
        subscriptionId = subscriptionStatusModel.getStatus().getId();
        // Only ids 0 to 3 are handled. Any other status leaves the banner visibility as it was.
        // subscriptionId keeps the value for openSubscriptionDialog.
        switch (subscriptionId) {
            case 0:
                LayoutBecomeMember.setVisibility(View.VISIBLE);
                becomeMemberTv.setText(subscriptionStatusModel.getTitle());
                becomeMemberTv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_77d38b));
                break;
            case 1:
                LayoutBecomeMember.setVisibility(View.GONE);
                // The flag is written before the restart, so the fragment in the new MainActivity
                // sees status 1 with the flag already set and does not restart again.
                if (!SharePreferencesUtils.getBoolean("is_payment")) {
                    SharePreferencesUtils.saveBoolean("is_payment", true);
                    // This finishes the current activity, so nothing after the switch matters for
                    // it once this branch runs.
                    reopenMainActivity();
                }
                break;
            case 2:
                LayoutBecomeMember.setVisibility(View.VISIBLE);
                becomeMemberTv.setText(subscriptionStatusModel.getTitle());
                becomeMemberTv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.yellow_regular));
                break;
            case 3:
                LayoutBecomeMember.setVisibility(View.VISIBLE);
                becomeMemberTv.setText(subscriptionStatusModel.getTitle());
                becomeMemberTv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.red_regular));
                break;
        }

        rootView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

    }

    private void dashboardSummary(DashboardSummaryModel dashboardSummaryModel, boolean isFromPush) {
        if (getContext() == null) return;

        if (dashboardSummaryModel.getActivitiesCount() == 0) {
            logMealLayout.setVisibility(View.VISIBLE);
            gradientView.setVisibility(View.VISIBLE);
        } else {
            logMealLayout.setVisibility(View.GONE);
            gradientView.setVisibility(View.GONE);
        }

        // gradientView is set by both blocks, and this block runs second, so it alone decides. The
        // gradient is visible exactly when there is a challenge, whatever the activity count.
        int challengeId = dashboardSummaryModel.getDailyChallengeId();
        if (challengeId > 0) {
            // Only a refresh triggered by a push message opens the challenge straight away. Normal
            // loads only show the clickable container.
            if (isFromPush)
                navigateToDailyChallenge(challengeId);
            containerChallenge.setVisibility(View.VISIBLE);
            gradientView.setVisibility(View.VISIBLE);
            containerChallenge.setOnClickListener(view -> navigateToDailyChallenge(challengeId));
        } else {
            containerChallenge.setVisibility(View.GONE);
            gradientView.setVisibility(View.GONE);
        }
        ArrayList<ArticleModel> articles = dashboardSummaryModel.getArticles();
        // Only the first two entries are used. The article at index 0 fills the first card and the
        // one at index 1 fills the second.
        if (articles.size() > 1) {

            ArticleModel article1 = articles.get(0);
            ArticleModel article2 = articles.get(1);

            this.article1TitleTv.setText(article1.getHeadline());
            this.article2TitleTv.setText(article2.getHeadline());

            // A type id of 1 styles the card as an article. Every other id is styled as a video.
            if (article1.getType().getId() == 1) {
                this.article1HintTv.setText(getString(R.string.read_more));
                this.article1Iv.setImageResource(R.drawable.ic_article_of_the_day);
                this.article1TitleTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.green_00));
            } else {
                this.article1HintTv.setText(getString(R.string.watch_now));
                this.article1Iv.setImageResource(R.drawable.ic_video_of_the_day);
                this.article1TitleTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.red_f1));
            }

            if (article2.getType().getId() == 1) {
                this.article2HintTv.setText(getString(R.string.read_more));
                this.article2Iv.setImageResource(R.drawable.ic_article_of_the_day);
                this.article2TitleTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.green_00));
            } else {
                this.article2HintTv.setText(getString(R.string.watch_now));
                this.article2Iv.setImageResource(R.drawable.ic_video_of_the_day);
                this.article2TitleTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.red_f1));
            }

            this.article1Layout.setOnClickListener(view -> {
                SingleArticleFragment sFragment = SingleArticleFragment.instantiate(article1.getId(), true);
                ((MainActivity) requireActivity()).replaceFragment(sFragment);
            });

            this.article2Layout.setOnClickListener(view -> {
                SingleArticleFragment sFragment = SingleArticleFragment.instantiate(article2.getId(), true);
                ((MainActivity) requireActivity()).replaceFragment(sFragment);
            });
        } else {
            articleVideoLayout.setVisibility(View.GONE);
        }
    }

    private void navigateToDailyChallenge(int challengeId) {
        Intent intent = new Intent(getActivity(), DailyChallengeActivity.class);
        // The id travels as a String extra, not an int.
        intent.putExtra("id", String.valueOf(challengeId));
        startActivityForResult(intent, REQUEST_DAILY_CHALLENGE);
    }

    private void handleNotificationActitvity() {
        // NotificationsActivity opens only after the current time passes the timestamp stored
        // under ENABLE_NOTIFICATIONS_TIME.
        if (System.currentTimeMillis() > SharePreferencesUtils.getLong(ENABLE_NOTIFICATIONS_TIME)) {
            Intent openNotifications = new Intent(getContext(), NotificationsActivity.class);
            openNotifications.putExtra("full_name", fullName);
            startActivity(openNotifications);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_DAILY_CHALLENGE && resultCode == Activity.RESULT_OK) {
            containerChallenge.setVisibility(View.GONE);
            // A completed challenge reloads the summary with isFromPush false, so the challenge
            // screen is not opened again automatically.
            getDashboardSummary(false);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleError(Response<ResponseModel<String>> response) {
        progressBar.setVisibility(View.GONE);
        try {
            // The spinner is hidden first, even when the fragment has already detached.
            if (getContext() == null)
                return;
            AppUtils.errorFromServer(response.errorBody().bytes(), requireActivity());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setUpHorizontalCalendar(){
        Calendar startDate = Calendar.getInstance();
        // The strip covers three years back through three months ahead of today.
        startDate.add(Calendar.YEAR, -3);

        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.MONTH, 3);

        Calendar selectedDateInitial = Calendar.getInstance();

        // Checked before the builder because requireActivity throws when the fragment is not
        // attached. If it is not attached, horizontalCalendar stays null.
        if (getContext() == null)
            return;

        horizontalCalendar = new HorizontalCalendar.Builder(requireActivity(), horizontalCalendarView)
                .range(startDate, endDate)
                .datesNumberOnScreen(7)
                .configure()
                .formatTopText("EEE")
                .formatMiddleText("dd")
                .formatBottomText("EEE")
                .sizeMiddleText(14)
                .showTopText(true)
                .showBottomText(false)
                .selectorColor(Color.TRANSPARENT)
                .textColor(Color.LTGRAY, Color.WHITE)
                .selectedDateBackground(getResources().getDrawable(R.drawable.background_blue_rounded_3))
                .end()
                .defaultSelectedDate(selectedDateInitial)
                .build();

        horizontalCalendar.setCalendarListener(new HorizontalCalendarListener() {
            @Override
            public void onDateSelected(Calendar date, int pos) {
                updateDateText(date);
                if (AppUtils.isNetworkConnected()) {
                    getDashboardActivities(DateFormat.format("dd-MM-yyyy", date).toString());
                    getDailySummary(DateFormat.format("dd-MM-yyyy", date).toString());
                    // dateToBeSet moves only when online. Offline, the date text changes but the
                    // stored date does not.
                    setDateAndTime(date);
                } else {
                    AppUtils.showWifiError();
                }
            }

        });

        horizontalCalendarView.setOnTouchListener(new OnSwipeTouchListener(requireContext()) {
            public void onSwipeUp() {
                toggleCalendarView();
            }

            public void onSwipeDown() {
                toggleCalendarView();
            }
        });

        llCalendar.setOnTouchListener(new OnSwipeTouchListener(requireContext()) {
            public void onSwipeUp() {
                toggleCalendarView();
            }

            public void onSwipeDown() {
                toggleCalendarView();
            }
        });

        LayoutBecomeMember.setOnTouchListener(new OnSwipeTouchListener(requireContext()) {
            public void onSwipeUp() {
                toggleCalendarView();
            }

            public void onSwipeDown() {
                toggleCalendarView();
            }

            // The banner's touch listener replaces its normal click, so the subscription flow is
            // routed through onClick here.
            public void onClick() {
                onSubscribeClick();
            }
        });
    }

    private void toggleCalendarView() {
        // isExpand is true while the full month calendar is showing and false while the seven-day
        // strip is showing.
        if (isExpand) {
            horizontalCalendarView.setVisibility(View.VISIBLE);
            calendar.setVisibility(View.GONE);
            expandTv.setText(getString(R.string.swipe_down_to_expand));
            horizontalCalendar.selectDate(dateToBeSet, true);
        } else {
            horizontalCalendarView.setVisibility(View.GONE);
            calendar.setVisibility(View.VISIBLE);
            expandTv.setText(getString(R.string.swipe_up_to_collapse));

            // This local shadows the calendar field, so the MaterialCalendarView has to be reached
            // as this.calendar below.
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, while CalendarDay.from is given a one-based month
            // here. March reads as 2 and is passed as 3.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DATE);
            // The expanded calendar always highlights today, not dateToBeSet. Collapsing hands
            // dateToBeSet back to the horizontal strip.
            this.calendar.setDateSelected(CalendarDay.from(year, month, day), true);
        }
        // The flag flips only after the views are swapped, so each swipe alternates between the
        // two views.
        isExpand = !isExpand;
    }

    private void updateDateText(Calendar date) {
        // Any language other than "en" gets AppUtils.getArabicDate for both fields, so tvDate and
        // tvMonth then show the same text.
        if (AppUtils.getApiLanguage().equals("en")) {
            tvDate.setText(DateFormat.format("d MMMM yyyy", date).toString());
        } else {
            tvDate.setText(AppUtils.getArabicDate(date));
        }

        if (AppUtils.getApiLanguage().equals("en")) {
            tvMonth.setText(DateFormat.format("MMMM yyyy", date).toString());
        } else {
            tvMonth.setText(AppUtils.getArabicDate(date));
        }
    }

    private void initCalendarView() {
        calendar.setTopbarVisible(false);
        calendar.setCurrentDate(CalendarDay.today(), false);

        calendar.setOnDateChangedListener((widget, date, selected) -> {
            @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            // Month and day are not zero-padded, so this builds text like year-3-7.
            // SimpleDateFormat still parses it against yyyy-MM-dd because numeric fields accept
            // fewer digits when a separator follows.
            String dateString = date.getYear() + "-" + date.getMonth() + "-" + date.getDay();
            Date strDate = null;
            try {
                strDate = formatter.parse(dateString);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTime(strDate);
            // Picking a day here only stores it and collapses back to the strip. The strip's own
            // selection handling covers loading.
            setDateAndTime(selectedDate);

            horizontalCalendarView.setVisibility(View.VISIBLE);
            calendar.setVisibility(View.GONE);
            expandTv.setText(getString(R.string.swipe_down_to_expand));
            horizontalCalendar.selectDate(dateToBeSet, true);
        });

        // Paging months only relabels tvMonth. dateToBeSet and the loaded data stay on the
        // selected day.
        calendar.setOnMonthChangedListener((widget, month) -> {
            @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String dateString = month.getYear() + "-" + month.getMonth() + "-" + month.getDay();
            Date strDate = null;
            try {
                strDate = formatter.parse(dateString);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTime(strDate);

            if (AppUtils.getApiLanguage().equals("en")) {
                tvMonth.setText(DateFormat.format("MMMM yyyy", selectedDate).toString());
            } else {
                tvMonth.setText(AppUtils.getArabicDate(selectedDate));
            }
        });
    }

    private void setDateAndTime(Calendar date) {
        dateToBeSet = date;
        updateDateText(date);
    }

    @Override
    public void remove(DashboardActivityListModel activity, int index) {
        openDeleteDialog(activity, index);
    }

    @Override
    public void setExpanded(boolean expanded, int position) {
        // The expanded state is kept on the model, so it survives rebinding of the row.
        activityList.get(position).setExpanded(expanded);
    }

    private void openDeleteDialog(DashboardActivityListModel activity, int index) {
        // The same listener serves both buttons, and the index is the one passed when the dialog
        // was built.
        DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    if (AppUtils.isNetworkConnected()) {
                        deleteActivityAPI(activity.getId(), activity.getTypeId(), index);
                    } else {
                        AppUtils.showWifiError();
                    }
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
            }
        };
        // Checked before requireActivity, which would throw once the fragment is detached.
        if (getContext() == null) {
            return;
        }
        new AlertDialog.Builder(requireActivity())
                .setMessage(String.format(getString(R.string.sure_to_delete_activity), activity.getDisplay()))
                .setPositiveButton(getString(R.string.yes), dialogClickListener)
                .setNegativeButton(getString(R.string.no), dialogClickListener)
                .show();
    }

    @Override
    public void openDialog(int urlType) {
        // urlType is not used. Any call reloads all dashboard data, including the profile.
        initAPICalls(true);
    }

    private void checkForPermission(ScheduledCallModel scheduledCallModel) {
        String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        RxPermissions.getInstance(getActivity())
                .request(permissions)
                .subscribe(granted -> {
                    if (!granted) {
                        // showWifiError ignores its arguments and only posts a sticky
                        // WifiNotifier(false).
                        showWifiError(getContext(), R.string.camera_and_mic_permission_needed, Toast.LENGTH_SHORT);
                    }
                });
    }

    /*
        EventBus methods
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final DeviceNotifier event) {
    }

    /**
     * As a sticky subscriber, this also receives an event posted before this fragment registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final ActivityLoggingNotifier event) {

        if (getActivity() != null) {
            ((MainActivity) getActivity()).changeTab();
            initAPICalls(true);
            AppUtils.hideKeyboard(getActivity());
            handleAppRatingFlow();
            // The event is removed only after handling, and only while attached. Otherwise it
            // stays sticky for a later registration.
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    private void handleAppRatingFlow() {
        subscription.add(ApiFactory.getApiService()
                .getRatingStatus(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(),
                        AppUtils.getDeviceToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<RateAppStatus>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Response<ResponseModel<RateAppStatus>> response) {
                        // we need to check if user has already submitted rating or not
                        if (response.isSuccessful() && response.body() != null && !response.body().getResult().isSubmitted()) {
                            handleRateAppFlow();
                        }
                    }
                }));
    }

    private void handleRateAppFlow() {
        // Shown only once the current time passes the timestamp stored under
        // RateAppDialog.ENABLE_RATE_TIME.
        if (System.currentTimeMillis() > SharePreferencesUtils.getLong(RateAppDialog.ENABLE_RATE_TIME))
            new RateAppDialog(getContext()).show();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final PushNotificationNotifier event) {
        int messageFrom = event.mValue;
        EventBus.getDefault().removeStickyEvent(event);
        // 3 refreshes the summary and opens the daily challenge. 2 opens the subscription screen.
        // Other values are ignored. The sticky event is removed once handled.
        switch (messageFrom) {
            case 3:
                getDashboardSummary(true);
                break;
            case 2:
                openSubscriptionDialog();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ReloadDashboardNotifier event) {
        // A full reload, including the profile request.
        initAPICalls(true);
    }

    // restart the main screen once a payment has been recorded
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final PaymentNotifier event) {
        if (SharePreferencesUtils.getBoolean("is_payment") && getActivity() != null) {
            reopenMainActivity();
        }
    }

    private void reopenMainActivity() {
        Intent intent = new Intent(getContext(), MainActivity.class);
        // CLEAR_TOP with NEW_TASK, followed by finishAffinity on the current activity, leaves the
        // new MainActivity as the only screen of this task affinity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Requires an attached activity. onMessageEvent checks for one. initScreen reaches this
        // from a response delivered before onPause cleared the subscriptions.
        getActivity().finishAffinity();
    }

}
