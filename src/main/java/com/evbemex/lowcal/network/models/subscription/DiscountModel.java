/*
 * Pairs a subscription id with the promo code to apply to it.
 */
package com.evbemex.lowcal.network.models.subscription;

import com.google.gson.annotations.SerializedName;

public class DiscountModel {
    @SerializedName("SubscriptionId")
    private int subscriptionId;
    @SerializedName("PromoCode")
    private String promoCode;

    public DiscountModel(int subscriptionId, String promoCode) {
        this.subscriptionId = subscriptionId;
        this.promoCode = promoCode;
    }
}
