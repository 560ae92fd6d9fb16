/*
 * Fills a RecyclerView of place rows from a list of ChangeLocation. setdata replaces the list and
 * redraws, and onBindViewHolder writes the fixed search prompt into row 0 and a place's name and
 * address into every other row. Each row's tap reports its bound position to the RecOnitem set
 * through setOnItemListener, with 0 meaning the search entry.
 */
package com.mivotix.mengyangche.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.bean.ChangeLocation;

import java.util.ArrayList;

/**
 * Nearby places under the outdoor map. Row 0 is always the "search another address" entry; the
 * other rows show a place's name and address.
 */
public class Ada_Change_Location extends RecyclerView.Adapter<Ada_Change_Location.VH> {
    private Context context;
    private ArrayList<ChangeLocation> list = new ArrayList<>();
    private RecOnitem recOnitem;

    public Ada_Change_Location(Context context) {
        this.context = context;
    }

    public void setdata(ArrayList<ChangeLocation> list) {
        // A null list becomes an empty one, so getItemCount never dereferences null; the given
        // list is stored by reference.
        this.list = list == null ? new ArrayList<ChangeLocation>() : list;
        notifyDataSetChanged();
    }

    public void setOnItemListener(RecOnitem recOnitem) {
        this.recOnitem = recOnitem;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_change_location, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // The row count is list.size(), so element 0 is only a slot for this row and is never
        // shown, and an empty list shows no search row either. With three places, rows 1 and 2
        // show list entries 1 and 2.
        if (position == 0) {
            holder.tvName.setText("搜索其他地址");
            holder.tvAddress.setText("输入小区、大厦、街道名称");
        } else {
            ChangeLocation item = list.get(position);
            holder.tvName.setText(item.name);
            holder.tvAddress.setText(item.address);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it may be set after binding; the position
                // passed is the one captured when this row was bound.
                if (recOnitem != null) recOnitem.OnChangeLocationClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        TextView tvName, tvAddress;

        VH(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvAddress = itemView.findViewById(R.id.tv_address);
        }
    }

    public interface RecOnitem {
        void OnChangeLocationClick(int position);
    }
}
