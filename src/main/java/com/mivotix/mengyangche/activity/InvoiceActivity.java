/*
 * Collects electronic-invoice details for an order and submits them. The order arrives as the
 * serializable "OrderListData" extra. Choosing company or personal switches which title fields are
 * visible and sets InvoiceType, which both validation and subInvoice read. The finish button
 * validates the fields for the chosen type, then subInvoice posts the form to SUB_INVOICE and
 * closes the screen when the code is 200. The "no invoice" text instead returns RESULT_OK with a
 * null invoiceInfo extra.
 */
package com.mivotix.mengyangche.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.bean.BaseBean;
import com.mivotix.mengyangche.bean.OrderData;
import com.mivotix.mengyangche.bean.info.InvoiceInfo;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.mivotix.mengyangche.http.TokenManager;
import com.mivotix.mengyangche.util.StatusBarUtils;
import com.mivotix.mengyangche.util.ToastUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class InvoiceActivity extends AppCompatActivity {
    /**
     * 1 means company and 0 means personal. It starts at 1, so company fields are validated and
     * sent unless personal is tapped.
     */
    public int InvoiceType = 1;

    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null before that call.
     */
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title_recent)
    TextView titleRecent;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.iv_company)
    ImageView ivCompany;
    @BindView(R.id.tv_invoice_no)
    TextView tvInvoiceNo;
    @BindView(R.id.iv_personal)
    ImageView ivPersonal;
    @BindView(R.id.ll_company)
    LinearLayout llCompany;
    @BindView(R.id.ll_personal)
    LinearLayout llPersonal;
    @BindView(R.id.et_company_tax)
    EditText etCompanyTax;
    @BindView(R.id.rl_company_tax)
    RelativeLayout rlCompanyTax;
    @BindView(R.id.et_company_title)
    EditText etCompanyTitle;
    @BindView(R.id.rl_company_title)
    RelativeLayout rlCompanyTitle;
    @BindView(R.id.et_personal_title)
    EditText etPersonalTitle;
    @BindView(R.id.rl_personal)
    RelativeLayout rlPersonal;
    @BindView(R.id.btn_finish)
    Button btnFinish;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_mail)
    EditText etMail;

    private OrderData orderDetail;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }

        setContentView(R.layout.activity_invoice);
        // Binding must follow setContentView so the ids resolve, and init must follow binding
        // because it writes to titleRecent.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        titleRecent.setText("开具电子发票");
        // Read once here; subInvoice takes OrderId and ServiceId from this object.
        orderDetail = (OrderData) getIntent().getSerializableExtra("OrderListData");

    }

    @OnClick({R.id.btn_back, R.id.tv_invoice_no, R.id.ll_company, R.id.ll_personal, R.id.btn_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_invoice_no:
                Intent intent = new Intent();
                // The Serializable cast selects the putExtra overload, so the caller gets
                // RESULT_OK with a null invoiceInfo extra.
                intent.putExtra("invoiceInfo", (Serializable) null);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.ll_company:
                // Selecting company shows the title and tax-number rows and hides the personal
                // title row.
                ivCompany.setImageResource(R.drawable.xuanxiang_fill);
                ivPersonal.setImageResource(R.drawable.xuanxiang);
                rlCompanyTitle.setVisibility(View.VISIBLE);
                rlCompanyTax.setVisibility(View.VISIBLE);
                rlPersonal.setVisibility(View.GONE);
                InvoiceType = 1;
                break;
            case R.id.ll_personal:
                ivPersonal.setImageResource(R.drawable.xuanxiang_fill);
                ivCompany.setImageResource(R.drawable.xuanxiang);
                rlCompanyTitle.setVisibility(View.GONE);
                rlCompanyTax.setVisibility(View.GONE);
                rlPersonal.setVisibility(View.VISIBLE);
                InvoiceType = 0;
                break;
            case R.id.btn_finish:
                InvoiceInfo invoiceInfo = new InvoiceInfo();

                // Checks run in order: the titles for the chosen type, then phone, then email. The
                // first field that is blank after trimming shows a toast and stops the submit.
                if (InvoiceType == 1) {
                    if (etCompanyTitle.getText().toString() == null || etCompanyTitle.getText().toString().trim().length() == 0 ) {
                        ToastUtil.show("请填写抬头名称");
                        return ;
                    }
                    if (etCompanyTax.getText().toString() == null || etCompanyTax.getText().toString().trim().length() == 0) {
                        ToastUtil.show("请填写税号");
                        return ;
                    }
                } else {
                    if (etPersonalTitle.getText().toString() == null || etPersonalTitle.getText().toString().trim().length() == 0 ) {
                        ToastUtil.show("请填写抬头名称");
                        return ;
                    }
                }
                if (etTel.getText().toString() == null || etTel.getText().toString().trim().length() == 0 ) {
                    ToastUtil.show("请填写手机号");
                    return ;
                }
                if (etMail.getText().toString() == null || etMail.getText().toString().trim().length() == 0 ) {
                    ToastUtil.show("请填写邮箱");
                    return ;
                }
                // Reached only when every required field for the chosen type is non-blank.
                subInvoice();
                break;
        }
    }

    private void subInvoice() {
        Map<String,String> params = new HashMap<>();
        params.put("OrderId",orderDetail.OrderId);
        params.put("ServiceId",orderDetail.ServiceId);
        params.put("ClientId", TokenManager.getInstance().getUserId());
        // Type is sent as the string "1" or "0".
        params.put("Type",""+InvoiceType);
        if (InvoiceType == 1) {
            // Values are sent as typed, untrimmed, even though validation trimmed them.
            params.put("Name",etCompanyTitle.getText().toString());
            params.put("DuesNum",etCompanyTax.getText().toString());
        } else {
            params.put("Name",etPersonalTitle.getText().toString());
            // Personal invoices still send DuesNum, as an empty string, so the key is always
            // present.
            params.put("DuesNum","");
        }
        params.put("Phone",etTel.getText().toString());
        params.put("Mail",""+etMail.getText().toString());
        OkHttpClientManager.getInstance().postByMap2(Config.SUB_INVOICE, params, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                // The server message is shown for any code; the screen closes only on 200, so on
                // other codes the form can be corrected and sent again.
                BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                ToastUtil.show(bean.Message);
                if (bean.Code == 200) {
                    finish();
                }

            }
        });
    }
}
