/*
 * Shows a centered, untitled loading dialog with an animated GIF, and closes it either on request
 * or ten seconds after showTimerDialog. An internal Handler turns the delayed message with what 1
 * into a cancel call, and cancel removes any pending message so that a later timer cannot fire on
 * a closed dialog.
 */
package com.mivotix.mengyangche.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.mivotix.mengyangche.R;

/**
 * 进度条弹框
 */
public class ComDialog {
    private Dialog dialog;
    private View view;
    private Context mContext;
    /**
     * Created with the no-argument constructor, so it binds to the Looper of the constructing
     * thread; build ComDialog on a thread that has one, normally the main thread.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 定时关闭
                case 1:
                    cancel();
                    break;
            }
        }
    };

    /**
     * 创建进度条提示框
     *
     * @param context
     */
    public ComDialog(Context context) {
        mContext = context;
    }

    /**
     * 定时关闭的进度条提示框
     */
    public void showTimerDialog() {
        showDialog();
        // 十秒之后自动关闭进度条提示框
        mHandle.sendEmptyMessageDelayed(1, 10000);
    }

    /**
     * 弹出loading
     */
    private void showDialog() {
        // A new Dialog is built on each call; the previous one, if any, is only replaced in the
        // field and is not closed.
        dialog = new Dialog(mContext, R.style.MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.show();
        // The content is attached after show and is laid out to fill the window.
        view = LayoutInflater.from(mContext).inflate(R.layout.common_dialog_loading, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        dialog.setContentView(view, layoutParams);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView_progress);
        Glide.with(mContext).asGif()
                .load(R.drawable.load_gif)
                .into(imageView);
    }

    /**
     * 判断是否显示
     *
     * @return
     */
    public boolean isShowing() {
        // Null-safe, so it returns false before showDialog has run.
        return dialog != null && dialog.isShowing();
    }

    /**
     * @return boolean
     * @Title: isShow
     */
    public boolean isShow() {
        return dialog.isShowing();
    }

    /**
     * 关闭
     */
    public void cancel() {
        if (dialog != null && dialog.isShowing()) {
            mHandle.removeMessages(1);
            dialog.cancel();
        }
    }

}
