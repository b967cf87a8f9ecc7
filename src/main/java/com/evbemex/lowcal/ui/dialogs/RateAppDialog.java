/*
 * Asks the user to rate the app and logs an analytics event when the dialog opens. "Not now"
 * stores a time 48 hours ahead under ENABLE_RATE_TIME and dismisses. Any change to the rating
 * while online opens the app's store listing, reports to the server that the app was rated, and
 * dismisses. The number of stars chosen is not sent. If the device is offline, or no store app
 * exists, a toast appears and the dialog stays open.
 */
package com.evbemex.lowcal.ui.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evbemex.lowcal.R;
import com.evbemex.lowcal.network.ApiFactory;
import com.evbemex.lowcal.network.models.ResponseModel;
import com.evbemex.lowcal.utils.AppUtils;
import com.evbemex.lowcal.utils.SharePreferencesUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RateAppDialog extends Dialog {

    /**
     * Preference key for a wall-clock time in milliseconds, written by storeTimeAndDismiss.
     */
    public static String ENABLE_RATE_TIME = "enable_rate_time";

    @BindView(R.id.tvNotNow)
    TextView tvNotNow;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;

    public RateAppDialog(Context context) {
        super(context);
        initDialog();
        // A failure in analytics is swallowed so that the dialog is still created.
        try {
            FirebaseAnalytics.getInstance(context).logEvent("rate_app_dialog_opened", null);
        } catch (Exception ignored) { }
    }

    private void initDialog() {
        // The window feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.dialog_rate_app);
        // A transparent window background lets the layout's own shape show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ButterKnife.bind(this);

        tvNotNow.setOnClickListener(view -> storeTimeAndDismiss());

        // The rating value and fromUser are not used, so any change to the rating, of any size,
        // triggers the store flow.
        ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            if (AppUtils.isNetworkConnected()) {
                // The market scheme is handled by an installed store app; if none exists,
                // startActivity throws ActivityNotFoundException, caught below.
                Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    getContext().startActivity(myAppLinkToMarket);
                    // The server is told only after the store activity has started successfully.
                    submitAppRated();
                    dismiss();
                } catch (ActivityNotFoundException e) {
                    // When no store app is found, nothing is submitted and the dialog stays open
                    // so the user can dismiss it.
                    Toast.makeText(getContext(), getContext().getString(R.string.unable_to_find_market_app), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getContext(), getContext().getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void submitAppRated() {
        HashMap<String, Boolean> map = new HashMap<>();
        // The request body is {"isSubmitted": true}.
        map.put("isSubmitted", true);

        // The request runs on the io scheduler and is fire-and-forget: its result and any error
        // are ignored, and the dialog is already dismissing.
        ApiFactory.getApiService()
                .submitRating(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<Object>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable error) {
                    }

                    @Override
                    public void onNext(Response<ResponseModel<Object>> objectResponse) {
                    }
                });
    }

    private void storeTimeAndDismiss() {
        // If the current time is T milliseconds, the stored value is T + 172,800,000.
        long enableRateTime = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(48);
        SharePreferencesUtils.saveLong(ENABLE_RATE_TIME, enableRateTime);
        dismiss();
    }
}
