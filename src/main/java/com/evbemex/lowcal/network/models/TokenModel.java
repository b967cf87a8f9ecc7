/*
 * Gson maps the Token, DeviceToken and AppVersion keys to these fields, and the setters let the
 * app fill the same object locally to send as a request body; any key a reply lacks leaves its
 * field null.
 */
package com.evbemex.lowcal.network.models;

import com.google.gson.annotations.SerializedName;

/**
 * The access token returned by the auth calls, and the body of logout and validateAppVersion.
 */
public class TokenModel {

    @SerializedName("Token")
    private String token;
    @SerializedName("DeviceToken")
    private String deviceToken;
    @SerializedName("AppVersion")
    private String appVersion;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
