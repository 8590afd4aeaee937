/*
 * Shows a list of strings in a RecyclerView, one text row per string, and sends row clicks to a
 * listener that each holder receives when it is created. setList swaps the backing list and
 * redraws every row. Two helpers sit alongside the adapter: one turns a hex string into UTF-8
 * text, the other reads a string as a little-endian number.
 */
package com.telbenex.otadownload.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbenex.otadownload.R;
import com.telbenex.otadownload.fragment.DaXiaoDuanConvertUtils;
import com.telbenex.otadownload.view.OnRecyclerViewItemClickListener;

import java.util.ArrayList;

public class CarAdapter extends RecyclerView.Adapter<CarAdapter.ViewHolder>{
    ArrayList<String> objects;
    private int resourceId;
    Context context;
    OnRecyclerViewItemClickListener myClickItemListener;
    /**
     * Set this before the list is first laid out. Holders copy the listener when they are created,
     * so holders built earlier keep the old or null listener.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
         myClickItemListener=listener;
    }
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView txtName;
        ImageView imageView;
        private OnRecyclerViewItemClickListener mListener;

        public ViewHolder(View view, OnRecyclerViewItemClickListener mListener){
            super(view);
            this.mListener=mListener;
            view.setOnClickListener(this);
            txtName=view.findViewById(R.id.txt_name);
            imageView=view.findViewById(R.id.imageView);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) while the row is being
            // removed, so the listener has to check for it before indexing the data.
            mListener.onItemClick(v,getAdapterPosition());
        }
    }
    public CarAdapter(Context context, ArrayList<String> objects){
        this.objects=objects;
        this.context=context;
    }
    /**
     * Stores the reference, not a copy, so later edits to dataList appear after the next refresh.
     * notifyDataSetChanged rebinds every visible row.
     */
    public void setList(ArrayList<String> dataList){
        objects=dataList;
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.car_list_item,null);
        CarAdapter.ViewHolder viewHolder=new CarAdapter.ViewHolder(view,myClickItemListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CarAdapter.ViewHolder holder, int position) {
        String item=objects.get(position);
        holder.txtName.setText(item);
    }
    public static String hexStringToString(String str){
        if(str==null||str.equals("")){
            return null;
        }
        str=str.replace(" ","");
        // Two hex digits make one byte, so an odd digit count drops the last digit. For example,
        // "41 42" becomes "4142", which gives bytes 0x41 and 0x42 and decodes to "AB".
        byte[] bytes=new byte[str.length()/2];

        for(int i=0;i<bytes.length;i++){
            try{
                // A pair that is not hex is logged, and its byte stays 0.
                bytes[i]=(byte)(0xff&Integer.parseInt(str.substring(i*2,i*2+2),16));
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        try{
            str=new String(bytes,"UTF-8");
        }catch (Exception e){
            e.printStackTrace();
        }
        return str;

    }
    /**
     * Reads the string through DaXiaoDuanConvertUtils with the little-endian flag, then narrows to
     * int via a hex round trip; values above Integer.MAX_VALUE make parseInt throw.
     */
    public int getDaduan(String string){
        String result1=DaXiaoDuanConvertUtils.getLong(DaXiaoDuanConvertUtils.string2Bytes(string),true)+"";
        String hex=Long.toHexString(Long.parseLong(result1));
        return Integer.parseInt(hex,16);
    }
    @Override
    public int getItemCount() {
        return objects.size();
    }
}
