/*
 * Callbacks the registration presenter relies on: progress display, errors, moving to the main
 * screen, and building the request model from a token.
 */
package com.evbemex.lowcal.ui.register;

import android.app.Activity;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.evbemex.lowcal.network.models.register.RegisterWithFacebookModel;

public interface RegisterWithFacebookView extends MvpView {

    void progressBar(boolean visibility);

    void showError(String message);

    void intentToMain();

    Activity getActivity();

    RegisterWithFacebookModel getFacebookData(String token);
}
