/*
 * Collects a five-character reset code, sends it through the presenter, and on acceptance opens
 * the new-password screen with the code and the email address this screen was started with. Submit
 * runs only when the device is online and the code has exactly five characters. The presenter then
 * reports back through progressBar, showError and intentToChangePassword. The resend link asks the
 * presenter to send a fresh code to the same stored email.
 */
package com.evbemex.lowcal.ui.forgot_password.code_verify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hannesdorfmann.mosby.mvp.MvpActivity;
import com.evbemex.lowcal.R;
import com.evbemex.lowcal.ui.forgot_password.new_password.NewPasswordActivity;
import com.evbemex.lowcal.ui.views.PinView;
import com.evbemex.lowcal.utils.AppUtils;

import java.util.Objects;

public class CodeVerifyActivity extends MvpActivity<CodeVerifyView, CodeVerifyPresenter> implements CodeVerifyView {


    @BindView(R.id.pinView)
    public PinView pinView;
    @BindView(R.id.btnSubmit)
    public FrameLayout btnSubmit;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;

    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.changeLanguage(this, getWindow());
        setContentView(R.layout.activity_code_verify);
        AppUtils.setStatusBarColor(CodeVerifyActivity.this, R.color.white);
        // Views must be bound before initPinEntry runs, because pinView is null until then.
        ButterKnife.bind(this);
        initExtras();
        initPinEntry();
        findViewById(R.id.ic_back_arrow).setOnClickListener(view -> {
            onBackPressed();
        });
    }

    private void initExtras() {
        if (getIntent().getExtras() != null) {
            // If the intent has no extras, email stays null, and null is then passed to resendCode
            // and to the next screen.
            email = getIntent().getStringExtra("email_address");
        }
    }

    private void initPinEntry() {
        pinView.setCallback(new PinView.Callback() {
            @Override
            public void onCodeChanged(PinView pinView, String code) {
                // The button is enabled only at exactly five characters, so four leave it
                // disabled.
                btnSubmit.setEnabled(pinView.getPin().length() == 5);
            }

            @Override
            public void onCodeCompleted(PinView pinView, String code) {
                // A complete code hides the keyboard. An empty code calls showError(false), which
                // changes nothing because showError acts only on true.
                if (code.length() == 5) {
                    hideKeyboard();
                } else if (TextUtils.isEmpty(code)) {
                    showError(false);
                }
            }
        });
    }


    @OnClick(R.id.btnSubmit)
    public void omSubmitClick() {
        if (AppUtils.isNetworkConnected()) {
            // Objects.requireNonNull throws if getPin returns null. Any length other than five
            // does nothing, with no message.
            if (Objects.requireNonNull(pinView.getPin()).length() == 5) {
                // The progress bar shown here is hidden by the presenter once the request
                // finishes.
                progressBar(true);
                presenter.sendCode();
            }
        } else
            Toast.makeText(getActivity(), getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show();

    }


    @Override
    public CodeVerifyPresenter createPresenter() {
        return new CodeVerifyPresenter();
    }

    private void hideKeyboard() {
        AppUtils.hideKeyboard(CodeVerifyActivity.this);
    }

    @Override
    public String getCode() {
        // Returns an empty string when there is no pin, so the presenter always gets a non-null
        // code.
        if (pinView.getPin() != null) return pinView.getPin().toString();
        else return "";
    }

    @Override
    public Activity getActivity() {
        return CodeVerifyActivity.this;
    }

    @Override
    public void showError(boolean show) {
        if (show) {
            // Only true shows the long toast; false leaves the screen as it is.
            Toast.makeText(this, R.string.incorrect_code, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void progressBar(boolean show) {
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void intentToChangePassword() {
        Intent intent = new Intent(CodeVerifyActivity.this, NewPasswordActivity.class);
        // finish removes this screen, so pressing back on the new-password screen skips code
        // entry.
        intent.putExtra("pin_token", Objects.requireNonNull(pinView.getPin()));
        intent.putExtra("email_address", email);
        startActivity(intent);
        finish();
    }

    @Override
    public void setError(String object) {
    }

    @OnClick(R.id.tvResendCode)
    public void onResendClick() {
        // When offline, a resend tap does nothing at all, unlike submit, which shows a toast.
        if (AppUtils.isNetworkConnected())
            presenter.resendCode(email);
    }
}
