/*
 * Callbacks the forgot-password presenter uses to read the email and to update progress, error
 * state and navigation.
 */
package com.evbemex.lowcal.ui.forgot_password.forgot_password;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface ForgotPasswordView extends MvpView {
    String getEmail();
    void progressBar(boolean show);
    void showError(boolean show);
    void setError(String object);
    void intentToCode();
}
