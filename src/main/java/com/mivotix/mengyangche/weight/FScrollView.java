/*
 * Vertical scroll view that takes a gesture away from its children once the movement is more
 * vertical than horizontal, and leaves sideways drags to them.
 */
package com.mivotix.mengyangche.weight;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class FScrollView extends NestedScrollView {
    private float mLastXIntercept = 0;
    private float mLastYIntercept = 0;

    public FScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept = false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Lets NestedScrollView record the start of the gesture; its result is discarded,
                // so DOWN is never intercepted.
                super.onInterceptTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - mLastXIntercept;
                float deltaY = y - mLastYIntercept;
                // Measured from the previous event's point: a move of 3 px across and 10 px down
                // intercepts, but equal distances do not.
                if (Math.abs(deltaX) < Math.abs(deltaY)) {
                    intercept = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            default:
                break;
        }
        // Updated on every action, so the next MOVE measures from this one.
        mLastXIntercept = x;
        mLastYIntercept = y;
        return intercept;
    }


}
