/*
 * Lets the user pick from one to four cups of water, logs that count to the server, and shows the
 * count and the litres it amounts to. The flow layout holds one water icon per cup. Plus adds an
 * icon and minus removes the last one, keeping the icons in step with waterCups, and a successful
 * log resets both to a single cup. The cup size is requested when the view is created. A
 * successful log also posts a sticky ActivityLoggingNotifier on EventBus. onDestroyView unbinds
 * the views, so the helpers and callbacks test them for null.
 */
package com.evbemex.lowcal.ui.main.activity_logs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.internal.FlowLayout;
import com.evbemex.lowcal.R;
import com.evbemex.lowcal.network.ApiFactory;
import com.evbemex.lowcal.network.models.ResponseModel;
import com.evbemex.lowcal.network.models.activity_logs.CupSize;
import com.evbemex.lowcal.notifiers.ActivityLoggingNotifier;
import com.evbemex.lowcal.ui.dialogs.LoaderDialog;
import com.evbemex.lowcal.utils.AppUtils;
import com.evbemex.lowcal.utils.SharePreferencesUtils;

import java.io.IOException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WaterFragment extends Fragment {

    @BindView(R.id.flFlowLayout)
    public FlowLayout flFlowLayout;

    @BindView(R.id.water)
    public TextView water;

    @BindView(R.id.progressBar)
    public ProgressBar progressBar;

    @BindView(R.id.litersTv)
    public TextView litersTv;

    LoaderDialog loaderDialog;

    private Unbinder unbinder;

    /**
     * Ranges from 1 to 4, as enforced by onMinusClick and onPlusClick. It starts at 1 to match the
     * single icon added in onCreateView.
     */
    private int waterCups = 1;
    /**
     * Amount per cup from the server, 0.0 until a 200 reply arrives.
     */
    private Double cupSize = 0.0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_water, container, false);
        unbinder = ButterKnife.bind(this, view);

        loaderDialog = new LoaderDialog(getActivity());

        ImageView imageView = getImageView();
        flFlowLayout.addView(imageView);
        getCupSize();
        // Litres are not shown here. They first appear when the cup size arrives or the count
        // changes.
        updateTextView(waterCups);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Unbinding sets the bound fields to null, which is why the code that may run later
            // checks them.
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void updateTextView(int waterCups) {
        if (water == null) return;
        water.setText(String.valueOf(waterCups));
    }

    @OnClick(R.id.log_tv)
    public void onLogClick() {
        if (waterCups > 0) {
            if (AppUtils.isNetworkConnected()) {
                saveWaterToServer();
            } else {
                AppUtils.showWifiError();
            }
        }
    }

    private void saveWaterToServer() {
        // The bar is hidden by either callback when the view still exists.
        progressBar.setVisibility(View.VISIBLE);
        HashMap<String, Integer> hashMap = new HashMap<>();
        hashMap.put("NumberOfCups", waterCups);

        // The subscription is not kept, so the reply can arrive after onDestroyView. Hence the
        // null checks in the callbacks.
        ApiFactory
                .getApiService()
                .updateWater(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken(), hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<String>>>() {


                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (progressBar != null) progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(Response<ResponseModel<String>> objectResponseModel) {
                        if (progressBar != null) progressBar.setVisibility(View.GONE);
                        if (objectResponseModel.code() == 200) {
                            waterCups = 1;
                            updateTextView(waterCups);
                            if (flFlowLayout != null) {
                                ImageView imageView = getImageView();
                                // Removing every icon before adding one leaves exactly one icon,
                                // matching the reset count of 1.
                                flFlowLayout.removeAllViews();
                                flFlowLayout.addView(imageView);
                            }

                            EventBus.getDefault().postSticky(new ActivityLoggingNotifier(true));

                        } else {
                            try {
                                AppUtils.errorFromServer(objectResponseModel.errorBody().bytes(), getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @OnClick(R.id.minus)
    public void onMinusClick() {
        if (waterCups > 1) {
            waterCups--;
            updateTextView(waterCups);
            // The last icon is removed, so the icon count keeps equal to waterCups.
            flFlowLayout.removeViewAt(flFlowLayout.getChildCount() - 1);
            displayLiters();
        }
    }

    @OnClick(R.id.plus)
    public void onPlusClick() {
        // Four cups is the upper limit.
        if (waterCups < 4) {
            waterCups++;
            updateTextView(waterCups);
            ImageView imageView = getImageView();
            flFlowLayout.addView(imageView);
            displayLiters();
        }
    }


    private ImageView getImageView() {
        ImageView imageView = new ImageView(getContext());
        // A weight of 1 and margins of 10, 15, 10 and 0 pixels are given to each icon.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layoutParams.setMargins(10, 15, 10, 0);
        imageView.setLayoutParams(layoutParams);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_water_big));
        return imageView;
    }

    private void getCupSize() {
        loaderDialog.showDialog();

        ApiFactory
                .getApiService()
                .getCupSize(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<CupSize>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loaderDialog.hideDialog();
                    }

                    @Override
                    public void onNext(Response<ResponseModel<CupSize>> cupSizeResponseModel) {
                        loaderDialog.hideDialog();
                        // Only a 200 reply sets the cup size, so otherwise it keeps its earlier
                        // value.
                        if (cupSizeResponseModel.code() == 200) {
                            cupSize = cupSizeResponseModel.body().getResult().getSize();
                            displayLiters();
                        }
                    }
                });

    }

    private void displayLiters() {
        if (litersTv == null) return;
        // Example: 3 cups with a cup size of 0.25 gives 0.75, which is formatted into the litre_lt
        // string.
        double liters = waterCups * cupSize;
        litersTv.setText(String.format(getString(R.string.litre_lt), liters));
    }
}
