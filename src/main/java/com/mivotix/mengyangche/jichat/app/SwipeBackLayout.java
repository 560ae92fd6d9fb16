/*
 * A FrameLayout that attachToActivity moves an activity's content into. It claims each touch
 * stream whose down lands in the left edge strip and moves the content along with the finger.
 * mDragging carries that decision from onInterceptTouchEvent to onTouchEvent. When the finger
 * lifts past SCROLL_THRESHOLD of the width, the window turns translucent, the content slides off
 * and the activity finishes; a shorter drag or a cancel puts the content back at 0.
 */
package com.mivotix.mengyangche.jichat.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds an activity's content; a drag that starts at the left edge moves the content right, and
 * letting go past a third of the width closes the activity (otherwise the content springs back).
 */
public class SwipeBackLayout extends FrameLayout {
    /**
     * A fraction of the layout width: at 1080 px wide, letting go past 324 px closes the screen.
     */
    private static final float SCROLL_THRESHOLD = 0.3f;
    private static final int EDGE_SIZE_DP = 20;

    private Activity mActivity;
    private View mContentView;
    private boolean mEnable = true;
    private boolean mDragging;
    private float mDownX;
    private final int mEdgeSize;

    public SwipeBackLayout(Context context) {
        super(context);
        // The edge strip in pixels, rounded: 20 dp at density 3 gives 60 px.
        mEdgeSize = (int) (EDGE_SIZE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /** Moves the decor view's child into this layout and this layout into the decor view. */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
        // The helper has made the window transparent, so the content gets its own white backdrop.
        decorChild.setBackgroundColor(Color.WHITE);
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    /** Slides the content out to the right and closes the activity. */
    public void scrollToFinishActivity() {
        if (mContentView != null) {
            // Moves the content fully off-screen first; the zero transition keeps the system
            // animation from playing on top.
            mContentView.setTranslationX(getWidth());
        }
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
            mActivity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnable) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A down inside the edge strip starts a drag, and any other down clears the flag left
            // from the previous gesture.
            mDragging = ev.getX() <= mEdgeSize;
            mDownX = ev.getX();
        }
        // Returning true takes the rest of the gesture away from the child views.
        return mDragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable || !mDragging || mContentView == null) {
            return super.onTouchEvent(event);
        }
        // Clamped at 0, so a finger moving left of its down point leaves the content in place.
        float dx = Math.max(0, event.getX() - mDownX);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mContentView.setTranslationX(dx);
                break;
            case MotionEvent.ACTION_UP:
                mDragging = false;
                if (dx > getWidth() * SCROLL_THRESHOLD) {
                    Utils.convertActivityToTranslucent(mActivity);
                    scrollToFinishActivity();
                } else {
                    mContentView.setTranslationX(0);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                mContentView.setTranslationX(0);
                break;
        }
        // Consuming every event keeps the move and up events coming for the drag.
        return true;
    }
}
