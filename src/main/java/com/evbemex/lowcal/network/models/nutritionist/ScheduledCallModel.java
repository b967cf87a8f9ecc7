package com.evbemex.lowcal.network.models.nutritionist;

import com.google.gson.annotations.SerializedName;

/**
 * A booked call as returned by the server. Every value, including the date, time and meeting
 * number, is a string and is not parsed here.
 */
public class ScheduledCallModel {

    @SerializedName("MeetingNumber")
    private String meetingNumber;
    @SerializedName("Date")
    private String date;
    @SerializedName("Time")
    private String time;
    /**
     * SubscriberId is a string, unlike the numeric ids in the other models.
     */
    @SerializedName("SubscriberId")
    private String subscriberId;
    @SerializedName("SubscriberName")
    private String subscriberName;
    @SerializedName("SubscriberImageUrl")
    private String subscriberImageURL;
    @SerializedName("NutritionistName")
    private String nutritionistName;
    /**
     * getNutritionistImageUrl ends in Url while getSubscriberImageURL ends in URL. Both read keys
     * ending in Url, and callers must use each exact name.
     */
    @SerializedName("NutritionistImageUrl")
    private String nutritionistImageURL;

    /**
     * @return string meeting number
     */
    public String getMeetingNumber() {
        return meetingNumber;
    }

    /**
     * @return string date
     */
    public String getDate() {
        return date;
    }

    /**
     * @return string time
     */
    public String getTime() {
        return time;
    }

    /**
     * @return string subscriber id
     */
    public String getSubscriberId() {
        return subscriberId;
    }

    /**
     * @return string subscriber name
     */
    public String getSubscriberName() {
        return subscriberName;
    }

    /**
     * @return string subscriber image url
     */
    public String getSubscriberImageURL() {
        return subscriberImageURL;
    }

    /**
     * @return string nutritionist name
     */
    public String getNutritionistName() {
        return nutritionistName;
    }

    /**
     * @return string nutritionist image url
     */
    public String getNutritionistImageUrl() {
        return nutritionistImageURL;
    }
}
