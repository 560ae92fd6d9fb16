/*
 * Each test builds its widget by hand and gives it the size, window or parent it needs. It then
 * feeds the widget calls or synthetic MotionEvents and checks the visible result: the drawable
 * shown, the page selected, or the interception requests the parent receives.
 */
package com.mivotix.mengyangche.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mivotix.mengyangche.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The sort header's arrow, the pager's swipe and the scroll view's hand-over to its parent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SortHeaderAndPagingTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static void touch(View v, int action, long time, int x, int y) {
        // Down time is always 0, so the events sent to one view read as one gesture begun at time
        // 0, and only the event time moves on.
        v.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
    }

    @Test
    public void descShowsTheDescendingArrow() {
        // The drawables and the starting order come from attributes, as an XML layout would supply
        // them. The order starts at asc, so setDesc has to change it.
        ListHandlerSelected header = new ListHandlerSelected(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.h_asc, "@drawable/a_sort_asc")
                .addAttribute(R.attr.h_desc, "@drawable/a_sort_desc")
                .addAttribute(R.attr.h_normal, "@drawable/a_sort_normal")
                .addAttribute(R.attr.h_order, "asc")
                .addAttribute(R.attr.h_title, "价格").build());
        header.setDesc();
        ImageView indicator = header.findViewById(R.id.image_indicator);
        // assertSame compares identity, so the indicator must show the very drawable object that
        // the header holds in its private desc field, which is read here by reflection.
        assertSame(ReflectionHelpers.getField(header, "desc"), indicator.getDrawable());
    }

    @Test
    public void scrollablePagerPagesBySwipe() {
        // setup() takes the activity through create, start and resume, so the pager gets a live
        // window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NoScrollViewPager pager = new NoScrollViewPager(activity);
        activity.setContentView(pager);  // a pager lays out pages only once attached
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(context);
                container.addView(page);
                return page;
            }
        });
        pager.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
        pager.layout(0, 0, 400, 400);
        pager.setScrollable(true);
        touch(pager, MotionEvent.ACTION_DOWN, 0, 350, 200);
        // Six moves 100 ms apart, each 50 pixels further left, go from x 350 to 50. The lift at
        // 700 ms ends a 300-pixel leftward drag, three quarters of the 400-pixel width, and the
        // pager must land on page 1.
        for (int i = 1; i <= 6; i++) {
            touch(pager, MotionEvent.ACTION_MOVE, i * 100, 350 - i * 50, 200);
        }
        touch(pager, MotionEvent.ACTION_UP, 700, 50, 200);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void scrollViewMeasuresAMoveFromItsGesturesStart() {
        final List<Boolean> disallow = new ArrayList<>();
        FrameLayout parent = new FrameLayout(context) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean b) {
                // This records each request in call order, and the super call keeps the normal
                // behaviour.
                disallow.add(b);
                super.requestDisallowInterceptTouchEvent(b);
            }
        };
        MyScrollView scrollView = new MyScrollView(context);
        parent.addView(scrollView);
        touch(scrollView, MotionEvent.ACTION_DOWN, 0, 300, 100);
        // Clearing drops whatever the down event requested, so index 0 is the first request made
        // for the move.
        disallow.clear();
        // a small move down: the parent may intercept
        touch(scrollView, MotionEvent.ACTION_MOVE, 10, 300, 105);
        assertEquals(false, disallow.get(0));
    }
}
