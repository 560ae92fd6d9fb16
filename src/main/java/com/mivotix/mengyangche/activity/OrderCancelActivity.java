/*
 * Shows the order's service name and amount paid, collects a reason through RefundDialog and posts
 * the cancellation. The reason starts as "" and changes only through setReason, so committing
 * before picking a reason sends "". The order that arrives in the intent is passed unchanged to
 * the result screen, which therefore shows its values from before the cancel.
 */
package com.mivotix.mengyangche.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.base.BaseActivity;
import com.mivotix.mengyangche.bean.BaseBean;
import com.mivotix.mengyangche.bean.OrderData;
import com.mivotix.mengyangche.dialog.MsgDialog;
import com.mivotix.mengyangche.dialog.RefundDialog;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.mivotix.mengyangche.util.BaseTools;
import com.mivotix.mengyangche.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Cancels one order ("order") from the orders list: the reason comes from RefundDialog, then
 * ORDER_CANCEL with state 94, or 95 after the fee notice once an engineer is on the way (30, 40–43),
 * as on the detail screen. On success it opens OrderCancelResultActivity.
 */
public class OrderCancelActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the "order" extra in onCreate and used there at once, so the extra must be
     * present.
     */
    private OrderData order;
    private TextView tvReason;
    /**
     * Starts as "" rather than null, so the request map always gets a string.
     */
    private String reason = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_cancel);
        order = (OrderData) getIntent().getSerializableExtra("order");
        ((TextView) findViewById(R.id.title_recent)).setText("取消订单");
        ((TextView) findViewById(R.id.tv_service_name)).setText(order.ServiceItemName);
        ((TextView) findViewById(R.id.tv_price)).setText("￥" + BaseTools.doubleToString(order.payMoney()));
        tvReason = findViewById(R.id.tv_reason);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.ll_reason).setOnClickListener(this);
        findViewById(R.id.tv_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.ll_reason:
                RefundDialog refundDialog = new RefundDialog();
                // RefundDialog is given this activity so it can call setReason back with the
                // chosen text.
                refundDialog.setActivity(this);
                refundDialog.show(getSupportFragmentManager(), RefundDialog.class.getName());
                break;
            case R.id.tv_commit:
                // For example, state 41 goes through setCancelHint and sends 95 only if confirmed,
                // while state 20 goes straight to cancelOrder(false) and sends 94.
                switch (order.State) {
                    case 30:
                    case 40:
                    case 41:
                    case 42:
                    case 43:
                        setCancelHint();
                        break;
                    default:
                        cancelOrder(false);
                        break;
                }
                break;
        }
    }

    /**
     * Called by RefundDialog with the reason picked.
     */
    public void setReason(String reason) {
        this.reason = reason;
        tvReason.setText(reason);
    }

    private void setCancelHint() {
        final MsgDialog msgDialog = new MsgDialog();
        msgDialog.setCancelable(true);
        msgDialog.show(getSupportFragmentManager(), getClass().getName());
        msgDialog.setMsg("取消订单确认", "工程师远道而来，系统将扣除8元，补贴工程师上门路途所用油费", "先等等", "确定取消");
        msgDialog.setClose(false);
        msgDialog.setMsgClickListener(new MsgDialog.MsgClickListener() {
            @Override
            public void onClickCallBack(View view) {
                // Only the right-hand button cancels; any other click routed here just closes the
                // dialog.
                if (view.getId() == R.id.tv_right) {
                    cancelOrder(true);
                }
                msgDialog.dismiss();
            }
        });
    }

    /**
     * over picks the state code sent: true gives "95", false gives "94".
     */
    private void cancelOrder(boolean over) {
        Map<String, String> map = new HashMap<>();
        map.put("serviceid", order.ServiceId);
        map.put("state", over ? "95" : "94");
        map.put("reason", reason);
        OkHttpClientManager.getInstance().postByMap2(Config.ORDER_CANCEL, map, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                // Only code 200 moves on; any other code shows the server's Message and keeps this
                // screen open for another try.
                if (bean.Code == 200) {
                    Intent intent = new Intent(OrderCancelActivity.this, OrderCancelResultActivity.class);
                    // The order as received is passed on, not refetched, so the result screen
                    // shows the values it had before cancelling.
                    intent.putExtra("order", order);
                    startActivity(intent);
                    // Finishing removes this form from the back stack, so pressing back on the
                    // result screen does not return to it.
                    finish();
                } else {
                    ToastUtil.show(bean.Message);
                }
            }
        });
    }
}
