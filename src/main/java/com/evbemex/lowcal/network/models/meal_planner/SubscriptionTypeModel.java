/*
 * Holds one subscription package as Gson reads it and copies it through a Parcel when the package
 * list travels in an Intent. Because the fields are boxed, the Parcel code uses writeValue and
 * readValue for the number and Boolean fields, which keep a null as null. The constructor reads
 * back the six fields in the order writeToParcel writes them.
 */
package com.evbemex.lowcal.network.models.meal_planner;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A subscription package: its store product ids, its length in months and its text. Parcelable
 * because the package list travels between the subscription screens in an Intent. Every field is
 * boxed, so a missing key stays null.
 */
public class SubscriptionTypeModel implements Parcelable {
    @SerializedName("Id")
    private Integer id;
    @SerializedName("ProductId")
    private String productId;
    @SerializedName("DiscountProductId")
    private String discountProductId;
    @SerializedName("Duration")
    private Integer duration;
    @SerializedName("Description")
    private String description;
    @SerializedName("Spotlight")
    private Boolean spotlight;

    protected SubscriptionTypeModel(Parcel in) {
        // readValue returns whatever writeValue stored, a boxed Integer or null, so this cast
        // holds as long as the write side keeps writeValue for this field.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        productId = in.readString();
        discountProductId = in.readString();
        duration = (Integer) in.readValue(Integer.class.getClassLoader());
        description = in.readString();
        spotlight = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before the value, so a null id comes back null; writeInt
        // could not carry a null.
        dest.writeValue(id);
        dest.writeString(productId);
        dest.writeString(discountProductId);
        dest.writeValue(duration);
        dest.writeString(description);
        // The order here, id, productId, discountProductId, duration, description, spotlight, must
        // match the Parcel constructor line for line.
        dest.writeValue(spotlight);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SubscriptionTypeModel> CREATOR = new Creator<SubscriptionTypeModel>() {
        @Override
        public SubscriptionTypeModel createFromParcel(Parcel in) {
            return new SubscriptionTypeModel(in);
        }

        @Override
        public SubscriptionTypeModel[] newArray(int size) {
            return new SubscriptionTypeModel[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public String getProductId() {
        return productId;
    }

    public String getDiscountProductId() {
        return discountProductId;
    }

    /**
     * Null when the reply had no Duration, so check it before unboxing it into an int.
     */
    public Integer getDuration() {
        return duration;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Null when the reply had no Spotlight key; testing it directly in an if would throw a
     * NullPointerException, so compare it with Boolean.TRUE.equals.
     */
    public Boolean getSpotlight() {
        return spotlight;
    }
}
