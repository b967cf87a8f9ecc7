package com.evbemex.lowcal.network;

import com.evbemex.lowcal.utils.AppUtils;
import com.evbemex.lowcal.utils.Constants;
import com.evbemex.lowcal.utils.SharePreferencesUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds one lazily built Retrofit service for the app's API. The system property lowcal.base_url,
 * when set, replaces Constants.BASE_URL, so a run or a test can point the app at another server.
 * Calls that declare no session headers (or pass null for them) get the stored ones.
 */
public class ApiFactory {
    private static ServiceCalls apiService;

    public static synchronized ServiceCalls getApiService() {
        if (apiService == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request request = chain.request();
                Request.Builder builder = request.newBuilder();
                String token = SharePreferencesUtils.getAccessToken();
                if (token != null && request.header("token") == null) builder.header("token", token);
                String deviceToken = AppUtils.getDeviceToken();
                if (deviceToken != null && request.header("DeviceToken") == null && request.header("device_token") == null) {
                    builder.header("DeviceToken", deviceToken);
                }
                return chain.proceed(builder.build());
            }).build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("lowcal.base_url", Constants.BASE_URL))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();

            apiService = retrofit.create(ServiceCalls.class);
        }
        return apiService;
    }
}
