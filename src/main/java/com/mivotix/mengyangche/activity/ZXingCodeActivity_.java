/*
 * Scans QR codes from the camera preview. onResume opens the camera once permission is granted,
 * each preview frame goes to a zxing QRCodeReader, and the first successful decode sets scanned,
 * closes the camera and shows the text. The camera and the preview surface arrive independently,
 * so openCamera and surfaceCreated each attach the display when the other already exists. onPause
 * releases any open camera, and scanned prevents any later reopen for the life of the activity.
 */
package com.mivotix.mengyangche.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.base.BaseActivity;
import com.mivotix.mengyangche.util.ToastUtil;

import java.io.IOException;
import java.util.List;

/**
 * 扫一扫：相机预览帧交给 zxing 解码二维码，解出后停止扫描并显示内容。
 * 打开方式为 {@code ZXingCodeActivity_.intent(context).start()}。
 */
public class ZXingCodeActivity_ extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final int REQUEST_CAMERA = 1;

    private Camera camera;
    private SurfaceHolder surfaceHolder;
    private TextView tvResult;
    /**
     * These stay 0 until a camera is opened; onPreviewFrame skips frames while the width is 0.
     */
    private int previewWidth;
    private int previewHeight;
    /**
     * Once true, frames are ignored and openCamera refuses to run, so a result is never
     * overwritten.
     */
    private boolean scanned;
    private final QRCodeReader reader = new QRCodeReader();

    /**
     * get() returns the same Intent that start() would launch, for callers that want to add extras
     * or start it another way.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ {
        private final Context context;
        private final Intent intent;

        public IntentBuilder_(Context context) {
            this.context = context;
            this.intent = new Intent(context, ZXingCodeActivity_.class);
        }

        public Intent get() {
            return intent;
        }

        public void start() {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxing_code);
        ((TextView) findViewById(R.id.title_recent)).setText("扫一扫");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvResult = findViewById(R.id.tv_result);
        ((SurfaceView) findViewById(R.id.surface_view)).getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            // The permission dialog can pause and resume the activity, so both this path and
            // onRequestPermissionsResult may call openCamera; its null check keeps a second camera
            // from being opened.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                ToastUtil.show("请允许使用相机");
            }
        }
    }

    private void openCamera() {
        if (camera != null || scanned) {
            return;
        }
        try {
            // Camera.open throws when the camera is unavailable or in use and returns null when
            // there is no back-facing camera; both cases end in the toast below.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            ToastUtil.show("无法打开相机");
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null && !sizes.isEmpty()) {
            // The first supported size is taken as is; 640x480 is used only when the list is empty
            // or missing.
            parameters.setPreviewSize(sizes.get(0).width, sizes.get(0).height);
        } else {
            parameters.setPreviewSize(640, 480);
        }
        camera.setParameters(parameters);
        // The size is read back after setParameters so the decoder uses the dimensions the camera
        // actually applied.
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
        camera.setPreviewCallback(this);
        // If the surface does not exist yet, surfaceCreated attaches it later.
        if (surfaceHolder != null) {
            setDisplay();
        }
        camera.startPreview();
    }

    private void setDisplay() {
        try {
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            ToastUtil.show("无法打开相机");
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is cleared before stopping, so no frame reaches onPreviewFrame for a
            // released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (scanned || data == null || previewWidth == 0) {
            return;
        }
        // The whole frame is decoded: the luminance source reads the first width-times-height
        // bytes of the default NV21 preview data as the grey image.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewWidth, previewHeight,
                0, 0, previewWidth, previewHeight, false);
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            // Set before closeCamera so frames already queued are dropped.
            scanned = true;
            closeCamera();
            tvResult.setText(result.getText());
            ToastUtil.show("扫描结果：" + result.getText());
        } catch (ReaderException e) {
            // 这一帧里没有可识别的二维码，等下一帧
        } finally {
            // The reader is reset after every attempt, success or failure, so no state carries
            // over to the next frame.
            reader.reset();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        // Covers the case where the camera opened before the surface existed.
        if (camera != null) {
            setDisplay();
            camera.startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so a later openCamera does not point the preview at a destroyed surface.
        surfaceHolder = null;
    }
}
