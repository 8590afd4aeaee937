/*
 * Caches the header row's input fields and test button for a RecyclerView: the constructor looks
 * each one up by id once, and callers then read or configure them through the getters without
 * further lookups.
 */
package com.telbenex.otadownload.model;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.telbenex.otadownload.R;
import com.telbenex.otadownload.view.FormatAutoCompleteTextView;
import com.maning.library.MClearEditText;

public class QuickTestHeadRecycleViewHolder extends RecyclerView.ViewHolder {
    private MClearEditText etBatteryType,etShuzi;
    private FormatAutoCompleteTextView etBatteryStand;
    private Button btnTest;

    public MClearEditText getEtBatteryType() {
        return etBatteryType;
    }

    public FormatAutoCompleteTextView getEtBatteryStand() {
        return etBatteryStand;
    }

    public MClearEditText getEtShuzi() {
        return etShuzi;
    }

    public Button getBtnTest() {
        return btnTest;
    }

    /**
     * Expects a row layout holding edit_battery_type, edit_battery_stand, edit_shuzi and
     * btn_quick_test; findViewById returns null for any id that is absent, and that null then
     * comes back from the matching getter.
     */
    public QuickTestHeadRecycleViewHolder(View itemView) {

        super(itemView);
        etBatteryType=itemView.findViewById(R.id.edit_battery_type);
        etBatteryStand=itemView.findViewById(R.id.edit_battery_stand);
        etShuzi=itemView.findViewById(R.id.edit_shuzi);
        btnTest=itemView.findViewById(R.id.btn_quick_test);

    }
}
