/*
 * Sends the change-password request built from the view's email, token and new password on an IO
 * thread and handles the reply on the main thread. A 200 status opens the success screen, any
 * other status shows the message parsed from the error body, and a failed call shows the
 * exception's message. Every path hides the spinner when a view is still attached.
 */
package com.evbemex.lowcal.ui.forgot_password.new_password;

import android.util.Log;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.evbemex.lowcal.network.ApiFactory;
import com.evbemex.lowcal.network.models.ChangePasswordModel;
import com.evbemex.lowcal.network.models.ResponseModel;
import com.evbemex.lowcal.network.models.TokenModel;
import com.evbemex.lowcal.utils.AppUtils;

import java.io.IOException;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewPasswordPresenter extends MvpBasePresenter<NewPasswordView> {
    /**
     * Must be called while a view is attached, since getView() is used here without a null check.
     */
    public void changePassword() {
        ChangePasswordModel model = new ChangePasswordModel(
                getView().getEmail(),
                getView().getToken(),
                getView().getPassword()
        );
        ApiFactory.getApiService().changePassword(AppUtils.getApiLanguage(),model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<TokenModel>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // String.valueOf turns a null message into "null" for the log.
                        Log.e("error", String.valueOf(e.getMessage()));
                        NewPasswordView view = getView();
                        if (view != null) {
                            view.progressBar(false);
                            view.setError(e.getMessage());
                            view.showError(true);
                        }
                    }

                    @Override
                    public void onNext(Response<ResponseModel<TokenModel>> responseModelResponse) {
                        // If the screen has gone, the result is dropped.
                        if (getView() == null) return;
                        getView().progressBar(false);
                        // Only exactly 200 counts as success; a 201 or 204 takes the error branch.
                        if (responseModelResponse.code() == 200) {
                            getView().openDialog();

                        } else {
                            try {
                                // errorBody().bytes() reads the body and may throw; if it does,
                                // the label keeps its earlier text but is still shown below.
                                getView().setError(errorFromServer(responseModelResponse.errorBody().bytes()));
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
     * Parses the raw error body with AppUtils and returns its message field.
     */
    private String errorFromServer(byte[] bytes) {
        return AppUtils.getMessageFromBytes(bytes).getMessage();

    }

}
