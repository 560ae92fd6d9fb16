/*
 * Runs a claim form where the user picks one of two reason types, fills in a remark, an ID number
 * and a car number, and attaches up to three pictures. Picked paths come back through
 * onActivityResult into imageItem, the list the grid adapter draws from, and tapping a grid cell
 * offers to remove that picture. Submitting disables the submit view, then compressFile compresses
 * every picture, uploadFile posts them once all are ready, and confirm sends the form with the
 * returned URLs. Each failure callback re-enables the submit view so the user can try again.
 */
package com.mivotix.mengyangche.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.imnjh.imagepicker.SImagePicker;
import com.jkt.tcompress.OnCompressListener;
import com.squareup.okhttp.Request;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.adapter.GirdViewImageAdapter;
import com.mivotix.mengyangche.bean.BaseBean;
import com.mivotix.mengyangche.bean.FileResultBean;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.mivotix.mengyangche.http.TokenManager;
import com.mivotix.mengyangche.jichat.app.BaseActivity;
import com.mivotix.mengyangche.util.ImageFileUtil;
import com.mivotix.mengyangche.util.LogUtils;
import com.mivotix.mengyangche.util.StatusBarUtils;
import com.mivotix.mengyangche.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClaimsActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title_recent)
    TextView titleRecent;
    @BindView(R.id.tv_claims_type_1)
    TextView tvClaimsType1;
    @BindView(R.id.tv_claims_type_2)
    TextView tvClaimsType2;
    @BindView(R.id.et_detail)
    EditText etDetail;
    @BindView(R.id.et_identity_card)
    EditText etIdentityCard;
    @BindView(R.id.et_car_vin)
    EditText etCarVin;
    @BindView(R.id.tv_claims)
    TextView tvClaims;
    @BindView(R.id.gridView1)
    GridView gridView1;
    @BindView(R.id.iv_addPic)
    ImageView ivAddPic;
    @BindView(R.id.tv_nummber)
    TextView tvNummber;
    /**
     * 0 selects the first reason type and 1 the second; it starts at 0, so the first type is sent
     * unless the second one is tapped.
     */
    private int claimsType;
    /**
     * Passed to the picker's forResult and matched in onActivityResult to recognise the picker's
     * reply.
     */
    public final static int REQUEST_CODE_IMAGE = 0x65;

    /**
     * Paths of the picked pictures in pick order, shared with the grid adapter, so every change
     * must be followed by notifyDataSetChanged.
     */
    private ArrayList<String> imageItem;
    private GirdViewImageAdapter simpleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this,R.color.white);
        // The light status bar flag makes the system draw dark icons on the white bar set just
        // above.
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.M){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_claims);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        titleRecent.setText("申请理赔");
        imageItem = new ArrayList<>();
        // The adapter gets this same list instance, so later adds and removes on imageItem show up
        // without passing a new list.
        simpleAdapter = new GirdViewImageAdapter(this, imageItem,1);
        gridView1.setAdapter(simpleAdapter);
        gridView1.setSelection(R.color.white);
        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // the trailing add cell holds no picture to remove
                if (position < imageItem.size()) dialog(position);
            }
        });
    }

    /**
     * Asks before removing the picture at position; when the last one goes it hides the grid and
     * shows the add button again, undoing what onActivityResult did.
     */
    protected void dialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认移除已添加图片吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The grid listener only passes positions below the list size, so position is a
                // valid index here.
                if (imageItem != null && imageItem.size() > 0) {
                    imageItem.remove(position);
                    simpleAdapter.notifyDataSetChanged();
                }
                if (imageItem.size() == 0) {
                    ivAddPic.setVisibility(View.VISIBLE);
                    gridView1.setVisibility(View.GONE);
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @OnClick({R.id.btn_back, R.id.tv_claims_type_1, R.id.tv_claims_type_2, R.id.tv_claims, R.id.iv_addPic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_claims_type_1:
                tvClaimsType1.setTextColor(getResources().getColor(R.color.main_color_red));
                tvClaimsType1.setBackgroundResource(R.drawable.bg_main_5_line);
                tvClaimsType2.setTextColor(getResources().getColor(R.color.text_66));
                tvClaimsType2.setBackgroundResource(R.drawable.bg_c5_5_line);
                claimsType=0;
                break;
            case R.id.tv_claims_type_2:
                tvClaimsType2.setTextColor(getResources().getColor(R.color.main_color_red));
                tvClaimsType2.setBackgroundResource(R.drawable.bg_main_5_line);
                tvClaimsType1.setTextColor(getResources().getColor(R.color.text_66));
                tvClaimsType1.setBackgroundResource(R.drawable.bg_c5_5_line);
                claimsType=1;
                break;
            case R.id.tv_claims:
                // Disabled first so repeated taps cannot start a second submission while
                // compression and uploads run; each failure path and the final response turn it
                // back on.
                tvClaims.setEnabled(false);
                compressFile();
                break;
            case R.id.iv_addPic:
                // Caps the total at three: maxCount is the room left, so with one picture already
                // picked the picker allows two more.
                if (imageItem.size() < 3) {
                    SImagePicker
                            .from(this)
                            .maxCount(3 - imageItem.size())
                            .rowCount(3)
                            .showCamera(true)
                            .pickText(R.string.btn_ok)
                            .pickMode(SImagePicker.MODE_IMAGE)
                            .forResult(REQUEST_CODE_IMAGE);
                } else {
                    ToastUtil.show("最多只能上传3张图片");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_IMAGE && resultCode == RESULT_OK) {
            // A missing extra gives null, and then nothing changes.
            ArrayList<String> resultList = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
            if (resultList != null) {
                // New picks are appended, so pictures from earlier picks stay in the list.
                imageItem.addAll(resultList);
                tvNummber.setText("最多上传3张照片 " + 0 + "/" + imageItem.size());
                ivAddPic.setVisibility(View.GONE);
                gridView1.setVisibility(View.VISIBLE);
                simpleAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Compresses each picture asynchronously into the slot of files with the same index as in
     * imageItem, while fileKeys keeps the original paths in that order, so uploadFile receives
     * both arrays aligned.
     */
    private void compressFile() {
        // A claim without pictures is sent as it is.
        if (imageItem.isEmpty()) {
            // Gson turns the empty list into an empty JSON array for ImgJsons.
            confirm(new ArrayList<String>());
            return;
        }
        String[] fileKeys = new String[imageItem.size()];
        final File[] files = new File[imageItem.size()];
        for (int i = 0;i<imageItem.size();i++){
            File file = new File(imageItem.get(i));
            fileKeys[i] = imageItem.get(i);
            // A final copy of the index lets the callback write into the right slot.
            final int finalI = i;
            ImageFileUtil.getImage(file, new OnCompressListener<File>() {
                @Override
                public void onCompressFinish(boolean isSuccess, File file) {
                    if (isSuccess) {
                        files[finalI] = file;
                        // upload only once every image has been compressed
                        boolean isFinish = true;
                        for (File slot:files){
                            if (slot==null){
                                isFinish = false;
                            }
                        }
                        if (isFinish){
                            uploadFile(files,fileKeys);
                        }
                        LogUtils.e("");
                    } else {
                        // A failed picture leaves its slot null, so the upload never starts and
                        // the user must submit again.
                        tvClaims.setEnabled(true);
                    }
                }
            });
        }
    }

    /**
     * Posts the compressed files with their path keys to Config.FILE_POST and, on a Code of 200 in
     * the parsed body, hands the Result list to confirm.
     */
    private void uploadFile(File[] file,String[] fileKeys) {
        OkHttpClientManager.getInstance().postFile(Config.FILE_POST, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                tvClaims.setEnabled(true);
            }

            @Override
            public void onResponse(String response) {
                FileResultBean resultBean = new Gson().fromJson(response,FileResultBean.class);
                if (resultBean.Code==200){
                    confirm(resultBean.Result);
                }else {
                    ToastUtil.show(resultBean.Message);
                    tvClaims.setEnabled(true);
                }

            }
        },file,fileKeys);
    }

    /**
     * Builds the claim form from the current inputs and posts it to Config.SUB_REPARATION;
     * fileUrlList is serialised to JSON for ImgJsons.
     */
    private void confirm(List<String> fileUrlList) {
        Map<String ,String> map = new HashMap<>();
        map.put("ClientId",TokenManager.getInstance().getUserId());
        // 0 maps to the first fixed reason label and any other value to the second.
        map.put("ReasonTag",claimsType==0?"车辆受损":"财务丢失");
        map.put("Remark",etDetail.getText().toString());
        map.put("ImgJsons",new Gson().toJson(fileUrlList));
        map.put("UserId",etIdentityCard.getText().toString());
        map.put("CarNum",etCarVin.getText().toString());
        OkHttpClientManager.getInstance().postByMap2(Config.SUB_REPARATION, map, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                tvClaims.setEnabled(true);
            }

            @Override
            public void onResponse(String response) {
                BaseBean baseBean = new Gson().fromJson(response,BaseBean.class);
                ToastUtil.show(baseBean.Message);
                // The server message is shown either way, and only Code 200 closes the screen.
                if (baseBean.Code==200){
                    finish();
                }
                tvClaims.setEnabled(true);
            }
        });
    }
}
