/*
 * Indoor half of the parking-position form. The user picks an address through
 * SearchAddressActivity, picks a floor through ParkTierDialog or a typed-input dialog, and types
 * the parking number, building and area. The picked Tip comes back in onActivityResult and is kept
 * until getData turns it and the inputs into a FixationBean.ResultBean. The root view is inflated
 * once and reused, so typed text and the chosen address survive the view being detached and
 * re-added.
 */
package com.mivotix.mengyangche.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.services.help.Tip;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.activity.ParkLocationActivity;
import com.mivotix.mengyangche.activity.SearchAddressActivity;
import com.mivotix.mengyangche.bean.FixationBean;
import com.mivotix.mengyangche.dialog.ParkTierDialog;

/**
 *
 * 提交定点订单页 室内位置选择页面 fragment
 */

public class IndoorFragment extends Fragment {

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

    Unbinder unbinder ;
    private View rootView;
    private ParkLocationActivity activity;
    /**
     * Null until an address is picked in SearchAddressActivity; getData() returns null until then.
     */
    private Tip tip;

    public static IndoorFragment getInstance() {
        return new IndoorFragment();
    }

    public void setActivity(ParkLocationActivity activity) {
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_indoor, null);
            init();
        } else {
            //缓存的rootView需要判断是否已经被加过parent，
            // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Bound on every onCreateView, reuse included, so onDestroyView always has a current
        // unbinder to release.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void init() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_park_address, R.id.tv_park_tier})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_park_address:
                Intent intent = new Intent(getContext(), SearchAddressActivity.class);
                // Request code 102 is the one onActivityResult checks for.
                startActivityForResult(intent, 102);
                break;
            case R.id.tv_park_tier:
                ParkTierDialog dialog = new ParkTierDialog();
                // The dialog receives this fragment; setTierText and setInput are the public
                // methods a holder of it can call to report a floor back.
                dialog.setFragment(this);
                // The dialog is shown on the activity's fragment manager, so this needs the
                // fragment to be attached, with getActivity() non-null.
                dialog.show(getActivity().getSupportFragmentManager(), ParkTierDialog.class.getName());
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of 101 for request 102 is accepted; a cancelled search returns another
        // code and leaves the previous address in place. That 101 result must carry a tip extra in
        // data.
        if (resultCode == 101 && requestCode == 102) {
            tip = data.getParcelableExtra("tip");
            tvParkAddress.setText(tip.getName());
            // Switching to grey_33 marks the field as filled, as setTierText does for the floor.
            tvParkAddress.setTextColor(getResources().getColor(R.color.grey_33));
        }
    }

    public void setTierText(String s) {
        tvParkTier.setText(s);
        tvParkTier.setTextColor(getResources().getColor(R.color.grey_33));
    }
    /**
     * Opens a small dialog for typing a floor. A blank or whitespace-only entry leaves the current
     * floor text unchanged, while both the confirm view and the close icon dismiss the dialog.
     */
    public void setInput(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = View.inflate(getContext(), R.layout.dialog_input_floor, null);
        final EditText et_tier = (EditText) view.findViewById(R.id.et_tier);
        TextView sureView = (TextView) view.findViewById(R.id.txt_sure);
        builder.setView(view);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create(); //创建对话框
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = et_tier.getText().toString().trim();
                if (s.length() > 0) {
                    setTierText(s);
                }
                dialog.dismiss();
            }
        });

        View ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Builds the position record from the picked tip and the inputs, or null before an address
     * is picked. The floor is whatever tvParkTier currently shows.
     */
    public FixationBean.ResultBean getData() {
        if (tip == null) return null;
        FixationBean.ResultBean data = new FixationBean.ResultBean();
        data.PositionAreaName = tip.getName();
        data.PositionAreaAddress = tip.getAddress();
        data.district = tip.getDistrict();
        data.PositionLat = tip.getPoint().getLatitude();
        data.PositionLng = tip.getPoint().getLongitude();
        // If no floor was ever set, this is whatever text the layout gives tvParkTier.
        data.ParkingSpaceFloor = tvParkTier.getText().toString();
        // The building goes before the area, as AddFixationParkActivity saves it.
        data.ParkingSpaceArea = (etParkBuilding.getText().toString() + " " + etParkArea.getText().toString()).trim();
        data.ParkingNumber = etParkNum.getText().toString();

        return data;
    }
}
