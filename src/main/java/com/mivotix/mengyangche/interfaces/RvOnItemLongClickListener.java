package com.mivotix.mengyangche.interfaces;

import android.view.View;

/**
 * RecyclerView 的item long click监听对象
 */

public interface RvOnItemLongClickListener {
    void onItemLongClick(View view , int position);
}
