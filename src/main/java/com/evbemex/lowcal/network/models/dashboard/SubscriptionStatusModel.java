/*
 * Holds a subscription status response: a title, a description and four TypeModel statuses, read
 * back through getters only. Gson fills the private fields by reflection using the SerializedName
 * keys, so a field can be renamed freely, but changing a key string breaks the mapping.
 */
package com.evbemex.lowcal.network.models.dashboard;

import com.google.gson.annotations.SerializedName;
import com.evbemex.lowcal.network.models.profile.TypeModel;

public class SubscriptionStatusModel {

    @SerializedName("Title")
    private String title;
    @SerializedName("Description")
    private String description;
    /**
     * The JSON key is SubscriptionStatus while the field and getter are named status; if the key
     * is missing, the field stays null.
     */
    @SerializedName("SubscriptionStatus")
    private TypeModel status;
    @SerializedName("BodyAnalyzerStatus")
    private TypeModel bodyAnalyzer;
    @SerializedName("DialUpStatus")
    private TypeModel dialUpStatus;
    @SerializedName("ConferenceCallStatus")
    private TypeModel conferenceCallStatus;


    /**
     * @return status model
     */
    public TypeModel getStatus() {
        return status;
    }

    /**
     * @return string - The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return string - The Description
     */
    public String getDescription() {
        return description;
    }

    public TypeModel getBodyAnalyzer() {
        return bodyAnalyzer;
    }

    public TypeModel getConferenceCallStatus() {
        return conferenceCallStatus;
    }

    public TypeModel getDialUpStatus() {
        return dialUpStatus;
    }
}
