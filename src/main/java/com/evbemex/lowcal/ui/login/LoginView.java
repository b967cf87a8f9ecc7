/*
 * Contract the login presenter uses to read credentials and to drive the spinner, error messages
 * and navigation.
 */
package com.evbemex.lowcal.ui.login;

import android.app.Activity;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface LoginView extends MvpView {
    String getEmail();

    String getPassword();

    Activity getActivity();

    void progressBar(boolean enabled);

    void showError(String error);

    void intentToMain();
}
