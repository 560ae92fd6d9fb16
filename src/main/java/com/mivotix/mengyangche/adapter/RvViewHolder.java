/*
 * Generic RecyclerView holder that finds child views by id, caches them, and offers chained
 * setters for text, images and click listeners. The static get factory inflates a layout, builds
 * the holder, and wires a whole-row click to an optional item listener that receives the holder's
 * position. Every setter goes through getView, so the first lookup of an id searches the row and
 * later ones read the cache; each setter then returns this so calls can be chained. Image setters
 * load through Glide into the ImageView they find.
 */
package com.mivotix.mengyangche.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.interfaces.RvOnItemClickListener;
import com.mivotix.mengyangche.util.CornerTransform;
import com.mivotix.mengyangche.util.DensityUtil;

/**
* 通用的RecyclerView的ViewHolder
*/

public class RvViewHolder extends RecyclerView.ViewHolder {
    /**
     * Cache of child views keyed by view id, filled lazily by getView.
     */
    private SparseArray<View> mView;
    private View mConvertView;
    /**
     * Set only by the three-argument constructor; setImageGlide loads with it.
     */
    private Context mContext;

    /**
     * This constructor leaves mContext unset, so setImageGlide needs a holder built by the other
     * constructor.
     */
    public RvViewHolder(View itemView) {
        super(itemView);
        this.mConvertView = itemView;
        mView = new SparseArray<View>();
    }

    public RvViewHolder(Context context, View itemView, ViewGroup parent) {
        super(itemView);
        this.mContext = context;
        this.mConvertView = itemView;
        mView = new SparseArray<View>();
    }

    public static RvViewHolder get(Context context, ViewGroup parent, int layoutId, final RvOnItemClickListener onItemClickListener) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params without adding it, because RecyclerView adds rows itself.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        final RvViewHolder holder = new RvViewHolder(context, itemView, parent);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not bind time, so it reflects where the
                // holder is now. A null listener makes clicks do nothing.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(v, holder.getPosition());
            }
        });
        return holder;
    }

    /**
     * 通过id获取控件
     */
    public <T extends View> T getView(int viewId) {
        // SparseArray reads a stored null as absent, so an id missing from the row is searched
        // again on every call. The cast is unchecked: asking for the wrong widget type fails at
        // the caller's assignment.
        View view = mView.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mView.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 设置TextView的文字
     */
    public RvViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public RvViewHolder setText(int viewId, int textRes) {
        TextView tv = getView(viewId);
        tv.setText(textRes);
        return this;
    }

    /**
     * 加载网络图片
     */
    public RvViewHolder setImageByUrl(int viewId, Context context, String url) {
        ImageView iv = getView(viewId);
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.img_default)
                .dontAnimate();
        Glide.with(context).asBitmap().load(url).apply(requestOptions).into(iv);
        return this;

    }
    /**
     * m is the corner radius in dp, converted to pixels, and passing false for all four corners
     * rounds every corner. Skipping the memory cache makes each call load the image again. With a
     * null context nothing is loaded, but the holder is still returned.
     */
    public RvViewHolder setImageByUrlCircle(int viewId, Context context, String url,int m) {
        ImageView iv = getView(viewId);
        CornerTransform cornerTransform=new CornerTransform(context, DensityUtil.dip2px(context, m));
        cornerTransform.setExceptCorner(false, false, false, false);
        if (context != null) {
            Glide.with(context).asBitmap()
                    .load(url).apply(new RequestOptions().transform(cornerTransform)
                            .skipMemoryCache(true)
                            .placeholder(R.mipmap.default_banner).dontAnimate())
                    .into(iv);
        }
            return this;
    }
    /**
     * 设置点击事件
     */
    public RvViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public RvViewHolder setImageResource(int viewId, int resId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
        return this;
    }
    /**
     * Unlike setImageByUrl, this uses mContext rather than a passed context, sets no placeholder
     * and skips the memory cache.
     */
    public RvViewHolder setImageGlide(int viewId, String url) {
        ImageView iv = getView(viewId);
        RequestOptions requestOptions = new RequestOptions()
                .skipMemoryCache(true);
        Glide.with(mContext).asBitmap().load(url).apply(requestOptions).into(iv);
        return this;

    }

}
