/*
 * Shows the outcome of a cancelled order. onCreate inflates the refund layout and binds the views
 * through ButterKnife, then init fills them from the OrderData passed in the launching Intent. The
 * back arrow only finishes the screen.
 */
package com.mivotix.mengyangche.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.base.BaseActivity;
import com.mivotix.mengyangche.bean.OrderData;
import com.mivotix.mengyangche.util.BaseTools;

/**
 * Cancel (refund) result screen, opened after ORDER_CANCEL succeeds with the order as it was
 * ("order"); its title text is set in code.
 */
public class OrderCancelResultActivity extends BaseActivity {

  @BindView(R.id.tv_time_1)
  TextView mTvTime1;
  @BindView(R.id.tv_price_refund)
  TextView mTvPriceRefund;
  @BindView(R.id.tv_time_2)
  TextView mTvTime2;
  @BindView(R.id.tv_refund_info)
  TextView mTvRefundInfo;
  @BindView(R.id.tv_price)
  TextView mTvPrice;
  @BindView(R.id.title_recent)
  TextView mTitleRecent;
  @BindView(R.id.btn_back)
  ImageView mBtnBack;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_result_refund);
    // Binding has to come before init, because init writes to the bound TextViews.
    ButterKnife.bind(this);
    init();
  }

  private void init() {
    mTitleRecent.setText("退款结果");
    // If the extra is missing, only the title is set and the other views keep their layout text.
    OrderData order = (OrderData) getIntent().getSerializableExtra("order");
    if (order != null) {
      // Both amounts get a yuan sign in front of BaseTools.doubleToString's output. The paid
      // amount comes from payMoney(), while the refund is read straight from the RefundMoney
      // field.
      mTvPrice.setText("￥" + BaseTools.doubleToString(order.payMoney()));
      mTvPriceRefund.setText("￥" + BaseTools.doubleToString(order.RefundMoney));
      mTvTime1.setText(order.CreateTime);
      mTvTime2.setText(order.BookingTime);
      // TextUtils.isEmpty covers both null and "", so either one shows the default cancellation
      // text.
      mTvRefundInfo.setText(TextUtils.isEmpty(order.CancelText) ? "订单已取消" : order.CancelText);
    }
  }


  @OnClick(R.id.btn_back)
  public void onClick() {
    finish();
  }
}
