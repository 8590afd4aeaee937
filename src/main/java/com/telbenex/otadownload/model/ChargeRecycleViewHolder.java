/*
 * Holds the name and first-value text views of one list row, found by id once when the row is
 * created, so binding code can fill them through the getters without searching the layout again.
 */
package com.telbenex.otadownload.model;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbenex.otadownload.R;

public class ChargeRecycleViewHolder extends RecyclerView.ViewHolder {
    private TextView txtName,txtValue1;
    private View view1;

    public TextView getTxtName() {
        return txtName;
    }

    public TextView getTxtValue1() {
        return txtValue1;
    }

    public View getView1() {
        return view1;
    }

    public ChargeRecycleViewHolder(View itemView) {
        super(itemView);
        txtName=itemView.findViewById(R.id.txt_name);
        txtValue1=itemView.findViewById(R.id.txt_value_1);
    }
}
