/*
 * Receives a languages request's Retrofit Response, which may hold an error status and null body,
 * or the failure Throwable.
 */
package com.evbemex.lowcal.interfaces;

import com.evbemex.lowcal.network.models.ResponseModel;
import com.evbemex.lowcal.network.models.profile.LanguagesModel;

import java.util.ArrayList;

import retrofit2.Response;

public interface LanguageApiCallback {
    void onSuccessApi(Response<ResponseModel<ArrayList<LanguagesModel>>> response);
    void onErrorApi(Throwable t);
}
