/*
 * Binds each card for sale to an item_buy_card row through the RecyclerArrayAdapter's view holder,
 * showing its name, face value, price and notes. Both amounts go through BaseTools.doubleToString
 * behind a yuan sign. Tapping the buy text calls setDefault with that row's card on the activity
 * given to setActivity. The listener uses the field directly, so setActivity has to be called
 * before any tap.
 */
package com.mivotix.mengyangche.adapter;

import aie.mobi.view.recyclerview.adapter.BaseViewHolder;
import aie.mobi.view.recyclerview.adapter.RecyclerArrayAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.activity.BuyCardListActivity;
import com.mivotix.mengyangche.bean.BuyCardBean;
import com.mivotix.mengyangche.util.BaseTools;

/**
 * Rows of the cards for sale. The buy button hands its card to the hosting BuyCardListActivity.
 */
public class BuyCardAdapter extends RecyclerArrayAdapter<BuyCardBean.ResultBean.DataBean> {
    private BuyCardListActivity activity;

    public BuyCardAdapter(Context context) {
        super(context);
    }

    public void setActivity(BuyCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<BuyCardBean.ResultBean.DataBean>(parent, R.layout.item_buy_card) {
            @Override
            public void setData(final BuyCardBean.ResultBean.DataBean item) {
                super.setData(item);
                holder.setText(R.id.tv_name, item.Name);
                // The face value label shows Money, while the buy label built next shows PayMoney.
                holder.setText(R.id.tv_money, "面值 ￥" + BaseTools.doubleToString(item.Money));
                holder.setText(R.id.tv_buy, "￥" + BaseTools.doubleToString(item.PayMoney) + " 购买");
                holder.setText(R.id.tv_notes, item.Notes);
                TextView tvBuy = (TextView) holder.getView(R.id.tv_buy);
                tvBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // item is the final parameter of this bind, so after a holder is recycled
                        // its new listener passes the card that the holder now shows.
                        activity.setDefault(item);
                    }
                });
            }
        };
    }
}
