/*
 * Shows the user's fixed parking spots in a vertical list, where one row can be checked, a row can
 * be deleted, or, in result mode, a row can be handed back to the hosting ParkLocationActivity.
 * The layout is inflated once and kept in rootView, so later onCreateView calls detach it from its
 * old parent and rebind it instead of inflating again. Each onResume reloads the list from the
 * server, and a successful delete also reloads it. oldPosition is set when a row's check icon is
 * tapped and reset to -1 on each reload, and getData reads through it.
 */
package com.mivotix.mengyangche.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.activity.AddFixationParkActivity;
import com.mivotix.mengyangche.activity.ParkLocationActivity;
import com.mivotix.mengyangche.adapter.RvCommonAdapter;
import com.mivotix.mengyangche.adapter.RvViewHolder;
import com.mivotix.mengyangche.bean.BaseBean;
import com.mivotix.mengyangche.bean.FixationBean;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.mivotix.mengyangche.http.TokenManager;
import com.mivotix.mengyangche.interfaces.RvOnItemClickListener;
import com.mivotix.mengyangche.util.LogUtils;
import com.mivotix.mengyangche.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FixationFragment extends Fragment {

    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    private List<FixationBean.ResultBean> list;
    private RvCommonAdapter<FixationBean.ResultBean> adapter;
    private View rootView;
    private ParkLocationActivity activity;
    /**
     * When true, tapping a row's content returns that row to the activity as its result and closes
     * the activity; set through setResult.
     */
    private boolean isResult;

    public static FixationFragment getInstance() {
        return new FixationFragment();
    }

    public void setActivity(ParkLocationActivity activity) {
        this.activity = activity;
    }

    public void setResult(boolean result) {
        isResult = result;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView outlives a destroyed view, so the layout, adapter and list are built only on
        // the first call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_fixation, null);
            unbinder = ButterKnife.bind(this, rootView);
            // init runs after binding because it sets the layout manager and adapter on the bound
            // recyclerView.
            init();
        } else {
            //复用已创建的视图，先从原父布局中移除
            ViewGroup group = (ViewGroup) rootView.getParent();
            if (group != null)
                group.removeView(rootView);
            // Binding is needed again because onDestroyView unbinds the fields each time the view
            // is torn down.
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    private void init() {
        list = new ArrayList<>();
        adapter = new RvCommonAdapter<FixationBean.ResultBean>(getContext(), R.layout.item_fixation, list) {
            @Override
            public void convert(RvViewHolder holder, FixationBean.ResultBean bean, int position) {
                CheckBox checkBox = holder.getView(R.id.checkbox);
                ImageView iv = holder.getView(R.id.iv_check);

                // Rows are recycled, so the icon is redrawn from bean.isCheck on every bind rather
                // than left as it was.
                if (bean.isCheck)
                    iv.setImageResource(R.drawable.xuanxiang_fill);
                else
                    iv.setImageResource(R.drawable.xuanxiang);

                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing every item first keeps at most one checked: tapping row 2 and
                        // then row 0 leaves only row 0 checked, with oldPosition 0.
                        for (FixationBean.ResultBean resultBean : adapter.getData()) {
                            resultBean.isCheck = false;
                        }
                        oldPosition = position;
                        bean.isCheck = true;
                        // Redraws all rows so the icon of the row checked before turns off as
                        // well.
                        notifyDataSetChanged();
                    }
                });

                final LinearLayout ll1 = holder.getView(R.id.ll1);
                final LinearLayout ll2 = holder.getView(R.id.content);

                holder.setText(R.id.tv_address_1, bean.PositionAreaName);
                holder.setText(R.id.tv_address_2, bean.district + bean.PositionAreaAddress);
                holder.setText(R.id.tv_address_3, bean.ParkingSpaceFloor + bean.ParkingSpaceArea + bean.ParkingNumber);

                ll1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row is removed by reloading from the server after the delete
                        // succeeds, not by editing the list here.
                        deleteParking(bean);
                    }
                });

                ll2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Outside result mode a tap on the content does nothing; in result mode
                        // the activity passed to setActivity is called.
                        if (isResult) {
                            Intent intent = new Intent();
                            // The bean travels as an Intent extra under "parkInfo", so the caller
                            // reads it back from the result Intent.
                            intent.putExtra("parkInfo", bean);
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                        }
                    }
                });
            }
        };

        adapter.setOnItemClickListener(new RvOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Posts the user id and the spot's Id to the delete endpoint. On Code 200 the whole list is
     * fetched again; any other code shows the server's Message as a toast.
     */
    private void deleteParking(final FixationBean.ResultBean bean) {
        Map<String, String> map = new HashMap<>();
        map.put("clientid", TokenManager.getInstance().getUserId());
        map.put("parkingid", bean.Id + "");
        OkHttpClientManager.getInstance().postByMap2(Config.DELETE_ADDRESS, map, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                LogUtils.e("onResponse : " + response);
                BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
                if (baseBean.Code == 200) {
                    loadData();
                } else {
                    ToastUtil.show(baseBean.Message);
                }
            }
        });
    }

    /**
     * On Code 200 the list is replaced wholesale with the server's Result. oldPosition returns to
     * -1 because positions in the old list no longer match the new one. Any other code leaves the
     * list and the check as they were.
     */
    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("clientid", TokenManager.getInstance().getUserId());
        OkHttpClientManager.getInstance().postByMap2(Config.ALL_ADDRESS, map, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                FixationBean fixationBean = new Gson().fromJson(response, FixationBean.class);
                if (fixationBean.Code == 200) {
                    adapter.clear();
                    oldPosition = -1;
                    adapter.addAllData(fixationBean.Result);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the bindings are released here; rootView and the adapter are kept for the next
        // onCreateView.
        unbinder.unbind();
    }

    @OnClick(R.id.tv_add)
    public void onViewClicked() {
        startActivity(new Intent(getContext(), AddFixationParkActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume also shows spots added through AddFixationParkActivity, which
        // the add button starts.
        loadData();
    }

    /**
     * -1 means no row is checked. It is public, so code outside this class can read or reset it.
     */
    public int oldPosition = -1;

    /**
     * Returns the item at the position last checked in the list, or null when none is checked.
     */
    public FixationBean.ResultBean getData() {
        // The bounds check covers both the unchecked state and any out-of-range value, for example
        // oldPosition 3 with two items returns null instead of throwing.
        if (oldPosition < 0 || oldPosition >= adapter.getData().size()) return null;
        return adapter.getData().get(oldPosition);
    }
}
