package com.evbemex.lowcal.utils;

import android.location.Address;
import android.location.Geocoder;

import com.evbemex.lowcal.application.LowCalApplication;
import com.evbemex.lowcal.network.models.profile.MapAddressModel;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Reverse geocoding of a map position with the platform Geocoder.
 */
public class LocationUtils {

    /**
     * Returns the address lines joined by ", " and the country name of the first match, or null
     * when no address is found there.
     */
    public static MapAddressModel getCompleteAddressString(double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(LowCalApplication.getAppContext(), Locale.ENGLISH);
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address returned = addresses.get(0);
                StringBuilder address = new StringBuilder();
                for (int i = 0; i <= returned.getMaxAddressLineIndex(); i++) {
                    if (i > 0) address.append(", ");
                    address.append(returned.getAddressLine(i));
                }
                return new MapAddressModel(address.toString(), returned.getCountryName());
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return null;
    }
}
