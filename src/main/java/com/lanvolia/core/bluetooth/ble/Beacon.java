/*
 * Holds one iBeacon reading as fixed values and lets it pass between components as a Parcelable.
 * writeToParcel writes the six fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two must change together.
 */
package com.lanvolia.core.bluetooth.ble;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One iBeacon advertisement: uuid (hex without dashes), major, minor, measured power, the
 * received signal strength and the device that sent it.
 */
public class Beacon implements Parcelable {
    private final String uuid;
    private final int major;
    private final int minor;
    private final int power;
    private final int rssi;
    private final BluetoothDevice device;

    public Beacon(String uuid, int major, int minor, int power, int rssi, BluetoothDevice device) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.power = power;
        this.rssi = rssi;
        this.device = device;
    }

    /**
     * The reads are constructor arguments, which Java evaluates left to right, so they follow the
     * write order uuid, major, minor, power, rssi, device; a new field must be added at the same
     * place on both sides.
     */
    protected Beacon(Parcel in) {
        this(in.readString(), in.readInt(), in.readInt(), in.readInt(), in.readInt(),
                (BluetoothDevice) in.readParcelable(BluetoothDevice.class.getClassLoader()));
    }

    public String getUuid() {
        return uuid;
    }

    public int getRssi() {
        return rssi;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeInt(major);
        dest.writeInt(minor);
        dest.writeInt(power);
        dest.writeInt(rssi);
        // The device goes in as a nested Parcelable and is read back with BluetoothDevice's class
        // loader.
        dest.writeParcelable(device, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Beacon> CREATOR = new Creator<Beacon>() {
        @Override
        public Beacon createFromParcel(Parcel in) {
            return new Beacon(in);
        }

        @Override
        public Beacon[] newArray(int size) {
            return new Beacon[size];
        }
    };
}
