/*
 * Shows one recipe fetched from the server and lets the user mark it as a favourite. instantiate
 * stores the recipe id and the back-navigation callback in static fields. onCreateView binds the
 * views and, when online, requests the recipe; setData then fills the views and hides the cooking
 * instructions from users without a valid subscription. Both network calls run on the io
 * scheduler, deliver on the main thread, and are held in compositeSubscription, which onDestroy
 * clears. Scrolling while unsubscribed opens FeaturesActivity once per resume, and toggling
 * favoriteIv sends the new state through updateLike.
 */
package com.evbemex.lowcal.ui.main.meal_planner;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.widget.NestedScrollView;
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
import com.evbemex.lowcal.network.models.meal_planner.SingleRecipeModel;
import com.evbemex.lowcal.network.models.meal_planner.UpdateRecipeModel;
import com.evbemex.lowcal.notifiers.WifiNotifier;
import com.evbemex.lowcal.ui.dialogs.LoaderDialog;
import com.evbemex.lowcal.ui.main.meal_planner.adapters.IngredientsListAdapter;
import com.evbemex.lowcal.ui.main.subscription.FeaturesActivity;
import com.evbemex.lowcal.ui.main.subscription.SourceId;
import com.evbemex.lowcal.utils.AppUtils;
import com.evbemex.lowcal.utils.SharePreferencesUtils;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SingleRecipeFragment extends Fragment {
    @BindView(R.id.ivRecipeImage)
    public ImageView ivRecipeImage;

    @BindView(R.id.tvRecipeTitle)
    public TextView tvRecipeTitle;

    @BindView(R.id.tvDescription)
    public TextView tvDescription;

    @BindView(R.id.rvIngredients)
    public RecyclerView rvIngredients;

    @BindView(R.id.tvCookingInstruction)
    public TextView tvCookingInstruction;

    @BindView(R.id.tvCookingTime)
    public TextView tvCookingTime;

    @BindView(R.id.tvCalories)
    public TextView tvCalories;

    @BindView(R.id.tvServingSize)
    public TextView tvServingSize;

    @BindView(R.id.tvCarbs)
    public TextView tvCarbs;

    @BindView(R.id.tvProtein)
    public TextView tvProtein;

    @BindView(R.id.tvFat)
    public TextView tvFat;

    @BindView(R.id.viewScroll)
    public NestedScrollView viewScroll;

    @BindView(R.id.tvIngredients)
    public TextView tvIngredients;

    @BindView(R.id.tvCooking)
    public TextView tvCooking;

    @BindView(R.id.favoriteIv)
    public ToggleButton favoriteIv;

    /**
     * Id sent by getSingleRecipe. It is static, so every instance reads whatever the latest
     * instantiate call set.
     */
    private static int singleRecipeId;
    /**
     * Receives back clicks. It is static like the other instantiate values and may be null, which
     * onBackClick checks.
     */
    private static FloatingActionButtonIteractor replaceFragmentInteractor;
    private String searchQuery;
    private static int recipeID;
    private static String title;
    /**
     * Stays false until setData reads the server's subscription flag, so scrolling before the
     * recipe arrives also counts as unsubscribed.
     */
    private boolean subscriptionStatus;
    /**
     * Limits the subscription screen to one opening per resume; onScrollChange sets it and
     * onResume clears it.
     */
    private boolean isSubscriptionsOpened = false;
    private boolean isComingFromRecipes = false;

    /**
     * Values are kept in static fields rather than the fragment's arguments, so a later call also
     * changes them for any existing instance.
     */
    public static SingleRecipeFragment instantiate(int id, FloatingActionButtonIteractor actionButtonIteractor, int RecipeID, String recipeTitle)
    {
        singleRecipeId = id;
        replaceFragmentInteractor = actionButtonIteractor;
        recipeID = RecipeID;
        title = recipeTitle;
        return new SingleRecipeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_single_recipe, container, false);
        // Binding must come first: every @BindView field stays null until ButterKnife.bind fills
        // it, and the lines below use rvIngredients.
        ButterKnife.bind(this, view);
        // Created here, before any favourite toggle can reach updateLike, which shows it.
        loaderDialog = new LoaderDialog(getActivity());
        // Lets the outer NestedScrollView scroll the ingredient list as part of the page, instead
        // of the list scrolling on its own.
        rvIngredients.setNestedScrollingEnabled(false);

        // When offline, no request is made, the views keep their layout defaults, and a WiFi error
        // is broadcast instead.
        if (AppUtils.isNetworkConnected())
            getSingleRecipe();
        else
            showWifiError();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // scrollY is the distance from the top, so any scroll down counts. For example,
                // scrollY 12 with both flags false opens the screen and sets the flag, and further
                // scrolling does nothing until onResume.
                if (scrollY > 0 && !isSubscriptionsOpened && !subscriptionStatus)
                {
                    openSubscriptionDialog();
                    isSubscriptionsOpened = true;
                }
            }
        });
    }

    public void onResume()
    {
        super.onResume();
        // Reset on every resume, including the return from FeaturesActivity, so an unsubscribed
        // user who scrolls again sees the screen again.
        isSubscriptionsOpened = false;
    }

    private void showWifiError()
    {
        // Posted as sticky, so a subscriber that registers after this post still receives the last
        // WifiNotifier.
        EventBus.getDefault().postSticky(new WifiNotifier(false));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear unsubscribes every pending request, so no callback touches this fragment's views
        // afterwards; the composite itself stays usable.
        compositeSubscription.clear();
    }

    public void setSearchQuery(String searchQuery)
    {
        this.searchQuery = searchQuery;
    }

    @OnClick(R.id.ivBackground)
    public void onBackClick(){
        // When instantiate got no interactor, the click does nothing.
        if (replaceFragmentInteractor != null) replaceFragmentInteractor.onBackClick();
    }

    public void setComingFromRecipes(boolean isComingFromRecipes)
    {
        this.isComingFromRecipes = isComingFromRecipes;
    }

    /**
     * Fetches the recipe for singleRecipeId using the user's language, access token and device
     * token. On the main thread a 200 goes to setData, any other HTTP code has its error body
     * passed to AppUtils.errorFromServer, and a transport failure shows its message in a toast.
     */
    private void getSingleRecipe()
    {
        compositeSubscription.add(ApiFactory.getApiService()
                .getSingleRecipe(AppUtils.getApiLanguage(),
                        SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken(),
                        singleRecipeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<SingleRecipeModel>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Response<ResponseModel<SingleRecipeModel>> responseModelResponse) {
                        // Only exactly 200 counts as success; a 204, for example, also takes the
                        // error branch.
                        if (responseModelResponse.code() == 200)
                            setData(responseModelResponse.body().getResult());
                        else
                        {
                            try {
                                AppUtils.errorFromServer(responseModelResponse.errorBody().bytes(), getActivity());
                            } catch (IOException e) {
                                // If the error body can't be read, the failure is only printed as
                                // a stack trace and the user sees nothing.
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    private void openSubscriptionDialog()
    {
        Intent intent = new Intent(getContext(), FeaturesActivity.class);
        // Extras read by FeaturesActivity: subscription_id 0 and the source id from SourceId.
        intent.putExtra("subscription_id", 0);
        intent.putExtra("source_id", SourceId.INSTANCE.getDESTINATION_ID_1());
        startActivity(intent);
    }

    private void setData(SingleRecipeModel result)
    {
        AppUtils.setImageFromURL(result.getImageURL(), ivRecipeImage, false);
        tvRecipeTitle.setText(result.getName());
        tvDescription.setText(result.getDescription().trim());
        tvCookingInstruction.setText(result.getCookingInstructions());

        // Decides the visibility of the cooking section below, and gates the scroll listener set
        // in onViewCreated.
        subscriptionStatus = result.getHasValidSubscription();

        // The checked state is set before the listener is attached, so loading the server's
        // favourite flag doesn't itself call updateLike.
        favoriteIv.setChecked(result.getFavorite());
        favoriteIv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle sends one request with the new checked state; the recipe id comes
                // from this result, not from singleRecipeId.
                updateLike(isChecked, result.getId());
            }
        });
        tvCarbs.setText(result.getCarbs());
        tvProtein.setText(result.getProtein());
        tvFat.setText(result.getFat());
        tvCalories.setText(result.getCalories());
        String servedPeople = result.getServedPeople();
        tvServingSize.setText(servedPeople);
        // Without a valid subscription, both the instructions and their heading are removed from
        // the layout (GONE), not just made invisible.
        if (subscriptionStatus)
        {
            tvCookingInstruction.setVisibility(View.VISIBLE);
            tvCooking.setVisibility(View.VISIBLE);
        }
        else
        {
            tvCookingInstruction.setVisibility(View.GONE);
            tvCooking.setVisibility(View.GONE);
        }
        rvIngredients.setLayoutManager(new LinearLayoutManager(getContext()));
        IngredientsListAdapter ingredientsListAdapter = new IngredientsListAdapter(getContext(), result.getIngredients());
        rvIngredients.setAdapter(ingredientsListAdapter);
        // The cooking time is converted to a string and substituted into the value_time resource
        // format.
        tvCookingTime.setText(String.format(getString(R.string.value_time), String.valueOf(result.getCookingTime())));
    }

    /**
     * Created in onCreateView; updateLike relies on that having run.
     */
    LoaderDialog loaderDialog;
    /**
     * Holds both kinds of request so onDestroy can cancel them together.
     */
    CompositeSubscription compositeSubscription = new CompositeSubscription();
    private void updateLike(boolean isLiked, int id)
    {
        // Shown before the request is sent; the subscriber below hides it in both onError and
        // onNext.
        loaderDialog.showDialog();

        UpdateRecipeModel updateRecipeModel = new UpdateRecipeModel(id, isLiked);

        compositeSubscription.add(ApiFactory.getApiService()
                .updateRecipe(AppUtils.getApiLanguage(),
                        SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken(),
                        updateRecipeModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<String>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loaderDialog.hideDialog();
                    }

                    @Override
                    public void onNext(Response<ResponseModel<String>> responseModelResponse) {
                        loaderDialog.hideDialog();
                        // Only a 401 is reported through errorFromServer; any other code just
                        // hides the loader, and the toggle keeps the state the user chose.
                        if(responseModelResponse.code() != 402 && responseModelResponse.code() == 401)
                        {
                            try {
                                AppUtils.errorFromServer(responseModelResponse.errorBody().bytes(), getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }
}
