/*
 * Lets the user set a new password at the end of a reset. The email and pin token arrive as Intent
 * extras, and the two password fields are checked here before NewPasswordPresenter is asked to
 * change the password. The presenter reads the email, token and password back through the getters
 * below and answers through progressBar, setError, showError and openDialog. ButterKnife.bind in
 * onCreate fills the @BindView fields, so nothing may touch them before that call.
 */
package com.evbemex.lowcal.ui.forgot_password.new_password;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hannesdorfmann.mosby.mvp.MvpActivity;
import com.evbemex.lowcal.R;
import com.evbemex.lowcal.interfaces.LogInInteractor;
import com.evbemex.lowcal.ui.login.LoginActivity;
import com.evbemex.lowcal.ui.register.ForgotPasswordDoneActivity;
import com.evbemex.lowcal.utils.AppUtils;

public class NewPasswordActivity extends MvpActivity<NewPasswordView, NewPasswordPresenter> implements NewPasswordView, LogInInteractor {

    @BindView(R.id.tvPassword)
    public EditText password;
    @BindView(R.id.tvRePassword)
    public EditText rePassword;
    @BindView(R.id.tvNoAccount)
    public TextView error;
    /**
     * Bound by a raw numeric id instead of an R constant; the binding class repeats the same
     * number, so both must change together.
     */
    @BindView(2131362671)
    public ProgressBar progressBar;
    @BindView(R.id.ic_back_arrow)
    public ImageView icBackArrow;

    /**
     * Null when the activity was started without extras or without the matching key; passed to the
     * presenter unchanged through getEmail and getToken.
     */
    private String email;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.changeLanguage(this, this.getWindow());
        setContentView(R.layout.activity_new_password);
        // Must run before any @BindView field is used, including icBackArrow below.
        ButterKnife.bind(this);
        AppUtils.setStatusBarColor(this, R.color.white);
        initExtras();

        icBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public NewPasswordPresenter createPresenter() {
        return new NewPasswordPresenter();
    }

    @OnClick(R.id.btnSubmit)
    public void onSubmitClick() {
        if (passwordValid()) {
            // Hides any earlier server error and shows the spinner; the presenter hides the
            // spinner again when a response or error arrives.
            showError(false);
            progressBar(true);
            presenter.changePassword();
        }
    }

    private void initExtras() {
        if (getIntent().getExtras() != null) {
            email = getIntent().getStringExtra("email_address");
            code = getIntent().getStringExtra("pin_token");

        }
    }

    private boolean passwordValid() {

        // Checks run in order and stop at the first failure: offline, then mismatch, then length.
        // Length is tested on one field only, since both are equal by then; e.g. "abc1234" typed
        // twice fails with 7 characters, while "abc12345" passes.
        if (!AppUtils.isNetworkConnected()) {
            Toast.makeText(this, R.string.wifi_you_are_offline, Toast.LENGTH_SHORT).show();
            return false;
        } else if (!password.getText().toString().equals(rePassword.getText().toString())) {
            rePassword.setError(getString(R.string.password_not_matching));
            return false;
        } else if (password.getText().toString().length() < 8) {
            Toast.makeText(this, getString(R.string.strong_password_required), Toast.LENGTH_LONG).show();
            return false;
        } else return true;
    }


    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getToken() {
        return code;
    }

    @Override
    public String getPassword() {
        return password.getText().toString();
    }

    @Override
    public void openDialog() {
        startActivity(new Intent(this, ForgotPasswordDoneActivity.class));

    }

    @Override
    public void showError(boolean error) {
        // INVISIBLE keeps the label's space in the layout, unlike the GONE used for the spinner.
        if (error)
            this.error.setVisibility(View.VISIBLE);
        else
            this.error.setVisibility(View.INVISIBLE);

    }

    @Override
    public void progressBar(boolean loading) {
        if (loading)
            progressBar.setVisibility(View.VISIBLE);
        else
            progressBar.setVisibility(View.GONE);

    }

    @Override
    public void setError(String message) {
        error.setText(message);
    }

    @Override
    public void goToLogin() {
        // Not part of NewPasswordView; it overrides a LogInInteractor method and opens the login
        // screen without finishing this one.
        startActivity(new Intent(this, LoginActivity.class));
    }
}
