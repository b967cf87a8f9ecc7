/*
 * Shows the user's favourite recipes. When online, creating the view requests them from the API;
 * otherwise it posts an offline notice. The list is then filled through a RecipeListAdapter, or
 * the empty label is shown. Recipe taps come back through setOrRemoveId, which opens
 * SingleRecipeFragment using the context that instantiate saved in static fields. All instances
 * therefore share the values from the latest instantiate call. A request still running at onPause
 * is cancelled, and favoritesPending and restartFavorites cause onResume to start it again.
 */
package com.evbemex.lowcal.ui.recipes;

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
import com.evbemex.lowcal.ui.main.meal_planner.SingleRecipeFragment;
import com.evbemex.lowcal.ui.main.meal_planner.adapters.RecipeListAdapter;
import com.evbemex.lowcal.utils.AppUtils;
import com.evbemex.lowcal.utils.SharePreferencesUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FavoritesRecipesFragment extends Fragment implements AddOrRemoveInteractor {

    /**
     * These statics are written only by instantiate; they are read when a recipe is opened or the
     * user goes back.
     */
    private static FloatingActionButtonIteractor replaceFragmentInteractor;
    private static int recipeID;
    private static int mealTypeID;
    private static int categoryID;
    private static String title;
    private static String searchQUERY;


    @BindView(R.id.rvRecipes)
    public RecyclerView rvRecipes;
    @BindView(R.id.tvEmpty)
    public TextView tvEmpty;
    /**
     * Set through setComingFromRecipes and handed to each opened recipe; false unless set.
     */
    private boolean isComingFromRecipes = false;

    /**
     * Holds the running favourites request so onPause can cancel it.
     */
    private CompositeSubscription subscription = new CompositeSubscription();
    /**
     * True from the moment a request starts until its onCompleted or onError runs.
     */
    private boolean favoritesPending = false;
    /**
     * Records at onPause whether a request was cut off, so onResume knows to start it again.
     */
    private boolean restartFavorites = false;

    public static FavoritesRecipesFragment instantiate(int recipeID, int mealTypeID, int categoryID, String searchQUERY, String title, FloatingActionButtonIteractor replaceFragmentInteractor) {
        FavoritesRecipesFragment.recipeID = recipeID;
        FavoritesRecipesFragment.mealTypeID = mealTypeID;
        FavoritesRecipesFragment.categoryID = categoryID;
        FavoritesRecipesFragment.searchQUERY = searchQUERY;
        FavoritesRecipesFragment.title = title;
        FavoritesRecipesFragment.replaceFragmentInteractor = replaceFragmentInteractor;
        return new FavoritesRecipesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_favorites, container, false);
        ButterKnife.bind(this, view);

        // The first onResume after this finds restartFavorites false, so the request is not sent
        // twice.
        if (AppUtils.isNetworkConnected())
            getFavorites();
        else
            showWifiError(getActivity(), getString(R.string.wifi_you_are_offline));

        return view;
    }


    private void showWifiError(Context activity, String error) {
        // Only a sticky WifiNotifier(false) is posted; being sticky, it still reaches a subscriber
        // that registers later.
        EventBus.getDefault().postSticky(new WifiNotifier(false));

    }


    @Override
    public void onPause() {
        super.onPause();
        // clear() unsubscribes but leaves the composite usable for later adds. A request dropped
        // here is restarted in onResume.
        restartFavorites = favoritesPending;
        subscription.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset before fetching, so the next pause reflects only the new request's state.
        if (restartFavorites) {
            restartFavorites = false;
            if (AppUtils.isNetworkConnected())
                getFavorites();
            else
                showWifiError(getActivity(), getString(R.string.wifi_you_are_offline));
        }
    }


    @OnClick(R.id.imgClose)
    public void onCloseClick() {
        backToMealsFragment();
    }

    private void backToMealsFragment() {
        // Going back is left to the interactor; this fragment does no navigation itself.
        replaceFragmentInteractor.onBackClick();
    }

    public void setComingFromRecipes(boolean comingFromRecipes) {
        isComingFromRecipes = comingFromRecipes;
    }

    private void getFavorites() {
        // Set before the request starts, so a pause at any point before it ends is caught.
        favoritesPending = true;

        // This local variable hides the field of the same name; the field is reached as
        // this.subscription below.
        Subscription subscription = ApiFactory.getApiService().getFavorites(
                AppUtils.getApiLanguage(),
                SharePreferencesUtils.getAccessToken(),
                AppUtils.getDeviceToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<SearchMealResult>>>() {
                    @Override
                    public void onCompleted() {
                        favoritesPending = false;
                    }

                    @Override
                    public void onError(Throwable e) {

                        favoritesPending = false;
                        // The throwable's message text (or its description when there is no
                        // message) is passed as if it were a server error body.
                        String message = e.getMessage() != null ? e.getMessage() : e.toString();
                        AppUtils.errorFromServer(message.getBytes(), getActivity());
                    }

                    @Override
                    public void onNext(Response<ResponseModel<SearchMealResult>> responseModelResponse) {
                        if (responseModelResponse.code() == 200) {
                            ArrayList<RecipesModel> result = responseModelResponse.body().getResult().getRecipesModels();

                            // An empty list only reveals tvEmpty and leaves any earlier adapter in
                            // place.
                            if (result.size() > 0) {
                                tvEmpty.setVisibility(View.GONE);
                                setAdapter(result);
                            } else
                                tvEmpty.setVisibility(View.VISIBLE);

                        } else if (responseModelResponse.code() == 402) {

                            // A 402 response sends the user back instead of showing an error.
                            backToMealsFragment();
                        } else {
                            try {
                                // Any other code passes the raw error body to the shared error
                                // handler; reading it may throw IOException, which is only
                                // printed.
                                byte[] errorMessage = responseModelResponse.errorBody().bytes();
                                AppUtils.errorFromServer(errorMessage, getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();

                            }
                        }
                    }
                });
        // Added after subscribe, so the composite holds the request until it ends or onPause
        // clears it.
        this.subscription.add(subscription);
    }

    private void setAdapter(ArrayList<RecipesModel> data) {
        // A new layout manager and adapter are set on each successful load, replacing what was
        // shown before.
        rvRecipes.setLayoutManager(new LinearLayoutManager(requireContext()));
        // This fragment is passed as the AddOrRemoveInteractor, so row actions arrive in
        // setOrRemoveId.
        RecipeListAdapter adapter = new RecipeListAdapter(getContext(), this, data);
        rvRecipes.setAdapter(adapter);
    }

    @Override
    public void setOrRemoveId(boolean isAdded, int id, boolean isAddToFavorite) {

        // A favourite toggle only checks the connection here and posts the offline notice if
        // needed; this method makes no request.
        if (isAddToFavorite) {
            if (!AppUtils.isNetworkConnected()) {
                showWifiError(getActivity(), getString(R.string.wifi_you_are_offline));
            }
        } else {

            // Any other action opens the recipe with the given id, carrying the static recipeID
            // and title from instantiate along with the search query and the coming-from-recipes
            // flag.
            SingleRecipeFragment singleRecipeFragment = SingleRecipeFragment.instantiate(id, replaceFragmentInteractor, recipeID, title);
            singleRecipeFragment.setComingFromRecipes(isComingFromRecipes);
            singleRecipeFragment.setSearchQuery(searchQUERY);

            replaceFragmentInteractor.replaceFragment(singleRecipeFragment);
        }
    }
}
