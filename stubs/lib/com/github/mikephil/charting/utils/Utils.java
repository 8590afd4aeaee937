/*
 * Stand-in for MPAndroidChart's Utils (the library is not served here), written from this app's
 * callers: number formatting for chart labels and markers.
 */
package com.github.mikephil.charting.utils;

import java.util.Locale;

public final class Utils {

    private Utils() {
    }

    /** The number with digitCount decimals, with grouped thousands if separateThousands. */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        return String.format(Locale.getDefault(), (separateThousands ? "%,." : "%.") + digitCount + "f", number);
    }
}
