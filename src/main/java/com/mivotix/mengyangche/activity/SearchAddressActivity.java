/*
 * Looks up address suggestions while the user types. Each text change triggers an asynchronous
 * input-tips query scoped to the city shown in tvCity, and the reply rebuilds the list. The tips
 * list and the adapter's strings are filled side by side, so a row's position is also the index of
 * its Tip, which the item click returns to the caller. An empty field clears the list without a
 * query.
 */
package com.mivotix.mengyangche.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Address search by input tips. A picked tip goes back with result code 101 under "tip".
 */
public class SearchAddressActivity extends BaseActivity implements Inputtips.InputtipsListener {

    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.keyWord)
    SearchView keyWord;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.inputtip_list)
    ListView inputtipList;
    @BindView(R.id.et_search)
    EditText etSearch;

    /**
     * Parallel to the adapter rows; the two must be cleared and added together, or a click would
     * return the wrong tip.
     */
    private final List<Tip> tips = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_address);
        ButterKnife.bind(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        inputtipList.setAdapter(adapter);
        inputtipList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // This lookup works because tips and adapter rows share indices; the Tip is passed
                // as a Parcelable extra.
                intent.putExtra("tip", tips.get(position));
                setResult(101, intent);
                finish();
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
    }

    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            // Reuses the reply path with the success code 1000 and no tips, so the list empties
            // and, because the field is blank, no toast is shown.
            onGetInputtips(new ArrayList<Tip>(), 1000);
            return;
        }
        // The city is read from the text in tvCity at the time of each query.
        InputtipsQuery query = new InputtipsQuery(keyword, tvCity.getText().toString());
        Inputtips inputtips = new Inputtips(this, query);
        inputtips.setInputtipsListener(this);
        // The result arrives later through onGetInputtips; each keystroke starts a new request.
        inputtips.requestInputtipsAsyn();
    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        // Both collections are cleared first, so a failed or empty reply leaves an empty list
        // rather than stale rows.
        tips.clear();
        adapter.clear();
        if (rCode == 1000 && list != null) {
            for (Tip tip : list) {
                // Only tips with a point can be used as a place.
                if (tip.getPoint() == null) continue;
                tips.add(tip);
                // Row text is the name, then on a second line the district directly followed by
                // the address; for example, name A, district B and address C show as A over BC.
                adapter.add(tip.getName() + "\n" + tip.getDistrict() + tip.getAddress());
            }
        }
        if (tips.isEmpty() && etSearch.getText().toString().trim().length() > 0) {
            showToast("没有找到相关地址");
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.tv_city, R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_city:
                // Only one city is served.
                break;
        }
    }
}
