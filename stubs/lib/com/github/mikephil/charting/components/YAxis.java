/*
 * Stand-in for MPAndroidChart's YAxis (the library is not served here), written from this app's
 * callers: a value axis of a LineChart, on its left or right side.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
