package com.evbemex.lowcal.utils.device;

import android.bluetooth.BluetoothDevice;

/**
 * A scanned Bluetooth device with its name and signal strength. It equals an AddressComparator
 * that holds its address, so a list of devices can be searched by address with indexOf.
 */
public class ExtendedBluetoothDevice {
    public final BluetoothDevice device;
    public String name;
    public int rssi;
    public boolean showImage;

    public ExtendedBluetoothDevice(BluetoothDevice device, String name, int rssi) {
        this.device = device;
        this.name = name;
        this.rssi = rssi;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof AddressComparator) {
            return device.getAddress().equals(((AddressComparator) o).address);
        }
        if (o instanceof ExtendedBluetoothDevice) {
            return device.getAddress().equals(((ExtendedBluetoothDevice) o).device.getAddress());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return device.getAddress().hashCode();
    }

    /**
     * Stands for "the device with this address" in a device list lookup. It is a device itself,
     * with no BluetoothDevice, so that Kotlin's typed indexOf accepts it.
     */
    public static class AddressComparator extends ExtendedBluetoothDevice {
        public String address;

        public AddressComparator() {
            super(null, null, 0);
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof AddressComparator) {
                return address != null && address.equals(((AddressComparator) o).address);
            }
            if (o instanceof ExtendedBluetoothDevice) {
                return ((ExtendedBluetoothDevice) o).device.getAddress().equals(address);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return address == null ? 0 : address.hashCode();
        }
    }
}
