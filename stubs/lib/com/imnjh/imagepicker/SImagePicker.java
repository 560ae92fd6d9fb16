// Stand-in for the SImagePicker library's entry point (com.imnjh.imagepicker.SImagePicker): keeps the app's
// PickerConfig and starts the picker screen (activity.PhotoPickerActivity) for a result; the chosen files' paths
// come back under PhotoPickerActivity.EXTRA_RESULT_SELECTION.
package com.imnjh.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.imnjh.imagepicker.activity.PhotoPickerActivity;

public class SImagePicker {
    /** pickMode: one image, or several up to maxCount. */
    public static final int MODE_IMAGE = 1;
    public static final int MODE_AVATAR = 2;

    private static PickerConfig config;

    private final Activity activity;
    private int maxCount = 1;
    private int rowCount = 4;
    private boolean showCamera;
    private int pickTextRes;
    private int pickMode = MODE_IMAGE;

    private SImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static void init(PickerConfig pickerConfig) {
        config = pickerConfig;
    }

    public static PickerConfig getPickerConfig() {
        return config;
    }

    public static SImagePicker from(Activity activity) {
        return new SImagePicker(activity);
    }

    public SImagePicker maxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public SImagePicker rowCount(int rowCount) {
        this.rowCount = rowCount;
        return this;
    }

    /** Kept for the callers; this picker has no camera tile. */
    public SImagePicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    /** The string resource of the confirm button. */
    public SImagePicker pickText(int pickTextRes) {
        this.pickTextRes = pickTextRes;
        return this;
    }

    public SImagePicker pickMode(int pickMode) {
        this.pickMode = pickMode;
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtra(PhotoPickerActivity.PARAM_MAX_COUNT, pickMode == MODE_AVATAR ? 1 : maxCount);
        intent.putExtra(PhotoPickerActivity.PARAM_ROW_COUNT, rowCount);
        intent.putExtra(PhotoPickerActivity.PARAM_SHOW_CAMERA, showCamera);
        intent.putExtra(PhotoPickerActivity.PARAM_CUSTOM_PICK_TEXT_RES, pickTextRes);
        activity.startActivityForResult(intent, requestCode);
    }
}
