/*
 * Fetches the exercise list for one workout and shows it in a vertical list. Before the list is
 * shown, each exercise's active and completed flags are set from the last-active exercise id
 * stored in preferences. instantiate stores the workout id, title and interactor in static fields
 * that onViewCreated and the request callbacks read, so it must run before the fragment's view is
 * created. Tapping an exercise opens ExercisesDetailsActivity. A successful result from that
 * activity brings back a list that is laid out again through the same initRecyclerView path. A 402
 * response or the close button hands control back through the interactor's onBackClick.
 */
package com.evbemex.lowcal.ui.main.workout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.interfaces.FloatingActionButtonIteractor;
import com.evbemex.lowcal.network.ApiFactory;
import com.evbemex.lowcal.network.models.ResponseModel;
import com.evbemex.lowcal.network.models.workout.ExercisesModel;
import com.evbemex.lowcal.notifiers.WifiNotifier;
import com.evbemex.lowcal.ui.dialogs.LoaderDialog;
import com.evbemex.lowcal.ui.main.workout.adapter.ExercisesAdapter;
import com.evbemex.lowcal.utils.AppUtils;
import com.evbemex.lowcal.utils.SharePreferencesUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ExercisesFragment extends Fragment {
    /**
     * Extra name under which the detail activity's result intent carries the updated exercise list
     * that onActivityResult reads.
     */
    protected static final String KEY_EXERCISES = "key_exercises";
    /**
     * Request code that onActivityResult matches so it only handles results from the exercise
     * detail activity.
     */
    protected static final int REQUEST_EXERCISE = 2;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.tvTitle)
    public TextView titleTv;

    /**
     * These three fields are static, so every instance reads the values from the most recent
     * instantiate call.
     */
    private static int workoutID;
    private static String title;
    private static FloatingActionButtonIteractor replaceFragmentInteractor;

    /**
     * Created in onViewCreated, so getExercices, the subscriber and onDestroyView all rely on
     * onViewCreated having run first.
     */
    private LoaderDialog viewDialog;
    /**
     * Holds the pending exercise request so onDestroyView can cancel it with clear(), which leaves
     * the composite usable afterwards.
     */
    private final CompositeSubscription subscription = new CompositeSubscription();

    public static ExercisesFragment instantiate(int id, String title, FloatingActionButtonIteractor replaceFragmentInteractor) {
        workoutID = id;
        ExercisesFragment.title = title;
        ExercisesFragment.replaceFragmentInteractor = replaceFragmentInteractor;
        return new ExercisesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_excercises, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        titleTv.setText(title);
        // Records when the exercise screen was opened under the same "start_exercise" key that
        // WorkoutFragment.replaceFragment writes.
        SharePreferencesUtils.saveLong("start_exercise", Calendar.getInstance().getTimeInMillis());
        viewDialog = new LoaderDialog(getActivity());
        // Must come after the loader dialog is created, because getExercices shows it right away.
        getExercices();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The loader was only shown when a request was added.
        if (subscription.hasSubscriptions()) viewDialog.hideDialog();
        // Unsubscribing here stops a late response from touching views that no longer exist.
        subscription.clear();
    }

    private void showWifiError() {
         EventBus.getDefault().postSticky(new WifiNotifier(false));
    }

    private void getExercices() {
        // When offline, no request is made and no loader is shown; only the wifi error appears.
        if (AppUtils.isNetworkConnected()) {
            viewDialog.showDialog();
            subscription.add(ApiFactory.getApiService()
                    .getExercises(AppUtils.getApiLanguage(), workoutID , SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Response<ResponseModel<ArrayList<ExercisesModel>>>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any transport failure hides the loader and is reported as a
                            // connectivity problem, whatever the actual cause.
                            viewDialog.hideDialog();
                            AppUtils.showWifiError();
                        }

                        @Override
                        public void onNext(Response<ResponseModel<ArrayList<ExercisesModel>>> response) {
                            viewDialog.hideDialog();
                            if (response.code() == 200) {
                                // A 200 response with an empty list leaves the screen without a
                                // list and shows no message.
                                if (response.body().getResult().size() > 0) {
                                    initRecyclerView(response.body().getResult());
                                }
                            } else if (response.code() == 402) {
                                // 402 is treated as leaving the workout: control goes back through
                                // the interactor instead of showing an error.
                                backToMealsFragment();
                            } else {
                                try {
                                    // For any other status, the raw error body is passed to
                                    // AppUtils.errorFromServer; a failure while reading the body
                                    // is only printed.
                                    AppUtils.errorFromServer(response.errorBody().bytes(), getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }));


        } else {
            AppUtils.showWifiError();
        }
    }

    /**
     * The loop walks from the last item to the first, and once it meets the stored id it marks
     * every earlier item completed and active. For ids [5, 7, 9] with stored id 7: i=2 leaves 9
     * unchanged, i=1 makes 7 active and turns marking on, and i=0 makes 5 completed and active.
     * Any exception inside the loop is swallowed, so the list is still shown.
     */
    private void initRecyclerView(final ArrayList<ExercisesModel> exercisesModels) {
        // mark every exercise before the last active one as completed
        try {
            // A stored value of 0 means no exercise has been started, so no item is marked.
            if (SharePreferencesUtils.getLastActiveExercise() != 0) {
                int finalIndex = exercisesModels.size() - 1;
                boolean shouldMark = false;
                for (int i = finalIndex; i >= 0; i--) {
                    if (exercisesModels.get(i).getId() == SharePreferencesUtils.getLastActiveExercise()) {
                        exercisesModels.get(i).setActive(true);
                        shouldMark = true;
                    } else if (shouldMark) {
                        exercisesModels.get(i).setCompleted(true);
                        exercisesModels.get(i).setActive(true);

                    }
                }
            }
        } catch (Exception e) {

        }

        // set first Excercise always active
        exercisesModels.get(0).setActive(true);

        // The layout manager and adapter are replaced on every call, because onActivityResult
        // calls this method again with the returned list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each tap sends the whole list, the tapped position and the workout id, so the detail
        // activity can return an updated copy under KEY_EXERCISES.
        ExercisesAdapter exercisesAdapter = new ExercisesAdapter(exercisesModels, (exercises, position) -> {
            Intent intent = new Intent(getContext(), ExercisesDetailsActivity.class);
            intent.putExtra("exercises", exercises);
            intent.putExtra("position", position);
            intent.putExtra("workout_id", workoutID);
            startActivityForResult(intent, REQUEST_EXERCISE);
        });
        recyclerView.setAdapter(exercisesAdapter);
    }

    @OnClick(R.id.btnClose)
    public void onCloseClick() {
        backToMealsFragment();
    }

    private void backToMealsFragment() {
        // Without an interactor, both the close button and a 402 response do nothing.
        if (replaceFragmentInteractor != null) replaceFragmentInteractor.onBackClick();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only an OK result that carries data rebuilds the list; cancelled results leave the
        // current list as it is.
        if (requestCode == REQUEST_EXERCISE && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<ExercisesModel> exercisesModel = data.getParcelableArrayListExtra(KEY_EXERCISES);
            initRecyclerView(exercisesModel);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
