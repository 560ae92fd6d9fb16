/*
 * Wraps a RecyclerView in a SwipeRefreshLayout that it builds in code, and passes the layout
 * manager, adapter, decorations and refresh state through to those two inner views. All three
 * constructors end in the three-argument one, which builds the tree, so both views exist before
 * any setter can run.
 */
package aie.mobi.view.recyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A RecyclerView inside a SwipeRefreshLayout. Pull to refresh stays off until a refresh listener is
 * set; the adapter's load-more footer does the paging.
 */
public class EasyRecyclerView extends FrameLayout {

    protected SwipeRefreshLayout mPtrLayout;
    protected RecyclerView mRecycler;

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPtrLayout = new SwipeRefreshLayout(context);
        mPtrLayout.setEnabled(false);
        mRecycler = new RecyclerView(context);
        // Lets rows draw into the padding, so padding set on the list scrolls with the content
        // instead of clipping it.
        mRecycler.setClipToPadding(false);
        mPtrLayout.addView(mRecycler, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mPtrLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecycler.setLayoutManager(manager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecycler.setAdapter(adapter);
    }

    public void removeAllItemDecoration() {
        // Removing index 0 until none are left avoids skipping entries, which removal by a rising
        // index would do as the remaining entries shift down.
        while (mRecycler.getItemDecorationCount() > 0) {
            mRecycler.removeItemDecorationAt(0);
        }
    }

    /** Turns pull to refresh on; a pull calls the listener. */
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mPtrLayout.setEnabled(true);
        mPtrLayout.setOnRefreshListener(listener);
    }

    /**
     * After a pull the spinner keeps turning until this is called with false.
     */
    public void setRefreshing(boolean refreshing) {
        mPtrLayout.setRefreshing(refreshing);
    }
}
