/*
 * Request body naming one log entry to delete by type id and id, the same keys a timeline row
 * carries.
 */
package com.evbemex.lowcal.network.models.dashboard;

import com.google.gson.annotations.SerializedName;

public class DeleteLoggingModel {
    @SerializedName("TypeId")
    private int typeId;
    @SerializedName("Id")
    private int id;

    public DeleteLoggingModel(int typeId, int id) {
        this.typeId = typeId;
        this.id = id;
    }
}
