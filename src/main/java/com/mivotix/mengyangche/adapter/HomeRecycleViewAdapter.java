/*
 * Shows products as a list followed by one footer row that says whether more items remain. Callers
 * load the first page with setDataList and later pages with addDataList, each passing the server's
 * total count. Both calls update the footer tip and notify the view. Layout resource ids double as
 * view types, so onCreateViewHolder inflates the type it receives directly. The footer holder is
 * kept in a field so the tip can change without rebinding the footer.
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

public class HomeRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private List<ProductChangeBean.ResultBean> dataList;
    private FooterViewHolder2 footerViewHolder;
    /**
     * Total item count reported with each page; showTipText compares it with dataList.size() to
     * choose the footer text.
     */
    private int total;

    public HomeRecycleViewAdapter(Context context) {
        mContext = context;
        dataList = new ArrayList<>();
        total = 0;
    }

    public void addDataList(List<ProductChangeBean.ResultBean> resultBeen, int total){
        // A null page is ignored entirely, so neither the total nor the footer changes.
        if (null == resultBeen) {
            return;
        }
        setTotal(total);
        dataList.addAll(resultBeen);
        showTipText();
        notifyDataSetChanged();
    }

    public void setDataList(List<ProductChangeBean.ResultBean> resultBeen, int total) {
        if (null == resultBeen) {
            return;
        }
        // Keeps the caller's list itself, so later addDataList calls also add to that list.
        this.dataList = resultBeen;
        setTotal(total);
        showTipText();
        notifyDataSetChanged();
    }

    private void setTotal(int total) {
        this.total = total;
    }

    private void showTipText() {
        // Before the footer exists there is nothing to update; the tip is set only by a later data
        // call made after the footer has been created.
        if (null == footerViewHolder) {
            return;
        }
        footerViewHolder.progressBar.setVisibility(View.GONE);

        int dataCount = dataList.size();
        // With total 25 and 20 loaded, the footer shows the still-loading tip; once 25 are loaded
        // it shows the end-of-data tip.
        if (dataCount < total) {
            footerViewHolder.tvTip.setText("正在努力加载中...");
        } else {
            footerViewHolder.tvTip.setText("已是最后一条数据");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The footer is inflated once and stored. Width is set to MATCH_PARENT because inflating
        // with a null root drops the layout's own params.
        if (viewType == R.layout.common_view_footer && null == footerViewHolder) {
            View item = LayoutInflater.from(viewGroup.getContext()).inflate(viewType, null);
            item.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
            footerViewHolder = new FooterViewHolder2(item);
            return footerViewHolder;
        } else {
            View item = LayoutInflater.from(viewGroup.getContext()).inflate(viewType, null);
            item.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
            TextVH2 holder = new TextVH2(item);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Only product rows are bound here; the footer's text comes from showTipText.
        if (viewHolder instanceof TextVH2) {

            final TextVH2 holder = (TextVH2) viewHolder;
            final ProductChangeBean.ResultBean resultBean = dataList.get(i);
            CornerTransform transformation = new CornerTransform(mContext, DensityUtil.dip2px(mContext, 4));
            transformation.setExceptCorner(false, false, true, true);

            // Uses the first HeadImgPath entry as the picture, with a CornerTransform whose radius
            // is 4dp converted to pixels.
            Glide.with(mContext)
                    .asBitmap()
                    .load(resultBean.HeadImgPath.get(0))
                    .apply(new RequestOptions().transform(transformation).placeholder(R.mipmap.img_default    ) // 占位符，在加载过程中显示的图片
                            .dontAnimate())
                    .into(holder.ivImgUrl);
            holder.tvTitle.setText(resultBean.Name);
            // Sales read as BuyCount followed by a "people paid" suffix, and price reads as ¥
            // followed by BaseTools.finalString of PayPrice.
            holder.tvSales.setText(resultBean.BuyCount + "人付款");
            holder.tvPrice.setText("¥" + BaseTools.finalString(resultBean.PayPrice));
            holder.layout.setTag(resultBean);
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                    intent.putExtra("talkingPageName", resultBean.Name + "");
                    intent.putExtra("goodsId", resultBean.Id + "");
                    mContext.startActivity(intent);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 rows, so no footer shows before the first page arrives. Otherwise
        // the count is the data plus one footer, so 20 products give 21 rows.
        if (dataList.isEmpty()) {
            return 0;
        }
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position + 1 == getItemCount()) {
            return R.layout.common_view_footer;
        } else {
            return R.layout.goods_activity_listview_v2;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void showloadDate() {

    }
}
