/*
 * Carries the push notification setting for a device: its type, its tokens and whether
 * notifications are enabled. It has no getters, so it is only written out, for example as a
 * request body.
 */
package com.evbemex.lowcal.network.models.settings;

import com.google.gson.annotations.SerializedName;

public class PushNotificationModel {
    @SerializedName("DeviceType")
    private int deviceType;
    @SerializedName("DeviceToken")
    private String deviceToken;
    @SerializedName("Enabled")
    private boolean enabled;
    /**
     * Kept apart from deviceToken: the constructor's last argument, pushToken, fills this field
     * and goes out under DevicePushToken.
     */
    @SerializedName("DevicePushToken")
    private String devicePushToken;

    public PushNotificationModel(int deviceType, String deviceToken, boolean enabled, String pushToken) {
        this.deviceType = deviceType;
        this.deviceToken = deviceToken;
        this.enabled = enabled;
        this.devicePushToken = pushToken;
    }
}
