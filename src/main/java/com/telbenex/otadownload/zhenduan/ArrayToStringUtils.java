package com.telbenex.otadownload.zhenduan;

import java.util.List;

/**
 * Joins the hex chunks collected from the BLE notifications into one frame string, in arrival
 * order.
 */
public class ArrayToStringUtils {

    public static String getCharlistString(List<String> list) {
        StringBuilder builder = new StringBuilder();
        for (String s : list) {
            builder.append(s);
        }
        return builder.toString();
    }
}
