/*
 * Subject contract that registers and removes Observer instances and notifies them about a
 * BleDevice.
 */
package com.telbenex.otadownload.ble.common;

import com.clj.fastble.data.BleDevice;

public interface Observable {

    void addObserver(Observer obj);

    void deleteObserver(Observer obj);

    void notifyObserver(BleDevice bleDevice);

}
