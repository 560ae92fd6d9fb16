/*
 * Shows a three-column grid of hot search words from the server and opens GoodsSearchListActivity
 * for a chosen keyword. Four sources all end in search: the search text, the keyboard's search
 * action, taps on grid words and nothing else, while the back arrow only closes the screen. search
 * trims the input and refuses an empty result. onResume refetches the words each time the screen
 * comes to the front, replaces the grid's contents and hides layoutSearchShow when no word is
 * left.
 */
package com.mivotix.mengyangche.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.adapter.RvCommonAdapter;
import com.mivotix.mengyangche.adapter.RvViewHolder;
import com.mivotix.mengyangche.base.BaseActivity;
import com.mivotix.mengyangche.bean.HotWord;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.mivotix.mengyangche.interfaces.RvOnItemClickListener;

import java.util.HashMap;

/**
 * 商品搜索：输入关键词或点热门搜索词，打开搜索结果页。
 */
public class GoodsSearchActivity extends BaseActivity {

    @BindView(R.id.rv_search)
    RecyclerView rvSearch;
    @BindView(R.id.layout_search_show)
    LinearLayout layoutSearchShow;

    /**
     * Looked up by id rather than bound, so it holds a view only after setContentView in onCreate.
     */
    private EditText etSearch;
    private RvCommonAdapter<String> wordAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_search);
        ButterKnife.bind(this);
        etSearch = findViewById(R.id.et_search);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(etSearch.getText().toString());
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search key starts a search; returning false for other
                // actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(etSearch.getText().toString());
                    return true;
                }
                return false;
            }
        });

        wordAdapter = new RvCommonAdapter<String>(this, R.layout.item_search_word) {
            @Override
            public void convert(RvViewHolder holder, String word, int position) {
                holder.setText(R.id.tv_word, word);
            }
        };
        wordAdapter.setOnItemClickListener(new RvOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's current data, which getHotWords replaces on every
                // resume.
                search(wordAdapter.getData().get(position));
            }
        });
        // Three columns, so nine words fill three rows.
        rvSearch.setLayoutManager(new GridLayoutManager(this, 3));
        rvSearch.setAdapter(wordAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, not only the first, so coming back from the result
        // list reloads the words.
        getHotWords();
    }

    private void getHotWords() {
        OkHttpClientManager.getInstance().postByMap2(Config.HOT_WORD, new HashMap<String, String>(), new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                HotWord hotWord = new Gson().fromJson(response, HotWord.class);
                // Clearing before the check means a non-200 code or a null result leaves the grid
                // empty instead of keeping the previous words.
                wordAdapter.clear();
                if (hotWord.Code == 200 && hotWord.getResult() != null) {
                    wordAdapter.addAllData(hotWord.getResult());
                }
                // Decided from the adapter's data after the update, so an empty word list hides
                // the section just as a failed code does.
                layoutSearchShow.setVisibility(wordAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void search(String word) {
        // Trimming first turns input of only spaces, such as "   ", into "", which gets the toast
        // instead of a search.
        String keyWord = word.trim();
        if (keyWord.isEmpty()) {
            showToast("搜索关键词不能为空");
            return;
        }
        Intent intent = new Intent(this, GoodsSearchListActivity.class);
        intent.putExtra("flag", "search");
        // Only the trimmed text is passed, so " tyre " is sent as "tyre".
        intent.putExtra("title", keyWord);
        startActivity(intent);
    }
}
