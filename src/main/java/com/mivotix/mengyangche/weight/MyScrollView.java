/*
 * Scroll view that reports its vertical scroll offset to one listener. While a finger moves, it
 * decides on each event whether its parent may take the touch. Raw screen coordinates are used, so
 * the measurement does not shift as this view scrolls its own content.
 */
package com.mivotix.mengyangche.weight;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

/**
 * 定义ScrollView 的滚动监听
 */

public class MyScrollView extends NestedScrollView {


    /**
     * Holds at most one listener; setting another replaces it, and setting null stops the reports.
     */
    private OnScrollListener mOnScrollListener;
    private int lastX, lastY;

    public void setOnScrollListener(OnScrollListener mOnScrollListener) {
        this.mOnScrollListener = mOnScrollListener;
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }


    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
               // Blocks the parent at DOWN so the first MOVE reaches this check, which measures
               // from this gesture's start.
               getParent().requestDisallowInterceptTouchEvent(true);
               lastX = x;
               lastY = y;
               break;
            case MotionEvent.ACTION_MOVE:
                // Each MOVE is measured from the previous point of this gesture.
                int disX = 0;
                 // Ties count as horizontal: a step of 5 px across and 5 px down keeps the parent
                 // blocked.
                 disX += Math.abs(x - lastX);
                int disY = 0;
                disY += Math.abs(y - lastY);
                Log.i("", "dealtX:=" + disX);
                Log.i("", "dealtY:=" + disY);
                 if (disX >= disY) { // 横向滑动为主时禁止父布局拦截，纵向时允许
                   getParent().requestDisallowInterceptTouchEvent(true);
                  } else{
                     getParent().requestDisallowInterceptTouchEvent(false);
                  }

                 lastX = x;
                lastY = y;
                 break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                break;
        }

        // Every event is still passed on to NestedScrollView after the checks above.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != mOnScrollListener) {
            // t is the new vertical offset in pixels; the horizontal values are not reported.
            mOnScrollListener.onScroll(t);
        }

    }


}
