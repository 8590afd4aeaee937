/*
 * Stand-in for MPAndroidChart's ViewPortHandler (the library is not served here), written from
 * this app's callers: holds a LineChart's zoom as a matrix applied to the drawn values.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;

public class ViewPortHandler {
    private final Matrix matrixTouch = new Matrix();

    public Matrix getMatrixTouch() {
        return matrixTouch;
    }

    /** Sets the zoom to the given matrix; the identity shows the whole chart. */
    public void resetZoom(Matrix matrix) {
        matrixTouch.set(matrix);
    }
}
