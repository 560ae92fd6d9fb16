/*
 * Lets the user change their avatar. The screen shows the current head image from TokenManager,
 * opens SImagePicker for one image once storage permission is granted, and previews the chosen
 * file. Saving takes two requests in order: updateHeader uploads the file, and its success calls
 * changeHeader, which posts the returned path as the user's photopath. Only a 200 from that second
 * call stores the new head path and closes the screen. The confirm text is disabled while the
 * requests run and re-enabled on every failure path.
 */
package com.mivotix.mengyangche.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.imnjh.imagepicker.SImagePicker;
import com.squareup.okhttp.Request;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.base.BaseActivity;
import com.mivotix.mengyangche.bean.BaseBean;
import com.mivotix.mengyangche.bean.FileResultBean;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.mivotix.mengyangche.http.TokenManager;
import com.mivotix.mengyangche.util.StatusBarUtils;
import com.mivotix.mengyangche.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeHeaderActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title_recent)
    TextView titleRecent;
    @BindView(R.id.title_r)
    TextView titleR;

    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_change)
    TextView tvChange;

    /**
     * 文件读写 6.0 权限
     */
    private int READ_EXTERNAL_STORAGE = 0x321;
    /**
     * The request code handed to the picker's forResult; onActivityResult accepts a selection only
     * under this code.
     */
    public static final int REQUEST_CODE_IMAGE = 101;
    private static final int PERMISSIONS_EXTERNAL_STORAGE = 0x321;

    /**
     * Set by onActivityResult from the picker's first selection; updateHeader uses it as both the
     * file to send and its name.
     */
    private String imagePath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        // The check is strictly greater than M, so on API 23 itself the dark status-bar icons are
        // not requested.
        if (Build.VERSION.SDK_INT >
                Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_change_header);
        // Must follow setContentView, because binding searches the decor view for every bound id.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The placeholder shows while the stored head image loads.
        Glide.with(this).load(TokenManager.getInstance().getUserHead()).apply(new RequestOptions().placeholder(R.mipmap.defaultheadimage)).into(ivHeader);

        titleR.setText("更换头像");
        titleRecent.setText("头像");

    }

    @OnClick({R.id.btn_back, R.id.title_r, R.id.tv_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.title_r:
                //判断是否有访问相册的权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager
                        .PERMISSION_GRANTED) {
                    // Only asks for the permission, with code 1; the picker does not open on this
                    // tap, and a later tap reaches the else branch once the permission is granted.
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
                } else {
                    // One image, three per row, with a camera entry; the selection returns to
                    // onActivityResult under REQUEST_CODE_IMAGE.
                    SImagePicker.from(this)
                            .maxCount(1)
                            .rowCount(3)
                            .showCamera(true)
                            .pickText(R.string.btn_ok)
                            .pickMode(SImagePicker.MODE_IMAGE)
                            .forResult(REQUEST_CODE_IMAGE);
                }
                break;
            case R.id.tv_change:
                // Disabled before the upload so repeated taps cannot start parallel requests; each
                // failure path in both callbacks turns it back on.
                tvChange.setEnabled(false);
                updateHeader();
                break;
        }
    }


    private void updateHeader() {
        OkHttpClientManager.getInstance().postFile(Config.FILE_POST, new ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                // The upload reply is parsed as FileResultBean; on code 200 its Result list
                // carries the stored path handed to changeHeader.
                FileResultBean resultBean = new Gson().fromJson(response, FileResultBean.class);
                if (resultBean.Code == 200) {
                    // Chains the second request; the confirm text stays disabled until that
                    // request finishes.
                    changeHeader(resultBean.Result);
                } else {
                    ToastUtil.show(resultBean.Message);
                    tvChange.setEnabled(true);
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                ToastUtil.show("请求失败");
                tvChange.setEnabled(true);
            }
        }, new File(imagePath), imagePath);
    }

    private void changeHeader(final List<String> result) {
        Map<String, String> map = new HashMap<>();
        map.put("clientid", TokenManager.getInstance().getUserId());
        // Only the first returned path is sent and later stored; a list with no entries makes
        // get(0) throw.
        map.put("photopath", result.get(0));
        OkHttpClientManager.getInstance().postByMap2(Config.UPDATEUSER, map, new ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                // The server message is shown whether or not the update succeeded.
                BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                ToastUtil.show(bean.Message);
                if (bean.Code == 200) {
                    // The local head path changes only after the server accepts it, so the stored
                    // value matches the server before the screen closes.
                    TokenManager.getInstance().setUserHead(result.get(0));
                    finish();
                } else {
                    tvChange.setEnabled(true);
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                ToastUtil.show("请求失败");
                tvChange.setEnabled(true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_IMAGE) {
            if (resultCode == RESULT_OK) {
                // Reads the picker's selection under the key "EXTRA_RESULT_SELECTION"; with
                // maxCount(1) the first entry is the chosen image.
                ArrayList<String> list = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
                if (list != null) {
                    imagePath = list.get(0);
                    Glide.with(this).load(imagePath).into(ivHeader);
                    // The confirm text becomes visible only once there is an image to upload.
                    tvChange.setVisibility(View.VISIBLE);
                }
            }
        }

    }
}
