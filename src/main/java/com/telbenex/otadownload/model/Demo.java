/*
 * Enum that ties each constant to a layout resource id; its single constant uses the
 * indicator-trick layout, and tabs() sends every constant to tab10() because the switch has only a
 * default branch.
 */
package com.telbenex.otadownload.model;

import com.telbenex.otadownload.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public enum Demo {
    INDICATOR_TRICK1(R.layout.demo_indicator_trick1);

    public final int layoutResId;

    Demo(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public void setup(final SmartTabLayout stl) {

    }



    public int[] tabs() {
        switch (this) {
            default:
                return tab10();
        }
    }

    public static int[] tab3() {
        return new int[0];
    }

    public static int[] tab10() {
        return new int[0];
    }
}
