/*
 * Shows a seven-day strip and the workouts for the selected day; today's plan is fetched on every
 * resume, and a day's plan is fetched again when that day is tapped. Tapping a workout opens
 * ExercisesFragment through the static interactor. If the workout id is already in the
 * "cached_workouts" preference, it opens right away. Otherwise the exercise list is downloaded
 * first, and each exercise GIF is preloaded into Glide's disk cache, one after another, into
 * fakeImage behind a cancellable progress dialog. The workout is then recorded as cached. The
 * isCanceled flag and the cashSuccess counter are shared between the download chain, the dialog's
 * cancel listener and onDestroyView. A 402 response clears "is_payment" and restarts MainActivity.
 */
package com.evbemex.lowcal.ui.main.workout;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evbemex.lowcal.R;
import com.evbemex.lowcal.interfaces.FloatingActionButtonIteractor;
import com.evbemex.lowcal.network.ApiFactory;
import com.evbemex.lowcal.network.models.ResponseModel;
import com.evbemex.lowcal.network.models.workout.ExercisesModel;
import com.evbemex.lowcal.network.models.workout.WorkoutModel;
import com.evbemex.lowcal.notifiers.WifiNotifier;
import com.evbemex.lowcal.ui.dialogs.LoaderDialog;
import com.evbemex.lowcal.ui.dialogs.ProgressLoaderDialog;
import com.evbemex.lowcal.ui.main.MainActivity;
import com.evbemex.lowcal.ui.main.meal_planner.adapters.DaysAdapter;
import com.evbemex.lowcal.ui.main.workout.adapter.WorkoutsAdapter;
import com.evbemex.lowcal.utils.AppUtils;
import com.evbemex.lowcal.utils.SharePreferencesUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WorkoutFragment extends Fragment {
    /**
     * Static and set by instantiate, so it is shared by every instance; replaceFragment uses it to
     * swap in ExercisesFragment.
     */
    private static FloatingActionButtonIteractor replaceFragmentInteractor;

    @BindView(R.id.calendarRecyclerView)
    public RecyclerView calendarRecyclerView;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.cvDate)
    public ConstraintLayout cvDate;

    @BindView(R.id.tvDate)
    public TextView tvDate;

    @BindView(R.id.tvMonth)
    public TextView tvMonth;

    @BindView(R.id.progress)
    public ProgressBar progressBar;

    @BindView(R.id.fakeImage)
    public ImageView fakeImage;

    private LoaderDialog viewDialog;
    private ProgressLoaderDialog viewProgressDialog;
    /**
     * Holds the day-plan requests; onPause clears them, and onResume starts a fresh request.
     */
    private final CompositeSubscription subscription = new CompositeSubscription();
    /**
     * Kept outside the composite, so pausing does not stop a running exercise download; only
     * onDestroyView unsubscribes it.
     */
    private Subscription exercisesSubscription;




    public static WorkoutFragment instantiate(FloatingActionButtonIteractor replaceFragmentInteractor, boolean shouldCallAPI) {
        WorkoutFragment.replaceFragmentInteractor = replaceFragmentInteractor;
        WorkoutFragment.shouldCallAPI = shouldCallAPI;

        return new WorkoutFragment();
    }


    private static boolean shouldCallAPI;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_workout, container, false);
        // Views are bound here rather than in onViewCreated, so they are ready by the time
        // onResume starts the first request.
        ButterKnife.bind(this, v);
        viewDialog = new LoaderDialog(getActivity());
        viewProgressDialog = new ProgressLoaderDialog(getActivity());
        // Cancelling the progress dialog only sets isCanceled; the GIF chain sees the flag at its
        // next step and stops without opening the workout.
        viewProgressDialog.setListener(() -> isCanceled = true);

        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passing true rebuilds the day strip from the returned start date and uses the inline
        // progress bar instead of the modal loader.
        getWorkoutPlan(AppUtils.getCurrentDateWithDash(), true);
    }


    @Override
    public void onPause() {
        super.onPause();
        subscription.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the GIF chain at its next callback and cancels any exercise-list request still
        // pending.
        isCanceled = true;
        if (exercisesSubscription != null) exercisesSubscription.unsubscribe();
    }

    /**
     * setDate=true is the initial load: it shows the inline bar and rebuilds the strip.
     * setDate=false is a tapped day: it shows the modal loader and keeps the strip with its
     * selection.
     */
    private void getWorkoutPlan(String date, boolean setDate) {
        if (AppUtils.isNetworkConnected()) {
            if (setDate) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                viewDialog.showDialog();
            }
            // This local variable hides the composite field; the request is added to the composite
            // through this.subscription below.
            Subscription subscription = ApiFactory.getApiService()
                    .getWorkoutPlan(AppUtils.getApiLanguage(), date, SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Response<ResponseModel<WorkoutModel>>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any failure hides the inline bar; the modal loader is hidden only
                            // when this call showed it.
                            progressBar.setVisibility(View.GONE);
                            if (!setDate) viewDialog.hideDialog();
                            AppUtils.showWifiError();
                        }

                        @Override
                        public void onNext(Response<ResponseModel<WorkoutModel>> response) {
                            // The inline bar is hidden for every response code; the loader dialog
                            // in each branch below.
                            progressBar.setVisibility(View.GONE);
                            if (response.code() == 200) {
                                if (setDate) {
                                    progressBar.setVisibility(View.GONE);
                                } else {
                                    viewDialog.hideDialog();
                                }
                                // Only the initial load rebuilds the strip, so a tapped day keeps
                                // its highlighted position.
                                if (setDate)
                                    updateRange(response.body().getResult());
                                cvDate.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.VISIBLE);
                                setupRecyclerView(recyclerView, response.body().getResult());
                            } else if (response.code() == 402) {
                                if (!setDate) viewDialog.hideDialog();
                                // 402 means the plan is not available to this user, so the payment
                                // state is reset and the app returns to MainActivity.
                                setInvalidLayout();
                            } else {
                                if (!setDate) viewDialog.hideDialog();
                                try {
                                    AppUtils.errorFromServer(response.errorBody().bytes(), getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
            this.subscription.add(subscription);
        } else {
            AppUtils.showWifiError();
        }
    }

    /**
     * Builds seven consecutive days. Each day starts from today, is shifted by the day count
     * AppUtils.getDateDiff returns for the plan's start date, and then moves forward by i days. If
     * that count is -2, the strip runs from two days ago to four days ahead and todayPosition
     * becomes 2. If today falls outside the seven days, position 0 is selected.
     */
    private void updateRange(WorkoutModel result) {
        final ArrayList<Long> timeInMillisList = new ArrayList<>(7);
        int todayPosition = 0;
        for (int i = 0; i <= 6; i++) {
            // A fresh Calendar on each pass makes every day's offset count from now instead of
            // adding up across passes.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, AppUtils.getDateDiff(result.getStartDate()));
            calendar.add(Calendar.DATE, i);

            timeInMillisList.add(calendar.getTimeInMillis());

            if (DateUtils.isToday(calendar.getTimeInMillis())) todayPosition = i;
        }
        // Seven columns put the whole week in a single row.
        calendarRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7));
        final DaysAdapter daysAdapter = new DaysAdapter(timeInMillisList, new DaysAdapter.Callback() {
            @Override
            public void onItemClick(long timeInMillis) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(timeInMillis);
                // The header switches to the tapped day even when offline, before any data for
                // that day arrives.
                setDate(calendar);
                if (AppUtils.isNetworkConnected()) {
                    // The API takes dates as dd-MM-yyyy; the initial load passes
                    // AppUtils.getCurrentDateWithDash instead.
                    String date = DateFormat.format("dd-MM-yyyy", calendar).toString();
                    getWorkoutPlan(date, false);
                } else {
                    showWifiError();
                }
            }
        });
        daysAdapter.setSelectedPosition(todayPosition);
        calendarRecyclerView.setAdapter(daysAdapter);
        // After each rebuild the header shows today, whichever day the strip selected.
        setDate(Calendar.getInstance());
    }

    /**
     * Posted as a sticky event, so a subscriber that registers later still receives the latest
     * WifiNotifier.
     */
    private void showWifiError() {
        EventBus.getDefault().postSticky(new WifiNotifier(false));
    }

    /**
     * tvDate shows the "today" string or the full date, and tvMonth shows the month and year.
     * English uses DateFormat patterns; any other language uses AppUtils.getArabicDate for both
     * fields.
     */
    private void setDate(Calendar calendar) {
        if (DateUtils.isToday(calendar.getTimeInMillis())) {
            tvDate.setText(getString(R.string.today_capital));
        } else {
            if (AppUtils.getApiLanguage().equals("en")) {
                String date = DateFormat.format("d MMMM yyyy", calendar).toString();
                tvDate.setText(date);
            } else {
                String date = AppUtils.getArabicDate(calendar);
                tvDate.setText(date);
            }
        }
        if (AppUtils.getApiLanguage().equals("en")) {
            String month = DateFormat.format("MMMM yyyy", calendar).toString();
            tvMonth.setText(month);
        } else {
            String month = AppUtils.getArabicDate(calendar);
            tvMonth.setText(month);
        }
    }

    /**
     * Workouts scroll horizontally; a tap passes the workout's id and title to getAllExercises.
     */
    private void setupRecyclerView(RecyclerView recyclerView, WorkoutModel result) {
        ArrayList workoutList = result.getWorkoutList();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new WorkoutsAdapter(workoutList, result.getTitle(), (id, title) -> {
            getAllExercises(id, title);

        }));
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void setInvalidLayout() {
        SharePreferencesUtils.saveBoolean("is_payment", false);
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.putExtra("is_workout", true);
        // CLEAR_TOP together with NEW_TASK brings MainActivity to the front and removes activities
        // above it, with is_workout marking where the restart came from.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Besides swapping fragments, this resets the exercise start time and sets the stored exercise
     * duration to 0 for the new session.
     */
    private void replaceFragment(int workoutId, String title) {
        replaceFragmentInteractor.replaceFragment(ExercisesFragment.instantiate(workoutId, title, replaceFragmentInteractor));
        SharePreferencesUtils.saveLong("start_exercise", Calendar.getInstance().getTimeInMillis());
        SharePreferencesUtils.saveExerciseDuration(0L);
    }

    private void getAllExercises(int workoutId, String title) {
        if (!isWorkoutCached(workoutId)) {
            // Cleared here so a cancel from an earlier download does not stop this one.
            isCanceled = false;
            viewProgressDialog.showDialog();
            viewProgressDialog.setProgress(0);
            exercisesSubscription = ApiFactory.getApiService()
                    .getExercises(AppUtils.getApiLanguage(), workoutId, SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Response<ResponseModel<ArrayList<ExercisesModel>>>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the dialog closes and the workout is not opened; nothing
                            // is recorded as cached.
                            Log.e("error", String.valueOf(e.getMessage()));
                            viewProgressDialog.hideDialog();
                        }

                        @Override
                        public void onNext(Response<ResponseModel<ArrayList<ExercisesModel>>> response) {

                            if (response.code() == 200) {
                                ArrayList<ExercisesModel> exercisesList = response.body().getResult();
                                // With no exercises there is nothing to preload, so the workout
                                // opens at once without being added to the cached list.
                                if (exercisesList.isEmpty()) {
                                    viewProgressDialog.hideDialog();
                                    replaceFragment(workoutId, title);
                                    return;
                                }
                                // The chain always starts at index 0, whatever an earlier download
                                // left in the counter.
                                cashSuccess = 0;

                                cashGif(exercisesList, workoutId, title);

                            } else if (response.code() == 402) {
                                viewProgressDialog.hideDialog();
                                setInvalidLayout();
                            } else {
                                viewProgressDialog.hideDialog();
                                try {
                                    AppUtils.errorFromServer(response.errorBody().bytes(), getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        } else {
            replaceFragment(workoutId, title);

        }
    }

    /**
     * A missing preference gives a null list, which counts as not cached.
     */
    private boolean isWorkoutCached(int workoutId) {

        final ArrayList cachedItems = new ArrayList<>();
        final ArrayList<Integer> cachedWorkoutList = getCachedWorkOuts();
        if (cachedWorkoutList != null) {
            cachedItems.addAll(cachedWorkoutList);
        }
        // The stored list is parsed with String elements, so the id is compared as text; for id 12
        // the check passes when "12" is stored.
        return cachedItems.contains(String.valueOf(workoutId));
    }

    private ArrayList<Integer> getCachedWorkOuts() {
        Gson gson = new Gson();
        // The TypeToken makes Gson build String elements, whatever element type the method
        // declares.
        return gson.fromJson(SharePreferencesUtils.getString("cached_workouts"), new TypeToken<ArrayList<String>>() {
        }.getType());
    }


    /**
     * Set by the dialog's cancel listener and by onDestroyView, and reset by getAllExercises.
     * cashGif checks it on entry, and each Glide callback checks it after counting its item.
     */
    boolean isCanceled = false;
    /**
     * The index of the next GIF to load, which is also the number of loads finished so far, failed
     * ones included.
     */
    int cashSuccess = 0;

    /**
     * Each call loads the GIF at index cashSuccess; the listener then counts the item and posts
     * the next call. Loads therefore run one at a time, and each new one starts only after the
     * current Glide callback returns.
     */
    private void cashGif(ArrayList<ExercisesModel> exercisesModels, int workoutId, String title) {
        if (isCanceled) return;


        // Progress is the share of finished loads: 3 of 8 done gives 0.375 × 100 = 37.5, which the
        // cast truncates to 37.
        int percentage = (int) (((double) cashSuccess / (double) exercisesModels.size()) * 100);

        viewProgressDialog.setProgress(percentage);
        // Bound to the current thread's looper; this method is only reached from main-thread
        // callbacks, so the next load is posted to the main thread.
        Handler handler = new Handler();

        Glide.with(this)
                .asGif()
                .load(exercisesModels.get(cashSuccess).getImageUrl())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // A failed image still counts as done, so the chain moves on instead of
                        // retrying it.
                        cashSuccess++;
                        if (isCanceled) return false;
                        if (cashSuccess >= exercisesModels.size()) {
                            // the last image failed: stop caching and open the workout anyway
                            viewProgressDialog.hideDialog();
                            // When the final load fails, the workout still opens but is not
                            // recorded, so the next tap downloads it all again.
                            replaceFragment(workoutId, title);
                            return false;
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                cashGif(exercisesModels, workoutId, title);
                            }
                        });
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(final GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        cashSuccess++;
                        if (isCanceled) return false;
                        // Only a successful final load records the workout. With three GIFs where
                        // the second fails and the third succeeds, the count reaches 3 here and
                        // the workout is saved as cached.
                        if (cashSuccess == exercisesModels.size()) {
                            viewProgressDialog.hideDialog();
                            final ArrayList cachedItems = new ArrayList<>();
                            final ArrayList<Integer> cachedWorkoutList = getCachedWorkOuts();
                            if (cachedWorkoutList != null) {
                                cachedItems.addAll(cachedWorkoutList);
                            }
                            cachedItems.add(Integer.valueOf(workoutId));
                            String json = new Gson().toJson(cachedItems);
                            SharePreferencesUtils.saveString("cached_workouts", json);
                            // Resetting the last active exercise to 0 makes ExercisesFragment skip
                            // its completed-marking pass for this workout.
                            SharePreferencesUtils.saveLastActiveExercise(0);
                            replaceFragment(workoutId, title);
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    cashGif(exercisesModels, workoutId, title);
                                }
                            });
                        }

                        // Returning false lets Glide go on and place the loaded GIF into fakeImage
                        // as usual.
                        return false;
                    }
                })
                .into(fakeImage);

    }
}
