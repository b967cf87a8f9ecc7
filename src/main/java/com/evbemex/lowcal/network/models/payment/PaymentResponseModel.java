package com.evbemex.lowcal.network.models.payment;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the PayFort API, whose keys are snake_case (see the keys in Constants). No caller reads
 * it yet.
 */
public class PaymentResponseModel {
    @SerializedName("sdk_token")
    private String sdkToken;
    @SerializedName("response_code")
    private String responseCode;
    @SerializedName("response_message")
    private String responseMessage;
    @SerializedName("status")
    private String status;
}
