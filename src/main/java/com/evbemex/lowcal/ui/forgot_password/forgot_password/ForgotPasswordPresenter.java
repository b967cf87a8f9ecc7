/*
 * Posts the email currently in the view's field to the forgot-password endpoint, sending the
 * request on the io scheduler and handling the result on the main thread. Status 200 sends the
 * view to code entry. Any other status passes the error body's message to setError and shows the
 * error label. Transport errors hide the progress bar and show a toast.
 */
package com.evbemex.lowcal.ui.forgot_password.forgot_password;

import android.widget.Toast;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.evbemex.lowcal.application.LowCalApplication;
import com.evbemex.lowcal.network.ApiFactory;
import com.evbemex.lowcal.network.models.ResponseModel;
import com.evbemex.lowcal.network.models.TokenModel;
import com.evbemex.lowcal.network.models.forgot_password.EmailModel;
import com.evbemex.lowcal.utils.AppUtils;

import java.io.IOException;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class ForgotPasswordPresenter extends MvpBasePresenter<ForgotPasswordView> {


    public void submitEmail() {

        // getView() is dereferenced without a check; the activity calls this only from a click,
        // while it is attached.
        EmailModel emailModel = new EmailModel(getView().getEmail());
        Observable<Response<ResponseModel<TokenModel>>> response = ApiFactory.getApiService().forgetPassword(AppUtils.getApiLanguage(), emailModel);
        response.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<TokenModel>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A transport error hides the progress bar of an attached screen and shows the
                    // error's message.
                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            getView().progressBar(false);
                            // The toast uses the application context rather than the activity.
                            Toast.makeText(LowCalApplication.getAppContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(Response<ResponseModel<TokenModel>> tokenModelResponse) {
                        // If the screen has gone, the result is dropped.
                        if (getView() == null) return;
                        getView().progressBar(false);
                        // Only exactly 200 counts as success; for example, 404 shows the error
                        // label.
                        if (tokenModelResponse.code() == 200) {
                            getView().intentToCode();
                        } else {
                            try {
                                // If reading the error body fails, the exception is printed and
                                // the label is still shown.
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
     * Parses the error body with AppUtils.getMessageFromBytes and returns its message field.
     */
    private String errorFromServer(byte[] errorBytes) {
        return AppUtils.getMessageFromBytes(errorBytes).getMessage();
    }
}
