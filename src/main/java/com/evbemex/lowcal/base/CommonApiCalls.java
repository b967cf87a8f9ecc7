/*
 * Makes two server calls that more than one screen needs, both through the single Retrofit service
 * from ApiFactory and both with the API language and the stored access token. Each call is built
 * on Schedulers.io and its reply is observed on the Android main thread, so the code inside the
 * subscribers may touch views. sendRegistrationToServer keeps its result itself, as a preference
 * flag, while changeLanguageApi hands the raw reply or error to the caller's callback.
 */
package com.evbemex.lowcal.base;

import com.evbemex.lowcal.interfaces.LanguageApiCallback;
import com.evbemex.lowcal.network.ApiFactory;
import com.evbemex.lowcal.network.models.ResponseModel;
import com.evbemex.lowcal.network.models.profile.LanguagesModel;
import com.evbemex.lowcal.network.models.settings.PushNotificationModel;
import com.evbemex.lowcal.utils.AppUtils;
import com.evbemex.lowcal.utils.SharePreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * API calls made from more than one screen.
 */
public class CommonApiCalls {

    /**
     * Sends a new push token for the logged-in user, with notifications enabled.
     */
    public static void sendRegistrationToServer(String pushToken) {
        PushNotificationModel model = new PushNotificationModel(2, AppUtils.getDeviceToken(), true, pushToken);
        ApiFactory.getApiService().updatePushNotification(AppUtils.getApiLanguage(),
                SharePreferencesUtils.getAccessToken(), model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<String>>>() {
                    @Override
                    public void onNext(Response<ResponseModel<String>> response) {
                        // With a Response wrapper, Retrofit also delivers 4xx and 5xx replies here
                        // rather than to onError, so only a 200 sets the flag and any other code
                        // is dropped without notice.
                        if (response.code() == 200) {
                            // The request always sends true, so this flag is only ever set to true
                            // by this call.
                            SharePreferencesUtils.saveBoolean("notification_enabled", true);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing failures are only logged, and the flag keeps
                        // whatever value it had.
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Sends the chosen language id (1 English, 2 Arabic) under "Id", like updateProgram, and hands
     * the reply or the failure to the callback on the main thread.
     */
    public static void changeLanguageApi(LanguageApiCallback callback, int languageId) {
        HashMap<String, Integer> map = new HashMap<>();
        // For a languageId of 2 the body is the JSON object {"Id": 2}.
        map.put("Id", languageId);
        // The access and device tokens are passed explicitly here rather than left to ApiFactory's
        // interceptor.
        ApiFactory.getApiService().updateLanguage(AppUtils.getApiLanguage(),
                SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<ArrayList<LanguagesModel>>>>() {
                    @Override
                    public void onNext(Response<ResponseModel<ArrayList<LanguagesModel>>> response) {
                        // Every HTTP reply reaches the callback, successful or not, so the
                        // callback must check the response code itself.
                        callback.onSuccessApi(response);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only transport and conversion failures come here, on the main thread.
                        callback.onErrorApi(e);
                    }
                });
    }
}
