/*
 * Edits a booked service order. init copies the OrderData passed as the "orderInfo" extra into the
 * screen and into a ChangeInfo that holds the values to submit. A new place comes back from
 * ParkLocationActivity under request code 102. A new time comes from a TimeDialog filled by the
 * service-time request, which reports the choice through setTimeText. Both change only changeInfo
 * and the labels. Confirm posts changeInfo plus the current remark text to the order-update
 * endpoint and closes on code 200. A new place is accepted only within 30000 metres of the order's
 * original coordinates.
 */
package com.mivotix.mengyangche.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.services.help.Tip;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.base.BaseActivity;
import com.mivotix.mengyangche.bean.BaseBean;
import com.mivotix.mengyangche.bean.ChangeInfo;
import com.mivotix.mengyangche.bean.FixationBean;
import com.mivotix.mengyangche.bean.OrderData;
import com.mivotix.mengyangche.bean.ServiceTimeBean;
import com.mivotix.mengyangche.dialog.InputDialog;
import com.mivotix.mengyangche.dialog.TimeDialog;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.mivotix.mengyangche.util.LogUtils;
import com.mivotix.mengyangche.util.StatusBarUtils;
import com.mivotix.mengyangche.util.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ChangeOrderActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title_recent)
    TextView titleRecent;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_location_2)
    TextView tvLocation2;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    /**
     * Read once in init; it also supplies the fee rate for the time query and the fixed reference
     * point for the distance check in onActivityResult.
     */
    private OrderData orderInfo;
    /**
     * The values updateOrder submits; it starts as a copy of orderInfo and is overwritten by the
     * place and time pickers.
     */
    private ChangeInfo changeInfo;
    private FixationBean.ResultBean parkInfo;
    /**
     * After an accepted place pick, whichever of tip and parkInfo was not used is cleared.
     */
    private Tip tip;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        if (android.os.Build.VERSION.SDK_INT >
                Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_change_order);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        titleRecent.setText("变更订单信息");
        // The "orderInfo" extra must be present; init reads its fields without a null check.
        orderInfo = (OrderData) getIntent().getSerializableExtra("orderInfo");
        tvLocation.setText(orderInfo.PositionAreaName);
        // Joins floor, number and area, e.g. "B2", "105" and "A" give "B2 105 (A)"; a null part is
        // skipped, and the second location line is shown only if the result has non-blank text.
        String str = "";
        if (orderInfo.ParkingSpaceFloor != null) {
            str += orderInfo.ParkingSpaceFloor;
        }
        if (orderInfo.ParkingNumber != null) {
            str += " ";
            str += orderInfo.ParkingNumber;
        }
        if (orderInfo.ParkingSpaceArea != null) {
            str += " (";
            str += orderInfo.ParkingSpaceArea;
            str += ")";
        }
        if (str.trim().length() != 0) {
            tvLocation2.setVisibility(View.VISIBLE);
        }
        tvLocation2.setText(str);
        tvTime.setText(orderInfo.BookingTime);
        if (orderInfo.Remarks != null) {
            etRemark.setText(orderInfo.Remarks);
        }
        tvName.setText(orderInfo.ClientNickName);
        tvTel.setText(orderInfo.ClientPhone);

        changeInfo = new ChangeInfo();
        changeInfo.ServiceId = orderInfo.ServiceId;
        Date date = null;
        try {
            // BookingTime is parsed as "yyyy-MM-dd HH:mm:ss" in the device's default time zone and
            // stored as epoch seconds, like a time picked in TimeDialog. A time that doesn't parse
            // leaves 0, which updateOrder sends as no time (the booked one stays).
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(orderInfo.BookingTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            // Milliseconds to whole seconds by integer division, e.g. 90500 ms becomes 90.
            changeInfo.BookingTime = date.getTime() / 1000;
        }
        changeInfo.PositionAreaName = orderInfo.PositionAreaName;
        changeInfo.PositionLat = orderInfo.PositionLat;
        changeInfo.PositionLng = orderInfo.PositionLng;
        changeInfo.ParkingSpaceFloor = orderInfo.ParkingSpaceFloor;
        changeInfo.ParkingSpaceArea = orderInfo.ParkingSpaceArea;
        changeInfo.ParkingNumber = orderInfo.ParkingNumber;
        changeInfo.Remarks = orderInfo.Remarks;
        // Carried over unchanged; nothing on this screen edits PlaceOfRreceipt, and updateOrder
        // sends it back as it was.
        changeInfo.PlaceOfRreceipt = orderInfo.PlaceOfRreceipt;
    }

    /**
     * tv_location_2 and tv_name are bound here but have no case in the switch, so taps on them do
     * nothing.
     */
    @OnClick({R.id.btn_back, R.id.tv_location, R.id.tv_time, R.id.tv_ok, R.id.tv_location_2, R.id.tv_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_location:
                // Asks the place screen with the "result" flag; its choice returns to
                // onActivityResult under code 102.
                intent = new Intent(this, ParkLocationActivity.class);
                intent.putExtra("result", true);
                startActivityForResult(intent, 102);
                break;
            case R.id.tv_time:
                getTime();
                break;
            case R.id.tv_ok:
                updateOrder();
                break;
        }
    }

    private void setChangeDialog(String name, String type, final int parm) {
        final InputDialog inputDialog = new InputDialog();
        inputDialog.setCancelable(true);
        inputDialog.show(getSupportFragmentManager(), ChangeOrderActivity.this.getClass().getName());
        inputDialog.setMsg(name, type, "", "");
        inputDialog.setMsgClickListener(new InputDialog.MsgClickListener() {
            @Override
            public void onClickCallBack(View view) {
                switch (view.getId()) {
                    case R.id.txt_sure:
                        if (inputDialog.etTier.getText().toString().trim().length() > 0) {
                            switch (parm) {
                                case 0:

                                    break;
                                case 1:
                                    break;
                            }
                        }
                        inputDialog.dismiss();
                        break;
                    case R.id.iv_close:
                        inputDialog.dismiss();
                        break;
                }
            }
        });
    }

    //获取可用服务时间
    private void getTime() {
        // Queries the available service times for the order's fee rate; a reply whose code is not
        // 200 shows the server message, and network errors show nothing.
        OkHttpClientManager.getInstance().getAsyn(Config.SERIVCE_TIME_NEW + orderInfo.FeeRate + "/0", new ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                ServiceTimeBean serviceTimeBean = new Gson().fromJson(response, ServiceTimeBean.class);
                if (serviceTimeBean.Code != 200) {
                    ToastUtil.show(serviceTimeBean.Message);
                } else {
                    TimeDialog fragment = new TimeDialog();
                    fragment.setData(serviceTimeBean);
                    // The dialog gets this activity so it can report the chosen time through
                    // setTimeText.
                    fragment.setActivity2(ChangeOrderActivity.this);
                    FragmentManager fm = getSupportFragmentManager();
                    fragment.show(fm, TimeDialog.class.getName());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }

    /**
     * Stores the display text and the chosen time in seconds; feeRate is ignored, so the order
     * keeps its own rate.
     */
    public void setTimeText(String time, int currentTime, double feeRate) {
        tvTime.setText(time);
        changeInfo.BookingTime = currentTime;
    }

    private void updateOrder() {
        Map<String, String> map = new HashMap<>();
        map.put("ServiceId", changeInfo.ServiceId);
        map.put("BookingTime", changeInfo.BookingTime == 0 ? "" : "" + changeInfo.BookingTime);
        map.put("PositionAreaName", changeInfo.PositionAreaName);
        // Coordinates are sent as decimal text; the nullable text fields below are turned into
        // empty strings so no "null" text is sent.
        map.put("PositionLat", "" + changeInfo.PositionLat);
        map.put("PositionLng", "" + changeInfo.PositionLng);
        // Remarks come from the edit box at submit time, so edits there are sent even though
        // changeInfo.Remarks is never updated.
        map.put("Remarks", etRemark.getText().toString());
        map.put("ParkingSpaceFloor", changeInfo.ParkingSpaceFloor == null ? "" : changeInfo.ParkingSpaceFloor);
        map.put("ParkingSpaceArea", changeInfo.ParkingSpaceArea == null ? "" : changeInfo.ParkingSpaceArea);
        map.put("ParkingNumber", changeInfo.ParkingNumber == null ? "" : changeInfo.ParkingNumber);
        map.put("PlaceOfRreceipt", changeInfo.PlaceOfRreceipt == null ? "" : changeInfo.PlaceOfRreceipt);
        OkHttpClientManager.getInstance().postByMap2(Config.ORDER_UPDATA, map, new ResultCallback<String>() {
            // A network failure shows nothing and leaves the screen open for another try.
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
                ToastUtil.show(baseBean.Message);
                // Only a 200 closes the screen; the server message is shown for every parsed
                // reply.
                if (baseBean.Code == 200) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 102) {
            // A searched place arrives as "tip" and a saved parking spot as "parkInfo"; if both
            // are present the tip is used.
            Tip tip = data.getParcelableExtra("tip");
            parkInfo = (FixationBean.ResultBean) data.getSerializableExtra("parkInfo");
            // Distance is always measured from the order's original point, so repeated picks
            // cannot move the place more than 30000 m from it.
            DPoint dPoint = new DPoint(orderInfo.PositionLat, orderInfo.PositionLng);
            if (tip != null) {
                this.tip = tip;
                DPoint dPoint2 = new DPoint(tip.getPoint().getLatitude(), tip.getPoint().getLongitude());
                float lineDistance = CoordinateConverter.calculateLineDistance(dPoint2, dPoint);
                // A place more than 30000 m away is dropped without a message, and changeInfo and
                // the labels keep their earlier values.
                if (lineDistance > 30000) {
                    return;
                }
                LogUtils.e("相距 " + lineDistance + " m");
                // The tip branch replaces only the name and coordinates; floor, area and number
                // already in changeInfo stay and are sent with it.
                changeInfo.PositionAreaName = tip.getAddress();
                changeInfo.PositionLat = tip.getPoint().getLatitude();
                changeInfo.PositionLng = tip.getPoint().getLongitude();
                // A tip with no district text is labelled as outdoor parking (室外停车).
                if (tip.getDistrict() == null || tip.getDistrict().length() == 0) {
                    tvLocation2.setText("室外停车");
                } else {
                    tvLocation2.setText(tip.getDistrict());
                }
                tvLocation.setText(tip.getAddress());
                parkInfo = null;
            } else if (parkInfo != null) {
                DPoint dPoint2 = new DPoint(parkInfo.PositionLat, parkInfo.PositionLng);
                float lineDistance = CoordinateConverter.calculateLineDistance(dPoint2, dPoint);
                if (lineDistance > 30000) {
                    return;
                }

                changeInfo.PositionAreaName = parkInfo.PositionAreaName;
                changeInfo.PositionLat = parkInfo.PositionLat;
                changeInfo.PositionLng = parkInfo.PositionLng;
                // A saved spot also replaces floor, area and number, unlike the tip branch.
                changeInfo.ParkingSpaceArea = parkInfo.ParkingSpaceArea;
                changeInfo.ParkingNumber = parkInfo.ParkingNumber;
                changeInfo.ParkingSpaceFloor = parkInfo.ParkingSpaceFloor;
                tvLocation.setText(parkInfo.district + parkInfo.PositionAreaAddress);
                // Floor and number are joined with no separator, e.g. "B2" and "105" show as
                // "B2105".
                tvLocation2.setText(parkInfo.ParkingSpaceFloor + parkInfo.ParkingNumber);
                this.tip = null;
            }
        }
    }
}
