/*
 * Holds the tip text and progress bar of a list footer view; HomeRecycleViewAdapter keeps one
 * instance and updates both from showTipText as data arrives.
 */
package com.mivotix.mengyangche.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivotix.mengyangche.R;

class FooterViewHolder2 extends RecyclerView.ViewHolder {

    final TextView tvTip;
    final ProgressBar progressBar;

    public FooterViewHolder2(View view) {
        super(view);
        tvTip = (TextView) view.findViewById(R.id.textView_tips);
        progressBar = (ProgressBar) view.findViewById(R.id.load_progress);
    }
}
