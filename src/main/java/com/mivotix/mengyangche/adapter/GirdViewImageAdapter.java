/*
 * Backs a picture grid with one cell per image path in the caller's list, followed by one extra
 * add cell. Image cells show the picture with Glide and hide the add button. The add cell opens
 * SImagePicker for the remaining slots, up to three images in all. The picker result returns to
 * the activity with request code 101, so that activity must put the chosen paths into the same
 * list and call notifyDataSetChanged before new cells appear.
 */
package com.mivotix.mengyangche.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.imnjh.imagepicker.SImagePicker;
import com.mivotix.mengyangche.R;

import java.util.ArrayList;
import java.util.List;

public class GirdViewImageAdapter extends BaseAdapter {
    private List<String> imageItem = new ArrayList<String>();
    private LayoutInflater inflater;
    private Activity context;
    int type;

    public GirdViewImageAdapter(Activity context, List<String> imageItem, int type){
        this.context = context;
        // Keeps the caller's list itself in place of the field's initial empty list, so paths the
        // caller adds later show after a notify.
        this.imageItem = imageItem;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    public int getCount()
    {
        // The extra position is the add cell: with 2 images the count is 3, and position 2 is the
        // add cell.
        return imageItem.size() + 1;
    }

    public Object getItem(int position)
    {
        // Only positions below imageItem.size() map to an image; the add cell's position has no
        // element in the list.
        return imageItem.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    private static String location;
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // A new view stores its holder as a tag and a recycled view reads it back. Both cell kinds
        // then set their visibilities, so a recycled cell shows the right kind.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.griditem_addpic, parent,
                    false);
            holder = new ViewHolder();
            holder.imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
            holder.addPic =  (ImageView)convertView.findViewById(R.id.iv_addPic);
            holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        if(position < imageItem.size()) {
            Glide.with(context).load(imageItem.get(position)).into(holder.imageView1);
            holder.rl.setVisibility(View.VISIBLE);
            holder.addPic.setVisibility(View.GONE);
        }else {
            holder.rl.setVisibility(View.GONE);
            holder.addPic.setVisibility(View.VISIBLE);
            holder.addPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With 1 image the picker allows 3 - 1 = 2 more; with 3 images the toast says
                    // at most three can be uploaded. Only type 1 opens the picker.
                    if(imageItem.size() < 3){
                        if(type == 1){
                        SImagePicker
                                .from(context)
                                .maxCount(3 - imageItem.size())
                                .rowCount(3)
                                .showCamera(true)
                                .pickText(R.string.btn_ok)
                                .pickMode(SImagePicker.MODE_IMAGE)
                                .forResult(101);
                        }

                    }
                    else{
                        Toast.makeText(context, "最多能上传3张图片", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        return convertView;
    }

    public static String Location()
    {
        return location;
    }

    public class ViewHolder
    {
        private ImageView imageView1;
        private ImageView addPic;
        RelativeLayout rl;
        TextView tv_cameraNumber;
    }
}
