/*
 * Lets the user enter a step count, shows the matching distance in kilometres, and sends the count
 * to the server. On view creation the field is filled with the default count and the per-step
 * distance is requested. A text watcher then enables the log button and recomputes the distance on
 * every edit. Tapping log checks the network and the value before posting the count. Success
 * refills the default and posts a sticky ActivityLoggingNotifier on EventBus. Both requests are
 * held in one CompositeSubscription that is cleared when the view is destroyed.
 */
package com.evbemex.lowcal.ui.main.activity_logs;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.network.ApiFactory;
import com.evbemex.lowcal.network.models.ResponseModel;
import com.evbemex.lowcal.network.models.activity_logs.StepDistance;
import com.evbemex.lowcal.notifiers.ActivityLoggingNotifier;
import com.evbemex.lowcal.ui.dialogs.LoaderDialog;
import com.evbemex.lowcal.utils.AppUtils;
import com.evbemex.lowcal.utils.SharePreferencesUtils;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class StepsFragment extends Fragment {

    /**
     * Count put in the field at start and after each successful log.
     */
    private static final int DEFAULT_STEPS = 1500;

    @BindView(R.id.rootView)
    public ConstraintLayout rootView;

    @BindView(R.id.et_steps)
    public AppCompatEditText etSteps;

    @BindView(R.id.log_tv)
    public TextView logTv;

    @BindView(R.id.progressBar)
    public ProgressBar progressBar;

    @BindView(R.id.distanceTv)
    public TextView distanceTv;

    LoaderDialog loaderDialog;
    /**
     * Distance per step from the server. It stays 0.0 until a 200 reply arrives, so until then the
     * distance shows 0.
     */
    private Double stride = 0.0;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_steps, container, false);
        ButterKnife.bind(this, view);
        // The field is filled before the watcher is attached, so this first fill does not
        // recompute the distance. The distance first appears when the stride reply calls
        // displayDistance.
        setDefaultSteps();
        loaderDialog = new LoaderDialog(getActivity());
        getStepDistance();
        setupTextWatcher();
        return view;
    }

    @Override
    public void onDestroyView() {
        // A reply after this would reach a fragment without its view, so the requests still
        // running are released here, and the loader is closed.
        loaderDialog.hideDialog();
        subscriptions.clear();
        super.onDestroyView();
    }

    private void setupTextWatcher() {
        // The range given to InputFilterMinMax is 1 to 25000. The watcher below still handles an
        // empty field and a zero.
        etSteps.setFilters(new InputFilter[]{new InputFilterMinMax("1", "25000")});
        etSteps.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text or 0 disables the log button and dims it to 0.2 alpha, and any other
                // number enables it. The text is parsed as an int, so the field is expected to
                // hold digits only.
                if (!TextUtils.isEmpty(s)) {
                    int value = Integer.parseInt(s.toString());
                    if (value == 0) {
                        logTv.setEnabled(false);
                        logTv.setAlpha(0.2f);
                    } else {
                        logTv.setEnabled(true);
                        logTv.setAlpha(1f);
                    }
                } else {
                    logTv.setEnabled(false);
                    logTv.setAlpha(0.2f);
                }
                // Runs on every edit, including an emptied field, which shows 0.
                displayDistance();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.log_tv)
    public void onLogClick() {
        // The network is tested here and again inside valid().
        if (AppUtils.isNetworkConnected()) {
            hideKeyboard();
            if (valid()) {
                // Reached only for a valid count. The bar is hidden by either callback.
                progressBar.setVisibility(View.VISIBLE);
                saveStepsToServer();
            }
        } else {
            AppUtils.showWifiError();
        }
    }

    private void hideKeyboard() {
        // requireActivity and requireView throw if the fragment has no activity or view.
        InputMethodManager inputManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(requireView().getWindowToken(), 0);
    }

    private void saveStepsToServer() {
        HashMap<String, Integer> hashMap = new HashMap<>();
        // Parsing cannot meet empty text here, because valid() has already rejected it.
        hashMap.put("NumberOfSteps", Integer.parseInt(etSteps.getText().toString()));

        subscriptions.add(ApiFactory
                .getApiService()
                .updateSteps(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken(), hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<String>>>() {


                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed call only hides the bar and shows no message.
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(Response<ResponseModel<String>> objectResponseModel) {
                        progressBar.setVisibility(View.GONE);
                        if (objectResponseModel.code() == 200) {
                            // Refilling the default fires the watcher, which re-enables the button
                            // and recomputes the distance. The sticky post stays available to
                            // EventBus subscribers that register later.
                            setDefaultSteps();
                            EventBus.getDefault().postSticky(new ActivityLoggingNotifier(true));
                        } else {
                            try {
                                // On a non-200 reply the raw error body goes to
                                // AppUtils.errorFromServer. A failure to read that body is only
                                // printed.
                                AppUtils.errorFromServer(objectResponseModel.errorBody().bytes(), getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    private void setDefaultSteps() {
        etSteps.setText(String.valueOf(DEFAULT_STEPS));
    }

    /**
     * Checks run in order and stop at the first failure: no network shows the network error, empty
     * text sets a field error, and 0 shows a snackbar. Objects.requireNonNull throws if the field
     * has no Editable.
     */
    private boolean valid() {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showWifiError();
            return false;
        } else if (TextUtils.isEmpty(Objects.requireNonNull(etSteps.getText()).toString())) {
            etSteps.setError(getString(R.string.write_value));
            return false;
        } else if (Integer.parseInt(etSteps.getText().toString()) == 0) {
            AppUtils.showSnackBar(requireContext(), rootView, R.string.steps_not_zero, R.string.ok);
            return false;
        }

        return true;
    }

    private void getStepDistance() {
        // The loader is hidden by either callback, and also in onDestroyView if the view goes
        // first.
        loaderDialog.showDialog();

        subscriptions.add(ApiFactory
                .getApiService()
                .getStepDistance(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<StepDistance>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loaderDialog.hideDialog();
                    }

                    @Override
                    public void onNext(Response<ResponseModel<StepDistance>> stepDistanceResponseModel) {
                        loaderDialog.hideDialog();
                        // Only a 200 reply replaces the stride, so any other reply keeps the
                        // previous value.
                        if (stepDistanceResponseModel.code() == 200) {
                            stride = stepDistanceResponseModel.body().getResult().getDistance();
                            displayDistance();
                        }
                    }
                }));

    }

    /**
     * Distance in km is steps × stride / 1000. Example: 1500 steps with a stride of 0.75 gives
     * 1.125, which "#.#" formats as "1.1".
     */
    private void displayDistance() {
        double distance = 0.0;
        if (!TextUtils.isEmpty(etSteps.getText())) {
            double steps = Integer.parseInt(etSteps.getText().toString());
            if (steps != 0)
                distance = (steps * stride) / 1000;
        }

        // Locale.US makes the decimal separator a dot. The "#.#" pattern keeps at most one decimal
        // and no trailing zero, so 1.0 prints as "1" and 0 prints as "0". The whole formatted
        // string is then lowercased.
        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        df.applyPattern("#.#");

        distanceTv.setText(String.format(getString(R.string.steps_km), df.format(distance)).toLowerCase());
    }
}
