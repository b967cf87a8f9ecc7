/*
 * Contract the register presenter relies on to read the form fields and the base RegisterModel,
 * toggle the progress bar, show errors and move to the main screen.
 */
package com.evbemex.lowcal.ui.register;

import android.app.Activity;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.evbemex.lowcal.network.models.register.RegisterModel;

public interface RegisterView extends MvpView {
    void intentToMain();

    void progressBar(boolean isShow);

    void showError(String message);

    RegisterModel getRegisterData();

    String getEmail();

    String getName();

    String getPassword();

    String getCountryCode();

    Activity getActivity();
}
