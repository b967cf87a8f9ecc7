package com.evbemex.lowcal.network.models.notifications;

import com.google.gson.annotations.SerializedName;

/**
 * One notification of the paged list, with the Id, TypeId and IsRead that MarkNotificationModel
 * sends back. No screen reads it yet.
 */
public class NotificationsListModel {
    @SerializedName("Id")
    private int id;
    @SerializedName("TypeId")
    private int typeId;
    @SerializedName("Title")
    private String title;
    @SerializedName("Body")
    private String body;
    @SerializedName("IsRead")
    private boolean isRead;
}
