package com.evbemex.lowcal.network.models.notifications;

import com.google.gson.annotations.SerializedName;

/**
 * The constructor takes the type first and the id second, which is not the field order.
 */
public class MarkNotificationModel {
    @SerializedName("Id")
    private int id;
    @SerializedName("TypeId")
    private int typeId;
    @SerializedName("IsRead")
    private boolean isRead;

    /**
     * @param type notification typeId
     * @param id   notification id
     * @param read if the notification is read or not
     */
    public MarkNotificationModel(int type, int id, boolean read) {
        this.id = id;
        this.typeId = type;
        this.isRead = read;
    }
}
