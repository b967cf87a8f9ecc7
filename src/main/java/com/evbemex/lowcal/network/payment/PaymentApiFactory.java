/*
 * Lazily builds and caches one Retrofit client for the payment service, with Gson for request and
 * reply bodies and the RxJava call adapter so each call returns an Observable. Callers get the
 * cached instance through getApiService.
 */
package com.evbemex.lowcal.network.payment;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class PaymentApiFactory {
    /**
     * Shared by all callers once built; it stays null until the first getApiService call.
     */
    private static PaymentServiceCalls apiService;

    /**
     * Synchronized so two threads cannot both see null and build separate clients.
     */
    public static synchronized PaymentServiceCalls getApiService() {
        if (apiService == null) {
            apiService = getClient();
        }
        return apiService;
    }

    private static PaymentServiceCalls getClient() {
        if (apiService == null) {
            // The base URL ends in a slash, which Retrofit needs so relative paths such as
            // paymentApi resolve under it.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://paymentservices.payfort.com/FortAPI/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();

            apiService = retrofit.create(PaymentServiceCalls.class);
        }
        return apiService;
    }
}
