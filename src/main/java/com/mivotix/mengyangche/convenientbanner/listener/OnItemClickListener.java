/*
 * Callback that receives the position of a clicked item.
 */
package com.mivotix.mengyangche.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);

}
