/*
 * Callbacks the code-verification presenter uses to read the entered code and to drive the
 * screen's progress, error and navigation.
 */
package com.evbemex.lowcal.ui.forgot_password.code_verify;

import android.app.Activity;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface CodeVerifyView extends MvpView {
    String getCode();
    Activity getActivity();
    void progressBar(boolean show);
    void showError(boolean show);
    void setError(String object);
    void intentToChangePassword();
}
