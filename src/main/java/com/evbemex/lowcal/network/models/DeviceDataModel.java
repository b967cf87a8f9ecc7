/*
 * Request body describing the device and app build, serialized by Gson under the capitalized keys.
 * It has no getters, so values are only ever set through the constructor.
 */
package com.evbemex.lowcal.network.models;

import com.google.gson.annotations.SerializedName;

public class DeviceDataModel {
    @SerializedName("DeviceType")
    private int deviceType;
    @SerializedName("Nickname")
    private String nickname;
    @SerializedName("Model")
    private String model;
    @SerializedName("SystemVersion")
    private String systemVersion;
    @SerializedName("DeviceToken")
    private String deviceToken;
    @SerializedName("TimeZone")
    private int timeZone;
    @SerializedName("AppVersion")
    private String appVersion;

    /**
     * The four adjacent String parameters can be swapped without a compile error, so keep call
     * sites in this order.
     */
    public DeviceDataModel(int deviceType, String nickname, String model, String systemVersion, String deviceToken, int timeZone, String appVersion) {
        this.deviceType = deviceType;
        this.nickname = nickname;
        this.model = model;
        this.systemVersion = systemVersion;
        this.deviceToken = deviceToken;
        this.timeZone = timeZone;
        this.appVersion = appVersion;
    }
}
