/*
 * Registers a user by sending the model that the view builds from the given token to the API. On a
 * 200 response it stores the login data, program id and time zone, moves the view to the main
 * screen and registers the device for push notifications. Requests run on the IO scheduler and
 * report on the main thread, where each callback checks the view again, because the view may
 * detach while a request is in flight. Push registration either sends the stored device push token
 * or first fetches one from Firebase and saves it.
 */
package com.evbemex.lowcal.ui.register;

import com.google.firebase.iid.FirebaseInstanceId;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.evbemex.lowcal.network.ApiFactory;
import com.evbemex.lowcal.network.models.ResponseModel;
import com.evbemex.lowcal.network.models.TokenModel;
import com.evbemex.lowcal.network.models.register.RegisterWithFacebookModel;
import com.evbemex.lowcal.network.models.settings.PushNotificationModel;
import com.evbemex.lowcal.utils.AppUtils;
import com.evbemex.lowcal.utils.Constants;
import com.evbemex.lowcal.utils.SharePreferencesUtils;

import java.io.IOException;
import java.util.Objects;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterWithFacebookPresenter extends MvpBasePresenter<RegisterWithFacebookView> {


    /**
     * A view must be attached when this is called, because Objects.requireNonNull throws before
     * any request is made if getView() is null. The flag on the next line is set before the
     * request, whatever its outcome.
     */
    void fbAPIRegister(String token) {

        SharePreferencesUtils.saveBoolean("notification_enabled", true);

        RegisterWithFacebookModel registerModel = Objects.requireNonNull(getView()).getFacebookData(token);

        // Network work runs on the IO scheduler and the callbacks run on the main thread, so they
        // can touch the view directly.
        ApiFactory.getApiService().registerWithFB(AppUtils.getApiLanguage(), registerModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<TokenModel>>>() {
                    @Override
                    public void onCompleted() {
                        if (getView() != null) {
                            getView().progressBar(false);
                        }
                    }

                    // On a network or parse failure only the progress bar is hidden, and no
                    // message reaches the view.
                    @Override
                    public void onError(Throwable e) {
                        RegisterWithFacebookView view = getView();
                        if (view != null) {
                            view.progressBar(false);
                        }
                    }

                    @Override
                    public void onNext(Response<ResponseModel<TokenModel>> responseModelResponse) {
                        // If the screen has gone, the result is dropped, as in sign-in.
                        if (getView() == null) return;
                        getView().progressBar(false);
                        // Only exactly 200 counts as success, so any other code, such as 201 or
                        // 400, takes the error branch.
                        if (responseModelResponse.code() == 200) {
                            AppUtils.logFirebaseEvents(Constants.SIGN_UP);

                            AppUtils.saveLoginData(responseModelResponse.body().getResult().getToken());

                            // The program id comes from the same model that was sent in the
                            // request, which this callback captures.
                            SharePreferencesUtils.saveInteger("program_id", registerModel.getProgramId());
                            SharePreferencesUtils.saveInteger("time_zone", AppUtils.getTimeZone());

                            getView().intentToMain();
                            SharePreferencesUtils.saveBoolean("notification_enabled", true);
                            // Push registration runs after navigation and reports nothing back to
                            // the view.
                            enablePushNotifications();
                        } else {
                            // If reading the error body throws, message stays null and showError
                            // receives null.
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
     * Both branches send the same kind of update and differ only in where the push token comes
     * from. With an empty stored token, the request waits for Firebase to return one. If that
     * lookup fails, no update is sent, because only a success listener is attached.
     */
    private void enablePushNotifications() {
        String deviceToken = SharePreferencesUtils.getString("device_push_token");
        if (deviceToken.isEmpty()){
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(result -> {
                String newToken = result.getToken();
                // Saved before the request, so a later call finds a non-empty token and takes the
                // direct branch.
                SharePreferencesUtils.saveString("device_push_token", newToken);
                PushNotificationModel notification = new PushNotificationModel(
                        2,
                        AppUtils.getDeviceToken(),
                        true,
                        newToken
                );
                ApiFactory.getApiService().updatePushNotification(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(), notification)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Response<ResponseModel<String>>>() {
                            @Override
                            public void onCompleted() {

                            }

                            // Failures are ignored, and the notification flag is written only on a
                            // 200 reply.
                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Response<ResponseModel<String>> response) {
                                if (response.code() == 200) {
                                    SharePreferencesUtils.saveBoolean("notification_enabled", true);
                                }
                            }
                        });
            });
        } else {
            PushNotificationModel notification = new PushNotificationModel(
                    2,
                    AppUtils.getDeviceToken(),
                    true,
                    deviceToken
            );
            ApiFactory.getApiService().updatePushNotification(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(), notification)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Response<ResponseModel<String>>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        // Same handling as the Firebase branch: a 200 reply sets the notification
                        // flag, and anything else leaves it as it was.
                        @Override
                        public void onNext(Response<ResponseModel<String>> response) {
                            if (response.code() == 200) {
                                SharePreferencesUtils.saveBoolean("notification_enabled", true);
                            }
                        }
                    });
        }
    }
}
