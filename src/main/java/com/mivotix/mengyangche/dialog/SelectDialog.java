/*
 * A full-width dialog anchored to the bottom that lists the given strings. It closes on a tap
 * outside, on the cancel view or on an item. An item tap also forwards the click to the listener
 * with its position.
 */
package com.mivotix.mengyangche.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mivotix.mengyangche.R;

import java.util.List;

/**
 * A list of choices sliding up from the bottom; a tap on one hands its position to the listener.
 */
public class SelectDialog extends Dialog {
    /**
     * Must not be null: an item tap calls it without a check.
     */
    private final SelectDialogListener mListener;
    private final List<String> mItems;
    private final Activity mActivity;

    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public SelectDialog(Activity activity, int theme, SelectDialogListener listener, List<String> items) {
        super(activity, theme);
        mActivity = activity;
        mListener = listener;
        mItems = items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select);
        Window window = getWindow();
        // Gravity and layout are set on the dialog's window after setContentView. They pin it to
        // the bottom edge at full width, with its height fitting the list.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);

        ListView listView = (ListView) findViewById(R.id.lv_select);
        // Each row inflates item_select and puts its string into tv_item. The given list itself
        // backs the adapter.
        listView.setAdapter(new ArrayAdapter<>(mActivity, R.layout.item_select, R.id.tv_item, mItems));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is closed before the listener runs.
                dismiss();
                mListener.onItemClick(parent, view, position, id);
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
