/*
 * Request body pairing the old and new password, written by Gson as OldPassword and NewPassword;
 * it has no getters or setters.
 */
package com.evbemex.lowcal.network.models.profile;

import com.google.gson.annotations.SerializedName;

public class UpdatePasswordModel {

    @SerializedName("OldPassword")
    private String oldPass;
    @SerializedName("NewPassword")
    private String newPass;

    public UpdatePasswordModel(String oldPass, String newPass) {
        this.oldPass = oldPass;
        this.newPass = newPass;
    }

}
