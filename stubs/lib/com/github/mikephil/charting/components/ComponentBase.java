/*
 * Stand-in for MPAndroidChart's ComponentBase (the library is not served here), written from this
 * app's callers: a part of a chart that can be switched off. The legend and the description are
 * such parts with nothing more: this stand-in draws neither (the callers switch both off).
 */
package com.github.mikephil.charting.components;

public class ComponentBase {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
