/*
 * Shows a list of goods in a RecyclerView, with one extra footer row at the end that says whether
 * more items are still expected. Callers feed data through addDataList, which appends, or
 * setDataList, which replaces; both also pass a total count. showTipText then compares the loaded
 * count with that total to pick the footer text. getItemViewType returns a layout id, which
 * onCreateViewHolder inflates directly; goods rows become TextVH2 holders that are bound by
 * position, and tapping one opens GoodsDetailsActivity.
 */
package com.mivotix.mengyangche.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.activity.GoodsDetailsActivity;
import com.mivotix.mengyangche.bean.ProductChangeBean;
import com.mivotix.mengyangche.util.BaseTools;
import com.mivotix.mengyangche.util.CornerTransform;
import com.mivotix.mengyangche.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多商品recycleview适配器
 *
 */


public class RecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * Goods shown in the list: position i in this list is adapter position i, and the footer sits
     * at position dataList.size().
     */
    private List<ProductChangeBean.ResultBean> dataList;
    /**
     * Footer holder from the most recent onCreateViewHolder call for the footer type; it stays
     * null until the footer row is first created, which showTipText checks before using it.
     */
    private FooterViewHolder2 footerViewHolder;
    /**
     * item总量
     */
    private int total;


    public RecycleViewAdapter(Context context) {
        this.mContext = context;
        dataList = new ArrayList<>();
        total = 0;
    }


    /**
     * A null list returns before the total is stored, so both the data and the footer text stay as
     * they were. Otherwise the page is appended and the footer text is recomputed against the new
     * total before the refresh.
     */
    public void addDataList(List<ProductChangeBean.ResultBean> list, int total) {
        if (list==null){
            return;
        }
        setTotal(total);
        this.dataList.addAll(list);
        showTipText();
        notifyDataSetChanged();
    }

    /**
     * Replaces the data with the caller's list itself, not a copy, so later addDataList calls add
     * into that same list.
     */
    public void setDataList(List<ProductChangeBean.ResultBean> list, int total) {
        if (list==null){
            return;
        }
        this.dataList = list;
        setTotal(total);
        showTipText();
        notifyDataSetChanged();
    }



    private void setTotal(int total) {
        this.total = total;
    }

    /**
     * 显示加载状态或全部加载完毕
     */
    private void showTipText() {
        if (footerViewHolder == null) return;//没有滚动到底部时可能出现空指针
        // The progress bar is hidden on every update, whichever text is chosen.
        footerViewHolder.progressBar.setVisibility(View.GONE);
        // Example: with total 25 and 20 items loaded, the still-loading text shows; with 25 or
        // more loaded, the last-item text shows. A total of 0 always gives the last-item text.
        int currItemCount = dataList.size();
        footerViewHolder.tvTip.setText(currItemCount < total ? "正在努力加载中..." : "已是最后一条数据");
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is the layout id itself, so it can be inflated directly. The newest footer
        // holder is kept in footerViewHolder so showTipText can update it later.
        if (viewType == R.layout.common_view_footer) {
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            footerViewHolder = new FooterViewHolder2(view);
            return footerViewHolder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new TextVH2(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof TextVH2) {
            final TextVH2 textVH = (TextVH2) holder;
            // Only goods rows reach here, because TextVH2 is created only for the non-footer view
            // type, so position is always below dataList.size() and the footer position is never
            // used as an index.
            final ProductChangeBean.ResultBean goods = dataList.get(position);

            CornerTransform cornerTransform = new CornerTransform(mContext, DensityUtil.dip2px(mContext, 4));
            //只是绘制左上角和右上角圆角
            cornerTransform.setExceptCorner(false, false, true, true);

            // Only the first image path is loaded, so HeadImgPath must hold at least one entry;
            // the placeholder shows until the bitmap arrives.
            Glide.with(mContext).asBitmap()
                    .load(goods.HeadImgPath.get(0)).apply(new RequestOptions().transform(cornerTransform)
                    .placeholder(R.mipmap.img_default).dontAnimate())
                    .into(textVH.ivImgUrl);

            textVH.tvTitle.setText(goods.Name);
            // The change section of the shared row layout is hidden in this list.
            textVH.ll_change.setVisibility(View.GONE);

            textVH.tvSales.setText(goods.BuyCount + "人付款");
            textVH.tvPrice.setText("¥" + BaseTools.finalString(goods.PayPrice));
            textVH.layout.setTag(goods);
            // A new listener is set on every bind and replaces the one left from the holder's
            // previous item, so a recycled row opens the goods it now shows.
            textVH.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                    // String concatenation turns both the name and the id into strings for the
                    // extras.
                    intent.putExtra("talkingPageName", "" + goods.Name);
                    intent.putExtra("goodsId", "" + goods.Id);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows no footer either; otherwise one footer row is added, so 3 goods give
        // 4 rows.
        if (dataList.isEmpty()) {
            return 0;
        } else {
            return dataList.size() + 1;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer: with 3 goods the count is 4, and position 3 matches
        // because 3 + 1 == 4.
        if (position + 1 == getItemCount()) {
            return R.layout.common_view_footer;
        }
        return R.layout.goods_activity_listview_v2;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void showloadDate() {
    }
}
