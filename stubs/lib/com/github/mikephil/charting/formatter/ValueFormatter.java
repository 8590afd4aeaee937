/*
 * Stand-in for MPAndroidChart's ValueFormatter (the library is not served here), written from this
 * app's callers: turns an axis value into its label.
 */
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    public abstract String getFormattedValue(float value);
}
