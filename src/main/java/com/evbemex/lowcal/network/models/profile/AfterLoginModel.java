/*
 * Wraps the Language object of a JSON reply; getLanguage returns null if that key is absent.
 */
package com.evbemex.lowcal.network.models.profile;

import com.google.gson.annotations.SerializedName;

public class AfterLoginModel {
    @SerializedName("Language")
    private LanguagesModel language;

    public LanguagesModel getLanguage() {
        return language;
    }
}
