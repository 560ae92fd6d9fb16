/*
 * Shows short toasts through a single Toast built from the application context, so each new
 * message replaces the text of the last one instead of queueing another.
 */
package com.mivotix.mengyangche.util;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.mivotix.mengyangche.MyApplication;

public class ToastUtil {

    private static Toast toast;

    private ToastUtil() {
    }

    public static void show(String message) {
        // Null or empty strings are dropped without showing anything.
        if (!TextUtils.isEmpty(message)) {
            if (toast == null) {
                toast = Toast.makeText(MyApplication.getInstance()
                        .getApplicationContext(), message, Toast.LENGTH_SHORT);
            } else {
                toast.setText(message);
            }
            toast.show();
        }
    }
    /**
     * Here the int is a string resource id, and there is no emptiness check.
     */
    public static void show(int message) {
        if (toast == null) {
            toast = Toast.makeText(MyApplication.getInstance()
                    .getApplicationContext(), message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    public static void showCenter(String message) {
        if (toast == null) {
            toast = Toast.makeText(MyApplication.getInstance().getApplicationContext(), message, Toast.LENGTH_SHORT);
            // Centring applies only when this call creates the toast. A toast made earlier by show
            // keeps its own placement, and later messages sent through show stay centred.
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(message);
        }
        toast.show();
    }
}
