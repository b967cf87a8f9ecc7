/*
 * Loads the plan from the API through RxJava and fills three views: a seven-day strip, a
 * horizontal tips list and a pager of the chosen day's meals. Each resume requests today's meals
 * with the strip rebuild flag set, and requests the tips. The meals reply carries the plan's start
 * date, which updateRange turns into the strip. Tapping a strip day requests that day's meals
 * without rebuilding the strip. All requests share one CompositeSubscription that is cleared on
 * pause, so replies that arrive after the pause reach no subscriber. Meal pages call back through
 * MealInteractor to log a meal or open its recipes, and the static interactor swaps in the recipes
 * and grocery screens.
 */
package com.evbemex.lowcal.ui.main.meal_planner;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.interfaces.FloatingActionButtonIteractor;
import com.evbemex.lowcal.network.ApiFactory;
import com.evbemex.lowcal.network.models.ResponseModel;
import com.evbemex.lowcal.network.models.meal_planner.MealModel;
import com.evbemex.lowcal.network.models.meal_planner.MealPlannerTipsModel;
import com.evbemex.lowcal.notifiers.ActivityLoggingNotifier;
import com.evbemex.lowcal.ui.main.MainActivity;
import com.evbemex.lowcal.ui.main.interactors.MealInteractor;
import com.evbemex.lowcal.ui.main.meal_planner.adapters.DaysAdapter;
import com.evbemex.lowcal.ui.main.meal_planner.adapters.MealPagerAdapter;
import com.evbemex.lowcal.ui.main.meal_planner.adapters.MealTipsAdapter;
import com.evbemex.lowcal.utils.AppUtils;
import com.evbemex.lowcal.utils.SharePreferencesUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The paid user's meal plan: a seven-day strip of the plan's current week, the tips, and the
 * chosen day's meals as pages. A meal can be logged or its recipes opened; the grocery list opens
 * from the header.
 */
public class WeekMealsFragment extends Fragment implements MealInteractor {
    /**
     * Static, so every instance shares the interactor from the latest instantiate call.
     */
    private static FloatingActionButtonIteractor replaceFragmentInteractor;
    private static boolean shouldCallAPI;

    /**
     * The strip, the tips list, the meal pages and the header labels are looked up once in
     * onCreateView; every later method writes to these fields, so no request may start before the
     * view exists, which onResume guarantees.
     */
    private RecyclerView calendarRecyclerView, rvTips;
    private ViewPager viewPager;
    private TextView tvDate, tvMonth, tvEmpty;
    private ProgressBar progressBar;
    /**
     * Holds every in-flight request; it is only ever cleared, never unsubscribed, so it keeps
     * accepting new requests after each resume.
     */
    private final CompositeSubscription subscription = new CompositeSubscription();

    /**
     * Writes both static fields before creating the fragment, so the interactor the grocery header
     * and recipe clicks use is whichever one the latest call passed in.
     */
    public static WeekMealsFragment instantiate(FloatingActionButtonIteractor replaceFragmentInteractor, boolean shouldCallAPI) {
        WeekMealsFragment.replaceFragmentInteractor = replaceFragmentInteractor;
        WeekMealsFragment.shouldCallAPI = shouldCallAPI;
        return new WeekMealsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_meal_plan_week, container, false);
        calendarRecyclerView = v.findViewById(R.id.calendarRecyclerView);
        rvTips = v.findViewById(R.id.recyclerView);
        viewPager = v.findViewById(R.id.viewPager);
        tvDate = v.findViewById(R.id.tvDate);
        tvMonth = v.findViewById(R.id.tvMonth);
        tvEmpty = v.findViewById(R.id.tvEmpty);
        progressBar = v.findViewById(R.id.progress);
        v.findViewById(R.id.tvGrocery).setOnClickListener(view -> replaceFragmentInteractor.replaceFragment(new GroceryFragment()));
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads today's meals on every resume; true also rebuilds the week strip.
        getMeals(AppUtils.getCurrentDateWithDash(), true);
        getTips();
    }

    @Override
    public void onPause() {
        super.onPause();
        // clear() unsubscribes all pending requests but leaves the composite usable for the next
        // onResume; unsubscribe() would instead make every later add unsubscribe at once.
        subscription.clear();
    }

    /**
     * The day is sent as dd-MM-yyyy. A 402 means the subscription has ended.
     */
    private void getMeals(String date, boolean setDate) {
        // Offline, the method shows the wifi error and returns before the spinner appears, leaving
        // the current pages on screen.
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showWifiError();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // The language, access token, day and device token go with each request; the reply is
        // observed on the main thread because onNext touches views.
        subscription.add(ApiFactory.getApiService()
                .getMealByDate(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(), date, AppUtils.getDeviceToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<MealModel>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only hides the spinner; the pager keeps whatever it
                        // showed before.
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(Response<ResponseModel<MealModel>> response) {
                        progressBar.setVisibility(View.GONE);
                        if (response.code() == 200) {
                            MealModel result = response.body().getResult();
                            // Only the resume load rebuilds the strip; a day tap passes false, so
                            // the tapped day stays selected instead of the strip jumping back to
                            // today.
                            if (setDate) updateRange(result.getStartDate());
                            // A null or empty list shows the empty label and still installs an
                            // adapter with an empty list, so the previously shown day's meals do
                            // not stay on screen.
                            boolean empty = result.getResult() == null || result.getResult().isEmpty();
                            tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
                            // A new MealPagerAdapter is built on every load, with this fragment as
                            // the MealInteractor its pages call back.
                            viewPager.setAdapter(new MealPagerAdapter(requireContext(), WeekMealsFragment.this,
                                    empty ? new ArrayList<>() : result.getResult()));
                        } else if (response.code() == 402) {
                            setInvalidLayout();
                        } else {
                            try {
                                // Any status other than 200 or 402 hands the raw error body to
                                // AppUtils.errorFromServer with the activity; a failure while
                                // reading the body is only printed.
                                AppUtils.errorFromServer(response.errorBody().bytes(), getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    /**
     * Sends only the language. A failed request or a non-200 status leaves the tips list as it
     * was, and a success replaces both its layout manager and its adapter.
     */
    private void getTips() {
        subscription.add(ApiFactory.getApiService().getMealPlannerTips(AppUtils.getApiLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<ArrayList<MealPlannerTipsModel>>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Response<ResponseModel<ArrayList<MealPlannerTipsModel>>> response) {
                        if (response.code() == 200) {
                            rvTips.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                            rvTips.setAdapter(new MealTipsAdapter(requireContext(), response.body().getResult()));
                        }
                    }
                }));
    }

    /**
     * Seven days of the plan week that holds today: the plan's start date moved on by whole weeks.
     * Today is selected when it is in the strip, else the first day.
     */
    private void updateRange(String startDate) {
        int offset = AppUtils.getDateDiff(startDate);
        // Moves a negative offset forward by whole weeks into the range -6..0, which puts today
        // inside the strip: -10 becomes -3 (three days back to three ahead), -13 becomes -6 and
        // -14 becomes 0. Zero or positive offsets are kept as they are.
        if (offset < 0) offset += (-offset / 7) * 7;
        final ArrayList<Long> days = new ArrayList<>(7);
        // Stays 0 when no strip day is today, which holds for any positive offset, since the first
        // day then lies after today.
        int todayPosition = 0;
        // Builds positions 0 to 6 as offset + i days from now; each Calendar keeps the current
        // time of day, so the stored millis are moments on those days, not midnights.
        for (int i = 0; i <= 6; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, offset + i);
            days.add(calendar.getTimeInMillis());
            if (DateUtils.isToday(calendar.getTimeInMillis())) todayPosition = i;
        }
        // Seven columns for seven days, so the week fills exactly one row.
        calendarRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7));
        // A tap updates the header, then loads that day in the dd-MM-yyyy form getMeals sends,
        // with false so this adapter and its selection stay in place.
        DaysAdapter daysAdapter = new DaysAdapter(days, timeInMillis -> {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeInMillis);
            setDate(calendar);
            getMeals(DateFormat.format("dd-MM-yyyy", calendar).toString(), false);
        });
        daysAdapter.setSelectedPosition(todayPosition);
        calendarRecyclerView.setAdapter(daysAdapter);
        // The header follows the selected position, so when today is outside the strip it shows
        // the first strip day.
        Calendar selected = Calendar.getInstance();
        selected.setTimeInMillis(days.get(todayPosition));
        setDate(selected);
    }

    /**
     * tvDate shows the today label for today and a full date otherwise. tvMonth always shows month
     * and year. For any language but "en", both fields get AppUtils.getArabicDate instead of the
     * English patterns.
     */
    private void setDate(Calendar calendar) {
        if (DateUtils.isToday(calendar.getTimeInMillis())) {
            tvDate.setText(getString(R.string.today_capital));
        } else if (AppUtils.getApiLanguage().equals("en")) {
            tvDate.setText(DateFormat.format("d MMMM yyyy", calendar).toString());
        } else {
            tvDate.setText(AppUtils.getArabicDate(calendar));
        }
        tvMonth.setText(AppUtils.getApiLanguage().equals("en")
                ? DateFormat.format("MMMM yyyy", calendar).toString() : AppUtils.getArabicDate(calendar));
    }

    /**
     * Clears "is_payment" and relaunches MainActivity on the meals tab, which then shows the
     * featured meal plans.
     */
    private void setInvalidLayout() {
        // The flag is cleared before the relaunch, so it is already false when MainActivity
        // starts; CLEAR_TOP removes the activities above an existing MainActivity in the task.
        SharePreferencesUtils.saveBoolean("is_payment", false);
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.putExtra("is_meal", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Opens the recipes that fit this meal.
     */
    @Override
    public void navigateToRecipes(int mealId, String mealName) {
        replaceFragmentInteractor.replaceFragment(AllRecipesFragment.instantiate(mealId, 0, 0, null, mealName, replaceFragmentInteractor));
    }

    /**
     * Logs the meal to today's diary; on success the dashboard reloads and the success screen
     * opens.
     */
    @Override
    public void logMeal(int id) {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showWifiError();
            return;
        }
        HashMap<String, Integer> map = new HashMap<>();
        map.put("MealId", id);
        // Sends the meal id in a map under the key MealId, with the access and device tokens;
        // unlike getMeals, this request shows no spinner.
        subscription.add(ApiFactory.getApiService()
                .updateLogMeal(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<String>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure of the request itself, not only a lost connection, shows the
                        // wifi error.
                        AppUtils.showWifiError();
                    }

                    @Override
                    public void onNext(Response<ResponseModel<String>> response) {
                        if (response.code() == 200) {
                            // Posted sticky, so a subscriber that registers after this post still
                            // receives the latest ActivityLoggingNotifier.
                            EventBus.getDefault().postSticky(new ActivityLoggingNotifier(true));
                            startActivity(new Intent(getContext(), LogMealSuccessActivity.class));
                        } else {
                            try {
                                AppUtils.errorFromServer(response.errorBody().bytes(), getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    /**
     * Back to the day's first meal.
     */
    @Override
    public void goToMeals() {
        viewPager.setCurrentItem(0);
    }
}
