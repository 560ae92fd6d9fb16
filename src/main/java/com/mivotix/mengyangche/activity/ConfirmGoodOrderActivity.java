/*
 * Shows a checkout screen for one goods item passed in the launching Intent as a serialized
 * ComfirmGood. The contact name and phone are prefilled from TokenManager, and item, postage,
 * order total and discount prices are rendered from the object's fields. That single `good` object
 * is the shared state. The contact, phone and address dialogs, the remark screen's result and the
 * commit path all write into it or read it. Commit is blocked until an address has been entered
 * through the address dialog, and then the same object is handed to PayDialog. confirmGood posts
 * an empty parameter map to Config.ORDER_GOOD and only logs the reply.
 */
package com.mivotix.mengyangche.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.okhttp.Request;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.base.BaseActivity;
import com.mivotix.mengyangche.bean.ComfirmGood;
import com.mivotix.mengyangche.dialog.InputDialog;
import com.mivotix.mengyangche.dialog.PayDialog;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.mivotix.mengyangche.http.TokenManager;
import com.mivotix.mengyangche.util.BaseTools;
import com.mivotix.mengyangche.util.CornerTransform;
import com.mivotix.mengyangche.util.LogUtils;
import com.mivotix.mengyangche.util.StatusBarUtils;
import com.mivotix.mengyangche.util.ToastUtil;

import java.util.HashMap;

public class ConfirmGoodOrderActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title_recent)
    TextView titleRecent;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.iv_tel)
    ImageView ivTel;
    @BindView(R.id.ll_service_time)
    LinearLayout llServiceTime;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_sku)
    TextView tvGoodsSku;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_goods_price_old)
    TextView tvGoodsPriceOld;
    @BindView(R.id.tv_goods_num)
    TextView tvGoodsNum;
    @BindView(R.id.tv_price_old)
    TextView tvPriceOld;
    @BindView(R.id.tv_good_price)
    TextView tvGoodPrice;
    @BindView(R.id.tv_postage_old)
    TextView tvPostageOld;
    @BindView(R.id.tv_postage)
    TextView tvPostage;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_good_service_num)
    TextView tvGoodServiceNum;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_discount_price)
    TextView tvDiscountPrice;
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    /**
     * Order being confirmed; init fills it, the edit dialogs overwrite NickName, Phone and
     * address, onActivityResult sets Notes, and PayDialog receives this same instance on commit.
     */
    private ComfirmGood good;
    /**
     * Last remark text returned by RemarkActivity, mirrored into tvRemark and good.Notes.
     */
    private String remark;


    /**
     * 备注
     */
    public static int FLAG_REMARK_CODE = 105;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        // The check is strictly greater than M, so dark status bar icons are requested only from
        // API 24 up, to stay visible on the white bar set just above.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_confirm_good);
        // Binding must follow setContentView because views are looked up in the inflated layout,
        // and init reads the bound fields.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        titleRecent.setText("确认订单");
        // The launching Intent must carry a ComfirmGood under "good"; the next line dereferences
        // it immediately.
        good = (ComfirmGood) getIntent().getSerializableExtra("good");
        // Contact name and phone always start from TokenManager, replacing whatever the passed
        // object held; the user changes them through setChangeDialog.
        good.NickName = TokenManager.getInstance().getUserNickname();
        good.Phone = TokenManager.getInstance().getUserTel();
        tvName.setText(TokenManager.getInstance().getUserNickname());
        tvTel.setText(TokenManager.getInstance().getUserTel());
        CornerTransform transformation = new CornerTransform(this, 10);
        transformation.setExceptCorner(false, false, false, false);
        Glide.with(this).load(good.Icon).apply(new RequestOptions().transform(transformation)).into(ivIcon);
        tvGoodsName.setText(good.Name);
        // A null SkuName shows empty text instead of the "规格：" label.
        tvGoodsSku.setText( good.SkuName == null ? "" : "规格：" + good.SkuName);
        tvGoodsPrice.setText("￥" + BaseTools.doubleToString(good.PayPrice));
        tvGoodsNum.setText("X" + good.Count);
        tvPriceOld.setText("￥" + BaseTools.doubleToString(good.OldPrice));
        tvGoodPrice.setText("￥" + BaseTools.doubleToString(good.PayPrice));
        tvPostageOld.setText("￥" + BaseTools.doubleToString(good.OldPostageMoney));
        tvPostage.setText("￥" + BaseTools.doubleToString(good.NowPostageMoney));
        tvGoodServiceNum.setText(good.Count + "件商品");
        // Totals use the unit pay price times the count and leave postage out. For example,
        // PayPrice 12.5 and Count 3 give 37.5 in both tvOrderPrice and tvTotalPrice. With OldPrice
        // 15, the discount line shows (15 − 12.5) × 3 = 7.5.
        oldOrderTotalPrice = good.PayPrice * good.Count;
        tvOrderPrice.setText("￥" + BaseTools.doubleToString(good.PayPrice * good.Count));
        tvTotalPrice.setText("￥" + BaseTools.doubleToString(oldOrderTotalPrice));
        //总优惠价格
        tvDiscountPrice.setText("已优惠￥" + BaseTools.doubleToString((good.OldPrice - good.PayPrice) * good.Count));
        // Strike-through marks the old postage and old price as replaced by the values beside
        // them.
        tvPostageOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

    }

    /**
     * One handler serves eight views: tv_name and iv_phone open the same contact dialog, and
     * tv_tel and iv_tel open the same phone dialog.
     */
    @OnClick({R.id.btn_back, R.id.iv_phone, R.id.iv_tel, R.id.ll_address, R.id.tv_commit, R.id.tv_name, R.id.tv_tel, R.id.tv_remark})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_phone:
                setChangeDialog("修改联系人", "请输入联系人名字", 0);
                break;
            case R.id.iv_tel:
                setChangeDialog("修改联系方式", "请输入联系方式", 1);
                break;
            case R.id.ll_address:
                setChangeDialog("填写收货地址", "请输入收货地址", 2);
                break;
            case R.id.tv_commit:

                // Only the address dialog (which == 2) sets good.address, so commit stays blocked
                // until it has been used with non-blank input; name and phone are not checked
                // here.
                if (good.address == null) {
                    ToastUtil.show("请填写收货地址");
                    return;
                }
               // The payment dialog gets the same `good` instance, so every edit made before
               // commit is what it sees.
               PayDialog dialog = new PayDialog();
                dialog.setData2(good);
                dialog.setActivity(this);
                dialog.setFinish(true);
                dialog.setChild(false);
                dialog.setBuyType(3);
                dialog.show(getSupportFragmentManager(), PayDialog.class.getName());

                break;
            case R.id.tv_name:
                setChangeDialog("修改联系人", "请输入联系人名字", 0);
                break;
            case R.id.tv_remark:
                // RemarkActivity is opened with type 1; its result comes back through
                // onActivityResult under FLAG_REMARK_CODE.
                intent = new Intent(ConfirmGoodOrderActivity.this, RemarkActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, FLAG_REMARK_CODE);
                break;
            case R.id.tv_tel:
                setChangeDialog("修改联系方式", "请输入联系方式", 1);
                break;
        }
    }

    /**
     * Written only in init as PayPrice × Count, the figure shown in tvTotalPrice.
     */
    private double oldOrderTotalPrice;

    /**
     * Sends an empty parameter map, so the request carries nothing from `good`; a reply is only
     * logged.
     */
    private void confirmGood() {
        LogUtils.d(" confirmOrder onResponse", "发起请求");
        HashMap<String, String> params = new HashMap<String, String>();
        OkHttpClientManager.getInstance().postByMap2(Config.ORDER_GOOD, params, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                LogUtils.d(" confirmOrder onError ", e.toString());
                // The error path turns tvCommit back on.
                tvCommit.setEnabled(true);
            }

            @Override
            public void onResponse(String responseString) {
                LogUtils.d(" confirmOrder onResponse", responseString);
            }
        });
    }

    /**
     * which selects the field to edit: 0 is the contact name, 1 is the phone and 2 is the address.
     * Any other value only closes the dialog.
     */
    private void setChangeDialog(String title, String name, int which) {
        // The anonymous listener below reads this dialog and the `which` argument, so both stay
        // fixed for the lifetime of the dialog.
        InputDialog dialog = new InputDialog();
        dialog.setCancelable(true);
        dialog.show(getSupportFragmentManager(), getClass().getName());
        dialog.setMsg(title, name, "", "");
        dialog.setMsgClickListener(new InputDialog.MsgClickListener() {
            @Override
            public void onClickCallBack(View view) {
                switch (view.getId()) {

                    case R.id.iv_close://关闭
                        dialog.dismiss();
                        break;
                    case R.id.txt_sure://确定
                        // Blank or whitespace-only input changes nothing, but the dialog still
                        // closes. Non-blank input is stored untrimmed, so "  abc " is kept with
                        // its spaces.
                        if (dialog.etTier.getText().toString().trim().length() > 0) {
                            if (which == 0) {
                                good.NickName = dialog.etTier.getText().toString();
                                tvName.setText(dialog.etTier.getText().toString());
                            } else if (which == 1) {
                                good.Phone = dialog.etTier.getText().toString();
                                tvTel.setText(dialog.etTier.getText().toString());
                            } else if (which == 2) {
                                good.address = dialog.etTier.getText().toString();
                                tvAddress.setText(dialog.etTier.getText().toString());
                            }
                        }
                        dialog.dismiss();
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or other-code result leaves the remark unchanged. The extra is read under
        // the key "remake", which must match the key the remark screen writes.
        if (resultCode == RESULT_OK && requestCode == FLAG_REMARK_CODE) {
            remark = data.getStringExtra("remake");
            tvRemark.setText(remark);
            good.Notes = remark;
        }
    }
}
