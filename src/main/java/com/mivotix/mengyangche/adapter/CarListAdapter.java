/*
 * Binds the user's cars into a RecyclerArrayAdapter list and sends row actions back to
 * CarListActivity. Each bound row shows brand, series, colour, configuration, plate and icon, and
 * styles the default tag from IsDefault. It also sets three click handlers: the content area calls
 * activity.setOnclick, the default tag calls activity.setDefault, and the ll1 area posts a delete
 * request. setActivity must be called before any of these clicks, because every handler and the
 * delete callback go through the activity field. After a successful delete the activity's
 * onRefresh reloads the list; the adapter does not remove the row itself.
 */
package com.mivotix.mengyangche.adapter;

import aie.mobi.view.recyclerview.adapter.BaseViewHolder;
import aie.mobi.view.recyclerview.adapter.RecyclerArrayAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.activity.CarListActivity;
import com.mivotix.mengyangche.bean.BaseBean;
import com.mivotix.mengyangche.bean.UserCarBean;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.mivotix.mengyangche.http.TokenManager;
import com.mivotix.mengyangche.util.LogUtils;
import com.mivotix.mengyangche.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class CarListAdapter extends RecyclerArrayAdapter<UserCarBean.ResultEntity> {
    /**
     * Receives the row callbacks and the refresh after a delete; it is set only through
     * setActivity and stays null until then.
     */
    private CarListActivity activity;

    public CarListAdapter(Context context) {
        super(context);
    }

    public void setActivity(CarListActivity activity){
        this.activity = activity;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<UserCarBean.ResultEntity>(parent, R.layout.car_list_item) {
            @Override
            public void setData(UserCarBean.ResultEntity s) {
                super.setData(s);
                LinearLayout llContent = (LinearLayout)holder.getView(R.id.content);

                ImageView ivCarIcon = (ImageView)holder.getView(R.id.iv_car_icon);
                TextView tvDefault = (TextView)holder.getView(R.id.tv_default);
                // Builds the title as brand-series (colour), so names A and B with colour C give
                // "A-B (C)".
                holder.setText(R.id.tv_car_type,s.AutoBrandName+"-"+s.AutoCarsName+" ("+s.Color+")");
                holder.setText(R.id.tv_car_type2,s.AutoCarConfigName);
                holder.setText(R.id.tv_car_num,s.LicensePlate);
                LinearLayout llDelete = (LinearLayout) holder.getView(R.id.ll1);
                // skipMemoryCache bypasses Glide's memory cache, so each bind fetches the icon
                // again instead of reusing an in-memory bitmap.
                Glide.with(getContext())
                        .load(s.Icon)
                        .apply(new RequestOptions()
                                .skipMemoryCache(true))
                        .into(ivCarIcon);
                // Listeners are set on every bind because the holder is reused; each new listener
                // captures the current item s and replaces the one for the item shown before.
                llDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delete(s.Id);
                    }
                });

                // Both branches set both text colour and background, so a reused row never keeps
                // the styling of the other state.
                if(s.IsDefault){
                    tvDefault.setTextColor(getContext().getResources().getColor(R.color.main_color_red));
                    tvDefault.setBackgroundResource(R.drawable.bg_main_line_2);
                }else{
                    tvDefault.setTextColor(getContext().getResources().getColor(R.color.text_66));
                    tvDefault.setBackgroundResource(R.drawable.btn_bg1_side_gray);
                }

                llContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.setOnclick(s);
                    }
                });
                tvDefault.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.setDefault(s);
                    }
                });
            }
        };
    }

    /**
     * Sends the logged-in user id and the car id as the form fields clientid and carid to the
     * car-delete endpoint. A response Code of 200 refreshes the activity's list, and any other
     * code shows the server's Message as a toast.
     */
    private void delete(int id){
        Map<String, String> params = new HashMap<String, String>();
        params.put("clientid", TokenManager.getInstance().getUserId());
        params.put("carid", id+"");
        OkHttpClientManager.getInstance().postByMap2(Config.CAR_DELETE, params, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String json) {
                LogUtils.e("onResponse : " + json);
                BaseBean baseBean = new Gson().fromJson(json, BaseBean.class);
                if(baseBean.Code == 200){
                    activity.onRefresh();
                }else{
                    ToastUtil.show(baseBean.Message);
                }
            }
        });

    }
}
