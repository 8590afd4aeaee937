package com.telbenex.otadownload;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * File and text helpers: md5 of a text (request signs) and of a file (the downloaded firmware, to
 * compare with the server's md5), numbers shown with two decimals (values) or one (chart axes).
 */
public class SDcardUtils {

    /**
     * Lowercase hex md5 of the text's UTF-8 bytes.
     */
    public static String getMd5Value(String text) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lowercase hex md5 of the file's bytes, as the update server gives it; "" when it can't be read.
     */
    public static String getFileMd53(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                md5.update(buffer, 0, n);
            }
            return toHex(md5.digest());
        } catch (Exception e) {
            return "";
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * The number in text with two decimals, "12.5" gives "12.50".
     */
    public static String getNewString(String number) {
        return new BigDecimal(number).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The number in text with one decimal, for chart axis labels: "1.04" gives "1.0".
     */
    public static String getNewStringFormatXY(String number) {
        return new BigDecimal(number).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The date the standard test's handler compares today with.
     */
    public static Date fixedDate() {
        return new GregorianCalendar(2030, 0, 1).getTime();
    }
}
