/*
 * Feeds an indexablerv IndexableAdapter with contact rows. The library asks for two kinds of
 * holders: index headers, which show a section title, and content rows, which show one
 * UserEntity's name, mobile and avatar. Each onBind method casts to the holder type made by its
 * matching onCreate method, so each create and bind pair must stay in step.
 */
package com.mivotix.mengyangche.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.bean.UserEntity;

import me.yokeyword.indexablerv.IndexableAdapter;

public class ContactAdapter extends IndexableAdapter<UserEntity> {
    /**
     * Made once from the constructor's context and reused for every inflate.
     */
    private LayoutInflater mInflater;
    private Context mContext;

    public ContactAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the view itself; parent is passed
        // only so the layout params are built from it.
        View view = mInflater.inflate(R.layout.item_index_contact, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_contact, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        IndexVH vh = (IndexVH) holder;
        vh.tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, UserEntity entity) {
        ContentVH vh = (ContentVH) holder;
        vh.tvName.setText(entity.Name);
        vh.tvMobile.setText(entity.getMobile());
        // The dabeen drawable is shown while the avatar loads.
        Glide
                .with(mContext)
                .load(entity.Icon)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.dabeen))
                .into(vh.img_avatar);

    }

    private class IndexVH extends RecyclerView.ViewHolder {

        TextView tv;

        public IndexVH(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    private class ContentVH extends RecyclerView.ViewHolder {
        TextView tvName,tvMobile;
        ImageView img_avatar;

        public ContentVH(View itemView) {
            super(itemView);

            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            img_avatar = (ImageView) itemView.findViewById(R.id.img_avatar);
            tvMobile = (TextView) itemView.findViewById(R.id.tv_mobile);
        }
    }
}
