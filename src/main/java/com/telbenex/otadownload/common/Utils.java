/*
 * Static helpers for click throttling and network checks. The click throttle keeps the last
 * accepted click time in a static field, one check reads the active network state, and another
 * makes up to three HTTP requests.
 */
package com.telbenex.otadownload.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.HttpURLConnection;
import java.net.URL;

public class Utils {

    private static long lastClickTime;
    private static URL url;
    private static HttpURLConnection con;
    private static int state = -1;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // The time is recorded only when a click is accepted, so the 500 ms window counts from the
        // last accepted click. For example, after a click accepted at 1000, a call at 1300 returns
        // true and records nothing, and a call at 1600 is 600 ms later and is accepted.
        if (timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static boolean isNetConnection(Context mContext) {
            boolean netSataus = false;
            // A null context gives false, and true needs all three checks to pass: an active
            // network, isConnected, and state CONNECTED.
            if (mContext != null){
                ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
                if (null != activeNetwork) {
                    if (activeNetwork.isConnected()) {
                        NetworkInfo.State netWorkState = activeNetwork.getState();
                        if (NetworkInfo.State.CONNECTED == netWorkState) {
                            netSataus = true;
                        }
                    }
                }
            }
        return netSataus;
    }

    /**
     * Only an HTTP 200 response counts as online. Any other status code or an exception counts as
     * a failed attempt, and three failed attempts give false.
     */
    public static boolean isNetOnline() {
        // Up to 3 attempts; the net counts as down only if every attempt fails to connect
        boolean result = true;
        int retry = 3;
        for (int counter = 0; counter < retry; counter++) {
            try {
                url = new URL("http://svr.example");
                con = (HttpURLConnection) url.openConnection();
                state = con.getResponseCode();
                if (state == 200) {
                    return true;
                }
                result = false;
            } catch (Exception e) {
                result = false;
                continue;
            } finally {
                // Runs on every path, including the return at 200, so each attempt's connection is
                // closed.
                if (con != null) {
                    con.disconnect();
                }
            }
        }
        return result;
    }

}
