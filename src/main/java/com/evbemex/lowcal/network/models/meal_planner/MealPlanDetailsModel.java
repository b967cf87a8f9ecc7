package com.evbemex.lowcal.network.models.meal_planner;

import com.google.gson.annotations.SerializedName;

/**
 * A meal plan's display details, including the dietitian's quote, name and image.
 */
public class MealPlanDetailsModel {

    /**
     * Integer rather than int, so a missing Id stays null. Unboxing it into an int then throws
     * NullPointerException.
     */
    @SerializedName("Id")
    private Integer id;
    @SerializedName("Name")
    private String name;
    @SerializedName("Intro")
    private String intro;
    @SerializedName("Brief")
    private String brief;
    @SerializedName("DietitianQuote")
    private String dietitianQuote;
    @SerializedName("DietitianName")
    private String dietitianName;
    /**
     * The colour is kept as text and must be parsed before use as a colour. Its format is whatever
     * the server sends.
     */
    @SerializedName("ButtonColorHex")
    private String buttonColorHex;
    @SerializedName("ImageUrl")
    private String imageUrl;
    @SerializedName("DietitianImageUrl")
    private String dietitianImageUrl;

    /**
     * @return integer - The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @return string - The name
     */
    public String getName() {
        return name;
    }

    /**
     * @return string - the intro
     */
    public String getIntro() {
        return intro;
    }

    /**
     * @return string - The brief
     */
    public String getBrief() {
        return brief;
    }

    /**
     * @return string - The dietitian quote
     */
    public String getDietitianQuote() {
        return dietitianQuote;
    }

    /**
     * @return string - The dietitian name
     */
    public String getDietitianName() {
        return dietitianName;
    }

    /**
     * @return string - Color Hex Code
     */
    public String getButtonColorHex() {
        return buttonColorHex;
    }

    /**
     * @return string - the image url
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * @return string - The dietitian image url
     */
    public String getDietitianImageUrl() {
        return dietitianImageUrl;
    }

}
