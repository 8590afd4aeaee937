/*
 * Lists strings from the production test activity in a RecyclerView, with a 1-based number on each
 * row. How a row is shown depends on the activity's current message code and its position field.
 * Depending on these, the row shows a hex string decoded as a VIN line, an icon, a name looked up
 * in the activity's list plus a calculated value, or a multi-line ECU entry. Holders get the click
 * listener when they are created, and setList swaps the data and redraws every row.
 */
package com.telbenex.otadownload.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbenex.otadownload.R;
import com.telbenex.otadownload.activitys.ShengChanTestActivity;
import com.telbenex.otadownload.fragment.DaXiaoDuanConvertUtils;
import com.telbenex.otadownload.view.OnRecyclerViewItemClickListener;

import java.util.List;

public class PrintAdapter extends RecyclerView.Adapter<PrintAdapter.ViewHolder> {
    List<String> objects;
    private int resourceId;
    /**
     * Typed as the activity rather than Context because binding reads its position field, its
     * strings and calc_result.
     */
    ShengChanTestActivity context;
    OnRecyclerViewItemClickListener myClickItemListener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        myClickItemListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtName;
        ImageView imageView;
        private OnRecyclerViewItemClickListener mListener;
        TextView txtValue1;

        public ViewHolder(View view, OnRecyclerViewItemClickListener mListener) {
            super(view);
            this.mListener = mListener;
            view.setOnClickListener(this);
            txtName = view.findViewById(R.id.txt_name);
            imageView = view.findViewById(R.id.imageView);
            txtValue1 = view.findViewById(R.id.txt_value_1);

        }

        @Override
        public void onClick(View v) {
            mListener.onItemClick(v, getAdapterPosition());
        }
    }

    public PrintAdapter(ShengChanTestActivity context, List<String> objects) {
        this.objects = objects;
        this.context = context;
    }

    public void setList(List<String> dataList) {
        objects = dataList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.print_list_item, null);
        ViewHolder viewHolder = new ViewHolder(view, myClickItemListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String item = objects.get(position);
        holder.txtName.setText(item);
        // The message code is compared upper-cased, so lower-case codes match too. The no-VIN
        // text that the activity puts in place of an all-zero VIN is shown as it is.
        if ("E001".equals(ShengChanTestActivity.Companion.getMessageStr().toUpperCase())&&context.position == 0
                && !item.equals(context.getString(R.string.has_no_vinnumber))) {
            holder.txtName.setText("VIN: " + hexStringToString(item));
        }
        // The icon is shown only for these three pairs of code and position. Otherwise it is
        // hidden with GONE, so it takes no space on other rows.
        if (("E003".equals(ShengChanTestActivity.Companion.getMessageStr().toUpperCase())&&context.position == 2) ||
                ("E005".equals(ShengChanTestActivity.Companion.getMessageStr().toUpperCase())&&context.position == 4)||
                 ("E007".equals(ShengChanTestActivity.Companion.getMessageStr().toUpperCase())&&context.position == 3))
             {
            holder.imageView.setVisibility(View.VISIBLE);

            } else {
               holder.imageView.setVisibility(View.GONE);
         }

        if (("E004".equals(ShengChanTestActivity.Companion.getMessageStr().toUpperCase())&&context.position == 2)||
                ("E008".equals(ShengChanTestActivity.Companion.getMessageStr().toUpperCase())&&context.position == 3)) {
            // The item needs at least four characters. They are read as a little-endian number
            // that indexes the activity's list, and the name is the text between the first and
            // last double quote of that entry. Example: an entry of x "Name" y gives Name.
            String subString = item.substring(0, 4);
        int da = getDaduan(subString);
        String s = ShengChanTestActivity.Companion.getXxStringList().get(da);
        String result = s.substring(s.indexOf("\"") + 1, s.lastIndexOf("\""));
        // calc_result receives the whole item upper-cased, including the four index characters.
        holder.txtName.setText(result + ": " + context.calc_result(item.toUpperCase()));
        }
        if ("E006".equals(ShengChanTestActivity.Companion.getMessageStr().toUpperCase())&&context.position == 4) {
            // The regex matches the literal ",&$", so the item must split into at least three
            // parts: s[1] is shown as the ECU id and s[2] holds the quoted title. s[0] must be at
            // least five characters long, because its first five follow the dtc_find1 label and
            // the rest follow the dtc_find3 label.
            String[] s = item.split(",&\\$");
            String ecu = "ECUID:" + s[1] + "\n";
        int i=s[2].indexOf("\"");
        int j=s[2].lastIndexOf("\"");
        String title = s[2].substring(i+1,j) + "\n";
            String vin = context.getString(R.string.dtc_find1)+ s[0].substring(0, 5) + "\n";
            String description = context.getString(R.string.dtc_find3) + s[0].substring(5);
            holder.txtName.setText(ecu + title  + vin + description);
        }
        if ("E009".equals(ShengChanTestActivity.Companion.getMessageStr().toUpperCase())) {
            int position1 = context.position;
        }
        // The 1-based row number is set for every message code.
        holder.txtValue1.setText((position+1)+"");
    }

    public static String hexStringToString(String str) {
        if (str == null || str.equals(""))
            return null;
        str = str.replace(" ", "");
        // Each pair of hex digits becomes one byte, and the bytes are read as UTF-8. An odd
        // trailing digit is dropped, and a pair that fails to parse leaves a 0 byte.
        byte[] bytes = new byte[str.length() / 2];

        for (int i = 0; i < bytes.length; i++) {
            try {
                bytes[i] = (byte) (0xff & Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            str = new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;

    }

    /**
     * Little-endian read of the string's bytes, narrowed to int; a long above Integer.MAX_VALUE
     * makes parseInt throw.
     */
    public int getDaduan(String string) {
        String result1 = DaXiaoDuanConvertUtils.getLong(DaXiaoDuanConvertUtils.string2Bytes(string), true) + "";
        String hex = Long.toHexString(Long.parseLong(result1));
        return Integer.parseInt(hex, 16);
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

}
