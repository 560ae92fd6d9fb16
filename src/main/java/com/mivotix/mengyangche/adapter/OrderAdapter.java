/*
 * Renders each user order as a card with its payable total, service name, goods counts, a nested
 * list of goods, and action buttons. Delete and confirm-receipt post clientId and serviceId
 * through OkHttpClientManager and toast the server's message. On code 200 they ask the owning
 * fragment to refresh, and pay hands the order to that same fragment. Cancel, comment, buy-again
 * and detail taps only start other activities, passing either the order or its ServiceId. Every
 * bind rebuilds the listeners and the inner goods adapter, so a recycled row acts on the order it
 * currently shows.
 */
package com.mivotix.mengyangche.adapter;

import aie.mobi.view.recyclerview.adapter.BaseViewHolder;
import aie.mobi.view.recyclerview.adapter.RecyclerArrayAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.activity.ChoiceServiceActivity;
import com.mivotix.mengyangche.activity.EditCommentActivity;
import com.mivotix.mengyangche.activity.OrderCancelActivity;
import com.mivotix.mengyangche.activity.OrderDetailActivity;
import com.mivotix.mengyangche.bean.BaseBean;
import com.mivotix.mengyangche.bean.OrderData;
import com.mivotix.mengyangche.bean.OrdersGoodsBean;
import com.mivotix.mengyangche.fragment.UserOrderFragment;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.mivotix.mengyangche.http.TokenManager;
import com.mivotix.mengyangche.interfaces.RvOnItemClickListener;
import com.mivotix.mengyangche.util.BaseTools;
import com.mivotix.mengyangche.util.CornerTransform;
import com.mivotix.mengyangche.util.DensityUtil;
import com.mivotix.mengyangche.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists orders, and item.State decides which action buttons show. setFragment must be called
 * before any pay or confirm-receipt click, because both go through mFragment.
 */
public class OrderAdapter extends RecyclerArrayAdapter<OrderData> {

    /**
     * Set through setFragment. Besides pay and confirm-receipt, the success path of delete also
     * calls into it, so a delete that returns code 200 needs it set too.
     */
    public UserOrderFragment mFragment;

    public void setFragment(UserOrderFragment fragment) {
        this.mFragment = fragment;
    }

    public OrderAdapter(Context context) {
        super(context);
    }

    /*确认收货*/
    private void receivedOrder(final OrderData item) {
        // Confirms receipt by posting the user id from TokenManager and the order's ServiceId to
        // ORDER_COMPLETE. The response is parsed as BaseBean and its Message is toasted whatever
        // the code, and only code 200 reloads the list through mFragment.
        Map<String, String> params = new HashMap();
        params.put("clientId", TokenManager.getInstance().getUserId());
        params.put("serviceId", item.ServiceId);
        OkHttpClientManager.getInstance().postByMap2(Config.ORDER_COMPLETE, params, new ResultCallback<String>() {
            // A failed request produces no toast and no refresh.
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                ToastUtil.show(bean.Message);
                if (bean.Code==200){
                    mFragment.onRefresh();
                }
            }
        });
    }

    /*取消订单*/
    private void cancelOrder(OrderData item) {
        long[] id = new long[item.Goods.size()];
        for (int i = 0; i < item.Goods.size(); i++) {
            id[i] = item.Goods.get(i).Id;
        }
        // The cancel screen asks for the reason and cancels the whole service record.
        getContext().startActivity(new Intent(getContext(), OrderCancelActivity.class).putExtra("order", item));
    }

    /*删除订单*/
    private void deleteOrder(OrderData item) {
        List<Integer> ids = new ArrayList<>();
        ids.add(item.Id);
        // Deletes by the same clientId and serviceId pair used for receipt confirmation, posted to
        // ORDER_DELETE. It handles the response the same way: toast first, then refresh only on
        // code 200.
        Map<String, String> params = new HashMap();
        params.put("clientId", TokenManager.getInstance().getUserId());
        params.put("serviceId", item.ServiceId);
        OkHttpClientManager.getInstance().postByMap2(Config.ORDER_DELETE, params, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                ToastUtil.show(bean.Message);
                if (bean.Code == 200) {
                    mFragment.onRefresh();
                }
            }
        });
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<OrderData>(parent, R.layout.item_order) {
            @Override
            public void setData(final OrderData item) {
                super.setData(item);
                final TextView tvState = (TextView) holder.getView(R.id.tv_state);
                final LinearLayout llContent = (LinearLayout) holder.getView(R.id.ll_content);
                // Tapping the content area opens the order detail with ServiceId as a string
                // extra. The nested goods list does the same on an item tap, so every part of the
                // card leads to the same screen.
                llContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getContext().startActivity(new Intent(getContext(), OrderDetailActivity.class)
                                .putExtra("orderId", item.ServiceId + ""));
                    }
                });
                final TextView tvGoods = (TextView) holder.getView(R.id.tv_goods_num);
                // The payable total, formatted by BaseTools (OrderData.payMoney).
                holder.setText(R.id.tv_all_price, "￥" + BaseTools.doubleToString(item.payMoney()));
                holder.setText(R.id.tv_service_name, item.ServiceItemName + "");
                // These views are looked up on each bind because the holder is reused for
                // different orders.
                final TextView tvDelete = (TextView) holder.getView(R.id.tv_delete);
                final TextView tvPay = (TextView) holder.getView(R.id.tv_pay);
                final TextView tvCancel = (TextView) holder.getView(R.id.tv_cancel);
                final TextView tvReceived = (TextView) holder.getView(R.id.tv_received);
                final TextView tvCommented = (TextView) holder.getView(R.id.tv_comment);
                final TextView tvBuyAgain = (TextView) holder.getView(R.id.tv_buy_again);
                final TextView tvRefund = (TextView) holder.getView(R.id.tv_refund);
                // The switch below only turns buttons on, so each bind first hides them all.
                // Without this, a recycled row would keep the buttons from its previous order's
                // state.
                tvDelete.setVisibility(View.GONE);
                tvPay.setVisibility(View.GONE);
                tvReceived.setVisibility(View.GONE);
                tvCommented.setVisibility(View.GONE);
                tvRefund.setVisibility(View.GONE);
                tvBuyAgain.setVisibility(View.GONE);
                // One-element arrays serve as counters. Goods with ItemType 0 count toward the
                // first figure and every other ItemType toward the second, so types 0, 0 and 1
                // give 2 and 1 for the order_item_num format. Empty Goods gives 0 and 0, and null
                // Goods throws NullPointerException in the loop.
                final int[] goodson=new int[1];
                final int[] goodspackage=new int[1];

                for (OrdersGoodsBean bean:item.Goods){
                    if (bean.ItemType==0){
                        goodson[0]++;
                    }else {
                        goodspackage[0]++;
                    }
                }
                tvGoods.setText(String.format(getContext().getResources().getString(R.string.order_item_num),
                       goodson[0], goodspackage[0]));

                // Each button gets a new listener on every bind, capturing this bind's item, so a
                // tap never acts on an order the row showed earlier.
                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteOrder(item);
                    }
                });
                tvPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Payment is delegated to the fragment, which receives the whole order and
                        // decides how to pay.
                        mFragment.showPayType(item);
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancellation goes through cancelOrder, which only opens the cancel
                        // screen with this order.
                        cancelOrder(item);
                    }
                });
                tvReceived.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        receivedOrder(item);
                    }
                });
                tvCommented.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The comment screen receives the whole order as a Serializable extra
                        // under the key OrderListData.
                        Intent intent = new Intent(getContext(), EditCommentActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("OrderListData", item);
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);
                    }
                });
                tvBuyAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Buy-again opens the service chooser with no extras, so nothing from this
                        // order is carried over.
                        Intent intent = new Intent(getContext(), ChoiceServiceActivity.class);
                        getContext().startActivity(intent);
                    }
                });
                final RecyclerView recyclerView = (RecyclerView) getView(R.id.recyclerview);
                // A new RvCommonAdapter over item.Goods is built on every bind, so the inner list
                // shows exactly this order's goods. Each icon loads as a bitmap with 5 dp rounded
                // corners, no animation, and img_default while loading.
                RvCommonAdapter<OrdersGoodsBean> adapter = new RvCommonAdapter<OrdersGoodsBean>(getContext(), R.layout.item_order_info, item.Goods) {
                    @Override
                    public void convert(RvViewHolder holder, OrdersGoodsBean bean, int position) {
                        TextView tvPostage = holder.getView(R.id.tv_postage);
                        ImageView iv = holder.getView(R.id.iv);
                        CornerTransform transformation = new CornerTransform(mContext, DensityUtil.dip2px(mContext, 5));
                        transformation.setExceptCorner(false, false, false, false);
                        Glide.with(mContext)
                                .asBitmap()
                                .load(bean.Icons)
                                .apply(new RequestOptions()
                                        .transform(transformation)
                                        .placeholder(R.mipmap.img_default)
                                        .dontAnimate()
                                )
                                .into(iv);
                        holder.setText(R.id.tv_good_name, bean.ItemName);
                        if (bean.ItemType==0) {
                            holder.setText(R.id.tv_good_price, "￥" + BaseTools.doubleToString(bean.Price));
                        }else {
                            holder.setText(R.id.tv_good_price, "￥" + BaseTools.doubleToString(bean.Price));
                        }
                        // The quantity is prefixed with X, so a Number of 3 shows as X3.
                        holder.setText(R.id.tv_goods_num, "X" + bean.Number);
                    }
                };
                adapter.setOnItemClickListener(new RvOnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        getContext().startActivity(new Intent(getContext(), OrderDetailActivity.class)
                                .putExtra("orderId", item.ServiceId + ""));
                    }
                });
                recyclerView.setFocusableInTouchMode(false);
                recyclerView.requestFocus();
                // A fresh vertical LinearLayoutManager is set with the adapter on each bind.
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView.setAdapter(adapter);
                // Repeats the earlier hide, so only cases 20 through 60 below can make the receive
                // button visible.
                tvReceived.setVisibility(View.GONE);
                // 20 and 30–50 show the receive button disabled and greyed. 60 shows it clickable,
                // in the layout's red, also on a row that showed it greyed before.
                // 61 offers buy-again and comment. 90 and 91 show refund. 92 relabels refund as
                // "查看详情". 93 offers delete. 94 changes only the text. The default case sets no
                // state text.
                switch (item.State) {
                    //待付款
                    case 0:
                        // Only the pay button shows for state 0. Every other button stays hidden
                        // from the reset above.
                        tvPay.setVisibility(View.VISIBLE);
                        tvState.setText(getContext().getResources().getString(R.string.user_order_pay));
                        break;
                    //待接单
                    case 10:
                        // State 10 changes only the label, so no action buttons show while the
                        // order awaits acceptance.
                        tvState.setText(getContext().getResources().getString(R.string.txt_order_wait));
                        break;
                    case 20:
                        //待服务
                    case 30:
                    case 40:
                    case 41:
                    case 42:
                    case 43:
                    case 50:
                        tvReceived.setVisibility(View.VISIBLE);
                        // Disabled so the receipt listener cannot fire before the order reaches
                        // state 60.
                        tvReceived.setEnabled(false);
                        tvReceived.setBackgroundResource(R.drawable.bg_c5_5_line);
                        tvReceived.setTextColor(getContext().getResources().getColor(R.color.grey_66));
                        tvState.setText(getContext().getResources().getString(R.string.txt_order_dfw));
                        break;
                    case 60:
                        tvReceived.setVisibility(View.VISIBLE);
                        tvReceived.setEnabled(true);
                        tvReceived.setBackgroundResource(R.color.main_color_red);
                        tvReceived.setTextColor(getContext().getResources().getColor(R.color.white));
                        // State 60 uses the same label as 20 through 50. Only the look and the
                        // enabled state of the receive button differ.
                        tvState.setText(getContext().getResources().getString(R.string.txt_order_dfw));
                        break;
                    //已完成
                    case 61:
                        tvBuyAgain.setVisibility(View.VISIBLE);
                        tvCommented.setVisibility(View.VISIBLE);
                        tvState.setText(getContext().getResources().getString(R.string.user_order_comment));
                        break;
                    case 90:
                    case 91:
                        tvRefund.setVisibility(View.VISIBLE);
                        // The text is set here because case 92 relabels this same view. A recycled
                        // row would otherwise keep 查看详情 for a refundable order.
                        tvRefund.setText("退款");
                        tvState.setText( getContext().getResources().getString(R.string.txt_order_state6));
                        break;
                    case 92:
                        tvRefund.setVisibility(View.VISIBLE);
                        tvRefund.setText( "查看详情");
                        tvState.setText( getContext().getResources().getString(R.string.txt_order_state4));
                        break;
                    case 93:
                        tvDelete.setVisibility(View.VISIBLE);
                        // States 92 and 93 share the txt_order_state4 label and differ only in
                        // which button shows.
                        tvState.setText( getContext().getResources().getString(R.string.txt_order_state4));
                        break;
                    case 94:
                        // No buttons show for 94, because all of them were hidden at the start of
                        // the bind.
                        tvState.setText( getContext().getResources().getString(R.string.txt_order_state1));
                        break;
                    default:
                        break;
                }
            }
        };
    }
}
