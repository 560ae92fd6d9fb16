/*
 * Robolectric tests that drive an EasyRecyclerView holding a plain string adapter and check
 * paging, the no-more view, click positions and pull to refresh. Each test gets a fresh activity,
 * list and adapter from setUp, whose listeners only count calls, so the assertions read those
 * counts. Posted work runs only when idle() advances the main looper, so every data change is
 * followed by an idle before anything is asserted.
 */
package aie.mobi.view.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aie.mobi.view.recyclerview.adapter.BaseViewHolder;
import aie.mobi.view.recyclerview.adapter.RecyclerArrayAdapter;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivotix.mengyangche.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/** Pull to refresh, load more on reaching the end, and the end of paging. */
@RunWith(RobolectricTestRunner.class)
public class EasyRecyclerViewTest {

    /**
     * Minimal adapter whose holder is a bare TextView showing the row's string, so tests can read
     * row text straight from the children.
     */
    static class Rows extends RecyclerArrayAdapter<String> {
        Rows(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder<String>(new TextView(parent.getContext())) {
                @Override
                public void setData(String data) {
                    ((TextView) itemView).setText(data);
                }
            };
        }
    }

    private Activity activity;
    private EasyRecyclerView list;
    private Rows adapter;
    private int loads;
    private int refreshes;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new EasyRecyclerView(activity);
        activity.setContentView(list);
        adapter = new Rows(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // The listeners only count calls; the tests themselves decide when a page arrives by
        // calling addAll.
        adapter.setMore(new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        list.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }
        });
    }

    /**
     * Searches the list's first child, the refresh layout, for the RecyclerView that shows the
     * rows, and fails the test if there is none.
     */
    private RecyclerView recycler() {
        ViewGroup swipe = (ViewGroup) list.getChildAt(0);
        for (int i = 0; i < swipe.getChildCount(); i++) {
            if (swipe.getChildAt(i) instanceof RecyclerView) return (RecyclerView) swipe.getChildAt(i);
        }
        throw new AssertionError("no RecyclerView");
    }

    /**
     * Runs everything due on the main looper within half a second of its clock, letting layout and
     * posted callbacks happen before the assertions.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void loadsMoreWhenTheEndShowsUntilAnEmptyPage() {
        idle();
        assertEquals("no footer, no load while the list is empty", 0, loads);

        // The first non-empty page brings the end of the list on screen, which asks once for the
        // next page.
        adapter.addAll(Arrays.asList("a", "b", "c"));
        idle();
        assertEquals(1, loads);
        // A second idle must not ask again while no page has arrived.
        idle();
        assertEquals("one call until the page arrives", 1, loads);

        adapter.addAll(Arrays.asList("d", "e"));
        idle();
        assertEquals(2, loads);
        assertEquals(5, adapter.getCount());
        // Five rows plus the footer make six items in the RecyclerView's adapter, while getCount
        // counts only the rows.
        assertEquals(6, recycler().getAdapter().getItemCount());

        // An empty page stops further loads and removes the footer, leaving five items.
        adapter.addAll(Collections.<String>emptyList());
        idle();
        assertEquals("an empty page ends paging", 2, loads);
        assertEquals(5, adapter.getItemCount());

        // Clearing and then adding again starts paging anew, giving the third load.
        adapter.clear();
        adapter.addAll(Arrays.asList("a"));
        idle();
        assertEquals("a refresh pages again", 3, loads);
    }

    @Test
    public void stopMoreShowsTheNoMoreView() {
        View noMore = View.inflate(activity, R.layout.layout_no_more, null);
        adapter.setNoMore(noMore);
        adapter.addAll(Arrays.asList("a", "b"));
        idle();
        assertEquals(1, loads);
        // A null page followed by stopMore leaves one load and shows the no-more view as a third
        // item (two rows plus footer) attached to the RecyclerView.
        adapter.addAll(null);
        adapter.stopMore();
        idle();
        assertEquals(1, loads);
        assertEquals(3, adapter.getItemCount());
        assertNotNull(noMore.getParent());
        assertEquals(recycler(), noMore.getParent());
    }

    @Test
    public void aTapGivesTheItemIndexBelowTheHeaders() {
        final int[] tapped = {-1};
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                tapped[0] = position;
            }
        });
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return new TextView(parent.getContext());
            }

            @Override
            public void onBindView(View headerView) {
                ((TextView) headerView).setText("header");
            }
        });
        adapter.addAll(Arrays.asList("a", "b"));
        idle();
        // Child 0 is the header, 1 is "a" and 2 is "b"; the listener gets 1 because the header is
        // subtracted from the adapter position.
        recycler().getChildAt(2).performClick();
        assertEquals(1, tapped[0]);
        assertEquals("b", ((TextView) recycler().getChildAt(2)).getText().toString());
    }

    @Test
    public void pullingDownRefreshes() throws Exception {
        adapter.addAll(Arrays.asList("a"));
        idle();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getChildAt(0);
        // A down at y 10, moves in 20 px steps to 800 and an up at 800, each with a matching
        // timestamp, make a drag long enough to start refreshing.
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= 800; y += 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 100, 800, 0));
        assertTrue(swipe.isRefreshing());
        // Robolectric runs the spinner's move animation without the view's end callback, which
        // is what calls the listener on a device: deliver that callback.
        View spinner = swipe.getChildAt(swipe.getChildCount() - 1);
        // onAnimationEnd is protected on View, so reflection is needed to call it on the spinner.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        animationEnd.invoke(spinner);
        assertEquals(1, refreshes);
    }
}
