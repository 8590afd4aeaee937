/*
 * Callback contract for being told that a given BleDevice disconnected.
 */
package com.telbenex.otadownload.ble.common;

import com.clj.fastble.data.BleDevice;

public interface Observer {
    void disConnected(BleDevice bleDevice);
}
