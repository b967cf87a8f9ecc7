/*
 * Sends the entered code to the token-validation endpoint, and the email address to the resend
 * endpoint. Each call is subscribed on the io scheduler and observed on the main thread, so view
 * callbacks run on the UI thread. Only HTTP status 200 counts as success; any other status passes
 * the error body's message to setError and shows the incorrect-code toast. The view is fetched
 * again in every callback because the screen may detach while a request is in flight.
 */
package com.evbemex.lowcal.ui.forgot_password.code_verify;

import android.util.Log;
import android.widget.Toast;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.evbemex.lowcal.network.ApiFactory;
import com.evbemex.lowcal.network.models.ResponseModel;
import com.evbemex.lowcal.network.models.TokenModel;
import com.evbemex.lowcal.network.models.TokenValidationModel;
import com.evbemex.lowcal.network.models.forgot_password.EmailModel;
import com.evbemex.lowcal.utils.AppUtils;

import java.io.IOException;
import java.util.Objects;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class CodeVerifyPresenter extends MvpBasePresenter<CodeVerifyView> {

    void sendCode() {
        CodeVerifyView view = getView();
        // Throws at once if no view is attached; the activity calls this only from a click, while
        // it is attached.
        Objects.requireNonNull(view);
        String pin = view.getCode();
        TokenValidationModel tokenValidationModel = new TokenValidationModel(pin);

        // Each request carries the API language code taken from AppUtils.
        Observable<Response<ResponseModel<TokenModel>>> response = ApiFactory.getApiService().validateForgetPasswordToken(AppUtils.getApiLanguage(), tokenValidationModel);
        response.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<TokenModel>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure is logged, and an attached screen hides its progress
                        // bar and shows the failure's message.
                        Log.e("error", String.valueOf(e.getMessage()));
                        CodeVerifyView view = getView();
                        if (view != null) {
                            view.progressBar(false);
                            Toast.makeText(view.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(Response<ResponseModel<TokenModel>> tokenModelResponse) {
                        // If the screen has gone, the result is dropped.
                        if (getView() == null) return;
                        getView().progressBar(false);
                        // Only exactly 200 takes the success path; for example, 400 or 404 goes to
                        // the error branch.
                        if (tokenModelResponse.code() == 200) {
                            getView().intentToChangePassword();
                        } else {
                            try {
                                // The whole error body is read into bytes. If reading fails, the
                                // exception is printed and the incorrect-code toast is still
                                // shown.
                                getView().setError(errorFromServer(tokenModelResponse.errorBody().bytes()));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            getView().progressBar(false);
                            getView().showError(true);
                        }
                    }
                });

    }

    /**
     * Unlike sendCode, this reads nothing from the view before the request, so it runs even with
     * no view attached. email may be null if the activity received none.
     */
    public void resendCode(String email) {
        EmailModel emailModel = new EmailModel(email);
        Observable<Response<ResponseModel<TokenModel>>> response = ApiFactory.getApiService().resendForgetPassword(AppUtils.getApiLanguage(), emailModel);
        response.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<TokenModel>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure here is only logged: no toast appears, and the
                        // progress bar is left as it is.
                        Log.e("error", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(Response<ResponseModel<TokenModel>> tokenModelResponse) {
                        // If the screen has gone, the result is dropped.
                        if (getView() == null) return;
                        getView().progressBar(false);
                        if (tokenModelResponse.code() == 200) {
                            // On success, the server's message from the response body is shown as
                            // a toast.
                            ResponseModel<TokenModel> tokenModelResponseModel = tokenModelResponse.body();
                            String message = tokenModelResponseModel.getMessage();
                            Toast.makeText(getView().getActivity(), message, Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                getView().setError(errorFromServer(tokenModelResponse.errorBody().bytes()));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            getView().progressBar(false);
                            // A rejected resend shows the same incorrect-code toast as a rejected
                            // code.
                            getView().showError(true);
                        }
                    }
                });

    }

    /**
     * Parses the raw error body with AppUtils.getMessageFromBytes and returns the message field of
     * the parsed result.
     */
    private String errorFromServer(byte[] errorBytes) {
        return AppUtils.getMessageFromBytes(errorBytes).getMessage();
    }
}
