/*
 * Declares the payment endpoint: a JSON POST to paymentApi under the factory's base URL that sends
 * a RequestPaymentModel body. The reply arrives as a Response inside an Observable, so status code
 * and headers stay visible to the caller.
 */
package com.evbemex.lowcal.network.payment;

import com.evbemex.lowcal.network.models.payment.PaymentResponseModel;
import com.evbemex.lowcal.network.models.payment.RequestPaymentModel;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface PaymentServiceCalls {

    @Headers("Content-Type: application/json")
    @POST("paymentApi")
    Observable<Response<PaymentResponseModel>> paymentApi(@Body RequestPaymentModel paymentRequest);
}
