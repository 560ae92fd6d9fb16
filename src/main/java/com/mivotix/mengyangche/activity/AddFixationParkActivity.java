/*
 * Screen for adding a fixed parking space. The user picks a location through SearchAddressActivity
 * and a floor through ParkTierDialog or a typed-in dialog, then fills in the space number,
 * building and area. The picked location is kept in mTip and the floor in parkTier. The save
 * button in the title bar checks both of these and the space number, and then addPark posts
 * everything as a form map to Config.ADD_ADDRESS. The button is disabled while a save runs and
 * enabled again on each validation failure, on a network error and on a non-200 reply. A 200 code
 * closes the screen.
 */
package com.mivotix.mengyangche.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.help.Tip;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.base.BaseActivity;
import com.mivotix.mengyangche.bean.BaseBean;
import com.mivotix.mengyangche.dialog.ParkTierDialog;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.mivotix.mengyangche.http.TokenManager;
import com.mivotix.mengyangche.util.LogUtils;
import com.mivotix.mengyangche.util.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;

public class AddFixationParkActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title_recent)
    TextView titleRecent;
    @BindView(R.id.title_r)
    TextView titleR;
    @BindView(R.id.tv_park_address)
    TextView tvParkAddress;
    @BindView(R.id.tv_park_tier)
    TextView tvParkTier;
    @BindView(R.id.et_park_num)
    EditText etParkNum;
    @BindView(R.id.et_park_building)
    EditText etParkBuilding;
    @BindView(R.id.et_park_area)
    EditText etParkArea;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        // On API levels above M the status bar icons are drawn dark, so they stay visible on the
        // white bar set just above.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_add_fixation);
        // Binding has to follow setContentView so that the views exist, and init reads the bound
        // fields, so it comes after the binding.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        titleRecent.setText("添加固定停车位");
        titleR.setText("保存");
        // The right-hand title text works as the save button, which onViewClicked handles under
        // title_r.
        titleR.setTextColor(getResources().getColor(R.color.main_color_red));
    }

    @OnClick({R.id.btn_back, R.id.title_r, R.id.tv_park_address, R.id.tv_park_tier})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.title_r:
                //保存
                titleR.setEnabled(false);
                // The button is disabled before the checks, so repeated taps cannot start a second
                // save. Each early return below enables it again.
                if (mTip == null) {
                    showToast("请选择停车位置");
                    titleR.setEnabled(true);
                    return;
                }
                if (parkTier == null) {
                    showToast("请选择停车楼层");
                    titleR.setEnabled(true);
                    return;
                }
                // Only an empty space number is rejected. Building and area are optional and may
                // be sent empty.
                if (etParkNum.getText().toString() == null || etParkNum.getText().toString().length() == 0) {
                    showToast("请填写车位号");
                    titleR.setEnabled(true);
                    return;
                }
                // From here the button stays disabled until a request callback enables it again or
                // the screen closes.
                addPark();
                break;
            case R.id.tv_park_address:
                //停车位址
                Intent intent = new Intent(this, SearchAddressActivity.class);
                // onActivityResult matches request code 103. The search screen has to answer with
                // result code 101 and a "tip" extra for the choice to be taken.
                startActivityForResult(intent, 103);
                break;
            case R.id.tv_park_tier:
                //选择楼层
                ParkTierDialog parkTierDialog = new ParkTierDialog();
                // The dialog is handed this activity, which offers setTierText and setInput as
                // public methods.
                parkTierDialog.setActivity(this);
                parkTierDialog.show(getSupportFragmentManager(), ParkTierDialog.class.getName());
                break;
        }
    }

    /**
     * mTip is non-null here because the save handler checks it first. Building and area may be
     * empty; the building goes before the area in the area field, e.g. "3栋 A区". The floor is read
     * from the label, which setTierText keeps equal to parkTier.
     */
    private void addPark() {
        HashMap<String, String> map = new HashMap<>();
        map.put("parkingnumber", etParkNum.getText().toString());
        map.put("parkingspacearea", (etParkBuilding.getText().toString() + " " + etParkArea.getText().toString()).trim());
        map.put("parkingspacefloor", "" + tvParkTier.getText().toString());
        map.put("positionareaname", mTip.getName());
        map.put("positionareaaddress", mTip.getAddress());
        // Latitude and longitude are turned into strings by concatenation, because the form map
        // only holds strings.
        map.put("positionlat", "" + mTip.getPoint().getLatitude());
        map.put("positionlng", "" + mTip.getPoint().getLongitude());
        // Province and city are sent as fixed values. Only the district comes from the picked tip.
        map.put("province", "重庆");
        map.put("city", "重庆市");
        map.put("district", "" + mTip.getDistrict());
        map.put("tags", "");
        String userId = TokenManager.getInstance().getUserId();
        // The user id from TokenManager identifies the owner of the new space.
        map.put("clientid", userId);

        LogUtils.e("车位地址： " + mTip.getAddress());

        OkHttpClientManager.getInstance().postByMap2(Config.ADD_ADDRESS, map, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A network failure only enables save again so the user can retry. No message is
                // shown.
                titleR.setEnabled(true);
            }

            @Override
            public void onResponse(String response) {
                LogUtils.e(" _____ " + response);
                BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
                // Only code 200 counts as success. Any other code shows the server's Message and
                // lets the user try again.
                if (baseBean.Code == 200) {
                    showToast("添加成功");
                    finish();
                } else {
                    showToast(baseBean.Message);
                    titleR.setEnabled(true);
                }
            }
        });
    }

    /**
     * Location chosen in the search screen. It is null until one comes back, and the save check
     * will not post while it is null.
     */
    private Tip mTip;
    /**
     * Floor text. Only setTierText writes it, so it always matches the tier label that addPark
     * sends.
     */
    private String parkTier;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with any other code, such as a cancelled search, leaves the earlier choice as
        // it was.
        if (resultCode == 101 && requestCode == 103) {
            mTip = data.getParcelableExtra("tip");
            if (mTip == null) {
                return;
            }
            // The label shows the place name, while addPark sends the name, the address and the
            // coordinates.
            tvParkAddress.setText(mTip.getName());
        }
    }

    /**
     * Public, so the floor can be set from outside this class. It updates the label and parkTier
     * together, and the save check relies on that.
     */
    public void setTierText(String t) {
        tvParkTier.setText(t);
        parkTier = t;
    }

    /**
     * Lets the floor be typed in by hand in a dialog built from dialog_input_floor. Its confirm
     * button passes the trimmed text to setTierText.
     */
    public void setInput() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_input_floor, null);
        EditText et_tier = (EditText) view.findViewById(R.id.et_tier);
        TextView sureView = (TextView) view.findViewById(R.id.txt_sure);
        builder.setView(view);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputT = et_tier.getText().toString().trim();
                // Blank or whitespace-only input is ignored, so the earlier floor stays. The
                // dialog closes either way.
                if (inputT.length() > 0) {
                    setTierText(inputT);
                }
                dialog.dismiss();
            }
        });
        // The close icon dismisses the dialog without changing the floor.
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
