/*
 * Read-only settings parsed from JSON: meeting number, API key, session and token, all strings
 * left null when a key is absent.
 */
package com.evbemex.lowcal.network.models.dashboard;

import com.google.gson.annotations.SerializedName;

public class CallSettingsModel {

    @SerializedName("MeetingNumber")
    private String meetingNumber;
    @SerializedName("ApiKey")
    private String apiKey;
    @SerializedName("Session")
    private String session;
    @SerializedName("Token")
    private String token;

    public String getMeetingNumber() {
        return meetingNumber;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getSession() {
        return session;
    }

    public String getToken() {
        return token;
    }
}
