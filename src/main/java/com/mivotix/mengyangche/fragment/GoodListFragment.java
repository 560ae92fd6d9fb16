/*
 * Shows a two-column grid of products for one service id and opens the product's detail screen
 * when a cell is tapped. type and Id come in through setters after construction and are mirrored
 * into the arguments, and onCreate reads them back from there. Each new view registers itself with
 * the pager under type, then init binds the adapter and requests page 1. onRefresh and onLoadMore,
 * called from outside, move the page counter and either replace or append the fetched items.
 */
package com.mivotix.mengyangche.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.activity.GoodsDetailsActivity;
import com.mivotix.mengyangche.adapter.RvCommonAdapter;
import com.mivotix.mengyangche.adapter.RvViewHolder;
import com.mivotix.mengyangche.bean.CouponsBean;
import com.mivotix.mengyangche.bean.ProductChangeBean;
import com.mivotix.mengyangche.bean.ServiceBean;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.mivotix.mengyangche.interfaces.RvOnItemClickListener;
import com.mivotix.mengyangche.util.BaseTools;
import com.mivotix.mengyangche.util.CornerTransform;
import com.mivotix.mengyangche.util.DensityUtil;
import com.mivotix.mengyangche.weight.MinViewPagerForScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pager comes in through the constructor rather than arguments, which the ValidFragment lint
 * check would otherwise flag. Type and id are also kept in the arguments, so a fragment the
 * framework recreates through the no-arg constructor gets them back, and its container as pager.
 */
@SuppressLint("ValidFragment")
public class GoodListFragment extends Fragment {
    @BindView(R.id.rv_product)
    RecyclerView rvProduct;

    Unbinder unbinder;

    private int type;
    private int serviceNum = 0;
    private RvCommonAdapter<ProductChangeBean.ResultBean> rvCommonAdapter;
    private List<ProductChangeBean.ResultBean> mlist = new ArrayList<>();
    private int scrolledY;
    private int scrolledX;
    /**
     * Page number sent as "start": 1 is the first page, and each load-more raises it by one.
     */
    private int start = 1;
    private List<CouponsBean.ResultBean> mDiscountList = new ArrayList<>();
    private boolean noAdd = true;
    private ServiceBean.ResultBean resultBean;
    private int Id;
    private final MinViewPagerForScrollView pager;

    public GoodListFragment() {
        this(null);
    }

    public GoodListFragment(MinViewPagerForScrollView pager) {
        this.pager = pager;
        // The setters write into this bundle, so it must exist from construction on.
        setArguments(new Bundle());
    }
    public void setType(int type) {
        this.type = type;
        getArguments().putInt("type", type);
    }

    public void setId(int id) {
        this.Id = id;
        getArguments().putInt("Id", id);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading from the arguments restores values on a recreated fragment, whose fields start
        // at 0. A key that was never set also yields 0.
        type = getArguments().getInt("type");
        Id = getArguments().getInt("Id");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_good_list, container, false);
        (pager != null ? pager : (MinViewPagerForScrollView) container).setObjectForPosition(contentView, type);
        unbinder = ButterKnife.bind(this, contentView);
        init();
        return contentView;
    }

    private void init() {

        rvCommonAdapter = new RvCommonAdapter<ProductChangeBean.ResultBean>(getContext(), R.layout.home_good_list, mlist) {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void convert(RvViewHolder holder, ProductChangeBean.ResultBean resultBean, int position) {
                ImageView imageView = holder.getView(R.id.imageView_item);

                // The corner radius of 5 dp is converted to pixels for the current screen density.
                CornerTransform transformation = new CornerTransform(getContext(), DensityUtil.dip2px(getContext(), 5));
                transformation.setExceptCorner(false, false, true, true);  //下面两个角不圆角
                // Only the first entry of HeadImgPath is loaded, so each item needs at least one
                // image path.
                RequestBuilder<Bitmap> requestBuilder = Glide.with(getContext()).asBitmap().load(resultBean.HeadImgPath.get(0));
                RequestOptions options = new RequestOptions().skipMemoryCache(true);

                requestBuilder.apply(RequestOptions.bitmapTransform(transformation)
                        .placeholder(R.mipmap.img_default).dontAnimate())
                        .into(imageView);
                holder.setText(R.id.tv_goods_name, resultBean.Name);
                holder.setText(R.id.tv_sale_volume, resultBean.BuyCount + "人付款");
                holder.setText(R.id.tv_price, "￥" + BaseTools.finalString(resultBean.PayPrice));
            }
        };
        rvCommonAdapter.setOnItemClickListener(new RvOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), GoodsDetailsActivity.class);
                // The item goes out twice: once as its Id in string form and once as the whole
                // bean cast to Serializable. "buy" is set to true.
                intent.putExtra("goodsId", rvCommonAdapter.getData().get(position).Id + "");
                intent.putExtra("goods", (Serializable) rvCommonAdapter.getData().get(position));
                intent.putExtra("buy", true);
                startActivity(intent);
            }
        });
        rvProduct.setAdapter(rvCommonAdapter);
        // Two cells per row; items fill left to right, then top to bottom.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        rvProduct.setLayoutManager(gridLayoutManager);
        // The first request asks for page 1, as a refresh does.
        getAllData(true);
    }

    public void onRefresh() {
        // Going back to page 1 with refresh true makes the response replace the list instead of
        // extending it.
        start = 1;
        getAllData(true);
    }

    public void onLoadMore() {
        // The counter is raised before the request, so after a refresh the first load-more asks
        // for page 2.
        start++;
        getAllData(false);
    }

    /**
     * refresh true replaces the current items and refresh false appends them. Request errors are ignored.
     */
    private void getAllData(final boolean refresh) {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("serviceId", "" + Id);
        parameter.put("start", "" + start);
        // Ten items per page, so page 3 covers items 21 to 30 if the server counts pages from 1.
        parameter.put("take", "10");
        OkHttpClientManager.getInstance().postByMap2(Config.GET_HOME_LIST, parameter, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {

                ProductChangeBean bean = new Gson().fromJson(response, ProductChangeBean.class);

                // A refresh clears the list first so that its page 1 does not pile onto the items
                // already shown.
                if (refresh) {
                    rvCommonAdapter.clear();
                    rvCommonAdapter.addAllData(bean.Result);
                }else {
                    rvCommonAdapter.addAllData(bean.Result);
                }
            }
        });
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings; the adapter and list fields stay with the fragment.
        unbinder.unbind();
    }
}
