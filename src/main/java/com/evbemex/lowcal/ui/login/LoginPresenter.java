/*
 * Drives the login screen for two sign-in routes: an email and password sent to the backend, and a
 * Facebook access token exchanged with the backend after the Facebook SDK dialog succeeds. Both
 * requests run on the IO scheduler and deliver on the main thread. There, a 200 response stores
 * the time zone and the returned token and asks the view to open the main screen, while any other
 * code has its error body parsed and shown. The email route then registers the device's push token
 * and time zone. setupFacebook must run before onActivityResult, because it creates the callback
 * manager that the result is forwarded to.
 */
package com.evbemex.lowcal.ui.login;

import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.firebase.iid.FirebaseInstanceId;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.evbemex.lowcal.network.ApiFactory;
import com.evbemex.lowcal.network.models.ResponseModel;
import com.evbemex.lowcal.network.models.TokenModel;
import com.evbemex.lowcal.network.models.login.LoginModel;
import com.evbemex.lowcal.network.models.login.LoginWithFacebookModel;
import com.evbemex.lowcal.network.models.profile.UpdateDeviceInformationModel;
import com.evbemex.lowcal.utils.AppUtils;
import com.evbemex.lowcal.utils.Constants;
import com.evbemex.lowcal.utils.SharePreferencesUtils;

import java.io.IOException;
import java.util.Arrays;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class LoginPresenter extends MvpBasePresenter<LoginView> {

    /**
     * Created in setupFacebook and null until then, so onActivityResult depends on that call
     * having happened.
     */
    private CallbackManager mCallbackManager;

    /**
     * Must be called while a view is attached, because the view is read directly before the
     * request starts. Device data from AppUtils is sent together with the credentials.
     */
    void logIn() {
        String email = getView().getEmail();
        String password = getView().getPassword();

        LoginModel loginModel = new LoginModel(email, password, AppUtils.getDeviceData());
        ApiFactory.getApiService().login(AppUtils.getApiLanguage(), loginModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<TokenModel>>>() {
                    // Runs after onNext on success; the view check covers a presenter that was
                    // detached while the request was in flight.
                    @Override
                    public void onCompleted() {
                        if (getView() != null) {
                            getView().progressBar(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing failures land here rather than as a non-200 code.
                        // The spinner is cleared and the error message is shown.
                        LoginView view = getView();
                        if (view != null) {
                            view.progressBar(false);
                            view.showError(e.getMessage());
                        }
                    }

                    // The whole Response is delivered here, so HTTP errors arrive as a status code
                    // rather than through onError. Example: a 200 saves the time zone and token,
                    // registers the device and navigates; a 401 reads the error body bytes, takes
                    // the message from them and shows it.
                    @Override
                    public void onNext(Response<ResponseModel<TokenModel>> responseModelResponse) {
                        if (getView() == null) return;
                        getView().progressBar(false);
                        if (responseModelResponse.code() == 200) {
                            //Save TimeZone
                            SharePreferencesUtils.saveInteger("time_zone",AppUtils.getTimeZone());
                            // The token is stored before updateDeviceInformation and intentToMain
                            // are triggered, so both start with the login data already in place.
                            AppUtils.saveLoginData(responseModelResponse.body().getResult().getToken());
                            updateDeviceInformation();
                            getView().intentToMain();
                        } else {
                            // Stays null if reading the error body throws, in which case showError
                            // receives null.
                            String errorMsg = null;
                            try {
                                errorMsg = AppUtils.getMessageFromBytes(responseModelResponse.errorBody().bytes()).getMessage();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            getView().showError(errorMsg);
                        }
                    }
                });
    }

    /**
     * Sends the push token and current time zone to the backend, using the token cached in
     * preferences when there is one. An empty stored value means no token is cached, so one is
     * fetched from Firebase asynchronously, cached and then sent. Both branches build the same
     * model and store the time zone again on a 200; errors and other codes give the user no
     * feedback.
     */
    private void updateDeviceInformation() {
        final String savedPushToken =
                SharePreferencesUtils.getString("device_push_token");
        if (savedPushToken.isEmpty()) {
            // The request is issued only inside the success listener, so nothing is sent if
            // Firebase cannot supply an instance id.
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(instanceIdResult -> {
                String pushToken = instanceIdResult.getToken();
                SharePreferencesUtils.saveString("device_push_token", pushToken);
                UpdateDeviceInformationModel updateDeviceInformationModel =
                        new UpdateDeviceInformationModel(
                                2,
                                pushToken,
                                AppUtils.getTimeZone()
                        );
                ApiFactory.getApiService().updateDeviceInformation(null, null,
                        AppUtils.getApiLanguage(), updateDeviceInformationModel)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Response<ResponseModel<String>>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Response<ResponseModel<String>> responseModelResponse) {
                                if (responseModelResponse.code() == 200){

                                    //Save TimeZone
                                    SharePreferencesUtils.saveInteger("time_zone",AppUtils.getTimeZone());
                                }
                            }
                        });
            });
        } else{
            // The same request as in the Firebase branch, sent at once because a token is already
            // cached.
            UpdateDeviceInformationModel updateDeviceInformationModel =
                    new UpdateDeviceInformationModel(
                            2,
                            savedPushToken,
                            AppUtils.getTimeZone()
                    );
            ApiFactory.getApiService().updateDeviceInformation(null, null,
                    AppUtils.getApiLanguage(), updateDeviceInformationModel)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Response<ResponseModel<String>>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Response<ResponseModel<String>> responseModelResponse) {
                            if (responseModelResponse.code() == 200){

                                //Save TimeZone
                                SharePreferencesUtils.saveInteger("time_zone",AppUtils.getTimeZone());
                            }
                        }
                    });
        }
    }

    /**
     * Registers a callback on the shared LoginManager through a new callback manager; a successful
     * Facebook login passes its access token string to fbAPILogin.
     */
    public void setupFacebook() {
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                fbAPILogin(loginResult.getAccessToken().getToken());
            }

            @Override
            public void onCancel() {
                getView().progressBar(false);
            }

            // After the spinner is cleared, the Facebook login dialog is started again through
            // loginWithFacebook.
            @Override
            public void onError(FacebookException error) {
                getView().progressBar(false);
                loginWithFacebook();
            }
        });
    }

    /**
     * Opens the Facebook login from the view's activity with the email and public_profile read
     * permissions; the outcome comes back through onActivityResult into the callback registered in
     * setupFacebook.
     */
    public void loginWithFacebook() {
        LoginManager.getInstance().logInWithReadPermissions(getView().getActivity(), Arrays.asList("email", "public_profile"));
    }

    /**
     * Exchanges the Facebook access token, together with device data, for the backend's own token.
     * The success path matches logIn's, except that it logs the SIGN_IN event and does not call
     * updateDeviceInformation.
     */
    private void fbAPILogin(String token) {
        LoginWithFacebookModel loginWithFacebookModel = new LoginWithFacebookModel(token, AppUtils.getDeviceData());
        ApiFactory.getApiService().loginWithFB(AppUtils.getApiLanguage(), loginWithFacebookModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<TokenModel>>>() {
                    // Does nothing; onNext and onError clear the spinner instead.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LoginView view = getView();
                        if (view != null) {
                            view.progressBar(false);
                            view.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(Response<ResponseModel<TokenModel>> responseModelResponse) {
                        if (getView() == null) return;
                        getView().progressBar(false);
                        if (responseModelResponse.code() == 200) {
                            AppUtils.logFirebaseEvents(Constants.SIGN_IN);
                            //Save TimeZone
                            SharePreferencesUtils.saveInteger("time_zone",AppUtils.getTimeZone());
                            AppUtils.saveLoginData(responseModelResponse.body().getResult().getToken());
                            getView().intentToMain();
                        } else {
                            String errorMsg = null;
                            try {
                                errorMsg = AppUtils.getMessageFromBytes(responseModelResponse.errorBody().bytes()).getMessage();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            getView().showError(errorMsg);
                        }
                    }
                });
    }

    /**
     * The hosting activity must forward its results here so the Facebook SDK can deliver the login
     * dialog's outcome; if setupFacebook has not run, mCallbackManager is null and this throws
     * NullPointerException.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
