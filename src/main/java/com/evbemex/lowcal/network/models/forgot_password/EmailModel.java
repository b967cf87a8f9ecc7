/*
 * Request body that Gson serializes to a single Email key holding the given address.
 */
package com.evbemex.lowcal.network.models.forgot_password;

import com.google.gson.annotations.SerializedName;

public class EmailModel {

    @SerializedName("Email")
    private String email;

    public EmailModel(String email) {
        this.email = email;
    }
}
