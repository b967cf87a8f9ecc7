/*
 * Carries the order details for a payment request. The constructor takes all six values once and
 * the getters expose them; with no setters, an instance stays as built. Gson writes each field
 * under its snake_case key.
 */
package com.evbemex.lowcal.network.models.payment;

import com.google.gson.annotations.SerializedName;

public class PayFortDataModel {

    @SerializedName("language")
    private String language;
    @SerializedName("customer_email")
    private String customerEmail;
    @SerializedName("currency")
    private String currency;
    /**
     * The amount is held as text rather than a number, so whatever formatting the caller applies,
     * such as decimal places, goes out unchanged.
     */
    @SerializedName("amount")
    private String amount;
    @SerializedName("merchant_reference")
    private String merchantReference;
    @SerializedName("command")
    private String command;

    public PayFortDataModel(String language, String customerEmail, String currency, String amount, String merchantReference, String command) {
        this.language = language;
        this.customerEmail = customerEmail;
        this.currency = currency;
        this.amount = amount;
        this.merchantReference = merchantReference;
        this.command = command;
    }

    public String getLanguage() {
        return language;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public String getCurrency() {
        return currency;
    }

    public String getAmount() {
        return amount;
    }

    public String getMerchantReference() {
        return merchantReference;
    }
    public String getCommand() {
        return command;
    }

}
