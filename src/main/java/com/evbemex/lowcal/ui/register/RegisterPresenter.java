/*
 * Signs a user up by email by filling the RegisterModel supplied by the view with the typed name,
 * email, password and country. It posts the model on an IO thread and handles the reply on the
 * main thread. A 200 reply stores the login token, the program id and the time zone, opens the
 * main screen and then registers the device for push notifications. Any other reply has its error
 * body parsed into a message for the view. The push step reuses a saved push token or first
 * fetches one from Firebase, and it marks notifications enabled when the server answers 200.
 */
package com.evbemex.lowcal.ui.register;

import com.google.firebase.iid.FirebaseInstanceId;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.evbemex.lowcal.network.ApiFactory;
import com.evbemex.lowcal.network.models.ResponseModel;
import com.evbemex.lowcal.network.models.TokenModel;
import com.evbemex.lowcal.network.models.register.RegisterModel;
import com.evbemex.lowcal.network.models.settings.PushNotificationModel;
import com.evbemex.lowcal.utils.AppUtils;
import com.evbemex.lowcal.utils.Constants;
import com.evbemex.lowcal.utils.SharePreferencesUtils;

import java.io.IOException;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class RegisterPresenter extends MvpBasePresenter<RegisterView> {

    /**
     * Expects an attached view, because the form values are read through getView() without a null
     * check; the progress bar is hidden here but never shown.
     */
    void register() {
        // Written before the request is sent, so the flag is true whatever the outcome of
        // registration.
        SharePreferencesUtils.saveBoolean("notification_enabled", true);
        RegisterModel registerModel = getView().getRegisterData();
        registerModel.setFullName(getView().getName());
        registerModel.setEmail(getView().getEmail());
        registerModel.setPassword(getView().getPassword());
        registerModel.setCountryId(getView().getCountryCode());
        ApiFactory.getApiService().register(AppUtils.getApiLanguage(), registerModel).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response<ResponseModel<TokenModel>>>() {
            @Override
            public void onCompleted() {
                // The view may have detached while the request was in flight, so each callback
                // checks for null before touching it.
                if (getView() != null) {
                    getView().progressBar(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                RegisterView view =getView();
                if (view != null) {
                    view.progressBar(false);
                }
            }

            @Override
            public void onNext(Response<ResponseModel<TokenModel>> responseModelResponse) {
                // If the screen has gone, the result is dropped, as in sign-in.
                if (getView() == null) return;
                getView().progressBar(false);
                // Only status 200 counts as success; a 201 or any other code goes to the error
                // branch.
                if (responseModelResponse.code() == 200) {
                    AppUtils.logFirebaseEvents(Constants.SIGN_UP);
                    AppUtils.saveLoginData(responseModelResponse.body().getResult().getToken());
                    // The program id comes from the model the view supplied, not from the server
                    // reply.
                    SharePreferencesUtils.saveInteger("program_id", registerModel.getProgramId());
                    SharePreferencesUtils.saveInteger("time_zone", AppUtils.getTimeZone());
                    getView().intentToMain();
                    SharePreferencesUtils.saveBoolean("notification_enabled", true);
                    // Runs after intentToMain; the push calls never touch the view, so they can
                    // finish after this screen has closed.
                    enablePushNotifications();
                } else {
                    // Stays null if reading the error body throws, and showError then receives
                    // that null.
                    String message = null;
                    try {
                        message = AppUtils.getMessageFromBytes(responseModelResponse.errorBody().bytes()).getMessage();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    getView().showError(message);
                }
            }
        });
    }

    /**
     * Both branches send the same kind of PushNotificationModel and differ only in where the push
     * token comes from. Request failures are ignored, but a freshly fetched token has already been
     * saved by the time its request is sent.
     */
    private void enablePushNotifications() {
        String savedToken = SharePreferencesUtils.getString("device_push_token");
        if (savedToken.isEmpty()) {
            // An empty saved token means none has been stored yet, so one is fetched
            // asynchronously and saved before the server is told about it; later calls take the
            // else branch and skip the fetch.
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(instanceIdResult -> {
                String token = instanceIdResult.getToken();
                SharePreferencesUtils.saveString("device_push_token", token);
                PushNotificationModel pushNotificationModel = new PushNotificationModel(2, AppUtils.getDeviceToken(), true, token);
                ApiFactory.getApiService().updatePushNotification(AppUtils.getApiLanguage(),
                        SharePreferencesUtils.getAccessToken(), pushNotificationModel).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response<ResponseModel<String>>>() {
                    @Override
                    public void onNext(Response<ResponseModel<String>> response) {
                        if(response.code()==200){
                            SharePreferencesUtils.saveBoolean("notification_enabled", true);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
            });
        } else {
            // A token that is already stored is sent straight away, without asking Firebase again.
            PushNotificationModel pushNotificationModel = new PushNotificationModel(2, AppUtils.getDeviceToken(), true, savedToken);
             ApiFactory.getApiService().updatePushNotification(AppUtils.getApiLanguage(),
                    SharePreferencesUtils.getAccessToken(), pushNotificationModel).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response<ResponseModel<String>>>() {
                @Override
                public void onNext(Response<ResponseModel<String>> response) {
                    if(response.code()==200){
                        SharePreferencesUtils.saveBoolean("notification_enabled", true);
                    }
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }
            });
        }
    }

}
