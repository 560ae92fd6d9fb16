/*
 * Confirms a car's frame number from a captured photo. onCreate shows the image whose path arrives
 * in the intent. Then token requests an OCR access token with client credentials, and recognizeVin
 * posts the image as Base64 with that token and fills the PhoneCode2 input with a 17-character
 * result. A network or JSON failure anywhere in this chain falls back to showManualInput, so the
 * number can be typed instead. The confirm button posts the user id, carid and the entered number
 * to Config.ADD_CAR_VIN. On code 200 the screen closes, and so does ScanCarActivity's stored
 * instance if one is set.
 */
package com.mivotix.mengyangche.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.base.BaseActivity;
import com.mivotix.mengyangche.bean.BaseBean;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.mivotix.mengyangche.http.TokenManager;
import com.mivotix.mengyangche.util.BaseTools;
import com.mivotix.mengyangche.util.LogUtils;
import com.mivotix.mengyangche.util.StatusBarUtils;
import com.mivotix.mengyangche.util.ToastUtil;
import com.mivotix.mengyangche.weight.PhoneCode2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddVinActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    @BindView(R.id.title_recent)
    TextView mTitleRecent;
    @BindView(R.id.phone_code)
    PhoneCode2 phoneCode;
    @BindView(R.id.rv_ok)
    TextView mRvOk;
    @BindView(R.id.image)
    ImageView image;

    @BindView(R.id.tv_loading)
    TextView tvLoading;

    @BindView(R.id.tv_hint)
    TextView tvHint;

    /**
     * Car id read from the intent and sent unchanged in the save request.
     */
    private String carid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_add_vin);
        ButterKnife.bind(this);
        init();
        // token runs after init because the recognition step it leads to reads outputPath, which
        // init sets.
        token();
    }

    private void init() {
        mTitleRecent.setText("确认车架号");
        carid = getIntent().getStringExtra("carid");
        // The listener only logs complete input. Saving happens only when the confirm button is
        // pressed.
        phoneCode.setOnInputListener(new PhoneCode2.OnInputListener() {
            @Override
            public void onSuccess(String code) {
                //输入完毕
                LogUtils.e("........    " + code);
            }

            @Override
            public void onInput() {

            }
        });

        // Path of the captured image. It is also read by recognizeVin for the upload.
        outputPath = getIntent().getStringExtra("outputFilePath");
        // Glide loads the captured file into the preview, and skipMemoryCache(false) keeps its
        // memory cache in use.
        Glide.with(this)
                .load(outputPath)
                .apply(new RequestOptions().skipMemoryCache(false))
                .into(image);

    }

    private void token() {
        Map<String, String> maps = new HashMap<>();
        // A client-credentials grant: the key pair alone yields the token, with no user login.
        maps.put("grant_type", "client_credentials");
        maps.put("client_id", "YOUR_BAIDU_API_KEY");
        maps.put("client_secret", "YOUR_BAIDU_SECRET_KEY");
        // The map is sent as the request's form parameters, and the reply arrives in the callback.
        OkHttpClientManager.getInstance().postAsyn(Config.OCR_TOKEN, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showManualInput();
            }

            @Override
            public void onResponse(String response) {
                //正确 （百度）
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A response without access_token throws JSONException. Recognition is then
                    // never requested and the frame number is typed by hand.
                    String token = jsonObject.getString("access_token");
                    recognizeVin(token);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showManualInput();
                }
            }
        }, maps);
    }

    /**
     * Image path set in init and read by recognizeVin.
     */
    private String outputPath;

    private void recognizeVin(String token) {
        LogUtils.e(" image path:" + outputPath);
        Map<String, String> maps = new HashMap<>();
        maps.put("access_token", token);
        // The image file is sent Base64-encoded in the form body under "image".
        maps.put("image", BaseTools.imageToBase64(outputPath));
        OkHttpClientManager.getInstance().postAsyn(Config.OCR_VIN, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showManualInput();
            }

            @Override
            public void onResponse(String response) {
                //正确      信息
                Log.e("userInfo", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray array = jsonObject.getJSONArray("words_result");
                    String car = null;
                    // Each result line is checked, and the last one exactly 17 characters long
                    // wins. For example, lines "京A12345" and "ABCDEFGH123456789" give the second,
                    // because a VIN has 17 characters.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject1 = array.getJSONObject(i);
                        String s = jsonObject1.getString("words");
                        if (!TextUtils.isEmpty(s) && s.length() == 17) {
                            car = s;
                        }
                    }

                    // With no match, the hint and manual input are shown just as in
                    // showManualInput. The loading text is hidden in both branches.
                    if (!TextUtils.isEmpty(car)) {
                        phoneCode.setText(car);
                    } else {
                        tvHint.setVisibility(View.VISIBLE);
                        phoneCode.setVisibility(View.VISIBLE);
                    }

                    tvLoading.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showManualInput();
                }
            }
        }, maps);
    }

    /**
     * Without a recognition result the hint and the manual input are shown.
     */
    private void showManualInput() {
        // Both callbacks of token and recognizeVin call this on failure, so the loading text never
        // stays after a failed step.
        tvHint.setVisibility(View.VISIBLE);
        phoneCode.setVisibility(View.VISIBLE);
        tvLoading.setVisibility(View.GONE);
    }

    @OnClick({R.id.btn_back, R.id.rv_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.rv_ok:
                // Saves whatever the input holds, whether it was recognised or typed.
                AddVin();
                break;
        }
    }

    private void AddVin() {
        Map<String, String> map = new HashMap<>();
        map.put("clientid", TokenManager.getInstance().getUserId());
        map.put("carid", carid);
        // The frame number is read from the input as it is at the moment of the tap.
        map.put("carframenumber", phoneCode.getPhoneCode());
        OkHttpClientManager.getInstance().postByMap2(Config.ADD_CAR_VIN, map, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
                // The server's message is shown on success and on failure alike.
                ToastUtil.show(baseBean.Message);
                if (baseBean.Code == 200) {
                    // On success, both the scanning screen (when the flow came through it) and
                    // this one are closed.
                    if (ScanCarActivity.activity != null) ScanCarActivity.activity.finish();
                    finish();
                }
            }
        });
    }
}
