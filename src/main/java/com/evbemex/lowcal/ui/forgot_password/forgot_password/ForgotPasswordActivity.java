/*
 * Collects an email address, checks it locally against Android's email pattern, and asks the
 * presenter to request a reset code. On success it opens code verification with the address that
 * was submitted. The presenter shows the error label on a non-200 reply, and the label is hidden
 * again after any edit that leaves the field non-empty. The progress bar is shown on submit and
 * hidden by the presenter. This screen is not finished when it navigates, so back returns to it.
 */
package com.evbemex.lowcal.ui.forgot_password.forgot_password;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hannesdorfmann.mosby.mvp.MvpActivity;
import com.evbemex.lowcal.R;
import com.evbemex.lowcal.ui.forgot_password.code_verify.CodeVerifyActivity;
import com.evbemex.lowcal.utils.AppUtils;

public class ForgotPasswordActivity extends MvpActivity<ForgotPasswordView, ForgotPasswordPresenter> implements ForgotPasswordView {


    @BindView(R.id.tvEmail)
    public EditText email;
    @BindView(R.id.tvNoAccount)
    public TextView error;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;

    private String submittedEmail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.changeLanguage(this, getWindow());
        setContentView(R.layout.activity_forgot_password);
        // Binding must precede initEmailField, which attaches a watcher to the bound email field.
        ButterKnife.bind(this);
        AppUtils.setStatusBarColor(ForgotPasswordActivity.this, R.color.white);
        initEmailField();
        findViewById(R.id.ic_back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    private void initEmailField() {
        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text hides the error label; clearing the field leaves the label as
                // it was.
                if (!TextUtils.isEmpty(email.getText().toString())) {
                    showError(false);
                }
            }
        });
    }


    @Override
    public ForgotPasswordPresenter createPresenter() {
        return new ForgotPasswordPresenter();
    }

    @OnClick(R.id.btnSubmit)
    public void onSubmitClick() {
        if (AppUtils.isNetworkConnected()) {
            // The email is validated before any request; for example, "name@" fails the pattern
            // and is never sent.
            if (isEmailValid(email.getText().toString())) {
                progressBar(true);
                // The presenter reads the field itself through getEmail during this same call, so
                // the request and submittedEmail use the same text.
                submittedEmail = email.getText().toString();
                presenter.submitEmail();
            } else {
                // An invalid address gets an inline field error and sends no request.
                email.setError(getString(R.string.valid_email));
            }
        } else Toast.makeText(this, getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show();

    }


    private boolean isEmailValid(String email) {
        // Empty text returns false before the matcher runs; otherwise the whole string must match
        // Patterns.EMAIL_ADDRESS.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }


    @Override
    public String getEmail() {
        return email.getText().toString();
    }

    @Override
    public void showError(boolean show) {
        // INVISIBLE keeps the label's layout space, so showing or hiding it does not shift the
        // other views.
        if (show) error.setVisibility(View.VISIBLE);
        else error.setVisibility(View.INVISIBLE);
    }

    @Override
    public void progressBar(boolean show) {
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            // GONE frees the bar's space, unlike the INVISIBLE used for the error label.
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void intentToCode() {
        Intent intent = new Intent(ForgotPasswordActivity.this, CodeVerifyActivity.class);
        // Uses the address captured when submit was pressed, so edits made during the request
        // are not carried over.
        intent.putExtra("email_address", submittedEmail);
        startActivity(intent);
    }

    @Override
    public void setError(String object) {
    }

}
