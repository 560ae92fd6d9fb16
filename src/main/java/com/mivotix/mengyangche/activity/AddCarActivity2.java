/*
 * Runs the second step of adding a car: with the brand and series picked earlier (passed as intent
 * extras), it lists model specs from the server, then the body colors of the chosen spec, then
 * takes a license plate and submits the car. The screen moves forward only through visibility
 * changes: picking a type hides the type list once its colors load, and picking a color shows the
 * plate entry and its keyboard. The fields autocarspecid, colorName and licenseplate carry the
 * choices from the list callbacks into addCar. After a successful add, a dialog either closes this
 * and the earlier add-car screen, or looks up the new car's id and opens the frame-number scan
 * screen.
 */
package com.mivotix.mengyangche.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.winterpei.LicensePlateView;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.adapter.RvCommonAdapter;
import com.mivotix.mengyangche.adapter.RvViewHolder;
import com.mivotix.mengyangche.base.BaseActivity;
import com.mivotix.mengyangche.bean.BaseBean;
import com.mivotix.mengyangche.bean.CarChildrenBean;
import com.mivotix.mengyangche.bean.CarColorBean;
import com.mivotix.mengyangche.bean.CarTypeBean;
import com.mivotix.mengyangche.bean.UserCarBean;
import com.mivotix.mengyangche.dialog.MsgDialog;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.mivotix.mengyangche.http.TokenManager;
import com.mivotix.mengyangche.interfaces.RvOnItemClickListener;
import com.mivotix.mengyangche.util.AndroidWorkaround;
import com.mivotix.mengyangche.util.LogUtils;
import com.mivotix.mengyangche.util.StatusBarUtils;
import com.mivotix.mengyangche.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The plate view reports a finished number through inputComplete and deletions through
 * deleteContent.
 */
public class AddCarActivity2 extends BaseActivity implements LicensePlateView.InputListener {

	@BindView(R.id.btn_back)
	ImageView btnBack;
	@BindView(R.id.title_recent)
	TextView titleRecent;
	@BindView(R.id.iv_car)
	ImageView ivCar;
	@BindView(R.id.tv_car_name)
	TextView tvCarName;
	@BindView(R.id.tv_)
	TextView tv;
	@BindView(R.id.tv_car_type)
	TextView tvCarType;
	@BindView(R.id.rv_car_type)
	RecyclerView rvCarType;
	@BindView(R.id.rv_car_color)
	RecyclerView rvCarColor;
	@BindView(R.id.tv_car_hint)
	TextView tvCarHint;
	@BindView(R.id.tv_confirm)
	TextView tvConfirm;
	@BindView(R.id.ll_car_number)
	LinearLayout llCarNumber;
	@BindView(R.id.container)
	RelativeLayout container;
	@BindView(R.id.lpv)
	LicensePlateView lpv;
	@BindView(R.id.container2)
	RelativeLayout container2;
	/**
	 * Both entities come from the previous screen, and their fields go into the type request and
	 * the add request.
	 */
	private CarChildrenBean.ResultEntity.CarsEntity carsEntity;
	private CarChildrenBean.ResultEntity carBrand;
	private String carIcon;
	private String entityID;
	private RvCommonAdapter<CarTypeBean.ResultBean> rvCommonAdapter;
	private RvCommonAdapter<CarColorBean.ResultBean> rvCommonAdapterColor;
	/**
	 * Specid of the tapped type row. It is set before getColorData reads it and is sent again by
	 * addCar.
	 */
	private int autocarspecid;
	/**
	 * Read from the plate view on confirm and also written by inputComplete. getCar compares it
	 * with the server's car list to find the new car.
	 */
	private String licenseplate;
	private String colorName;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtils.setStatusBarColor(this, R.color.white);
		// The check is strictly greater than M, so the dark-icon flag for the white bar set above
		// applies from API 24 up, not on API 23.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//改为深色字体
		}
		if (AndroidWorkaround.checkDeviceHasNavigationBar(this))
			AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
		// The layout must be set before ButterKnife.bind, because the binding looks views up in
		// the window's decor view and init uses the bound fields.
		setContentView(R.layout.activity_car_add2);
		ButterKnife.bind(this);
		init();

	}

	private void init() {
		// The carInfo and carBrand extras must be present: both are dereferenced below and in the
		// requests, so a missing one throws NullPointerException.
		carsEntity = (CarChildrenBean.ResultEntity.CarsEntity) getIntent().getSerializableExtra("carInfo");
		carBrand = (CarChildrenBean.ResultEntity) getIntent().getSerializableExtra("carBrand");
		carIcon = getIntent().getStringExtra("carIcon");
		entityID = getIntent().getStringExtra("entityID");
		titleRecent.setText("请选择车型");

		Glide.with(this).load(carIcon).apply(new RequestOptions().placeholder(R.drawable.dabeen)).into(ivCar);
		// For example, brand Name "A" and series Name "B" shows "A-B".
		tvCarName.setText(carBrand.Name + "-" + carsEntity.Name);
		rvCommonAdapter = new RvCommonAdapter<CarTypeBean.ResultBean>(this, R.layout.item_car) {
			@Override
			public void convert(RvViewHolder holder, CarTypeBean.ResultBean entity, int position) {
				holder.setText(R.id.tv_car_name, entity.Name);
			}
		};
		// Tapping a type shows "Name > " in the header, saves its Specid and requests colors. The
		// type list is hidden only when that request succeeds.
		rvCommonAdapter.setOnItemClickListener(
				new RvOnItemClickListener() {
					@Override
					public void onItemClick(View v, int position) {
						tvCarType.setText("车身颜色");
						tv.setText(rvCommonAdapter.getData().get(position).Name + " > ");
						tv.setVisibility(View.VISIBLE);
						autocarspecid = rvCommonAdapter.getData().get(position).Specid;
						getColorData();
					}
				}
		);
		rvCarType.setAdapter(rvCommonAdapter);

		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rvCarType.setLayoutManager(mLayoutManager);

		rvCommonAdapterColor = new RvCommonAdapter<CarColorBean.ResultBean>(this, R.layout.item_car_color) {
			@Override
			public void convert(RvViewHolder holder, CarColorBean.ResultBean entity, int position) {
				holder.setText(R.id.tv_car_name, entity.ColorName);
				ImageView ivColor = (ImageView) holder.getView(R.id.iv_color);
				// Color.parseColor accepts forms such as "#RRGGBB" and throws
				// IllegalArgumentException for anything else, so a malformed ColorValue fails
				// while the row is bound.
				ivColor.setBackgroundColor(Color.parseColor(entity.ColorValue));
			}
		};
		rvCommonAdapterColor.setOnItemClickListener(
				new RvOnItemClickListener() {
					@Override
					public void onItemClick(View v, int position) {
						tvCarType.setVisibility(View.GONE);
						// Appends to the label set by the type tap: "X > " plus "White" gives "X >
						// White". The color list is then swapped for the plate entry and its
						// keyboard container.
						tv.setText(tv.getText() + rvCommonAdapterColor.getData().get(position).ColorName);
						rvCarColor.setVisibility(View.GONE);
						llCarNumber.setVisibility(View.VISIBLE);
						container2.setVisibility(View.VISIBLE);
						colorName = rvCommonAdapterColor.getData().get(position).ColorName;
					}
				}
		);
		rvCarColor.setAdapter(rvCommonAdapterColor);

		LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(this);
		mLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
		rvCarColor.setLayoutManager(mLayoutManager1);
		// The plate keyboard is drawn inside container2, which stays hidden until a color is
		// chosen.
		lpv.setInputListener(this);
		lpv.setKeyboardContainerLayout(container2);
		lpv.showLastView();
		lpv.onSetTextColor(R.color.colorAccent);
		// Types are requested only after both adapters are attached, so the response has an
		// adapter to fill.
		getData();
	}

	/**
	 * 获取车型车款
	 */
	private void getData() {
		// Sends the brand id from the intent, the group id, and carsEntity.BrandId as autocarsid.
		// On Code 200 the types go into the adapter; otherwise the server message is shown.
		// onError does nothing, so a failed request leaves the list empty with no message.
		Map<String, String> params = new HashMap();
		params.put("autobrandid", entityID);
		params.put("autogroupid", carBrand.GroupId + "");
		params.put("autocarsid", carsEntity.BrandId + "");
		OkHttpClientManager.getInstance().postByMap2(Config.CAR_CONFIG, params, new ResultCallback<String>() {
			@Override
			public void onResponse(String response) {
				LogUtils.d("response : ", response);
				Gson gson = new Gson();
				final CarTypeBean carTypeBean = gson.fromJson(response, CarTypeBean.class);
				if (carTypeBean.Code == 200) {
					rvCommonAdapter.addAllData(carTypeBean.Result);
				} else {
				    ToastUtil.show(carTypeBean.Message);
				}
			}

			@Override
			public void onError(Request request, Exception e) {
			}
		});
	}

	/**
	 * 获取车身颜色
	 */
	private void getColorData() {
		Map<String, String> params = new HashMap();
		// The spec id is sent as a decimal string, for example 1234 becomes "1234".
		params.put("specid", autocarspecid + "");
		OkHttpClientManager.getInstance().postByMap2(Config.CAR_COLOR, params, new ResultCallback<String>() {
			@Override
			public void onResponse(String response) {
				LogUtils.d("response : ", response);
				Gson gson = new Gson();
				CarColorBean carColorBean = gson.fromJson(response, CarColorBean.class);
				// The view switches from types to colors only on success. On failure the type list
				// stays visible so another type can be tapped.
				if (carColorBean.Code == 200) {
					rvCommonAdapterColor.addAllData(carColorBean.Result);
					rvCarType.setVisibility(View.GONE);
					rvCarColor.setVisibility(View.VISIBLE);
				} else {
                    ToastUtil.show(carColorBean.Message);
				}
			}

			@Override
			public void onError(Request request, Exception e) {
			}
		});
	}

	@OnClick({R.id.btn_back, R.id.tv_confirm})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.tv_confirm:
				// The plate is read from the view at confirm time, replacing whatever
				// inputComplete stored. Null or empty content shows a format-error toast and sends
				// nothing.
				licenseplate = lpv.getEditContent();
				if (licenseplate != null && licenseplate.length() != 0) {
					addCar();
				}else {
				    showToast("车牌格式错误");
				}
				break;
		}
	}

	/**
	 * 添加车辆
	 */
	private void addCar() {
		// Combines the intent ids, the chosen spec, the plate and the color with the user id from
		// TokenManager.
		Map<String, String> params = new HashMap();
		params.put("clientid", TokenManager.getInstance().getUserId());
		params.put("autobrandid", entityID);
		params.put("autogroupid", carBrand.GroupId + "");
		params.put("autocarsid", carsEntity.BrandId + "");
        params.put("autocarspecid", autocarspecid+"");
		params.put("licenseplate", licenseplate);
        // The frame number is sent empty; the dialog shown after success offers to scan it.
        params.put("carframenumber", "");
        params.put("color", colorName);

		OkHttpClientManager.getInstance().postByMap2(Config.CAR_ADD, params, new ResultCallback<String>() {
			@Override
			public void onResponse(String response) {
				Gson gson = new Gson();
				// The server message is shown for any parsed response; only Code 200 (the car
				// was added) opens the frame-number dialog.
				BaseBean baseBean = gson.fromJson(response, BaseBean.class);
				LogUtils.d("请求成功",baseBean.Message);
                if (baseBean.Code == 200) {
                    setFrame();
                }
                ToastUtil.show(baseBean.Message);
			}

			@Override
			public void onError(Request request, Exception e) {
			}
		});
	}


	/**
	 * The close icon and the left button both dismiss the dialog and finish this screen and the
	 * earlier add-car screen through AddCarActivity's static activity reference. Only the right
	 * button goes on to getCar.
	 */
	private void setFrame() {
		final MsgDialog msgDialog = new MsgDialog();
        msgDialog.setCancelable(true);
		msgDialog.show(getSupportFragmentManager(), mContext.getClass().getName());
		msgDialog.setMsg("补充车架号信息","由于部分产品专车专用，为避免产品与车型不匹配，请扫描添加车架号","取消","去扫车架号");
		msgDialog.setMsgClickListener(new MsgDialog.MsgClickListener() {
			@Override
			public void onClickCallBack(View view) {
				switch (view.getId()) {
					case R.id.iv_close:
						msgDialog.dismiss();
						AddCarActivity.activity.finish();
						AddCarActivity2.this.finish();
						break;
					case R.id.tv_left:
						msgDialog.dismiss();
						AddCarActivity.activity.finish();
						AddCarActivity2.this.finish();
						break;
					case R.id.tv_right:
						msgDialog.dismiss();
						getCar();
						break;
				}
			}
		});
	}


	/**
	 * 获取我添加的全部车辆
	 */
	private void getCar() {
		// The add response is parsed only as BaseBean, so no car id comes back from it. Instead,
		// the user's full car list is fetched and matched on the plate string, and a matching
		// car's Id is passed as "carid" to ScanCarActivity. If Code is not 200 or no plate
		// matches, nothing happens and this screen stays open.
		Map<String, String> params = new HashMap();
		params.put("clientid", TokenManager.getInstance().getUserId());
		OkHttpClientManager.getInstance().postByMap2(Config.USER_ALL_CAR, params, new ResultCallback<String>() {
			@Override
			public void onResponse(String response) {
				LogUtils.d(" TAG", "请求成功" + response);
				Gson gson = new Gson();
				UserCarBean userCarInfo = gson.fromJson(response, UserCarBean.class);
				if (userCarInfo.Code == 200) {
					for (UserCarBean.ResultEntity resultEntity : userCarInfo.Result) {
						// licenseplate is non-null here, because addCar runs only after the
						// confirm check.
						if (licenseplate.equals(resultEntity.LicensePlate)) {
							intent = new Intent(AddCarActivity2.this,ScanCarActivity.class);
							intent.putExtra("carid", "" + resultEntity.Id);
							startActivity(intent);
							AddCarActivity.activity.finish();
							AddCarActivity2.this.finish();
						}
					}
				}
			}

			@Override
			public void onError(Request request, Exception e) {
			}

		});
	}

	@Override
	public void inputComplete(String licenseNumber) {
		// Stores the plate the view reports; onViewClicked reads the view again on confirm anyway.
		licenseplate = licenseNumber;
	}

	/**
	 * Deletions need no handling, since the plate is read fresh from the view on confirm.
	 */
	@Override
	public void deleteContent() {

	}
}
