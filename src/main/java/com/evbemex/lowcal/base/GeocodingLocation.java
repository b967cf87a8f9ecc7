package com.evbemex.lowcal.base;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Looks up a typed address with the platform Geocoder, off the main thread.
 */
public class GeocodingLocation {

    /**
     * Sends the handler message 1 with "latitude,longitude" under the "address" key when the
     * address is found, and message 0 with no address otherwise.
     */
    public static void getAddressFromLocation(final String locationAddress, final Context context,
                                              final Handler handler) {
        new Thread() {
            @Override
            public void run() {
                String result = null;
                try {
                    List<Address> addresses = new Geocoder(context, Locale.getDefault())
                            .getFromLocationName(locationAddress, 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        Address address = addresses.get(0);
                        result = address.getLatitude() + "," + address.getLongitude();
                    }
                } catch (IOException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
                Message message = Message.obtain(handler);
                message.what = result == null ? 0 : 1;
                Bundle bundle = new Bundle();
                bundle.putString("address", result);
                message.setData(bundle);
                message.sendToTarget();
            }
        }.start();
    }
}
