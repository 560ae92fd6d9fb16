/*
 * Lists car brands in an index-sidebar list with a header grid of recommended brands, and lets the
 * user drill into a brand's models. init loads all brands from Config.ALL_CAR, flattens the
 * grouped response into the index adapter and gives the recommended brands to the header grid. A
 * tap on an index row or a grid cell goes through getCar, which fetches that brand's model groups
 * from Config.ALL_CAR_CHILDREN and opens a popup below mViewNo with nested lists. Choosing a model
 * starts AddCarActivity2 with the brand, group and model as extras. The header grid and the load
 * result meet through shared fields, so either may arrive first.
 */
package com.mivotix.mengyangche.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.activity.AddCarActivity2;
import com.mivotix.mengyangche.adapter.CYBChangeCityGridViewAdapter;
import com.mivotix.mengyangche.adapter.ContactAdapter;
import com.mivotix.mengyangche.adapter.RvCommonAdapter;
import com.mivotix.mengyangche.adapter.RvViewHolder;
import com.mivotix.mengyangche.bean.AllCarBean;
import com.mivotix.mengyangche.bean.CarChildrenBean;
import com.mivotix.mengyangche.bean.UserEntity;
import com.mivotix.mengyangche.dialog.ComDialog;
import com.mivotix.mengyangche.dialog.CommonPopupWindow;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.mivotix.mengyangche.interfaces.RvOnItemClickListener;
import com.mivotix.mengyangche.util.LogUtils;
import com.mivotix.mengyangche.util.ToastUtil;
import com.mivotix.mengyangche.weight.QGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableHeaderAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

/**
 * 车辆信息界面
 */

public class CarFragment extends Fragment {
    @BindView(R.id.indexableLayout)
    IndexableLayout indexableLayout;
    @BindView(R.id.view_no)
    View mViewNo;

    /**
     * Inflated once and kept after the view is destroyed, so returning to the fragment reuses the
     * same list and the data already loaded.
     */
    private View mView;
    Unbinder unbinder;
    private List<AllCarBean.ResultBean.AutoBrandRecommendsBean> mList = new ArrayList<>();
    private ContactAdapter mAdapter;
    private BannerHeaderAdapter mBannerHeaderAdapter;
    private CommonPopupWindow popupWindow;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_delete_search)
    ImageView tvDeleteSearch;

    /**
     * Recommended brands shared by the header grid's adapter and its click handler, so a grid
     * position indexes straight into this list; refilled in place on each successful load.
     */
    private ArrayList<AllCarBean.ResultBean.AutoBrandRecommendsBean> list = new ArrayList<AllCarBean.ResultBean.AutoBrandRecommendsBean>();
    private CYBChangeCityGridViewAdapter cybChangeCityGridViewAdapter;
    /**
     * Grid inside the header row, captured when the header binds; it stays null until then.
     */
    private GridView head_home_change_city_gridview;
    private String[] city = {"东莞", "深圳", "广州", "温州", "郑州", "金华", "佛山", "上海", "苏州", "杭州", "长沙", "中山"};
    private ComDialog comDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (mView == null) {
            // Only the first call builds the view and starts loading through init.
            mView = inflater.inflate(R.layout.fragment_car, null);
            unbinder = ButterKnife.bind(this, mView);
            init();
        } else {
            // On later calls the cached view may still be attached to the previous container. A
            // view can have only one parent, so it is removed before being returned.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        // Binding on every call restores the fields that the unbind in onDestroyView cleared.
        unbinder = ButterKnife.bind(this, mView);
        return mView;

    }

    /**
     * Order matters: the adapter must be installed before onlisten registers on it, and the
     * request runs last so its response finds mAdapter set.
     */
    public void init() {

        ButterKnife.bind(this, mView);
        indexableLayout.setLayoutManager(new LinearLayoutManager(getContext()));

        initAdapter();


        onlisten();
        getdata(true);
    }

    /**
     * Installs the index adapter and a header whose sidebar index is the arrow. The one-element
     * list gives the header exactly one content row, the grid, and the binder never reads that
     * element.
     */
    public void initAdapter() {
        mAdapter = new ContactAdapter(getContext());
        indexableLayout.setAdapter(mAdapter);
        //中间的overlay
        indexableLayout.setOverlayStyle_Center();
        indexableLayout.setCompareMode(0);

        List<String> datas = new ArrayList<>();
        datas.add("");
        mBannerHeaderAdapter = new BannerHeaderAdapter("↑", null, datas);


        indexableLayout.addHeaderAdapter(mBannerHeaderAdapter);

    }

    /**
     * Index rows already carry key and BrandId, copied onto them in getdata, so they go to getCar
     * unchanged.
     */
    public void onlisten() {
        mAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<UserEntity>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, UserEntity entity) {

                getCar(entity);

            }
        });

    }

    /**
     * Posts the brand's group key and BrandId. The response is parsed and shown without a
     * status-code check, and onError does nothing, so a failed request opens no popup.
     */
    private void getCar(final UserEntity entity) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("key", entity.key);
        map.put("brandid", entity.BrandId);
        OkHttpClientManager.getInstance().postByMap2(Config.ALL_CAR_CHILDREN, map, new ResultCallback<String>() {

            @Override
            public void onResponse(String response) {

                LogUtils.d("respose ", response);
                CarChildrenBean bean = new Gson().fromJson(response, CarChildrenBean.class);
                showPop(entity, bean);
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    /**
     * Allows at most one popup at a time: a call made while one is showing returns and drops the
     * new data.
     */
    private void showPop(final UserEntity entity, final CarChildrenBean carChildrenBean) {
        if (popupWindow != null && popupWindow.isShowing()) return;


        int[] location = new int[2];
        mViewNo.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
//获得y轴坐标
        int y = location[1];
        // Popup height is the screen height minus the anchor's y in the window, so the popup
        // reaches down to the bottom; for example, a 1920 px screen with mViewNo at y 300 gives
        // 1620 px.
        int hei = getResources().getDisplayMetrics().heightPixels;

        popupWindow = new CommonPopupWindow.Builder(getContext())
                .setView(R.layout.popup_car)
                .setWidthAndHeight(WindowManager.LayoutParams.WRAP_CONTENT, hei - y)
                .setAnimationStyle(R.style.AnimDown)
                .setBackGroundLevel(1f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                        ImageView imgAvatar = (ImageView) view.findViewById(R.id.img_avatar);
                        tvName.setText(entity.Name);
                        Glide
                                .with(getContext())
                                .load(entity.Icon)
                                .apply(new RequestOptions().placeholder(R.drawable.dabeen))
                                .into(imgAvatar);
                        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

                        // The outer list has one row per model group in Result; each row builds a
                        // fresh inner adapter for that group's Cars every time it binds.
                        RvCommonAdapter rvProvinceAdapter = new RvCommonAdapter<CarChildrenBean.ResultEntity>(getContext(), R.layout.item_pop_car, carChildrenBean.Result) {
                            @Override
                            public void convert(RvViewHolder holder, final CarChildrenBean.ResultEntity autoBrandTreesBean, int position) {
                                holder.setText(R.id.tv_car_type, autoBrandTreesBean.Name);

                                RecyclerView rvCarName = (RecyclerView) holder.getView(R.id.rv_car_name);
                                final RvCommonAdapter rvItemAdapter = new RvCommonAdapter<CarChildrenBean.ResultEntity.CarsEntity>(getContext(), R.layout.item_car, autoBrandTreesBean.Cars) {
                                    @Override
                                    public void convert(RvViewHolder holder, CarChildrenBean.ResultEntity.CarsEntity autoBrandTreesBean, int position) {
                                        holder.setText(R.id.tv_car_name, autoBrandTreesBean.Name);
                                    }
                                };
                                // The extras carry the group entity, the brand icon and BrandId,
                                // plus the tapped car read back from the inner adapter by
                                // position; the popup is closed after the activity is started.
                                rvItemAdapter.setOnItemClickListener(new RvOnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        Intent intent = new Intent(getContext(), AddCarActivity2.class);
                                        intent.putExtra("carBrand", autoBrandTreesBean);
                                        intent.putExtra("carIcon", entity.Icon);
                                        intent.putExtra("entityID", entity.BrandId);
                                        intent.putExtra("carInfo", (Serializable) rvItemAdapter.getData().get(position));
                                        startActivity(intent);
                                        popupWindow.dismiss();
                                    }
                                });
                                rvCarName.setAdapter(rvItemAdapter);
                                LinearLayoutManager manager1 = new LinearLayoutManager(getContext());
                                manager1.setOrientation(LinearLayoutManager.VERTICAL);
                                rvCarName.setLayoutManager(manager1);

                            }
                        };
                        recyclerView.setAdapter(rvProvinceAdapter);


                        LinearLayoutManager manager = new LinearLayoutManager(getContext());
                        manager.setOrientation(LinearLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(manager);


                    }
                })
                .setOutsideTouchable(true)
                .create();


        // The showAsDropDown overload that takes a gravity exists from API 19, so on earlier
        // versions the popup is built but not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupWindow.showAsDropDown(mViewNo, 0, 0, Gravity.RIGHT);

        }


    }


    /**
     * Plain factory that attaches no arguments, so all data is loaded at runtime.
     */
    public static CarFragment getInstance() {

        return new CarFragment();
    }


    /**
     * Posts an empty body. The response is handled on the UI thread and skipped once the fragment
     * is no longer attached to an activity.
     */
    public void getdata(boolean b) {

        OkHttpClientManager.getInstance().postByString(Config.ALL_CAR, "", new ResultCallback<String>() {

            @Override
            public void onResponse(final String response) {



                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        final AllCarBean allCarBean = new Gson().fromJson(response, AllCarBean.class);
                        if (allCarBean.Code == 200) {
                            // Flattens the grouped tree: each entry in a group's Datas gets that
                            // group's key, which getCar later sends. For example, a group with key
                            // K and three entries adds three rows, each carrying K.
                            List<UserEntity> mCars = new ArrayList<UserEntity>();
                            for (AllCarBean.ResultBean.AutoBrandTreesBean bean : allCarBean.Result.AutoBrandTrees) {
                                List<UserEntity> children = bean.Datas;
                                for (UserEntity carBean : children)
                                {
                                    carBean.key = bean.key;
                                    mCars.add(carBean);
                                }
                            }

                            mAdapter.setDatas(mCars);
                            LogUtils.e("mAdapter.size :   ", mAdapter.getItems().size() + "");
                            LogUtils.e("allCarBean.Result.AutoBrandRecommends.size :   ", mCars.size() + "");

                            // The field keeps the same list instance, which the grid click handler
                            // reads; a new grid adapter is built over it on each success.
                            list.clear();

                            list.addAll(allCarBean.Result.AutoBrandRecommends);

                            // The grid reference is captured when the header row binds; if it has
                            // not bound yet, the bind sets this adapter.
                            cybChangeCityGridViewAdapter = new CYBChangeCityGridViewAdapter(getContext(), list);


                            if (head_home_change_city_gridview != null) head_home_change_city_gridview.setAdapter(cybChangeCityGridViewAdapter);


                        }else {
                            // On any code other than 200, the server's Message is appended to a
                            // failure toast.
                            ToastUtil.show("请求失败"+allCarBean.Message);
                        }
                    }



                });


            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Unbinds only the view fields; mView itself stays cached for the next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * Supplies the single header row that holds the recommended-brand grid and links that grid to
     * the fragment's fields.
     */
    class BannerHeaderAdapter extends IndexableHeaderAdapter {
        private static final int TYPE = 1;

        public BannerHeaderAdapter(String index, String title, List<String> datas) {
            super(index, title, datas);
        }

        @Override

        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {

            // Inflated against parent without attaching, so the RecyclerView adds the view itself.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_city_header, parent, false);
            return new BannerHeaderAdapter.VH(view);
        }


        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object obj) {
            BannerHeaderAdapter.VH vh = (BannerHeaderAdapter.VH) holder;


            // Each bind replaces the stored reference, so a later load always targets the most
            // recently bound grid.
            head_home_change_city_gridview = vh.head_home_change_city_gridview;
            if (cybChangeCityGridViewAdapter != null) head_home_change_city_gridview.setAdapter(cybChangeCityGridViewAdapter);
            // Converts the recommended item at that position into a UserEntity with the same key,
            // BrandId, Name and Icon, so getCar and showPop treat it like an index row.
            vh.head_home_change_city_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    System.out.println("aaaaaayyyyyyyyy" + list.get(position));

                    final UserEntity entity = new UserEntity();
                    entity.key = list.get(position).Key;
                    entity.BrandId = list.get(position).BrandId;
                    entity.Name = list.get(position).Name;
                    entity.Icon = list.get(position).Icon;
                    getCar(entity);
                }
            });
        }

        @Override
        public int getItemViewType() {
            return TYPE;
        }

        private class VH extends RecyclerView.ViewHolder {
            GridView head_home_change_city_gridview;

            public VH(View itemView) {
                super(itemView);
                head_home_change_city_gridview = (QGridView) itemView.findViewById(R.id.item_header_city_gridview);

          }
        }

    }

}
