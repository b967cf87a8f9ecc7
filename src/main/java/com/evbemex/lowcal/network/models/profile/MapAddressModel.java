package com.evbemex.lowcal.network.models.profile;

/**
 * A reverse-geocoded map position: its address line and country name. Built locally by
 * LocationUtils, not read from JSON.
 */
public class MapAddressModel {
    private final String address;
    private final String country;

    public MapAddressModel(String address, String country) {
        this.address = address;
        this.country = country;
    }

    public String getAddress() {
        return address;
    }

    public String getCountry() {
        return country;
    }
}
