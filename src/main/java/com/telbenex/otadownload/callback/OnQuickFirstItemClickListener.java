/*
 * Callback contract for a quick-test screen. onTest receives three strings together with two
 * MClearEditText fields and a FormatAutoCompleteTextView, and the other two methods signal
 * selection of battery stand or type.
 */
package com.telbenex.otadownload.callback;

import com.telbenex.otadownload.view.FormatAutoCompleteTextView;
import com.maning.library.MClearEditText;

public interface OnQuickFirstItemClickListener {

    void onTest(String avgvoltage, String batteryType, String avgFuzhen, MClearEditText mStandHolourInput,
                       FormatAutoCompleteTextView mBatteryTypeInput, MClearEditText avgVoltageInput);

    void onSelectBatteryStand(boolean isLevel);

    void onSelectBatteryType();
}
