/*
 * Loads featured meal plans and content meal plans together each time the fragment resumes, and
 * shows them as one vertical list. The two requests are zipped, and generateMealsListingItems
 * turns the pair of responses into a flat list of FeaturedListingItem entries. initRecyclerView
 * then hands that list to a new FeaturedMealsListingAdapter on the main thread. Subscriptions are
 * cleared on pause, so a response that arrives after that is dropped. The callback and the flag
 * live in static fields set by instantiate, and tapping a meal plan asks the callback to show that
 * plan's details.
 */
package com.evbemex.lowcal.ui.main.featuredMeals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.interfaces.FloatingActionButtonIteractor;
import com.evbemex.lowcal.network.ApiFactory;
import com.evbemex.lowcal.network.models.ResponseModel;
import com.evbemex.lowcal.network.models.meal_planner.ContentMealModel;
import com.evbemex.lowcal.network.models.meal_planner.FeaturedModel;
import com.evbemex.lowcal.utils.AppUtils;
import com.evbemex.lowcal.utils.SharePreferencesUtils;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FeaturedMealsFragment extends Fragment {
    @BindView(R.id.rvContent)
    public RecyclerView rvContent;

    @BindView(R.id.progressBar)
    public ProgressBar progressBar;

    /**
     * Static, so every instance shares it and each instantiate call replaces it; the row click
     * handler reads it at the moment of the tap.
     */
    private static FloatingActionButtonIteractor replaceFragmentInteractor;
    /**
     * clear() unsubscribes pending work but leaves this container usable, so onResume can add a
     * new request after each pause.
     */
    private final CompositeSubscription subscription = new CompositeSubscription();
    /**
     * Static like the callback, so all instances see the value passed to the latest instantiate
     * call.
     */
    private static boolean shouldCallAPI;

    //// These static method is use to create a new instance of the fragment ///
    public static FeaturedMealsFragment instantiate(FloatingActionButtonIteractor floatingActionButtonIteractor, boolean shouldCallAPI) {
        // The statics are set before the fragment is created, and they are not passed as fragment
        // arguments.
        FeaturedMealsFragment.shouldCallAPI = shouldCallAPI;
        replaceFragmentInteractor = floatingActionButtonIteractor;
        return new FeaturedMealsFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_featured_meals, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound here, before onResume calls getMealCategories, because the load
        // touches progressBar and rvContent.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onPause() {
        super.onPause();
        subscription.clear();
    }

    private void getMealCategories() {
        // When offline, nothing is requested and only the wifi error is shown, so the list keeps
        // whatever adapter it already had.
        if (AppUtils.isNetworkConnected()) {
            progressBar.setVisibility(View.VISIBLE);
            Observable<Response<ResponseModel<ArrayList<FeaturedModel>>>> featuredMealPlansObservable = ApiFactory.getApiService().getFeaturedMealPlans(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken());
            Observable<Response<ResponseModel<ArrayList<ContentMealModel>>>> contentMealPlansObservable = ApiFactory.getApiService().getContentMealPlans(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken());

            // zip emits once each request has produced its response, and if either request errors,
            // onError runs and the other result is discarded. The combining step runs off the main
            // thread, and its result is delivered on the main thread.
            subscription.add(
                    Observable.zip(
                            featuredMealPlansObservable.subscribeOn(Schedulers.io()),
                            contentMealPlansObservable.subscribeOn(Schedulers.io()),
                            this::generateMealsListingItems
                    )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<ArrayList<FeaturedListingItem>>() {
                                @Override
                                public void onCompleted() {
                                    progressBar.setVisibility(View.GONE);
                                }

                                @Override
                                public void onNext(ArrayList<FeaturedListingItem> responseModelResponse) {
                                    progressBar.setVisibility(View.GONE);
                                    // When either response code is not 200, this receives an empty
                                    // list, so the screen is left with no rows.
                                    initRecyclerView(responseModelResponse);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Reached on transport or parsing failures; a non-200 code
                                    // arrives as an ordinary Response and is handled in
                                    // generateMealsListingItems instead.
                                    progressBar.setVisibility(View.GONE);
                                    e.printStackTrace();
                                    AppUtils.showWifiError();
                                }
                            })
            );
        } else {
            AppUtils.showWifiError();
        }
    }

    private void initRecyclerView(ArrayList<FeaturedListingItem> responseModelResponse) {
        // A fresh layout manager and adapter are set on every load, so each resume rebuilds the
        // list from the newest data.
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        rvContent.setAdapter(new FeaturedMealsListingAdapter(responseModelResponse, new FeaturedMealsListingAdapter.OnRecipesClicked() {
            @Override
            public void onFeaturedMealPlanClicked(FeaturedModel featuredModel) {
                // Only the plan id is passed on, together with the same static callback.
                replaceFragmentInteractor.replaceFragment(MealPlanDetailsFragment.newInstance(replaceFragmentInteractor, featuredModel.getId()));
            }
        }));
    }

    /**
     * The entries come in order: one entry with all featured models, then for each content meal a
     * title entry followed by an entry with its models. For example, two content meals give 1 + 2
     * × 2 = 5 entries.
     */
    private ArrayList<FeaturedListingItem> generateMealsListingItems(Response<ResponseModel<ArrayList<FeaturedModel>>> featuredMealsResponse, Response<ResponseModel<ArrayList<ContentMealModel>>> contentMealsResponse) {
        ArrayList<FeaturedListingItem> featuredListingItems = new ArrayList<>();

        // Both codes must be exactly 200; any other code, including other 2xx codes, skips
        // building the entries, reports an error and returns an empty list.
        if (featuredMealsResponse.code() == 200 && contentMealsResponse.code() == 200) {
            ArrayList<FeaturedModel> featuredsIntro = featuredMealsResponse.body().getResult();
            FeaturedListingItem featuredListingItem = new FeaturedListingItem();
            featuredListingItem.setFeaturedModels(featuredsIntro);
            featuredListingItems.add(featuredListingItem);

            ArrayList<ContentMealModel> contentMealModels = contentMealsResponse.body().getResult();
            for (ContentMealModel contentMealModel : contentMealModels) {
                FeaturedListingItem mealPlanTitle = new FeaturedListingItem();
                mealPlanTitle.setMealPlanTitle(contentMealModel.getName());
                mealPlanTitle.setMealPlanSubTitle(contentMealModel.getDescription());
                featuredListingItems.add(mealPlanTitle);

                FeaturedListingItem mealPlan = new FeaturedListingItem();
                mealPlan.setMealFeaturedModels(contentMealModel.getFeaturedModels());
                featuredListingItems.add(mealPlan);
            }

        } else {
            try {
                // Report the error of whichever request failed
                Response<?> failedResponse = featuredMealsResponse.code() != 200 ? featuredMealsResponse : contentMealsResponse;
                // When both requests failed, the featured response is the one reported, and a
                // failure while reading its error body is only printed.
                AppUtils.errorFromServer(failedResponse.errorBody().bytes(), getActivity());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return featuredListingItems;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onViewCreated pairs with the clear in onPause, so each
        // return to the fragment issues a fresh pair of requests.
        getMealCategories();
    }
}
