/*
 * Holds a delivery address with country, city, phone and coordinates. It is built from either a
 * known city id or a free-typed city name, and when read from JSON it can also carry nested
 * Country and City objects.
 */
package com.evbemex.lowcal.network.models.subscription;

import com.google.gson.annotations.SerializedName;
import com.evbemex.lowcal.network.models.profile.TypeModel;

public class AddressModel {
    @SerializedName("CountryId")
    private int countryId;
    @SerializedName("CityId")
    private int cityId;
    @SerializedName("CityName")
    private String cityName;
    @SerializedName("AreaCode")
    private String areaCode;
    @SerializedName("Mobile")
    private String mobile;
    @SerializedName("AddressLine1")
    private String addressLine1;
    @SerializedName("AddressLine2")
    private String addressLine2;
    /**
     * Country and City are never set by either constructor; they stay null unless deserialization
     * fills them.
     */
    @SerializedName("Country")
    private TypeModel country;
    @SerializedName("City")
    private TypeModel city;
    /**
     * Latitude and longitude are kept as strings, so no numeric range is checked here.
     */
    @SerializedName("Latitude")
    private String lat;
    @SerializedName("Longitude")
    private String lon;

    /**
     * Sets cityId and leaves cityName null, for a city chosen from a known list.
     */
    public AddressModel(int countryId, int cityId, String areaCode, String mobile, String addressLine1, String addressLine2, String lat, String lon) {
        this.countryId = countryId;
        this.cityId = cityId;
        this.areaCode = areaCode;
        this.mobile = mobile;
        this.addressLine1 = addressLine1;
        this.addressLine2 = addressLine2;
        this.lat = lat;
        this.lon = lon;
    }

    /**
     * Sets cityName and leaves cityId at its default of 0, for a city typed by name. Callers pick
     * one form or the other; no constructor sets both.
     */
    public AddressModel(int countryId, String cityName, String areaCode, String mobile, String addressLine1, String addressLine2, String lat, String lon) {
        this.countryId = countryId;
        this.cityName = cityName;
        this.areaCode = areaCode;
        this.mobile = mobile;
        this.addressLine1 = addressLine1;
        this.addressLine2 = addressLine2;
        this.lat = lat;
        this.lon = lon;
    }

    public int getCountryId() {
        return countryId;
    }

    public int getCityId() {
        return cityId;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public TypeModel getCountry() {
        return country;
    }

    public TypeModel getCity() {
        return city;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }
}
