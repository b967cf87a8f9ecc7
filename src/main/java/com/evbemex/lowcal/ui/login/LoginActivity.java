/*
 * Signs the user in with email and password or through Facebook, and links to the password reset
 * and email verification screens. Email login is validated here. LoginPresenter then reads the
 * fields through getEmail and getPassword and answers with progressBar, showError or intentToMain.
 * Facebook login is prepared in onCreate and needs onActivityResult forwarded to the presenter.
 * The language toggle saves the other language and recreates the activity so that onCreate runs
 * again.
 */
package com.evbemex.lowcal.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.hannesdorfmann.mosby.mvp.MvpActivity;
import com.evbemex.lowcal.R;
import com.evbemex.lowcal.ui.forgot_password.forgot_password.ForgotPasswordActivity;
import com.evbemex.lowcal.ui.main.MainActivity;
import com.evbemex.lowcal.ui.register.EmailVerificationActivity;
import com.evbemex.lowcal.utils.AppUtils;
import com.evbemex.lowcal.utils.SharePreferencesUtils;

public class LoginActivity extends MvpActivity<LoginView, LoginPresenter> implements LoginView {


    @BindView(R.id.email)
    public EditText email;
    @BindView(R.id.password)
    public EditText password;
    @BindView(R.id.loginProgress)
    public ProgressBar loginProgress;
    @BindView(R.id.rootView)
    public ConstraintLayout rootView;
    @BindView(R.id.tvLanguage)
    public TextView tvLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.changeLanguage(this, this.getWindow());
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        AppUtils.setStatusBarColor(this, R.color.white);
        // Set up before any click can reach onFacebookClick.
        presenter.setupFacebook();
        findViewById(R.id.ic_back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The label names the language a tap would switch to, so with "en" active it shows the
        // Arabic name.
        if (AppUtils.getApiLanguage().equals("en")) {
            tvLanguage.setText("العربية");
        } else {
            tvLanguage.setText("English");
        }

    }

    @OnClick(R.id.clChangeLanguage)
    public void onChangeLanguageClick() {
        // Any language other than "en" switches to "en"; e.g. "ar" saves "en". recreate reruns
        // onCreate, where the language is applied again and the label is recomputed.
        SharePreferencesUtils.saveLanguagePref("language",
                AppUtils.getApiLanguage().equals("en") ? "ar" : "en");
        recreate();
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @OnClick(R.id.btnLogIn)
    public void onLoginClick() {
        // valid() checks only connectivity and the email format; the password is sent as typed.
        if (valid()) {
            progressBar(true);
            presenter.logIn();
        }
    }

    @OnClick(R.id.btnFacebook)
    public void onFacebookClick() {
        presenter.loginWithFacebook();
    }

    @OnClick(R.id.tvForgotPassword)
    public void onForgotPasswordClick() {
        startActivity(new Intent(this, ForgotPasswordActivity.class));
    }

    @OnClick(R.id.tvValidateEmail)
    public void onValidateEmailClick() {
        startActivity(new Intent(this, EmailVerificationActivity.class));
    }


    @Override
    public Activity getActivity() {
        return this;
    }


    @Override
    public String getEmail() {
        // Null or empty text yields "" rather than null; getPassword below does the same.
        return !TextUtils.isEmpty(email.getText()) ? email.getText().toString() : "";
    }

    @Override
    public String getPassword() {
        return !TextUtils.isEmpty(password.getText()) ? password.getText().toString() : "";
    }

    @Override
    public void intentToMain() {
        startActivity(new Intent(this, MainActivity.class));
        // finishAffinity also closes this activity and those below it in the task, so Back from
        // the main screen does not return to login.
        finishAffinity();
    }

    @Override
    public void showError(String message) {
        Snackbar snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_LONG);
        // The OK action dismisses the snackbar early; otherwise it stays for LENGTH_LONG.
        snackbar.setAction(getString(R.string.ok), view -> snackbar.dismiss());
        snackbar.setActionTextColor(getResources().getColor(R.color.blue_text));
        snackbar.show();
    }

    @Override
    public void progressBar(boolean loading) {
        if (loading) {
            loginProgress.setVisibility(View.VISIBLE);
        } else {
            loginProgress.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter sees the result before the base class handles it.
        presenter.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private boolean valid() {
        // Stops at the first failure: being offline shows a snackbar, and a bad email sets an
        // error on the email field.
        if (!AppUtils.isNetworkConnected()) {
            showError(getString(R.string.no_connection));
            return false;
        } else {
            if (!isEmailValid(email.getText().toString())) {
                email.setError(getString(R.string.valid_email));
                return false;
            }
        }
        return true;
    }

    private boolean isEmailValid(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }


}
