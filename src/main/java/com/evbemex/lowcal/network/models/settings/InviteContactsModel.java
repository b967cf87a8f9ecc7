package com.evbemex.lowcal.network.models.settings;

import com.google.gson.annotations.SerializedName;

/**
 * A phone contact with an email address, sent as Name and Email when inviting friends. The
 * selected flag is screen state only and is not sent.
 */
public class InviteContactsModel {
    @SerializedName("Name")
    private String name;
    @SerializedName("Email")
    private String email;
    private transient boolean isSelected;

    public InviteContactsModel(String name, String email) {
        this.name = name;
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
