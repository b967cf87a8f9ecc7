/*
 * Packs the six values of a payment service request into fields that Gson writes under snake_case
 * keys; it has no getters, so its values are reached only through serialization or reflection.
 */
package com.evbemex.lowcal.network.models.payment;

import com.google.gson.annotations.SerializedName;

public class RequestPaymentModel {

    @SerializedName("service_command")
   private String serviceCommand;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("signature")
    private String signature;
    @SerializedName("merchant_identifier")
    private String merchantIdentifier;
    @SerializedName("access_code")
    private String accessCode;
    @SerializedName("language")
    private String language;

    /**
     * All arguments are positional Strings, so swapping two of them still compiles; their order
     * matches the field order.
     */
    public RequestPaymentModel(String serviceCommand, String deviceId, String signature, String merchantIdentifier, String accessCode, String language) {
        this.serviceCommand = serviceCommand;
        this.deviceId = deviceId;
        this.signature = signature;
        this.merchantIdentifier = merchantIdentifier;
        this.accessCode = accessCode;
        this.language = language;
    }
}
