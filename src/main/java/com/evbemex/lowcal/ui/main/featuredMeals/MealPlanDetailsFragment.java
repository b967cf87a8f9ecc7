/*
 * Fetches one meal plan by id and shows its details. newInstance puts the id in the arguments and
 * keeps the back-click callback in a static field. onViewCreated binds the views, shows a loader
 * and starts the request. On the main thread, a 200 response goes to bindResult, which fills the
 * texts and images, tints the buttons and background with the plan's hex colour, and wires both
 * buttons to open FeaturesActivity with the plan id. The CompositeSubscription holds the request
 * so that onDestroy can clear it.
 */
package com.evbemex.lowcal.ui.main.featuredMeals;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.interfaces.FloatingActionButtonIteractor;
import com.evbemex.lowcal.network.ApiFactory;
import com.evbemex.lowcal.network.models.ResponseModel;
import com.evbemex.lowcal.network.models.meal_planner.MealPlanDetailsModel;
import com.evbemex.lowcal.ui.dialogs.LoaderDialog;
import com.evbemex.lowcal.ui.main.subscription.FeaturesActivity;
import com.evbemex.lowcal.ui.main.subscription.SourceId;
import com.evbemex.lowcal.utils.AppUtils;
import com.evbemex.lowcal.utils.SharePreferencesUtils;

import java.io.IOException;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MealPlanDetailsFragment extends Fragment {



    @BindView(R.id.ivMealPlan)
    ImageView ivMealPlan;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ivDietian)
    ImageView ivDietian;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.btnStartPlan)
    FrameLayout btnStartPlan;

    @BindView(R.id.tvIntro)
    TextView tvIntro;
    @BindView(R.id.tvDietianName)
    TextView tvDietianName;
    @BindView(R.id.tvQuote)
    TextView tvQuote;

    @BindView(R.id.btnMembershipsPackages)
    FrameLayout btnMembershipsPackages;

    @BindView(R.id.rootView)
    ConstraintLayout rootView;


    @BindView(R.id.seeMemberShipPackagesTv)
    TextView seeMemberShipPackagesTv;
    @BindView(R.id.starPlanTv)
    TextView starPlanTv;

    @BindView(R.id.membershipIv)
    ImageView membershipIv;
    @BindView(R.id.startPlanIv)
    ImageView startPlanIv;




    private String mealPlanId;

    LoaderDialog loaderDialog;

    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * Static, so it is shared by every instance of this fragment, and each newInstance call
     * overwrites the value set by the previous one.
     */
    private static FloatingActionButtonIteractor replaceFragmentInteractor;



    /**
     * The id is stored under "meal_plan_id", the key onViewCreated reads back. The interactor goes
     * only into the static field, not into the Bundle.
     */
    public static MealPlanDetailsFragment newInstance(FloatingActionButtonIteractor replaceFragmentInteractorTmp, String mealPlanID) {
        Bundle args = new Bundle();

        replaceFragmentInteractor = replaceFragmentInteractorTmp;

        args.putString("meal_plan_id",mealPlanID);

        MealPlanDetailsFragment fragment = new MealPlanDetailsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public MealPlanDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear() unsubscribes a request still in flight, so its callbacks no longer reach the
        // views of this destroyed fragment.
        compositeSubscription.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_meal_plan_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding has to come first, because both the request callbacks and the back listener
        // below use the bound fields.
        ButterKnife.bind(this, view);

        // Arguments exist when the fragment was built through newInstance. One built only with the
        // empty constructor and no setArguments would get null here.
        mealPlanId = getArguments().getString("meal_plan_id");

        loaderDialog = new LoaderDialog(getActivity());
        loaderDialog.showDialog();

        // The request runs on the io scheduler and reports on the main thread, so the callbacks
        // can touch views directly. Adding it to compositeSubscription lets onDestroy cancel it.
        compositeSubscription.add(ApiFactory.getApiService().getMealPlan(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken(), mealPlanId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<MealPlanDetailsModel>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a failed request, only the loader is hidden; the views keep their
                        // layout defaults.
                        MealPlanDetailsFragment.this.loaderDialog.hideDialog();
                    }

                    @Override
                    public void onNext(Response<ResponseModel<MealPlanDetailsModel>> generalApiResponse) {

                        // Hides the loader shown above before the views are filled. Only a 200
                        // has a plan; any other status goes to errorFromServer.
                        MealPlanDetailsFragment.this.loaderDialog.hideDialog();
                        if (generalApiResponse.code() == 200) {
                            // body() is read only for a 200, and its getResult() goes straight to
                            // bindResult.
                            final MealPlanDetailsModel result = generalApiResponse.body().getResult();
                            MealPlanDetailsFragment.this.bindResult(result);
                        } else {
                            try {
                                // The raw error body is handed to errorFromServer. If reading it
                                // fails, the IOException is only printed.
                                AppUtils.errorFromServer(generalApiResponse.errorBody().bytes(), getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }


                    }
                }));


        ivBack.setOnClickListener(view1 -> {

            // The null check covers the case where the static interactor was never set.
            if (replaceFragmentInteractor != null) replaceFragmentInteractor.onBackClick();

        });
    }

    /**
     * Runs on the main thread from onNext. The getButtonColorHex string is parsed five times.
     * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB", so "#4CAF50" works, and it
     * throws IllegalArgumentException for an unknown colour.
     */
    private void bindResult(MealPlanDetailsModel result) {
        tvTitle.setText(result.getName());
        tvDietianName.setText(result.getDietitianName());
        // Brief and quote are wrapped in double quotes, so a brief of Eat well shows as "Eat
        // well".
        tvIntro.setText(String.format("\"%s\"", result.getBrief()));
        tvQuote.setText(String.format("\"%s\"", result.getDietitianQuote()));
        AppUtils.setImageFromURLCircular(result.getDietitianImageUrl(), ivDietian);
        // requireContext() throws if the fragment is no longer attached when the response arrives.
        AppUtils.setImageFromURLFit(result.getImageUrl(), ivMealPlan, requireContext());

        starPlanTv.setTextColor(Color.parseColor(result.getButtonColorHex()));
        seeMemberShipPackagesTv.setTextColor(Color.parseColor(result.getButtonColorHex()));

        ImageViewCompat.setImageTintList(membershipIv, ColorStateList.valueOf(Color.parseColor(result.getButtonColorHex())));

        ImageViewCompat.setImageTintList(startPlanIv, ColorStateList.valueOf(Color.parseColor(result.getButtonColorHex())));

        rootView.setBackgroundColor(Color.parseColor(result.getButtonColorHex()));

        // Both buttons open the same screen with the same extras.
        btnMembershipsPackages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intentToFeatureActivity(result);
            }
        });

        btnStartPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intentToFeatureActivity(result);
            }
        });



    }

    /**
     * subscription_id is fixed at 0 and source_id comes from SourceId.INSTANCE. The plan id
     * travels under the same "meal_plan_id" key the arguments use.
     */
    private void intentToFeatureActivity(MealPlanDetailsModel result) {
        Intent intent = new Intent(getContext(), FeaturesActivity.class);
        intent.putExtra("subscription_id", 0);
        intent.putExtra("source_id", SourceId.INSTANCE.getDESTINATION_ID_2());
        intent.putExtra("meal_plan_id", result.getId());
        startActivity(intent);
    }


}
