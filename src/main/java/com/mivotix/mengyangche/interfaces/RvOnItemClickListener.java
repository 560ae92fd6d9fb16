/*
 * Callback a RecyclerView adapter can invoke with the clicked item view and its position.
 */
package com.mivotix.mengyangche.interfaces;

import android.view.View;

/**
 * RecyclerView 的item click监听对象
 */

public interface RvOnItemClickListener {
    void onItemClick(View view , int position);
}
