/*
 * Holds the product a barcode lookup returns and carries it between screens as a Parcel. The
 * Parcel constructor and writeToParcel must treat the fields in the same order and with the same
 * types, because a Parcel holds only raw values, not names. CREATOR is what Android uses to
 * rebuild the object when it reads the fragment's arguments.
 */
package com.evbemex.lowcal.network.models.activity_logs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The product found for a scanned barcode. A reply without Gtin means no product matched. It is
 * Parcelable because ScanFoodFragment receives it in its arguments.
 */
public class FoodSearchModel implements Parcelable {
    @SerializedName("Gtin")
    private String gtin;
    @SerializedName("Name")
    private String name;
    @SerializedName("ImageUrl")
    private String imageUrl;
    @SerializedName("Calories")
    private double calories;
    @SerializedName("Carbs")
    private double carbs;
    @SerializedName("Protein")
    private double protein;
    @SerializedName("Fat")
    private double fat;
    @SerializedName("ServingQty")
    private String servingQty;
    @SerializedName("ServingUnit")
    private String servingUnit;
    /**
     * Client-only list state.
     */
    private boolean isExpanded = false;

    /**
     * Reads three strings, four doubles, two strings and one byte, in exactly the order
     * writeToParcel wrote them; a field added to only one side, or in another place, shifts every
     * later value.
     */
    protected FoodSearchModel(Parcel in) {
        gtin = in.readString();
        name = in.readString();
        imageUrl = in.readString();
        calories = in.readDouble();
        carbs = in.readDouble();
        protein = in.readDouble();
        fat = in.readDouble();
        // Serving quantity stays text, so a value such as "1.5" is kept as the server sent it.
        servingQty = in.readString();
        servingUnit = in.readString();
        // A Parcel has no boolean of its own here, so the flag travels as a byte; 1 reads back as
        // true and 0 as false.
        isExpanded = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gtin);
        dest.writeString(name);
        dest.writeString(imageUrl);
        dest.writeDouble(calories);
        dest.writeDouble(carbs);
        dest.writeDouble(protein);
        dest.writeDouble(fat);
        dest.writeString(servingQty);
        dest.writeString(servingUnit);
        // Writes 1 for true and 0 for false, which the Parcel constructor turns back into the
        // flag.
        dest.writeByte((byte) (isExpanded ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No field is a file descriptor, so there are no special contents to report.
        return 0;
    }

    /**
     * Android looks up a public static final field named CREATOR when it rebuilds the object from
     * a Bundle, so this name and these modifiers must stay as they are.
     */
    public static final Creator<FoodSearchModel> CREATOR = new Creator<FoodSearchModel>() {
        @Override
        public FoodSearchModel createFromParcel(Parcel in) {
            return new FoodSearchModel(in);
        }

        @Override
        public FoodSearchModel[] newArray(int size) {
            return new FoodSearchModel[size];
        }
    };

    public String getGtin() {
        return gtin;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public double getCalories() {
        return calories;
    }

    public double getCarbs() {
        return carbs;
    }

    public double getProtein() {
        return protein;
    }

    public double getFat() {
        return fat;
    }

    public String getServingQty() {
        return servingQty;
    }

    public String getServingUnit() {
        return servingUnit;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }
}
