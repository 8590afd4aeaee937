/*
 * Stand-in for FastBle's BleWriteCallback (the library is not served): the result of each packet of
 * a write, current of total counted from 1.
 */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleWriteCallback {

    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
