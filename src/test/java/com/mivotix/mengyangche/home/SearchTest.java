/*
 * Drives a search end to end under Robolectric. The home search bar starts the search screen, and
 * a typed word goes to the result list as the "search" flag and title extras. The list's sales
 * header and a row tap are then checked against the test server's goods. Each step builds the next
 * activity from the intent the previous one started, so the asserts on each intent are what link
 * the screens.
 */
package com.mivotix.mengyangche.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.TestSupport;
import com.mivotix.mengyangche.activity.GoodsDetailsActivity;
import com.mivotix.mengyangche.activity.GoodsSearchActivity;
import com.mivotix.mengyangche.activity.GoodsSearchListActivity;
import com.mivotix.mengyangche.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Search: the search screen, the result list and its sort headers. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() throws Exception {
        // Resets shared state, so each test sees the same server data and no leftover session.
        Rows.freshStart();
    }

    /**
     * Reads the goods name at an adapter position; Rows.row lays the list out first, so the
     * position must be one of the rows the list shows.
     */
    private static String name(RecyclerView rv, int position) {
        return ((TextView) Rows.row(rv, position).findViewById(R.id.tv_goods_name)).getText().toString();
    }

    @Test
    public void searchFromHomeListsAndSortsResults() {
        MainActivity home = HomeTest.openHome();
        Rows.tap(home.findViewById(R.id.ll_search));
        Intent i = shadowOf(home).getNextStartedActivity();
        assertEquals(GoodsSearchActivity.class.getName(), i.getComponent().getClassName());
        GoodsSearchActivity search = Robolectric.buildActivity(GoodsSearchActivity.class, i).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("机油");
        search.findViewById(R.id.tv_search).performClick();
        i = shadowOf(search).getNextStartedActivity();
        assertEquals(GoodsSearchListActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("search", i.getStringExtra("flag"));
        assertEquals("机油", i.getStringExtra("title"));

        GoodsSearchListActivity list = Robolectric.buildActivity(GoodsSearchListActivity.class, i).setup().get();
        RecyclerView rv = list.findViewById(R.id.gridView_goodsList);
        // three goods match, plus the footer row
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 4);
        // a second footer holder is a footer too: binding it reads no goods
        RecyclerView.Adapter<RecyclerView.ViewHolder> ad = rv.getAdapter();
        // Uses the item type at position 3, the footer that follows the three goods; creating and
        // binding a holder of that type must not look up a goods entry.
        ad.createViewHolder(rv, ad.getItemViewType(3));
        ad.bindViewHolder(ad.createViewHolder(rv, ad.getItemViewType(3)), 3);
        // the sales header twice: sales descending
        list.findViewById(R.id.select_sore_1).performClick();
        // After the first tap, the test only waits until the top row becomes one of the two oil
        // goods, so it does not fix which order the first tap picks.
        TestSupport.waitFor(() -> "半合成机油 10W-40".equals(name(rv, 0)) || "全合成机油 5W-30".equals(name(rv, 0)));
        list.findViewById(R.id.select_sore_1).performClick();
        // The second tap gives the descending sales order, with the filter goods first and the
        // fully synthetic oil third.
        TestSupport.waitFor(() -> "机油滤清器".equals(name(rv, 0)));
        assertEquals("全合成机油 5W-30", name(rv, 2));

        Rows.row(rv, 0).findViewById(R.id.layout_recycleItem).performClick();
        i = shadowOf(list).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), i.getComponent().getClassName());
        // The top row after sorting is the goods with id "1003", and that id reaches the details
        // screen as the goodsId extra.
        assertEquals("1003", i.getStringExtra("goodsId"));
    }

    @Test
    public void emptyWordIsRefused() {
        GoodsSearchActivity search = Robolectric.buildActivity(GoodsSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("  ");
        // A word of spaces only counts as empty: the screen shows the refusal toast and starts no
        // activity.
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("搜索关键词不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
