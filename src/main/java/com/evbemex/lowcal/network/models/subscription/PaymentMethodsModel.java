package com.evbemex.lowcal.network.models.subscription;

import com.google.gson.annotations.SerializedName;

/**
 * A way to pay for a subscription. No screen reads it yet.
 */
public class PaymentMethodsModel {
    @SerializedName("Id")
    private int id;
    @SerializedName("Name")
    private String name;
    @SerializedName("ImageUrl")
    private String imageUrl;
}
