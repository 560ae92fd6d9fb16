/*
 * Confirmation dialog that asks whether to clear the recent search history; the positive button
 * forwards its click to the listener set through okListener, and the negative button only lets the
 * dialog close.
 */
package com.mivotix.mengyangche.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

public class DialogWindow extends DialogFragment {
    private DialogInterface.OnClickListener listener;


    /**
     * Call this before the user can tap the positive button; with no listener set, confirming just
     * closes the dialog.
     */
    public void okListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("您确定要清除最近搜索记录？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (listener != null) {
                            listener.onClick(dialog, id);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        // Create the AlertDialog object and return it
        return builder.create();
    }
}
