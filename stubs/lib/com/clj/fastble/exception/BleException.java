/*
 * Stand-in for FastBle's BleException (the library is not served): why a BLE operation failed.
 */
package com.clj.fastble.exception;

public class BleException extends Exception {

    public BleException(String description) {
        super(description);
    }
}
