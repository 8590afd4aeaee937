/*
 * Stand-in for FastBle's HexUtil (the library is not served): the hex conversions the app calls,
 * and the app's own members for the tester's frames.
 *
 * Frame, request and reply alike, as the project fixes it (the code fixes only the 4-byte header
 * place, the CRC place and the 0D 0A end):
 *   55 AA | length of the whole frame, u16 little-endian | code (2 bytes) | data | CRC | 0D 0A
 * CRC: CRC-16/MODBUS (polynomial 0xA001 reflected, start 0xFFFF) over every byte before it, low
 * byte first, written as 4 lowercase hex characters (getCrcString).
 */
package com.clj.fastble.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class HexUtil {

    public static String formatHexString(byte[] data) {
        return formatHexString(data, false);
    }

    /**
     * Lowercase hex of data; with addSpace the bytes are separated by spaces.
     */
    public static String formatHexString(byte[] data, boolean addSpace) {
        if (data == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            if (addSpace && sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Pairs of hex digits, either case, spaces ignored; an odd last digit is dropped.
     */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null || hex.isEmpty()) {
            return null;
        }
        hex = hex.replace(" ", "");
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (Character.digit(hex.charAt(2 * i), 16) << 4 | Character.digit(hex.charAt(2 * i + 1), 16));
        }
        return bytes;
    }

    /**
     * The hex digits decoded as UTF-8 text; null for null or empty input.
     */
    public static String hexStringToString(String hex) {
        byte[] bytes = hexStringToBytes(hex);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    public static byte[] int2Bytes(int value, ByteOrder order) {
        return ByteBuffer.allocate(4).order(order).putInt(value).array();
    }

    /**
     * The len low-order bytes of value, in the given order.
     */
    public static byte[] intduoBytes(int value, int len, ByteOrder order) {
        byte[] all = int2Bytes(value, order);
        return order == ByteOrder.LITTLE_ENDIAN ? Arrays.copyOf(all, len) : Arrays.copyOfRange(all, 4 - len, 4);
    }

    public static String getCrcString(String hex) {
        byte[] bytes = hexStringToBytes(hex);
        int crc = 0xffff;
        for (byte b : bytes == null ? new byte[0] : bytes) {
            crc ^= b & 0xff;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xa001 : crc >>> 1;
            }
        }
        return String.format("%02x%02x", crc & 0xff, crc >>> 8);
    }

    /**
     * The request frame of command cmdHex with the data dataHex (both hex, data may be empty).
     */
    public static byte[] sendWriteData(String cmdHex, String dataHex) {
        String body = cmdHex + (dataHex == null ? "" : dataHex);
        String length = formatHexString(intduoBytes(body.length() / 2 + 8, 2, ByteOrder.LITTLE_ENDIAN));
        String head = "55aa" + length + body;
        return hexStringToBytes(head + getCrcString(head) + "0d0a");
    }
}
