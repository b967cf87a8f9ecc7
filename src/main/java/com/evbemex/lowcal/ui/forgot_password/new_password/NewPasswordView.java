/*
 * Contract through which the presenter reads the reset email, token and new password from the
 * screen and drives its spinner, error label and success step.
 */
package com.evbemex.lowcal.ui.forgot_password.new_password;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface NewPasswordView extends MvpView {

    String getEmail();

    String getToken();

    String getPassword();

    void openDialog();

    void showError(boolean status);

    void progressBar(boolean status);

    void setError(String message);
}
