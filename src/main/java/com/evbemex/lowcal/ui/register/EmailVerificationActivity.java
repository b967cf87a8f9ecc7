/*
 * Lets a user ask the server to resend an account activation email. The typed address is checked
 * locally, then sent as the single "Email" entry of a map through the API service on an IO thread.
 * The answer is handled on the main thread: a 200 hides the initial layout and shows the secondary
 * one, and any other code hands the raw error body to AppUtils.errorFromServer. One subscription
 * is kept in a field, so a repeated request cancels the earlier one and onDestroy cancels whatever
 * is still pending.
 */
package com.evbemex.lowcal.ui.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.network.ApiFactory;
import com.evbemex.lowcal.network.models.ResponseModel;
import com.evbemex.lowcal.utils.AppUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EmailVerificationActivity extends AppCompatActivity {

    /**
     * ButterKnife.bind in onCreate fills these fields, so they stay null until setContentView and
     * bind have both run.
     */
    @BindView(R.id.email)
    public EditText etEmail;
    @BindView(R.id.secondaryLayout)
    public ConstraintLayout secondaryLayout;
    @BindView(R.id.initialLayout)
    public ConstraintLayout initialLayout;
    @BindView(R.id.rootLayout)
    public ConstraintLayout rootLayout;

    /**
     * Holds the latest resend request so it can be cancelled; null until the first valid submit.
     */
    private Subscription resendSubscription;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_verification);
        // Binding has to follow setContentView, because the views are looked up in the layout that
        // was just set.
        ButterKnife.bind(this);
        AppUtils.setStatusBarColor(this,R.color.white);
        // The back arrow is wired by hand because the bound click methods below only cover the two
        // buttons.
        findViewById(R.id.ic_back_arrow).setOnClickListener(v -> onBackPressed());


    }

    @OnClick(R.id.btnValidateNow)
    public void onValidateButtonClick() {
        callValidationAPI();
    }

    /**
     * Finishes this activity without starting another screen.
     */
    @OnClick(R.id.btnLogin)
    public void onLoginButtonClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy keeps onNext from changing the layouts of a
        // destroyed activity.
        if (resendSubscription != null) {
            resendSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void callValidationAPI() {
        // An empty or malformed address only gets an inline error and sends nothing; for example
        // "user@" fails the Patterns.EMAIL_ADDRESS match.
        if (TextUtils.isEmpty(etEmail.getText().toString())
                || !Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString()).matches()) {
            etEmail.setError(getString(R.string.valid_email));
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("Email",etEmail.getText().toString());

            // Cancels any earlier request still in flight, so only the newest answer can switch
            // the layouts.
            if (resendSubscription != null) {
                resendSubscription.unsubscribe();
            }
            // The network call runs on the IO scheduler, and the result is delivered on the main
            // thread, where the views may be changed.
            resendSubscription = ApiFactory.getApiService().resendActivationEmail(AppUtils.getApiLanguage(),map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Response<ResponseModel<String>>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failures such as a dropped connection are only logged, and both
                            // layouts keep their current visibility.
                            Log.e("error", String.valueOf(e.getMessage()));
                        }

                        @Override
                        public void onNext(Response<ResponseModel<String>> responseModelResponse) {
                            // Any status other than exactly 200, including other 2xx codes, goes
                            // to the error branch.
                            if (responseModelResponse.code() == 200) {
                               initialLayout.setVisibility(View.GONE);
                               secondaryLayout.setVisibility(View.VISIBLE);
                            } else {
                                try {
                                    ResponseBody body = responseModelResponse.errorBody();
                                    // requireNonNull throws a NullPointerException when the error
                                    // body is null, and bytes() reads the whole body in one pass.
                                    AppUtils.errorFromServer(Objects.requireNonNull(body).bytes(), EmailVerificationActivity.this);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        }
    }
}
