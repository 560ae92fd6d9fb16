package com.mivotix.mengyangche.activity;

import android.os.Bundle;

import com.mivotix.mengyangche.base.BaseActivity;

/**
 * A product's details, opened with the extra goodsId.
 */
public class GoodsDetailsActivity extends BaseActivity {
    private String goodsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        goodsId = getIntent().getStringExtra("goodsId");
    }
}
