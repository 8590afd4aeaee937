/*
 * Stand-in for FastBle's BleScanRuleConfig (the library is not served), with the app's own
 * setConnectFailMac: which device scanAndConnect takes. A device matches when its MAC starts with
 * the rule's MAC (any device when none is set) and is not in the list of MACs that failed.
 */
package com.clj.fastble.scan;

public class BleScanRuleConfig {

    private String mDeviceMac;
    private String[] mConnectFailMac = new String[0];
    private boolean mAutoConnect;
    private long mScanTimeOut = 10000;

    public boolean matches(String mac) {
        if (mac == null || (mDeviceMac != null && !mac.toUpperCase().startsWith(mDeviceMac.toUpperCase()))) {
            return false;
        }
        for (String failed : mConnectFailMac) {
            if (mac.equalsIgnoreCase(failed)) {
                return false;
            }
        }
        return true;
    }

    public boolean isAutoConnect() {
        return mAutoConnect;
    }

    public long getScanTimeOut() {
        return mScanTimeOut;
    }

    public static class Builder {

        private final BleScanRuleConfig config = new BleScanRuleConfig();

        public Builder setDeviceMac(String mac) {
            config.mDeviceMac = mac;
            return this;
        }

        public Builder setConnectFailMac(String[] macs) {
            config.mConnectFailMac = macs;
            return this;
        }

        public Builder setAutoConnect(boolean autoConnect) {
            config.mAutoConnect = autoConnect;
            return this;
        }

        public Builder setScanTimeOut(long timeOut) {
            config.mScanTimeOut = timeOut;
            return this;
        }

        public BleScanRuleConfig build() {
            return config;
        }
    }
}
