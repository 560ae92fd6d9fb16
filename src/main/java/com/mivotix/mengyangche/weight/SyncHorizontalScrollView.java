package com.mivotix.mengyangche.weight;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * A horizontal tab strip that shows a left arrow while there is more to its left and a right arrow
 * while there is more to its right.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

    private View nav;
    private ImageView leftImage;
    private ImageView rightImage;
    private Activity activity;

    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param nav the layout holding this strip and the arrows
     */
    public void setArrows(View nav, ImageView leftImage, ImageView rightImage, Activity activity) {
        this.nav = nav;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.activity = activity;
        updateArrows(getScrollX());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateArrows(l);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateArrows(getScrollX());
    }

    private void updateArrows(int scrollX) {
        if (nav == null || leftImage == null || rightImage == null || activity == null || activity.isFinishing()) {
            return;
        }
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        int maxScroll = content == null ? 0 : content.getWidth() - (getWidth() - getPaddingLeft() - getPaddingRight());
        leftImage.setVisibility(maxScroll > 0 && scrollX > 0 ? View.VISIBLE : View.GONE);
        rightImage.setVisibility(maxScroll > 0 && scrollX < maxScroll ? View.VISIBLE : View.GONE);
    }
}
