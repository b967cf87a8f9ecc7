/*
 * Login request body that Gson serializes as an AccessToken string plus a nested Device object;
 * with no setters, both values are fixed once the constructor has run.
 */
package com.evbemex.lowcal.network.models.login;

import com.google.gson.annotations.SerializedName;
import com.evbemex.lowcal.network.models.DeviceDataModel;

public class LoginWithFacebookModel {

    @SerializedName("AccessToken")
    private String accessToken;
    @SerializedName("Device")
    private DeviceDataModel device;

    /**
     * @param accessToken facebook accessToken
     * @param device      device model
     */
    public LoginWithFacebookModel(String accessToken, DeviceDataModel device) {
        this.accessToken = accessToken;
        this.device = device;
    }
}
