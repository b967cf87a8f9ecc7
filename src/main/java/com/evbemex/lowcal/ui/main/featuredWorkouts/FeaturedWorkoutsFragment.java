/*
 * Loads two server lists at once, featured workouts and content workout plans, merges them into
 * one flat list of listing items and shows it in a RecyclerView. A load starts on every onResume
 * and again each time setUserVisibleHint reports the page visible. Both requests are zipped on the
 * io scheduler, and the merged list is delivered on the main thread to initRecyclerView. Tapping a
 * featured workout opens FeaturesActivity for that workout. The in-flight load is cleared in
 * onPause, and the screen is kept on while the fragment's view exists.
 */
package com.evbemex.lowcal.ui.main.featuredWorkouts;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.interfaces.FloatingActionButtonIteractor;
import com.evbemex.lowcal.network.ApiFactory;
import com.evbemex.lowcal.network.models.ResponseModel;
import com.evbemex.lowcal.network.models.workout.ContentWorkoutPlan;
import com.evbemex.lowcal.network.models.workout.FeaturedWorkout;
import com.evbemex.lowcal.ui.main.subscription.FeaturesActivity;
import com.evbemex.lowcal.ui.main.subscription.SourceId;
import com.evbemex.lowcal.utils.AppUtils;
import com.evbemex.lowcal.utils.SharePreferencesUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FeaturedWorkoutsFragment extends Fragment {

    @BindView(R.id.rvContent)
    public RecyclerView rvContent;
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * Holds the zipped load. clear() rather than unsubscribe() is used in onPause, so the
     * composite stays usable and later loads can still be added to it.
     */
    private final CompositeSubscription subscription = new CompositeSubscription();
    /**
     * Static, so the value passed to the most recent instantiate call applies to every instance,
     * not only the one it returned.
     */
    private static boolean shouldCallAPI;
    private Integer selectedWorkoutId;

    /**
     * Writes the flag into the shared static field before creating the fragment, so the flag must
     * be passed here and not set later per instance.
     */
    public static FeaturedWorkoutsFragment instantiate(FloatingActionButtonIteractor callback, boolean shouldCallAPI) {
        FeaturedWorkoutsFragment.shouldCallAPI = shouldCallAPI;
        return new FeaturedWorkoutsFragment();
    }

    /**
     * The fragment framework needs a public no-argument constructor to recreate the fragment, so
     * arguments cannot go through a constructor.
     */
    public FeaturedWorkoutsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_featured_workout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before any load delivers, because initRecyclerView writes straight
        // to rvContent.
        ButterKnife.bind(this, view);
        // The flag is set on the host activity's window, so it would outlive this fragment if
        // onDestroyView did not clear it.
        Objects.requireNonNull(requireActivity()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onDestroyView() {
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        compositeSubscription.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a pending zip so onNext cannot rebuild the list of a paused fragment; onResume
        // starts a fresh load.
        subscription.clear();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the visible transition triggers a load. A page that is shown and also resumed can
        // start two loads.
        if (isVisibleToUser)
            getMealCategories();
    }

    /**
     * Requests nothing when offline and shows the wifi error straight away. Otherwise zip waits
     * for one response from each call, since each call emits once. It then builds the list with
     * generateMealsListingItems. A failure in either call, or in building the list, goes to
     * onError.
     */
    private void getMealCategories() {
        if (AppUtils.isNetworkConnected()) {
            Observable<Response<ResponseModel<ArrayList<FeaturedWorkout>>>> featuredMealsObservable = ApiFactory.getApiService().getFeaturedWorkouts(AppUtils.getApiLanguage(),
                    SharePreferencesUtils.getAccessToken(),
                    AppUtils.getDeviceToken());

            Observable<Response<ResponseModel<ArrayList<ContentWorkoutPlan>>>> categoriesFeaturedMealsObservable = ApiFactory.getApiService().getFeaturedWorkoutsContent(AppUtils.getApiLanguage(),
                    SharePreferencesUtils.getAccessToken(),
                    AppUtils.getDeviceToken());

            // Each source has its own subscribeOn, so the two requests run at the same time on io
            // threads; the combining function runs on the thread of whichever response arrives
            // last.
            subscription.add(Observable.zip(featuredMealsObservable.subscribeOn(Schedulers.io()), categoriesFeaturedMealsObservable.subscribeOn(Schedulers.io()), (featuredMeals, categoriesFeaturedMeals) ->
                    generateMealsListingItems(featuredMeals, categoriesFeaturedMeals))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ArrayList<FeaturedWorkoutListingItem>>() {
                        @Override
                        public void onNext(ArrayList<FeaturedWorkoutListingItem> itemsResponse) {
                            initRecyclerView(itemsResponse);
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Every Throwable ends here, including one thrown while building the
                            // list, and each is shown as the same wifi error.
                            AppUtils.showWifiError();
                        }
                    }));
        } else AppUtils.showWifiError();
    }

    /**
     * Sets a new layout manager and adapter on every call, so each reload replaces the whole list.
     * The click handler passes subscription_id 0, a fixed source id and the tapped workout's id as
     * workout_plan_id.
     */
    private void initRecyclerView(ArrayList<FeaturedWorkoutListingItem> responseModelResponse) {
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        FeaturedWorkoutsListingAdapter meals = new FeaturedWorkoutsListingAdapter(responseModelResponse,
                new FeaturedWorkoutsListingAdapter.OnRecipesClicked() {
            @Override
            public void onFeaturedMealPlanClicked(FeaturedWorkout featuredModel) {
                selectedWorkoutId = featuredModel.getId();
                Intent intent = new Intent(getContext(), FeaturesActivity.class);
                intent.putExtra("subscription_id", 0);
                intent.putExtra("source_id", SourceId.INSTANCE.getDESTINATION_ID_3());
                intent.putExtra("workout_plan_id", featuredModel.getId());
                startActivity(intent);
            }
        });
        rvContent.setAdapter(meals);
    }

    /**
     * Builds the list in a fixed order: one item with all featured workouts, then two items per
     * content plan, a title and description header followed by that plan's workouts. For example,
     * 3 plans give 1 + 2 × 3 = 7 items. If either response is not 200, the list comes back empty
     * and the error body is reported.
     */
    private ArrayList<FeaturedWorkoutListingItem> generateMealsListingItems(Response<ResponseModel<ArrayList<FeaturedWorkout>>> featuredMeals, Response<ResponseModel<ArrayList<ContentWorkoutPlan>>> categoriesContentMealsModelResponse) {
        ArrayList<FeaturedWorkoutListingItem> listingItems = new ArrayList<>();

        // Only an exact 200 from both responses counts as success; any other code, 2xx included,
        // goes to the error branch.
        if (featuredMeals.code() == 200 && categoriesContentMealsModelResponse.code() == 200) {
            ArrayList<FeaturedWorkout> featuredModels = featuredMeals.body().getResult();
            FeaturedWorkoutListingItem item = new FeaturedWorkoutListingItem();
            item.setFeaturedModels(featuredModels);
            listingItems.add(item);
            ArrayList<ContentWorkoutPlan> contentResult = categoriesContentMealsModelResponse.body().getResult();
            for (ContentWorkoutPlan categoriesContentMealsModel : contentResult) {
                item = new FeaturedWorkoutListingItem();
                item.setMealPlanTitle(categoriesContentMealsModel.getName());
                item.setMealPlanSubTitle(categoriesContentMealsModel.getDescription());
                listingItems.add(item);

                item = new FeaturedWorkoutListingItem();
                item.setMealFeaturedModels(categoriesContentMealsModel.getWorkouts());
                listingItems.add(item);
            }
        } else try {
            // report the error of whichever response failed
            Response<?> failedResponse = featuredMeals.code() != 200 ? featuredMeals : categoriesContentMealsModelResponse;
            // If the featured response failed, its error body is reported even when the content
            // response failed too. An IOException while reading the body is only printed, and the
            // empty list is still returned.
            AppUtils.errorFromServer(failedResponse.errorBody().bytes(), getActivity());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return listingItems;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads again on every resume; the previous list stays on screen until the new result
        // replaces it.
        getMealCategories();
    }
}
