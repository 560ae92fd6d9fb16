/*
 * Tapping the scan button reads the host activity's car id. Without one, it opens the car list.
 * With one, it checks the camera permission and opens the camera screen. If the permission is
 * missing, it is requested, and a grant arriving in onRequestPermissionsResult starts the same
 * camera screen. Views are bound in onCreateView and unbound in onDestroyView.
 */
package com.mivotix.mengyangche.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.activity.CameraActivity;
import com.mivotix.mengyangche.activity.CarListActivity;
import com.mivotix.mengyangche.util.BaseTools;

/**
 * The frame-number scan page. Hosted by ScanCarActivity it photographs the frame number of the
 * car in the host's "carid" extra; as AddCarActivity's scan tab (no car yet) it lets the user pick
 * one of their cars first (CarListActivity, getCar 2).
 */
public class ScanCarFragment extends Fragment {
    /**
     * Request code that ties the permission answer to this request; an answer with any other code
     * is ignored.
     */
    private static final int CAMERA_OK = 5;

    @BindView(R.id.tv_scan)
    TextView mTvScan;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scan_car, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.tv_scan)
    void onClick() {
        // Read from the host's intent on every tap, not cached in the fragment.
        String carid = getActivity().getIntent().getStringExtra("carid");
        if (TextUtils.isEmpty(carid)) {
            startActivity(new Intent(getContext(), CarListActivity.class).putExtra("getCar", 2));
            return;
        }
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The fragment's own requestPermissions is used, so the answer arrives in this
            // fragment's onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_OK);
        } else {
            scan(carid);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted, so its length is checked
        // before reading index 0. A denial does nothing.
        if (requestCode == CAMERA_OK && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The id is read again because the value from the tap was not stored.
            scan(getActivity().getIntent().getStringExtra("carid"));
        }
    }

    private void scan(String carid) {
        Intent intent = new Intent(getContext(), CameraActivity.class);
        // The camera screen gets the absolute path of the file BaseTools.getSaveFile returns as
        // the place to write its output.
        intent.putExtra("outputFilePath", BaseTools.getSaveFile(getContext()).getAbsolutePath());
        intent.putExtra("contentType", "general");
        intent.putExtra("carid", carid);
        startActivity(intent);
    }
}
