/*
 * ViewPager whose swipe paging is off until setScrollable(true), and which yields horizontal drags
 * to any ViewPager nested inside it.
 */
package com.mivotix.mengyangche.weight;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class NoScrollViewPager extends ViewPager {
    /**
     * Defaults to false, so a new pager ignores swipes.
     */
    private boolean isScroll;

    public NoScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public NoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean slidingAble) {
        this.isScroll = slidingAble;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While scrollable, ViewPager's own drag handling decides; otherwise no event is claimed.
        return isScroll && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When not scrollable it returns false, so the touch is not consumed here.
        return isScroll && super.onTouchEvent(event);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Reporting a nested pager as scrollable makes this pager leave the drag to that child.
        if (v != this && v instanceof ViewPager) {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
