/*
 * Shows a paged, two-column grid of products for a keyword, loaded from the home-list endpoint.
 * onCreate reads the flag and title extras, then findView wires the sort tabs, the editable search
 * bar, pull-to-refresh and scroll paging, and starts the first load. Every fetch goes through
 * requestGoodsList. It builds the query from flag, pageIndex, currentSelect, isFirst and keyWord.
 * refreshGoodsList resets to page 1 and replaces the list, while load-more appends to it.
 * pageIndex, requestType, total and keyWord are shared between the listeners and the response
 * callback.
 */
package com.mivotix.mengyangche.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.adapter.RecycleViewAdapter;
import com.mivotix.mengyangche.base.BaseActivity;
import com.mivotix.mengyangche.bean.ProductChangeBean;
import com.mivotix.mengyangche.bean.ProductQuery;
import com.mivotix.mengyangche.dialog.ComDialog;
import com.mivotix.mengyangche.dialog.CommonPopupWindow;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.mivotix.mengyangche.util.StatusBarUtils;
import com.mivotix.mengyangche.weight.ListHandlerSelected;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索列表页面
 */
public class GoodsSearchListActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout layout_no_msg;
    private LinearLayout layoutFail;
    private Button btnReload;
    /**
     * Holds the product list; it is hidden when a request fails or a page comes back empty.
     */
    private ViewFlipper layoutContent;

    private RecyclerView recyclerView;
    private RecycleViewAdapter mAdapter;
    private GridLayoutManager layoutManager;
    /**
     * The sort tab whose data drives the query; it starts as the first tab and changes only in
     * headerSelected.
     */
    private ListHandlerSelected.SelectData currentSelect;
    /**
     * Item total reported by the last successful response; load-more compares the loaded count
     * against it.
     */
    private int total;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ComDialog comDialog;
    private ImageView actionButton;
    /**
     * Page for the next request, starting at 1; it advances by one only after a response with code
     * 200.
     */
    private int pageIndex = 1;
    private String url;
    private String flag;
    private String keyWord;
    private CommonPopupWindow popupWindow;
    private RelativeLayout left_action;
    private RelativeLayout rlSearchTit;
    private RelativeLayout rlEditSearch;
    private TextView tvSearch;
    private EditText edSearch;
    private ImageView imgClear;

    /**
     * requestType decides whether a response replaces the list and shows the loading dialog
     * (refresh) or appends to the list (load more).
     */
    private byte TYPE_REFRESHING = 1;
    private byte TYPE_LOAD_MORE = 2;
    private byte requestType = TYPE_REFRESHING;

    /**
     * Updated on every scroll so the idle-state check can tell whether the last adapter row is on
     * screen.
     */
    private int lastVisibleItem;

    private ListHandlerSelected[] selectedLayoutArray = new ListHandlerSelected[3];
    private String listCommon = "列表";
    private String[] sort = new String[]{"综合", "销量","福利点","返金币"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        // Dark status-bar icons on the white bar, applied only on versions above M.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        setContentView(R.layout.goods_activity_search_list);
        // These extras must be read before findView, because findView shows keyWord and sends the
        // first request using flag and keyWord.
        url = getIntent().getStringExtra("requestUrl");
        flag = getIntent().getStringExtra("flag");
        keyWord = getIntent().getStringExtra("title");
        findView();

        //加载失败，重新加载
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshGoodsList();
            }
        });

        // A floating button that jumps back to the top; it stays hidden until the first visible
        // position passes 3.
        actionButton = (ImageView) findViewById(R.id.floatActionBtn);
        actionButton.setVisibility(View.GONE);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.smoothScrollToPosition(0);
            }
        });

        tvSearch.setText(keyWord);

    }

    /**
     * While true, every request sorts by discount descending whatever tab is current; the first
     * tab tap clears it and nothing sets it back.
     */
    private boolean isFirst = true;

    /**
     * Tapping a tab other than currentSelect (compared with equals) unselects all tabs, selects
     * the tapped one and makes its data current. Tapping the current tab again flips its sort type
     * and order indicator. In both cases changeOrder gets the tab index and the list reloads from
     * page 1.
     */
    private void headerSelected(ListHandlerSelected v, ListHandlerSelected.SelectData data, int index) {
        if (!data.equals(currentSelect)) {
            headerUnselected();
            v.select();
            data.changeOrder(index);
            currentSelect = data;
        } else {
            data.changeOrder(index);
            data.changeType();
            v.changeOrder();
        }
        refreshGoodsList();
    }


    /**
     * 取消选中状态
     */
    private void headerUnselected() {
        // Assumes all three slots were filled in findView.
        for (ListHandlerSelected s : selectedLayoutArray) {
            s.unselected();
        }
    }

    private void findView() {
        layout_no_msg = (LinearLayout) findViewById(R.id.layout_no_msg);
        layoutFail = (LinearLayout) findViewById(R.id.content_fail);
        btnReload = (Button) findViewById(R.id.load_state_btn);
        layoutContent = (ViewFlipper) findViewById(R.id.viewflipper);
        left_action = findViewById(R.id.left_action);
        rlSearchTit = findViewById(R.id.rlSearchTit);
        tvSearch = findViewById(R.id.tvSearch);
        imgClear = findViewById(R.id.imgClear);
        edSearch = findViewById(R.id.edSearch);
        rlEditSearch = findViewById(R.id.rlEditSearch);
        left_action.setOnClickListener(this);
        rlSearchTit.setOnClickListener(this);
        imgClear.setOnClickListener(this);
        rlEditSearch.setOnClickListener(this);
        tvSearch.setText(keyWord);

        comDialog = new ComDialog(this);
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the keyboard's search action with non-blank text, the text becomes keyWord,
                // the edit box swaps back to the title bar, the keyboard hides and the list
                // reloads. Returning false leaves the action to default handling as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (validate()) {
                        keyWord = edSearch.getText().toString();
                        tvSearch.setText(keyWord);
                        edSearch.setVisibility(View.GONE);
                        rlSearchTit.setVisibility(View.VISIBLE);
                        InputMethodManager imm = (InputMethodManager) getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        refreshGoodsList();
                    }
                }
                return false;
            }
        });
        edSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                // Reads the box before each edit is applied, so keyWord holds the text as it was
                // before the latest change. The search action then sets keyWord to the full text.
                keyWord = edSearch.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        selectedLayoutArray[0] = (ListHandlerSelected) findViewById(R.id.select_sore_0);
        selectedLayoutArray[1] = (ListHandlerSelected) findViewById(R.id.select_sore_1);
        selectedLayoutArray[2] = (ListHandlerSelected) findViewById(R.id.select_sore_2);
        // The first tab is current by default, though isFirst overrides its sort fields until a
        // tab is tapped.
        this.currentSelect = selectedLayoutArray[0].getSelectData();
        for (int i = 0; i < selectedLayoutArray.length; i++) {
            // The index is copied into a final local so each listener passes its own tab position
            // to headerSelected.
            final int finalIndex = i;
            selectedLayoutArray[i].setOnSelectListener(new ListHandlerSelected.OnSelectListener() {
                @Override
                public void onSelect(ListHandlerSelected v, ListHandlerSelected.SelectData data) {
                    // From now on, requests use the current tab's sort field and type instead of
                    // discount descending.
                    isFirst = false;
                    headerSelected(v, data, finalIndex);
                }
            });
        }

        layoutManager = new GridLayoutManager(this, 2);
        recyclerView = (RecyclerView) findViewById(R.id.gridView_goodsList);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The last adapter position spans both columns so that row fills a full line. For
                // example, with 7 items, position 6 gets span 2 and positions 0 to 5 get span 1.
                return position == mAdapter.getItemCount() - 1 ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new RecycleViewAdapter(this);
        recyclerView.setAdapter(mAdapter);
        //下拉刷新
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.grey_99, R.color.grey_99);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.grey_f3);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down reloads from page 1 and replaces the list.
                refreshGoodsList();
            }
        });
        //上拉加载更多
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load more fires only when scrolling stops with the last adapter item visible. A
                // request is sent only while the loaded count (the footer row left out) is below
                // total. requestType switches
                // to load more even when no request goes out, and the next refresh resets it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == mAdapter.getItemCount()) {
                    mAdapter.showloadDate();
                    requestType = TYPE_LOAD_MORE;
                    // For example, 20 products plus the footer give a count of 21. With total 25,
                    // 20 < 25 holds, so the next page is requested.
                    if (mAdapter.getItemCount() - 1 < total) {
                        requestGoodsList();
                    }
                }
                // The adapter position of the first attached child decides the top button: it
                // shows from position 4 onward, which is the third row in two columns.
                View firstItem = layoutManager.getChildAt(0);
                if (firstItem == null) {
                    return;
                }
                int position = layoutManager.getPosition(firstItem);
                if (position > 3) {
                    actionButton.setVisibility(View.VISIBLE);
                } else {
                    actionButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
        // The first load runs once all views and listeners are in place.
        refreshGoodsList();
    }

    /**
     * 刷新商品列表
     */
    private void refreshGoodsList() {
        // Reset before the request so the response replaces the list. toTop runs at once and does
        // not wait for the response.
        pageIndex = 1;
        requestType = TYPE_REFRESHING;
        requestGoodsList();
        toTop();
    }

    private void toTop() {
        recyclerView.scrollToPosition(0);
    }

    private void requestGoodsList() {
        // Only refreshes show the blocking dialog; load-more relies on the adapter's footer row.
        if (requestType == TYPE_REFRESHING) {
            comDialog.showTimerDialog();
        }

        ProductQuery query ;

        // The "search" flag builds the query with sort type, sort field, keyWord and "false". Any
        // other flag builds it from the tab's order and sort.
        if(flag.equals("search")){
            query = new ProductQuery(10, pageIndex, currentSelect.getSortType(), currentSelect.getSortField(), keyWord, "false");
        }else{
            query = new ProductQuery(10, pageIndex, currentSelect.getOrder(), currentSelect.getSort());
        }

        // Overwrites the sort values set by either constructor: discount/desc until a tab is
        // tapped, then the current tab's field and type.
        if(isFirst){
            query.sortField = "discount";
            query.sortType = "desc";
        }else{
            query.sortField = currentSelect.getSortField();
            query.sortType = currentSelect.getSortType();
        }

        // Form posted to GET_HOME_LIST, with all values sent as strings, the sort fields included.
        Map<String, String> params = new HashMap<>();
        // The query map goes in first, so the later puts override any same-named keys. start
        // carries the same page number (for example "3" for the third page), and take matches the
        // page size 10 given to ProductQuery.
        params.putAll(query.getQueryMapV2());
        params.put("start", "" + pageIndex);
        params.put("search", keyWord);
        params.put("take", "10");


        OkHttpClientManager.getInstance().postAsyn(Config.GET_HOME_LIST, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure the loading state stops and the failure layout replaces the list; its
                // reload button refreshes from page 1. pageIndex is not changed.
                comDialog.cancel();
                swipeRefreshLayout.setRefreshing(false);
                layoutContent.setVisibility(View.GONE);
                layoutFail.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(String response) {

                comDialog.cancel();
                ProductChangeBean productBean = new Gson().fromJson(response, ProductChangeBean.class);
                // On a non-200 code, the server message is shown, the swipe spinner stops and the
                // list and pageIndex are left as they are.
                if(productBean.Code != 200){
                    swipeRefreshLayout.setRefreshing(false);
                    showToast(productBean.Message);
                    return;
                }
                // A successful response hides any failure layout left from an earlier error.
                layoutFail.setVisibility(View.GONE);
                total = productBean.Total;
                // A refresh replaces the adapter data with this page; load-more appends it. Both
                // pass the new total along.
                if (requestType == TYPE_REFRESHING) {
                    swipeRefreshLayout.setRefreshing(false);
                    mAdapter.setDataList(productBean.Result,total);
                } else {
                    mAdapter.addDataList(productBean.Result,total);
                }
                // The empty check uses only this response's page size, not the number of items
                // already loaded.
                if (productBean.Result.size() == 0) {
                    layout_no_msg.setVisibility(View.VISIBLE);
                    layoutContent.setVisibility(View.GONE);

                }else {
                    layout_no_msg.setVisibility(View.GONE);
                    layoutContent.setVisibility(View.VISIBLE);
                }
                // Advancing only here means a failed or non-200 request is retried with the same
                // page.
                pageIndex++;
            }
        }, params);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog so it is not left showing after the activity is destroyed.
        comDialog.cancel();
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        // Back and the clear icon both close the screen. Tapping the title bar or its container
        // swaps in the edit box, filled with keyWord and with the keyboard up, and blanks the
        // title text.
        switch (v.getId()) {
            case R.id.left_action:
            case R.id.imgClear://点击X，直接关闭页面
                finish();
                break;
            case R.id.rlEditSearch://让编辑框获取焦点，弹出虚拟键盘
                edSearch.setVisibility(View.VISIBLE);
                edSearch.setText(keyWord);
                showSoftInputFromWindow();
                tvSearch.setText("");
                rlSearchTit.setVisibility(View.GONE);
                break;
            case R.id.rlSearchTit://隐藏搜索框，显示编辑框
                edSearch.setVisibility(View.VISIBLE);
                edSearch.setText(keyWord);
                showSoftInputFromWindow();
                tvSearch.setText("");
                rlSearchTit.setVisibility(View.GONE);

                break;
        }
    }
    //弹出键盘
    public void showSoftInputFromWindow() {
        // The edit box gets focus with the cursor at the end of its text, then the keyboard is
        // forced open.
        edSearch.setFocusable(true);
        edSearch.setFocusableInTouchMode(true);
        edSearch.requestFocus();
        edSearch.setSelection(edSearch.getText().toString().length());
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(getWindow().getDecorView(), InputMethodManager.SHOW_FORCED);
    }

    /**
     * Rejects text that is empty after trimming and shows a toast; this is the only check before a
     * search runs.
     */
    private boolean validate() {
        String searchKeyStr = edSearch.getText().toString().trim();

        if (searchKeyStr.equals("")) {
            showToast("搜索关键词不能为空");
            return false;
        }
        return true;
    }
}
