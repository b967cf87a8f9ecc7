/*
 * Carries the details of a completed purchase: transaction id, purchase token, signature, source
 * and the plan ids it covers.
 */
package com.evbemex.lowcal.network.models.subscription;

import com.google.gson.annotations.SerializedName;

public class SubscriptionModel {
    @SerializedName("TransactionId")
    private String TransactionId;
    @SerializedName("PurchaseToken")
    private String purchaseToken;
    @SerializedName("Signature")
    private String signature;
    /**
     * Source and the two plan ids are boxed Integers, so a caller can pass null; Gson leaves out
     * null fields by default, so such keys are not sent at all.
     */
    @SerializedName("Source")
    private Integer source;
    @SerializedName("MealPlanId")
    private Integer mealPlanId;
    @SerializedName("WorkoutPlanId")
    private Integer workoutPlanId;

    public SubscriptionModel(String transactionId, String purchaseToken, String signature, Integer source, Integer mealPlanId, Integer workoutPlanId) {
        TransactionId = transactionId;
        this.purchaseToken = purchaseToken;
        this.signature = signature;
        this.source = source;
        this.mealPlanId = mealPlanId;
        this.workoutPlanId = workoutPlanId;
    }
}
