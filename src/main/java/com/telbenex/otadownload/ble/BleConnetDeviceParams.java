/*
 * Carries the connection parameters for one BLE device between components: the BleDevice, optional
 * service, notify and write UUID strings, and an optional GATT characteristic. It can travel
 * through a Parcel. The Parcel constructor must read the fields in exactly the order writeToParcel
 * writes them: device, service UUID, notify UUID, write UUID, characteristic. Only the
 * constructors set the fields, and getters expose them, so an instance never changes after it is
 * built.
 */
package com.telbenex.otadownload.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Parcel;
import android.os.Parcelable;

import com.clj.fastble.data.BleDevice;

import java.io.Serializable;

public class BleConnetDeviceParams implements Parcelable, Serializable {

    private BleDevice mDevice;
    private String mServiceUuid;
    private String mNotifyUUID;
    private String mWriteUUID;
    /**
     * Null unless the five-argument constructor was used; writeParcelable and readParcelable carry
     * that null through a Parcel.
     */
    private BluetoothGattCharacteristic mCharacteristic;

    public BluetoothGattCharacteristic getmCharacteristic() {
        return mCharacteristic;
    }

    public BleDevice getmDevice() {
        return mDevice;
    }

    public String getmServiceUuid() {
        return mServiceUuid;
    }

    public String getmNotifyUUID() {
        return mNotifyUUID;
    }

    public String getmWriteUUID() {
        return mWriteUUID;
    }

    /**
     * Leaves all three UUIDs and the characteristic null.
     */
    public BleConnetDeviceParams(BleDevice mDevice) {
        this.mDevice = mDevice;
    }

    /**
     * Leaves the characteristic null.
     */
    public BleConnetDeviceParams(BleDevice mDevice, String mServiceUuid, String mNotifyUUID, String mWriteUUID) {
        this.mDevice = mDevice;
        this.mServiceUuid = mServiceUuid;
        this.mNotifyUUID = mNotifyUUID;
        this.mWriteUUID = mWriteUUID;
    }

    public BleConnetDeviceParams(BleDevice mDevice,BluetoothGattCharacteristic characteristic, String mServiceUuid, String mNotifyUUID, String mWriteUUID) {
        this.mDevice = mDevice;
        this.mServiceUuid = mServiceUuid;
        this.mNotifyUUID = mNotifyUUID;
        this.mWriteUUID = mWriteUUID;
        this.mCharacteristic = characteristic;
    }



    /**
     * Reads back in writeToParcel order; reordering either side shifts every later value into the
     * wrong field.
     */
    protected BleConnetDeviceParams(Parcel in) {
        mDevice = in.readParcelable(BleDevice.class.getClassLoader());
        mServiceUuid = in.readString();
        mNotifyUUID = in.readString();
        mWriteUUID = in.readString();
        mCharacteristic = in.readParcelable(BluetoothGattCharacteristic.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mDevice, flags);
        dest.writeString(mServiceUuid);
        dest.writeString(mNotifyUUID);
        dest.writeString(mWriteUUID);
        dest.writeParcelable(mCharacteristic,flags);
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the Parcel.
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * Parcel, so the name must stay.
     */
    public static final Creator<BleConnetDeviceParams> CREATOR = new Creator<BleConnetDeviceParams>() {
        @Override
        public BleConnetDeviceParams createFromParcel(Parcel in) {
            return new BleConnetDeviceParams(in);
        }

        @Override
        public BleConnetDeviceParams[] newArray(int size) {
            return new BleConnetDeviceParams[size];
        }
    };
}
