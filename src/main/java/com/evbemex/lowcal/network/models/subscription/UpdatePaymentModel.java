/*
 * Carries a payment method change for a subscription, with an optional promo code.
 */
package com.evbemex.lowcal.network.models.subscription;

import com.google.gson.annotations.SerializedName;

public class UpdatePaymentModel {
    @SerializedName("SubscriptionId")
    private int subscriptionId;
    /**
     * The field is named paymentMethod, but it holds an id and is sent under PaymentMethodId.
     */
    @SerializedName("PaymentMethodId")
    private int paymentMethod;
    @SerializedName("PromoCode")
    private String promotionCode;

    public UpdatePaymentModel(int subscriptionId, int paymentMethod, String promotionCode) {
        this.subscriptionId = subscriptionId;
        this.paymentMethod = paymentMethod;
        this.promotionCode = promotionCode;
    }

    /**
     * Leaves promotionCode null, so with Gson's default settings the PromoCode key is left out of
     * the JSON.
     */
    public UpdatePaymentModel(int subscriptionId, int paymentMethod) {
        this.subscriptionId = subscriptionId;
        this.paymentMethod = paymentMethod;
    }
}
