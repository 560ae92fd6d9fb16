// Stand-in for TagFlowLayout (com.zhy.view.flowlayout): a FlowLayout filled from a TagAdapter.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {
    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Replaces the children with the adapter's views, one per item. */
    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        // Unlike the library, each view is added bare, with no checkable TagView wrapper, no
        // selection or tag-click handling, and no redraw when the adapter's data change.
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(this, i, adapter.getItem(i));
            MarginLayoutParams lp = view.getLayoutParams() != null
                    ? (MarginLayoutParams) generateLayoutParams(view.getLayoutParams())
                    : (MarginLayoutParams) generateDefaultLayoutParams();
            addView(view, lp);
        }
    }
}
