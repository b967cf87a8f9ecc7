/*
 * Builds an immutable request body whose final fields are set once by the constructor and written
 * by Gson under DeviceType, DevicePushToken and TimeZone; it has no getters.
 */
package com.evbemex.lowcal.network.models.profile;

import com.google.gson.annotations.SerializedName;

public class UpdateDeviceInformationModel {

    @SerializedName("DeviceType")
    private final int deviceType;
    @SerializedName("DevicePushToken")
    private final String devicePushToken;
    @SerializedName("TimeZone")
    private final int timeZone;

    public UpdateDeviceInformationModel(int deviceType, String devicePushToken, int timeZone) {
        this.deviceType = deviceType;
        this.devicePushToken = devicePushToken;
        this.timeZone = timeZone;
    }

}
