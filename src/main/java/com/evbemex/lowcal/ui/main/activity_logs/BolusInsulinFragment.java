/*
 * Lets the user enter a bolus insulin amount, typed or stepped by 0.5 within 0 to 40, and saves it
 * to the server when a NotifySaveInsulin event arrives with both clicked and isBolus true.
 * EventBus delivery is active only between onResume and onStop. Saving requires text that parses
 * to a positive number and sends it with the record id as an ActivityLoggingModel. A 200 reply
 * clears the field and posts a sticky ActivityLoggingNotifier.
 */
package com.evbemex.lowcal.ui.main.activity_logs;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.network.ApiFactory;
import com.evbemex.lowcal.network.models.ResponseModel;
import com.evbemex.lowcal.network.models.activity_logs.ActivityLoggingModel;
import com.evbemex.lowcal.notifiers.ActivityLoggingNotifier;
import com.evbemex.lowcal.notifiers.NotifySaveInsulin;
import com.evbemex.lowcal.utils.AppUtils;
import com.evbemex.lowcal.utils.SharePreferencesUtils;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BolusInsulinFragment extends Fragment {

    /**
     * Working value for the step buttons, refreshed from the field before each step so typed text
     * is honoured.
     */
    private double insulin = 0;

    @BindView(R.id.tvInsulin)
    public EditText tvInsulin;


    // Set by instantiate() and shared by every instance of this fragment
    private static int id;


    /**
     * Writes a static field and also keeps the id in the fragment arguments, which each instance sends.
     */
    public static BolusInsulinFragment instantiate(int _id) {
        id = _id;
        BolusInsulinFragment fragment = new BolusInsulinFragment();
        Bundle args = new Bundle();
        args.putInt("id", _id);
        // saveInsulin looks up this key first; unlike the static field, which only the newest
        // instantiate() call sets, the arguments belong to this instance.
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_insulint_type, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NotifySaveInsulin saveInsulin) {
        // The basal fragment reacts to isBolus false instead, so each save event reaches only one
        // of the two handlers.
        if (saveInsulin.clicked && saveInsulin.isBolus) {
            if (AppUtils.isNetworkConnected()) {
                saveInsulin();
            } else {
                AppUtils.showWifiError();
            }
        }
    }

    private void saveInsulin() {
        if (isValid()) {
            // The arguments' id takes priority; the static field is the fallback when there are no
            // arguments or no "id" key.
            int recordId = getArguments() != null ? getArguments().getInt("id", id) : id;
            // isValid already ensured the text is a number above 0, so "1.5" becomes 1.5f here.
            ActivityLoggingModel loggingModel = new ActivityLoggingModel(recordId, Float.parseFloat(tvInsulin.getText().toString()));

            ApiFactory
                    .getApiService()
                    .updateInsulin(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(), loggingModel)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Response<ResponseModel<String>>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Whatever the cause, a failure is logged and shown to the user as a
                            // connection error.
                            Log.e("error", "Saving insulin failed", e);
                            AppUtils.showWifiError();
                        }

                        @Override
                        public void onNext(Response<ResponseModel<String>> responseModelResponse) {
                            if (responseModelResponse.code() == 200) {
                                // After a successful save the field and working value reset so the
                                // next entry starts from 0.
                                tvInsulin.setText("");
                                insulin = 0;
                                EventBus.getDefault().postSticky(new ActivityLoggingNotifier(true));
                            } else {
                                try {
                                    AppUtils.errorFromServer(responseModelResponse.errorBody().bytes(), BolusInsulinFragment.this.getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        }
    }

    private boolean isValid() {
        if (TextUtils.isEmpty(tvInsulin.getText().toString())) {
            Toast.makeText(getContext(), R.string.set_insulin_value, Toast.LENGTH_SHORT).show();
            return false;
        } else if (parseOrZero(tvInsulin.getText().toString()) <= 0) {
            Toast.makeText(getContext(), R.string.set_insulin_value, Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering a subscriber twice makes EventBus throw, so the check covers onResume
        // running again while still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // While stopped the fragment misses save events, as its handler does not receive sticky
        // events.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @OnClick(R.id.imgMinus)
    public void onMinusClick() {

        // E.g. "3" becomes "2.5"; at 0 or below nothing changes.
        insulin = getInsulin();

        if (insulin > 0) {
            // Clamped at 0: 0.2 becomes 0.0, not -0.3.
            insulin = Math.max(0, insulin - 0.5);
            updateTextView(insulin);
        }
    }

    @OnClick(R.id.imgPlus)
    public void onPlusClick() {

        insulin = getInsulin();

        if (insulin < 40) {
            // Clamped at 40: 39.7 becomes 40.0; at 40 or above the field is left as it is.
            insulin = Math.min(40, insulin + 0.5);
            updateTextView(insulin);
        }
    }

    private double getInsulin() {
        if (!TextUtils.isEmpty(tvInsulin.getText().toString())) {
            // Text that does not parse is treated as 0, so plus from "x" gives 0.5.
            return parseOrZero(tvInsulin.getText().toString());
        }
        return 0;
    }

    private double parseOrZero(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void updateTextView(double insulin) {
        // String.valueOf always adds a decimal part, so 3 shows as "3.0".
        tvInsulin.setText(String.valueOf(insulin));
    }
}
