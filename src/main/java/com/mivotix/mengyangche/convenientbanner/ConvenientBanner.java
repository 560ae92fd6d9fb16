/*
 * Builds a RelativeLayout that holds a ViewPager filling it and a row of indicator dots drawn over
 * it. setPages stores the data list and the holder creator and installs a fresh adapter, which
 * builds each page on demand. setPageIndicator makes one dot per data item. The pager's single
 * internal listener repaints the dots on each page change and forwards every event to the caller's
 * listener. setPages and setPageIndicator work in either order, because setPages rebuilds the dots
 * whenever indicator images were already given.
 */
package com.mivotix.mengyangche.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivotix.mengyangche.convenientbanner.holder.CBViewHolderCreator;
import com.mivotix.mengyangche.convenientbanner.holder.Holder;
import com.mivotix.mengyangche.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：一页一条数据，页面由 holder 创建并绑定，下面是一排页码点。
 */
public class ConvenientBanner<T> extends RelativeLayout {

    /**
     * Horizontal place of the dot row. indicatorParams maps each value to the RelativeLayout rule
     * of the same name, and CENTER_HORIZONTAL is also the default branch.
     */
    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    /**
     * One ImageView per data item, in page order, so index i in this list is page i.
     * setPageIndicator clears and refills it.
     */
    private final List<ImageView> dots = new ArrayList<>();
    /**
     * Never null: setPages replaces a null list with an empty one, so getCount and the dot loop
     * can always read its size. A non-null list given to setPages is held as is.
     */
    private List<T> datas = new ArrayList<>();
    private CBViewHolderCreator holderCreator;
    /**
     * Two drawable ids: index 0 for unselected dots and index 1 for the selected dot. It stays
     * null until setPageIndicator is called.
     */
    private int[] indicatorRes;
    private OnItemClickListener onItemClickListener;
    private ViewPager.OnPageChangeListener onPageChangeListener;

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER);
        // Added after the pager, so it draws on top of it. It starts centred along the bottom
        // edge.
        addView(indicatorLayout, indicatorParams(PageIndicatorAlign.CENTER_HORIZONTAL, false));
        // This is the only listener registered on the pager. The caller's listener is stored in a
        // field and called from here, so setOnPageChangeListener replaces the previous one instead
        // of adding another.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                if (onPageChangeListener != null) onPageChangeListener.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                // The dots are repainted before the caller's listener hears of the new page.
                updateDots(i);
                if (onPageChangeListener != null) onPageChangeListener.onPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                if (onPageChangeListener != null) onPageChangeListener.onPageScrollStateChanged(i);
            }
        });
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        this.datas = datas == null ? new ArrayList<T>() : datas;
        // A new adapter on each call makes the pager build every page from the new list, instead
        // of keeping views made from the old one.
        viewPager.setAdapter(new BannerAdapter());
        if (indicatorRes != null) {
            setPageIndicator(indicatorRes);
        }
        return this;
    }

    /**
     * @param page_indicatorId {未选中的点, 选中的点}
     */
    public ConvenientBanner<T> setPageIndicator(int[] page_indicatorId) {
        // Kept so that a later setPages can rebuild the dots for the new item count.
        indicatorRes = page_indicatorId;
        indicatorLayout.removeAllViews();
        dots.clear();
        // 3dp on each side, so neighbouring dots sit 6dp apart. At density 2.0 that is 6px per
        // side.
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < datas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            indicatorLayout.addView(dot, lp);
            dots.add(dot);
        }
        // Paints the dots for whichever page the pager shows now.
        updateDots(viewPager.getCurrentItem());
        return this;
    }

    /**
     * @param align 页码点的水平位置
     * @param top   true 放在顶部，false 放在底部
     */
    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align, boolean top) {
        indicatorLayout.setLayoutParams(indicatorParams(align, top));
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public ConvenientBanner<T> setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
        return this;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    private LayoutParams indicatorParams(PageIndicatorAlign align, boolean top) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(top ? ALIGN_PARENT_TOP : ALIGN_PARENT_BOTTOM);
        // An 8dp margin on all sides keeps the row off the banner's edges. At density 3.0 that is
        // 24px.
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        lp.setMargins(margin, margin, margin, margin);
        switch (align) {
            case ALIGN_PARENT_LEFT:
                lp.addRule(ALIGN_PARENT_LEFT);
                break;
            case ALIGN_PARENT_RIGHT:
                lp.addRule(ALIGN_PARENT_RIGHT);
                break;
            default:
                lp.addRule(CENTER_HORIZONTAL);
                break;
        }
        return lp;
    }

    private void updateDots(int selected) {
        // With fewer than two images nothing is painted, so reading index 1 below can never go out
        // of bounds.
        if (indicatorRes == null || indicatorRes.length < 2) return;
        for (int i = 0; i < dots.size(); i++) {
            // Example: with 3 dots and selected 1, dots 0 and 2 get image 0 and dot 1 gets image
            // 1.
            dots.get(i).setImageResource(i == selected ? indicatorRes[1] : indicatorRes[0]);
        }
    }

    /**
     * Pages map one to one onto the data list. The count is the list size, with no wrap-around.
     */
    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == o;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            // A new holder is made for every page and nothing is recycled; destroyItem only
            // removes the view.
            Holder<T> holder = (Holder<T>) holderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, datas.get(position));
            // position is captured by the listener, so a click reports the data index of this
            // exact page.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
