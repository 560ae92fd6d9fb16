package com.mivotix.mengyangche.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.mivotix.mengyangche.R;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the OCR kit's camera screen: the camera is a device that cannot be had here, so
 * "拍照" writes a plain frame (a grey JPEG) to "outputFilePath" and hands it with "carid" to
 * AddVinActivity, as the real camera screen does with its photo.
 */
public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        findViewById(R.id.tv_take_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void takePicture() {
        String outputFilePath = getIntent().getStringExtra("outputFilePath");
        Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(outputFilePath)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            finish();
            return;
        }
        Intent intent = new Intent(this, AddVinActivity.class);
        intent.putExtra("outputFilePath", outputFilePath);
        intent.putExtra("carid", getIntent().getStringExtra("carid"));
        startActivity(intent);
        finish();
    }
}
