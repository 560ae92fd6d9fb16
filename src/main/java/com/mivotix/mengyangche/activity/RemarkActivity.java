/*
 * Shows a single text field for an order remark. On confirm it hands the trimmed text back to the
 * caller and closes; back closes without setting a result, so the caller sees RESULT_CANCELED.
 */
package com.mivotix.mengyangche.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.base.BaseActivity;

/**
 * 订单备注：确定后以 RESULT_OK 把文字放在 "remake" 里交回。type 为 1 时是商品订单（给商家留言）。
 */
public class RemarkActivity extends BaseActivity {

    private EditText etRemark;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark);
        ((TextView) findViewById(R.id.title_recent)).setText("订单备注");
        etRemark = findViewById(R.id.et_remark);
        // Any type other than 1, including a missing extra, which reads as 0, keeps the layout's
        // own hint.
        if (getIntent().getIntExtra("type", 0) == 1) {
            etRemark.setHint("请输入给商家的留言");
        }
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // Trimmed, so a remark of only spaces comes back as an empty string rather than
                // null.
                data.putExtra("remake", etRemark.getText().toString().trim());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
