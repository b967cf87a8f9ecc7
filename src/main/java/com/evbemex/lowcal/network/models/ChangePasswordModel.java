package com.evbemex.lowcal.network.models;

import com.google.gson.annotations.SerializedName;

/**
 * Request body that sets a new password with the code from the forgot-password mail.
 */
public class ChangePasswordModel {

    @SerializedName("Email")
    private String email;
    @SerializedName("Token")
    private String token;
    @SerializedName("Password")
    private String password;

    public ChangePasswordModel(String email, String token, String password) {
        this.email = email;
        this.token = token;
        this.password = password;
    }
}
