/*
 * Shows the recipes home screen: a list built from meal categories and meal types fetched from the
 * server, a search field and a liked-meals link, each of which opens another screen through a
 * shared interactor. Every onResume starts both requests in parallel and zips them into one list
 * of rows, and every onPause cancels whatever is still pending, so each return to the screen
 * fetches again when a network is connected. instantiate must run before the fragment is shown,
 * because it stores the interactor in a static field that the search, favorites and row callbacks
 * all use.
 */
package com.evbemex.lowcal.ui.recipes;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.evbemex.lowcal.network.models.recipes.Category;
import com.evbemex.lowcal.network.models.recipes.MealType;
import com.evbemex.lowcal.network.models.recipes.Recipe;
import com.evbemex.lowcal.ui.main.meal_planner.AllRecipesFragment;
import com.evbemex.lowcal.ui.main.meal_planner.SingleRecipeFragment;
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

public class RecipesFragment extends Fragment {
    /**
     * Holds the running request so onPause can cancel it; clear, unlike unsubscribe, leaves the
     * composite usable for the next onResume.
     */
    private final CompositeSubscription subscription = new CompositeSubscription();
    @BindView(R.id.rvContent)
    public RecyclerView rvContent;

    @BindView(R.id.pbLoading)
    public ProgressBar progressBar;

    @BindView(R.id.etSearch)
    public TextView etSearch;
    /**
     * Static, so every instance shares the interactor from the latest instantiate call.
     */
    private static FloatingActionButtonIteractor replaceFragmentInteractor;

    private static boolean shouldCallAPI;


    public static RecipesFragment instantiate(FloatingActionButtonIteractor fragmentInteractor, boolean isApiCalled) {
        shouldCallAPI = isApiCalled;
        replaceFragmentInteractor = fragmentInteractor;
        return new RecipesFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recipes, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        etSearch.setOnKeyListener((v, keyCode, event) -> {
            // Only the key-down event of Enter acts, so one press opens the results screen once
            // rather than on both down and up.
            if (event.getAction() == KeyEvent.ACTION_DOWN &&
                    keyCode == KeyEvent.KEYCODE_ENTER) {

                final String key = etSearch.getText().toString();
                // The typed text goes into both string arguments of
                // AllRecipesFragment.instantiate, and the three numeric arguments are 0.
                replaceFragmentInteractor.replaceFragment(AllRecipesFragment.instantiate(0, 0, 0, key, key, replaceFragmentInteractor));
                // Returning true consumes the Enter press so the field does not also handle it.
                return true;
            }
            return false;
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        // Cancels a request still in flight so its callbacks do not touch this fragment's views
        // while paused; onResume starts a new one.
        subscription.clear();
    }

    @OnClick(R.id.tvLikedMeals)
    public void onFavoriteClick() {

        FavoritesRecipesFragment fragment = FavoritesRecipesFragment.instantiate(0, 0, 0, null, "", replaceFragmentInteractor);
        fragment.setComingFromRecipes(true);
        replaceFragmentInteractor.replaceFragment(fragment);

    }

    private void getMealCategories() {
        // Without a connection no request is made and only the error is shown.
        if (AppUtils.isNetworkConnected()) {
            final Observable<Response<ResponseModel<ArrayList<Category>>>> mealCategories = ApiFactory.getApiService().getMealCategories(AppUtils.getApiLanguage(),
                    SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken());
            Observable<Response<ResponseModel<ArrayList<MealType>>>> mealTypes = ApiFactory.getApiService().getMealTypes(AppUtils.getApiLanguage(),
                    SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken());
            // zip waits for one emission from each request and passes both responses to
            // generateMealsListingItems, so the list is built only after both arrive; a network
            // failure in either request goes to onError instead.
            Observable<ArrayList<RecipesListingItem>> observable =
                    Observable.zip(mealCategories.subscribeOn(Schedulers.io()), mealTypes.subscribeOn(Schedulers.io()),
                    (categoriesResponse, mealTypesResponse) -> generateMealsListingItems(categoriesResponse, mealTypesResponse));

            // observeOn the main thread so onNext and the progress bar changes run on the UI
            // thread.
            subscription.add(observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ArrayList<RecipesListingItem>>() {
                        @Override
                        public void onCompleted() {
                            // The progress bar is hidden on both completion and error, so it stops
                            // once the list is shown or the request fails.
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            AppUtils.showWifiError();
                        }

                        @Override
                        public void onNext(ArrayList<RecipesListingItem> responseModelResponse) {
                            // Receives an empty list when either response was not 200, which
                            // leaves the screen with no rows.
                            initRecyclerView(responseModelResponse);
                        }
                    }));
        } else {
            AppUtils.showWifiError();
        }
    }

    private void initRecyclerView(ArrayList<RecipesListingItem> responseModelResponse) {
        // A new adapter is installed on every successful load, replacing the rows from the
        // previous onResume.
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        rvContent.setAdapter(new RecipesListingAdapter(responseModelResponse, new RecipesListingAdapter.OnRecipesClicked() {
            @Override
            public void onSeeAllClicked(String mealType, String mealTypeTitle) {
                // The meal type id arrives as a String and must be numeric, since Integer.parseInt
                // throws NumberFormatException otherwise; the same holds for the recipe and
                // category ids below.
                AllRecipesFragment fragment = AllRecipesFragment.instantiate(0, Integer.parseInt(mealType), 0, null, mealTypeTitle, replaceFragmentInteractor);
                fragment.setComingFromRecipes(true);
                replaceFragmentInteractor.replaceFragment(fragment);
            }

            @Override
            public void onRecipeClicked(Recipe recipe) {
                SingleRecipeFragment fragment = SingleRecipeFragment.instantiate(Integer.parseInt(recipe.getId()), replaceFragmentInteractor, Integer.parseInt(recipe.getId()), recipe.getName());
                fragment.setComingFromRecipes(true);
                replaceFragmentInteractor.replaceFragment(fragment);
            }

            @Override
            public void onCategoryCLicked(Category category) {
                AllRecipesFragment fragment = AllRecipesFragment.instantiate(0, 0, Integer.parseInt(category.getId()), null, category.getName(), replaceFragmentInteractor);
                fragment.setComingFromRecipes(true);
                replaceFragmentInteractor.replaceFragment(fragment);
            }
        }));
    }

    /**
     * Builds the rows in display order: a title row, one row holding all categories, then for each
     * meal type a header row followed by a row of its recipes. For example, two meal types give 2
     * + 2 × 2 = 6 rows. A status other than 200 on either response gives an empty list.
     */
    private ArrayList<RecipesListingItem> generateMealsListingItems(Response<ResponseModel<ArrayList<Category>>> categoriesResponse, Response<ResponseModel<ArrayList<MealType>>> mealTypesResponse) {
        ArrayList<RecipesListingItem> items = new ArrayList<>();
        if (categoriesResponse.code() == 200 && mealTypesResponse.code() == 200) {
            ArrayList<Category> categories = categoriesResponse.body().getResult();
            RecipesListingItem item = new RecipesListingItem();
            item.setMainTitle(getString(R.string.what_hot));
            items.add(item);

            RecipesListingItem item1 = new RecipesListingItem();
            item1.setCategories(categories);
            items.add(item1);

            ArrayList<MealType> mealTypes = mealTypesResponse.body().getResult();
            for (MealType mealType : mealTypes) {
                RecipesListingItem item2 = new RecipesListingItem();
                item2.setMealType(mealType.getId(), mealType.getName());
                items.add(item2);

                RecipesListingItem item3 = new RecipesListingItem();
                item3.setRecipes(mealType.getRecipes());
                items.add(item3);
            }

        } else {
            // report the error body of whichever request failed
            Response<?> failedResponse = categoriesResponse.code() != 200 ? categoriesResponse : mealTypesResponse;
            // When both requests failed, the categories error body is reported, because the
            // ternary checks it first; reading the body can throw IOException, which is only
            // logged.
            try {
                AppUtils.errorFromServer(failedResponse.errorBody().bytes(), getActivity());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return items;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume pairs with the clear in onPause, so the list reloads each time
        // the screen comes back.
        getMealCategories();

    }
}
