/*
 * Shows recipes fetched by one of four queries. The query is picked by the first set argument in
 * this order: recipe id, category id, meal type id, then search query. instantiate stores all
 * arguments in static fields. onCreateView binds the views, sets the title, and either loads or,
 * when offline, posts a sticky WifiNotifier. A 200 response with recipes goes to a
 * RecipeListAdapter that calls back into this fragment. A non-like tap replaces this fragment with
 * SingleRecipeFragment through the static interactor. A pending request is cleared in onPause and
 * started again in onResume while no list is shown.
 */
package com.evbemex.lowcal.ui.main.meal_planner;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.evbemex.lowcal.network.models.meal_planner.RecipesModel;
import com.evbemex.lowcal.network.models.meal_planner.SearchMealResult;
import com.evbemex.lowcal.notifiers.WifiNotifier;
import com.evbemex.lowcal.ui.main.interactors.AddOrRemoveInteractor;
import com.evbemex.lowcal.ui.main.meal_planner.adapters.RecipeListAdapter;
import com.evbemex.lowcal.utils.AppUtils;
import com.evbemex.lowcal.utils.SharePreferencesUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AllRecipesFragment extends Fragment implements AddOrRemoveInteractor {

    /**
     * The query arguments are static and shared by all instances, and the next instantiate call
     * overwrites them. getAllRecipes treats an id of 0 and a null query as not set.
     */
    private static int categoryID;
    private static int mealTypeID;
    private static int recipeID;
    private static String searchQUERY;
    private static String title;
    @BindView(R.id.rvRecipes)
    public RecyclerView rvRecipes;
    @BindView(R.id.titleTv)
    public TextView titleTv;
    @BindView(R.id.tvEmpty)
    public TextView tvEmpty;
    /**
     * Keeps the current request even after it finishes, until onPause clears it; onResume uses
     * hasSubscriptions() to tell whether a load is already in place.
     */
    private CompositeSubscription subscription = new CompositeSubscription();
    /**
     * Used both for the close button and for opening a single recipe, so it must be set through
     * instantiate before either can happen.
     */
    private static FloatingActionButtonIteractor replaceFragmentInteractor;
    private boolean isComingFromRecipes = false;

    /**
     * The type argument becomes the title shown in the header and is later passed on to
     * SingleRecipeFragment.
     */
    public static AllRecipesFragment instantiate(int recipeId, int mealTypeId, int categoryId, String searchQuery, String type, FloatingActionButtonIteractor replaceFragmentInteractor) {
        recipeID = recipeId;
        mealTypeID = mealTypeId;
        categoryID = categoryId;
        searchQUERY = searchQuery;
        title = type;
        AllRecipesFragment.replaceFragmentInteractor = replaceFragmentInteractor;
        return new AllRecipesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_recipe, container, false);
        ButterKnife.bind(this, view);
        titleTv.setText(String.format(getString(R.string.recipes_name), title));
        // An offline start posts the sticky event instead of loading; onResume retries later,
        // because no request is held and no adapter is set.
        if (AppUtils.isNetworkConnected())
            getAllRecipes();
        else
            showWifiError(getActivity(), getString(R.string.wifi_you_are_offline));
        return view;
    }

    /**
     * Posts a sticky WifiNotifier(false) on the default EventBus, so a subscriber that registers
     * afterwards still receives the latest one.
     */
    private void showWifiError(Context context, String message) {
        EventBus.getDefault().postSticky(new WifiNotifier(false));
    }

    @Override
    public void onPause() {
        super.onPause();
        // clear() cancels the pending request so no callback updates a paused fragment, and it
        // leaves the composite reusable for the reload in onResume.
        subscription.clear();
    }

    /**
     * On the first resume after onCreateView the composite still holds that request, so no second
     * load starts. After onPause has cleared it, a reload happens only while no adapter is set,
     * which covers an empty result, an error, an offline start or a cancelled load.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Restarts a load that was cancelled by onPause before it delivered a list.
        if (!subscription.hasSubscriptions() && rvRecipes.getAdapter() == null
                && AppUtils.isNetworkConnected())
            getAllRecipes();
    }

    /**
     * Called through the debounced click listener that the view binding sets on btnClose.
     */
    @OnClick(R.id.btnClose)
    public void onCloseClick() {
        backToMealsFragment();
    }

    private void backToMealsFragment() {
        replaceFragmentInteractor.onBackClick();
    }

    /**
     * The fragment framework needs a public no-argument constructor for recreation, which is why
     * arguments arrive through static fields.
     */
    public AllRecipesFragment() {
    }

    /**
     * The value is copied into SingleRecipeFragment at the moment a recipe is tapped, so it must
     * be set before that.
     */
    public void setComingFromRecipes(boolean comingFromRecipes) {
        isComingFromRecipes = comingFromRecipes;
    }

    /**
     * The first non-empty argument wins. For example, recipeID 0, categoryID 5 and mealTypeID 2
     * load by category only. If all ids are 0 and the query is null, nothing is requested and
     * tvEmpty keeps its layout state.
     */
    private void getAllRecipes() {
        if (recipeID != 0)
            getRecipesByRecipeId();
        else if (categoryID != 0)
            getRecipesByCategoryId();
        else if (mealTypeID != 0)
            getRecipesByMealTypeId();
        else if (searchQUERY != null)
            getRecipesBySearchQuery();
    }

    /**
     * The request runs on io and the result arrives on the main thread. A 200 with recipes fills
     * the list, and an empty 200 shows tvEmpty. Code 402 goes back through the interactor, and any
     * other code passes the error body bytes to errorFromServer. Network and parse failures reach
     * onError and post the offline event.
     */
    private void getRecipesByRecipeId() {
        subscription.add(ApiFactory.getApiService()
                .getRecipes(AppUtils.getApiLanguage(),
                        SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken(), recipeID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<ArrayList<RecipesModel>>>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showWifiError(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(Response<ResponseModel<ArrayList<RecipesModel>>> responseModelResponse) {
                        if (responseModelResponse.code() == 200) {
                            if (responseModelResponse.body().getResult().size() > 0) {
                                // Hiding tvEmpty first clears an empty state shown by an earlier
                                // load.
                                tvEmpty.setVisibility(View.GONE);
                                setAdapter(responseModelResponse.body().getResult());
                            } else
                                tvEmpty.setVisibility(View.VISIBLE);
                        } else if (responseModelResponse.code() == 402)
                            backToMealsFragment();
                        else try {
                            AppUtils.errorFromServer(responseModelResponse.errorBody().bytes(), getActivity());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Same outcome handling as getRecipesByRecipeId, but the request is filtered by categoryID.
     */
    private void getRecipesByCategoryId() {
        subscription.add(ApiFactory.getApiService()
                .getRecipesByCategoryId(AppUtils.getApiLanguage(),
                        SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken(), categoryID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<ArrayList<RecipesModel>>>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showWifiError(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(Response<ResponseModel<ArrayList<RecipesModel>>> responseModelResponse) {
                        if (responseModelResponse.code() == 200) {
                            if (responseModelResponse.body().getResult().size() > 0) {
                                tvEmpty.setVisibility(View.GONE);
                                setAdapter(responseModelResponse.body().getResult());
                            } else
                                tvEmpty.setVisibility(View.VISIBLE);
                        } else if (responseModelResponse.code() == 402)
                            backToMealsFragment();
                        else try {
                            AppUtils.errorFromServer(responseModelResponse.errorBody().bytes(), getActivity());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Same outcome handling as getRecipesByRecipeId, but the request is filtered by mealTypeID.
     */
    private void getRecipesByMealTypeId() {
        subscription.add(ApiFactory.getApiService()
                .getRecipesByMealType(AppUtils.getApiLanguage(),
                        SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken(), mealTypeID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<ArrayList<RecipesModel>>>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showWifiError(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(Response<ResponseModel<ArrayList<RecipesModel>>> responseModelResponse) {
                        if (responseModelResponse.code() == 200) {
                            if (responseModelResponse.body().getResult().size() > 0) {
                                tvEmpty.setVisibility(View.GONE);
                                setAdapter(responseModelResponse.body().getResult());
                            } else
                                tvEmpty.setVisibility(View.VISIBLE);
                        } else if (responseModelResponse.code() == 402)
                            backToMealsFragment();
                        else try {
                            AppUtils.errorFromServer(responseModelResponse.errorBody().bytes(), getActivity());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Same outcome handling as the id-based loads, except the result is a SearchMealResult whose
     * recipe list is read through getRecipesModels.
     */
    private void getRecipesBySearchQuery() {
        subscription.add(ApiFactory.getApiService()
                .getRecipesBySearchQuery(AppUtils.getApiLanguage(),
                        SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken(), searchQUERY)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<SearchMealResult>>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showWifiError(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(Response<ResponseModel<SearchMealResult>> responseModelResponse) {
                        if (responseModelResponse.code() == 200) {
                            ArrayList<RecipesModel> responseModels = responseModelResponse.body().getResult().getRecipesModels();
                            if (responseModels.size() > 0) {
                                tvEmpty.setVisibility(View.GONE);
                                setAdapter(responseModels);
                            } else
                                tvEmpty.setVisibility(View.VISIBLE);
                        } else if (responseModelResponse.code() == 402)
                            backToMealsFragment();
                        else try {
                            AppUtils.errorFromServer(responseModelResponse.errorBody().bytes(), getActivity());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Creates a new layout manager and adapter on each call. requireContext throws
     * IllegalStateException if the fragment is no longer attached.
     */
    private void setAdapter(ArrayList<RecipesModel> result) {
        rvRecipes.setLayoutManager(new LinearLayoutManager(requireContext()));
        RecipeListAdapter recipeListAdapter = new RecipeListAdapter(getContext(), this, result);
        rvRecipes.setAdapter(recipeListAdapter);

    }

    /**
     * With isLike true, the only work here is a connectivity check that posts the offline event.
     * Otherwise the tapped id opens SingleRecipeFragment, together with the current recipeID,
     * title, coming-from flag and search query.
     */
    @Override
    public void setOrRemoveId(boolean add, int id, boolean isLike) {
        if (isLike) {
            if (!AppUtils.isNetworkConnected())
                showWifiError(getActivity(), getString(R.string.wifi_you_are_offline));
        } else {
            SingleRecipeFragment recipesFragment = SingleRecipeFragment.instantiate(id, replaceFragmentInteractor, recipeID, title);
            recipesFragment.setComingFromRecipes(isComingFromRecipes);
            recipesFragment.setSearchQuery(searchQUERY);
            replaceFragmentInteractor.replaceFragment(recipesFragment);
        }
    }
}
