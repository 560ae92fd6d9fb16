/*
 * Shows one product. Values passed from the list are shown at once, then replaced when the detail
 * request succeeds. A successful response is stored in productDetail, and only then does buying
 * open PurchaseDialog. A user without an access token is sent to the login screen instead. Both
 * the buy button and the spec row share the same purchase path, and both back routes go through
 * onBackPressed.
 */
package com.mivotix.mengyangche.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.mivotix.mengyangche.base.BaseActivity;
import com.mivotix.mengyangche.bean.ProductChangeBean;
import com.mivotix.mengyangche.bean.ProductDetail;
import com.mivotix.mengyangche.dialog.ComDialog;
import com.mivotix.mengyangche.dialog.PurchaseDialog;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.mivotix.mengyangche.http.TokenManager;
import com.mivotix.mengyangche.util.BaseTools;
import com.mivotix.mengyangche.util.ToastUtil;
import com.mivotix.mengyangche.wxapi.WXEntryActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情。extras：goodsId（必有）、talkingPageName（标题）、flag（"share" 为分享链接打开，返回时回首页）、
 * goods（列表里的商品，详情到达前先显示）、buy（false 时只看不买）。
 */
public class GoodsDetailsActivity extends BaseActivity {

    private String goodsId;
    private String flag;
    /**
     * Null until a detail response with Code 200 and a Result arrives, and showPurchaseDialog
     * refuses until then.
     */
    private ProductDetail productDetail;
    /**
     * A single loading dialog, shown when the request starts and cancelled on both error and
     * response.
     */
    private ComDialog comDialog;

    private ImageView ivGoods;
    private TextView tvName;
    private TextView tvPrice;
    private TextView tvPriceOld;
    private TextView tvBuyCount;
    private TextView tvPostage;
    private TextView tvParameters;
    private LinearLayout llContentImg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_details);
        goodsId = getIntent().getStringExtra("goodsId");
        flag = getIntent().getStringExtra("flag");
        String title = getIntent().getStringExtra("talkingPageName");
        ((TextView) findViewById(R.id.title_recent)).setText(title == null || title.isEmpty() ? "商品详情" : title);
        ivGoods = findViewById(R.id.iv_goods);
        tvName = findViewById(R.id.tv_goods_name);
        tvPrice = findViewById(R.id.tv_goods_price);
        tvPriceOld = findViewById(R.id.tv_goods_price_old);
        // Draws the old price struck through for every later setText.
        tvPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvBuyCount = findViewById(R.id.tv_buy_count);
        tvPostage = findViewById(R.id.tv_postage);
        tvParameters = findViewById(R.id.tv_parameters);
        llContentImg = findViewById(R.id.ll_content_img);
        comDialog = new ComDialog(this);

        // One listener serves both the buy button and the spec row, so both lead to the same
        // purchase checks.
        View.OnClickListener buy = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPurchaseDialog();
            }
        };
        findViewById(R.id.tv_buy).setOnClickListener(buy);
        findViewById(R.id.ll_choose_spec).setOnClickListener(buy);
        // The default is true. Only an explicit buy=false hides the buy bar and the spec row.
        if (!getIntent().getBooleanExtra("buy", true)) {
            findViewById(R.id.ll_buy).setVisibility(View.GONE);
            findViewById(R.id.ll_choose_spec).setVisibility(View.GONE);
        }
        findViewById(R.id.ll_all_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoodsDetailsActivity.this, AllCommentActivity.class);
                intent.putExtra("goodsId", goodsId);
                startActivity(intent);
            }
        });
        // Going through onBackPressed instead of finish() lets the share case also apply to the
        // title bar's back arrow.
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // A product from the list fills the page while the request runs. Only this path sets
        // tvBuyCount; the detail response never changes it.
        ProductChangeBean.ResultBean goods = (ProductChangeBean.ResultBean) getIntent().getSerializableExtra("goods");
        if (goods != null) {
            show(goods.Name, goods.PayPrice, goods.OldPrice, goods.HeadImgPath);
            tvBuyCount.setText(goods.BuyCount + "人付款");
        }
        getDetail();
    }

    private void getDetail() {
        comDialog.showTimerDialog();
        Map<String, String> params = new HashMap<>();
        params.put("id", goodsId);
        // goodsId is the only parameter, sent as "id". A null goodsId is still put into the map.
        OkHttpClientManager.getInstance().postByMap2(Config.PRODUCT_DETAIL, params, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // On a network error only the dialog closes. No message is shown and productDetail
                // stays null.
                comDialog.cancel();
            }

            @Override
            public void onResponse(String response) {
                comDialog.cancel();
                ProductDetail bean = new Gson().fromJson(response, ProductDetail.class);
                // A non-200 code or missing Result shows the server's Message and returns.
                // productDetail stays null and any values shown from the list remain.
                if (bean.Code != 200 || bean.Result == null) {
                    ToastUtil.show(bean.Message);
                    return;
                }
                productDetail = bean;
                ProductDetail.ResultBean r = bean.Result;
                // the detail's BuyCount is the stock (PurchaseDialog's 库存), not a count of buyers
                show(r.Name, r.PayPrice, r.OldPrice, r.HeadImgPath);
                tvPostage.setText("运费：￥" + BaseTools.doubleToString(r.NowPostageMoney));
                tvParameters.setText(r.Parameters == null ? "" : r.Parameters);
                // Clearing first means each successful response rebuilds the content pictures
                // instead of appending to them.
                llContentImg.removeAllViews();
                if (r.ContentImgPath != null) {
                    for (String path : r.ContentImgPath) {
                        ImageView iv = new ImageView(GoodsDetailsActivity.this);
                        iv.setAdjustViewBounds(true);
                        // Full width with wrap-content height, together with setAdjustViewBounds,
                        // lets each picture's height follow its own aspect ratio.
                        llContentImg.addView(iv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        Glide.with(GoodsDetailsActivity.this).load(path).apply(new RequestOptions().placeholder(R.mipmap.img_default)).into(iv);
                    }
                }
            }
        });
    }

    private void show(String name, double payPrice, double oldPrice, List<String> headImgs) {
        tvName.setText(name);
        tvPrice.setText("￥" + BaseTools.doubleToString(payPrice));
        // An old price of exactly 0 leaves the struck-through text empty instead of showing ￥0.
        tvPriceOld.setText(oldPrice == 0 ? "" : "￥" + BaseTools.doubleToString(oldPrice));
        // Only the first head image is loaded; an empty or null list keeps whatever image was
        // there.
        if (headImgs != null && !headImgs.isEmpty()) {
            Glide.with(this).load(headImgs.get(0)).apply(new RequestOptions().placeholder(R.mipmap.img_default)).into(ivGoods);
        }
    }

    private void showPurchaseDialog() {
        // Buying is blocked until the detail has arrived, because the dialog is built from
        // productDetail.
        if (productDetail == null) {
            ToastUtil.show("商品信息加载中，请稍候");
            return;
        }
        // An empty access token means not logged in. The login screen opens with inType 1 and flag
        // "me", and the dialog is not shown.
        if (TokenManager.getInstance().getAccessToken().isEmpty()) {
            Intent intent = new Intent(this, WXEntryActivity.class);//登陆
            intent.putExtra("inType", 1);
            intent.putExtra("flag", "me");
            startActivity(intent);
            return;
        }
        // The dialog gets the loaded detail, this activity, show type 1 and the product id before
        // it is shown.
        PurchaseDialog dialog = new PurchaseDialog();
        dialog.setProductDetails(productDetail);
        dialog.setActivity(this);
        dialog.setShowType(1);
        dialog.setProductId(goodsId);
        dialog.show(getSupportFragmentManager(), PurchaseDialog.class.getName());
    }

    @Override
    public void onBackPressed() {
        // 分享链接打开时启动页已关闭，返回回到首页
        if ("share".equals(flag)) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.onBackPressed();
    }
}
