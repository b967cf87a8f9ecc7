/*
 * Holds a discount quote that Gson fills from a JSON reply by mapping each capitalized key to a
 * field; there are only getters, so the values stay as parsed.
 */
package com.evbemex.lowcal.network.models.payment;

import com.google.gson.annotations.SerializedName;

public class DiscountResponseModel {

    /**
     * Kept as a String, unlike the numeric amounts, so callers must parse it; when the key is
     * absent it is null, while absent doubles read 0.0.
     */
    @SerializedName("DiscountPercentage")
    private String discountPercentage;
    @SerializedName("DiscountValue")
    private double discountValue;
    @SerializedName("TotalToPay")
    private double totalToPay;
    @SerializedName("Currency")
    private String currency;
    @SerializedName("ProductId")
    private String productId;

    public String getDiscountPercentage() {
        return discountPercentage;
    }

    public double getDiscountValue() {
        return discountValue;
    }

    public double getTotalToPay() {
        return totalToPay;
    }

    public String getCurrency() {
        return currency;
    }

    public String getProductId() {
        return productId;
    }
}
