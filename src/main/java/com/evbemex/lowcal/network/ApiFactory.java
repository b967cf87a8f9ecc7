package com.evbemex.lowcal.network;

import com.evbemex.lowcal.utils.Constants;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds one lazily built Retrofit service for the app's API. The system property lowcal.base_url,
 * when set, replaces Constants.BASE_URL, so a run or a test can point the app at another server.
 */
public class ApiFactory {
    private static ServiceCalls apiService;

    public static synchronized ServiceCalls getApiService() {
        if (apiService == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("lowcal.base_url", Constants.BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();

            apiService = retrofit.create(ServiceCalls.class);
        }
        return apiService;
    }
}
