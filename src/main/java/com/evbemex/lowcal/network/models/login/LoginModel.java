package com.evbemex.lowcal.network.models.login;

import com.google.gson.annotations.SerializedName;
import com.evbemex.lowcal.network.models.DeviceDataModel;

/**
 * Request body for email login, with the device data under the Device key like
 * LoginWithFacebookModel.
 */
public class LoginModel {

    @SerializedName("Email")
    private String email;
    @SerializedName("Password")
    private String password;
    @SerializedName("Device")
    private DeviceDataModel device;

    public LoginModel(String email, String password, DeviceDataModel device) {
        this.email = email;
        this.password = password;
        this.device = device;
    }
}
