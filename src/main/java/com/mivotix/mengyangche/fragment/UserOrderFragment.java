package com.mivotix.mengyangche.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.adapter.OrderAdapter;
import com.mivotix.mengyangche.base.MyBaseRVFragment;
import com.mivotix.mengyangche.bean.OrderData;
import com.mivotix.mengyangche.bean.OrderListData;
import com.mivotix.mengyangche.dialog.PayDialog;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.mivotix.mengyangche.http.TokenManager;
import com.mivotix.mengyangche.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The orders tab of MainActivity: the user's orders of one sub-tab (type 0 unpaid, 1 in service,
 * 2 done, 3 cancelled, 4 all), ten a page, with refresh and load more. OrderAdapter draws the rows and calls
 * back for paying and for a refresh after a receipt is confirmed.
 */
public class UserOrderFragment extends MyBaseRVFragment<OrderData> implements View.OnClickListener {

    private TextView[] tabs;
    private int type;

    /**
     * Picks the sub-tab; PayResultActivity passes it through MainActivity's "type" extra.
     */
    public void setType(int type) {
        this.type = type;
        if (tabs != null) {
            selectType(type);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_user_order, container, false);
        tabs = new TextView[]{mView.findViewById(R.id.tv_type_0), mView.findViewById(R.id.tv_type_1),
                mView.findViewById(R.id.tv_type_2), mView.findViewById(R.id.tv_type_3), mView.findViewById(R.id.tv_type_4)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        initAdapter(OrderAdapter.class, true, true);
        ((OrderAdapter) mAdapter).setFragment(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == type);
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Orders change on the screens this tab opens (pay, cancel, comment), so each return reloads.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                selectType(i);
            }
        }
    }

    private void selectType(int index) {
        type = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        start = 1;
        getData(true);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        start++;
        getData(false);
    }

    private void getData(final boolean refresh) {
        // Signed out there are no orders to ask for.
        if (TokenManager.getInstance().getAccessToken().isEmpty()) {
            mAdapter.clear();
            mRecyclerView.setRefreshing(false);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("clientid", TokenManager.getInstance().getUserId());
        map.put("type", "" + type);
        map.put("start", "" + start);
        map.put("take", "10");
        OkHttpClientManager.getInstance().postByMap2(Config.ORDER_LIST, map, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                mRecyclerView.setRefreshing(false);
            }

            @Override
            public void onResponse(String response) {
                OrderListData bean = new Gson().fromJson(response, OrderListData.class);
                mRecyclerView.setRefreshing(false);
                if (bean.Code != 200) {
                    ToastUtil.show(bean.Message);
                    return;
                }
                if (refresh) {
                    mAdapter.clear();
                }
                mAdapter.addAll(bean.Result);
                // A short page is the last one.
                if (bean.Result.size() < 10) {
                    mAdapter.stopMore();
                }
            }
        });
    }

    /**
     * Opens the pay sheet for an unpaid order, with the total the row shows and the order's id.
     */
    public void showPayType(OrderData item) {
        PayDialog payDialog = new PayDialog();
        payDialog.setData(item.payMoney(), item.OrderId);
        payDialog.setActivity(getActivity());
        payDialog.setFinish(false);
        payDialog.setChild(false);
        payDialog.show(getChildFragmentManager(), PayDialog.class.getName());
    }
}
