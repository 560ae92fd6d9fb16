/*
 * Builds the personal page: user details read from TokenManager, a four-column grid of tools
 * loaded from the server, a notice image, and counts of coupons and cards. The root view is
 * inflated and init() runs once per fragment instance; later onCreateView calls reuse the cached
 * view and bind its fields again. init() sets up the tool adapter and calls getData(), while
 * onResume() re-reads the login state and requests both counts again on every resume. Network
 * callbacks first check the context or a bound view for null, because onDestroyView() unbinds and
 * clears the view fields. Clicks go through onViewClicked(View), which opens other screens and
 * picks login or settings by whether an access token is present.
 */
package com.mivotix.mengyangche.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jmessage.support.google.gson.Gson;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.okhttp.Request;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.activity.BaseWebViewActivity;
import com.mivotix.mengyangche.activity.CardActivity;
import com.mivotix.mengyangche.activity.ClaimsActivity;
import com.mivotix.mengyangche.activity.DiscountActivity;
import com.mivotix.mengyangche.activity.FeedBackActivity;
import com.mivotix.mengyangche.activity.FixationActivity;
import com.mivotix.mengyangche.activity.UserSettingActivity;
import com.mivotix.mengyangche.adapter.RvCommonAdapter;
import com.mivotix.mengyangche.adapter.RvViewHolder;
import com.mivotix.mengyangche.bean.CardBean;
import com.mivotix.mengyangche.bean.CouponsBean;
import com.mivotix.mengyangche.bean.MyToolBean;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.mivotix.mengyangche.http.TokenManager;
import com.mivotix.mengyangche.interfaces.RvOnItemClickListener;
import com.mivotix.mengyangche.util.BaseTools;
import com.mivotix.mengyangche.util.CornerTransform;
import com.mivotix.mengyangche.util.DensityUtil;
import com.mivotix.mengyangche.util.ToastUtil;
import com.mivotix.mengyangche.weight.CircleImageView;
import com.mivotix.mengyangche.wxapi.WXEntryActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的页面
 */
public class PersonalFragment extends Fragment {
    @BindView(R.id.imgDelete)
    ImageView imgDelete;
    @BindView(R.id.rlPush)
    RelativeLayout rlPush;
    @BindView(R.id.imageView_kefu)
    ImageView imageViewKefu;
    @BindView(R.id.imageView_setting)
    ImageView imageViewSetting;
    @BindView(R.id.imageView_head)
    CircleImageView imageViewHead;
    @BindView(R.id.textView_nickname)
    TextView textViewNickname;
    @BindView(R.id.textView_tel)
    TextView textViewTel;
    @BindView(R.id.lyNick)
    LinearLayout lyNick;
    @BindView(R.id.ll_userinfo)
    LinearLayout llUserinfo;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.ll_login)
    RelativeLayout llLogin;
    /**
     * Holds the binding from the most recent ButterKnife.bind call; onDestroyView() unbinds it,
     * which sets every bound view field back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.rv_item)
    RecyclerView rvItem;
    /**
     * Cached inflated layout, kept across view destruction so the page and its loaded tool list
     * survive without being rebuilt.
     */
    private View rootView;
    /**
     * Adapter for the tool grid; it is created once in init(), and getData() fills it.
     */
    private RvCommonAdapter<MyToolBean.ResultBean.ClientToolsContractsBean> rvCommonAdapter;

    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.tv_coupon_num)
    TextView tvCouponNum;
    @BindView(R.id.tv_card_num)
    TextView tvCardNum;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.ll_card)
    LinearLayout llCard;
    @BindView(R.id.tv_starlevel)
    TextView tvStarlevel;

    public static PersonalFragment getInstance() {
        return new PersonalFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first onCreateView of an instance inflates the layout and runs init(), so the
        // tool request and adapter setup happen once per fragment.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_personal, null);
            unbinder = ButterKnife.bind(this, rootView);
            init();
        } else {
            //缓存的rootView需要判断是否已经被加过parent
            //如果有parent需要从parent删除
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Binds again on every call because onDestroyView() unbinds and nulls the fields; without
        // this the reused rootView would leave the fields null. On the first call this binds a
        // second time over the same views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void init() {
        TokenManager.getInstance().getAccessToken();

        // Each cell shows the tool's Name and loads its Ico image; skipMemoryCache makes Glide
        // fetch the icon without serving it from the in-memory cache.
        rvCommonAdapter = new RvCommonAdapter<MyToolBean.ResultBean.ClientToolsContractsBean>(getContext(), R.layout.layout_tool) {
            @Override
            public void convert(RvViewHolder holder, MyToolBean.ResultBean.ClientToolsContractsBean tool, int position) {
                ImageView imgTool = holder.getView(R.id.iv_icon);
                holder.setText(R.id.tv_name, tool.Name);

                Glide.with(getContext())
                        .load(tool.Ico)
                        .apply(new RequestOptions().skipMemoryCache(true))
                        .into(imgTool);
            }
        };
        //点击事件
        rvCommonAdapter.setOnItemClickListener(new RvOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A Type of "page" opens a native screen chosen by Feature. Features that have no
                // matching case, and the two empty cases, open nothing. Any other Type opens the
                // web view with the tool's H5Path and Name.
                if (rvCommonAdapter.getData().get(position).Type.equals("page")) {
                    switch (rvCommonAdapter.getData().get(position).Feature) {
                        case "gudingchewei":
                            startActivity(new Intent(getContext(), FixationActivity.class));
                            break;

                        case "mianfeixiche":

                            break;
                        case "shenqinglipei":
                            startActivity(new Intent(getContext(), ClaimsActivity.class));
                            break;
                        case "youjiangfankui":
                            startActivity(new Intent(getContext(), FeedBackActivity.class));
                            break;

                        case "zaixiangongchengshi":

                            break;

                    }
                } else {
                    Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
                    intent.putExtra("flag", "talkingData");
                    intent.putExtra("talkingPageName", rvCommonAdapter.getData().get(position).Name);
                    intent.putExtra("whichUrl", rvCommonAdapter.getData().get(position).H5Path);
                    startActivity(intent);

                }

            }
        });
        rvItem.setAdapter(rvCommonAdapter);
        // Four columns, so for example 9 tools fill two full rows and one cell of a third.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        rvItem.setLayoutManager(layoutManager);

        getData();
    }

    /**
     * Posts the user id to Config.MY_TOOL. On Code 200 it loads the first notice image and appends
     * the tools to the adapter; otherwise it shows the server Message. Errors are ignored.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("clientid", TokenManager.getInstance().getUserId());
        OkHttpClientManager.getInstance()
                .postByMap2(Config.MY_TOOL, map, new ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        // The response can arrive after the fragment is detached, when
                        // getContext() is null; Glide and DensityUtil both need a context, so the
                        // response is dropped.
                        if (getContext() == null) return;
                        MyToolBean toolBean = new Gson().fromJson(response, MyToolBean.class);
                        if (toolBean.Code == 200) {
                            //请求成功
                            int radius = DensityUtil.dip2px(getContext(), 4);
                            CornerTransform cornerTransform = new CornerTransform(getContext(), radius);
                            cornerTransform.setExceptCorner(false, false, false, false);
                            RequestOptions myOptions = new RequestOptions()
                                    .transforms(new FitCenter(), new RoundedCorners(10));

                            // Only the first notice is used, when there is one. Its icon is
                            // fitted inside the view with its corners rounded by 10 px.
                            if (ivAd != null && !toolBean.Result.Notices.isEmpty())
                            Glide.with(getContext())
                                    .load(toolBean.Result.Notices.get(0).Icon)
                                    .apply(myOptions)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .into(ivAd);
                            // addAllData appends the tools to the adapter; this is reached only
                            // through init(), so the list is filled once per instance.
                            rvCommonAdapter.addAllData(toolBean.Result.ClientToolsContracts);
                        } else {
                            ToastUtil.show(toolBean.Message);
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so changes made in the login, settings, coupon or card
        // screens opened from here show up when the user returns.
        initData();
        getCouponNum();
        getCardNum();
    }

    /**
     * Requests Config.USER_CARD and shows the number of cards. A null Result shows "0"; otherwise
     * the size of Result.Data, for example 3 entries shows "3".
     */
    private void getCardNum() {
        OkHttpClientManager.getInstance()
                .getAsyn(Config.USER_CARD, new ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        // tvCardNum is null once the view has been unbound, so a late response
                        // does not touch a destroyed view.
                        if (tvCardNum == null) return;
                        CardBean cardBean = new com.google.gson.Gson().fromJson(response, CardBean.class);
                        if (cardBean.Code == 200) {
                            tvCardNum.setText(cardBean.Result == null ? "0" : cardBean.Result.Data.size() + "");
                        } else {
                            ToastUtil.show(cardBean.Message);
                        }
                    }
                });
    }

    /**
     * Requests the coupon list with "0" appended to Config.USER_MCOUPONS_LIST and shows its size,
     * or "0" when Result is null. A non-200 Code shows the server Message.
     */
    private void getCouponNum() {
        OkHttpClientManager.getInstance()
                .getByToken(Config.USER_MCOUPONS_LIST + "0", null, new ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        if (tvCouponNum == null) return;
                        CouponsBean couponsBean = new Gson().fromJson(response, CouponsBean.class);
                        if (couponsBean.Code == 200) {
                            tvCouponNum.setText(couponsBean.Result == null ? "0" : couponsBean.Result.size() + "");
                        } else {
                            ToastUtil.show(couponsBean.Message);
                        }

                    }
                });
    }

    /**
     * A non-empty user id shows the user info block and hides the login prompt; otherwise the
     * reverse. The avatar, star level, nickname and phone are filled in either way.
     */
    private void initData() {
        if (TokenManager.getInstance().getUserId().length() != 0) {
            llUserinfo.setVisibility(View.VISIBLE);
            llLogin.setVisibility(View.GONE);
        } else {
            llUserinfo.setVisibility(View.GONE);
            llLogin.setVisibility(View.VISIBLE);
        }

        // The default head image shows until the user's head image loads, and the loaded bitmap is
        // center-cropped to fill the circular view.
        Glide.with(getActivity()).asBitmap().load(TokenManager.getInstance().getUserHead())
                .apply(new RequestOptions().placeholder(R.mipmap.defaultheadimage).centerCrop()).into(imageViewHead);
        tvStarlevel.setText("星级会员" + TokenManager.getInstance().getStarlevel());
        textViewNickname.setText(TokenManager.getInstance().getUserNickname());
        textViewTel.setText(BaseTools.getStarNum(TokenManager.getInstance().getUserTel(), 3, 6));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.iv_ad)
    public void onViewClicked() {
    }

    /**
     * imgDelete, rlPush and imageView_kefu are bound here but have no case, so their clicks reach
     * default and do nothing.
     */
    @OnClick({R.id.imgDelete, R.id.rlPush, R.id.imageView_head, R.id.textView_nickname, R.id.textView_tel, R.id.imageView_kefu, R.id.imageView_setting, R.id.tvLogin, R.id.ll_coupon, R.id.ll_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_card:
                startActivity(new Intent(getContext(), CardActivity.class));
                break;
            case R.id.imageView_head:
            case R.id.textView_nickname:
            // Tapping the head image, nickname or phone opens UserSettingActivity directly, with
            // no token check.
            case R.id.textView_tel: {
                Intent intent = new Intent();
                intent.setClass(getActivity(), UserSettingActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.imageView_setting:

                // A non-empty access token opens settings. Without one, the login screen opens
                // with inType 1 and flag "me", the same extras that tvLogin sends.
                if (!TokenManager.getInstance().getAccessToken().isEmpty()) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UserSettingActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), WXEntryActivity.class);
                    intent.putExtra("inType", 1);
                    intent.putExtra("flag", "me");
                    startActivity(intent);
                }
                break;
            case R.id.ll_coupon:
                Intent couponIntent = new Intent(getContext(), DiscountActivity.class);
                // The coupon screen gets serviceId "0", type 1 and the title shown on that screen.
                couponIntent.putExtra("serviceId", "0");
                couponIntent.putExtra("type", 1);
                couponIntent.putExtra("title", "优惠券");
                startActivity(couponIntent);
                break;
            case R.id.tvLogin:
                Intent intent = new Intent();
                intent.setClass(getActivity(), WXEntryActivity.class);
                intent.putExtra("inType", 1);
                intent.putExtra("flag", "me");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Looks up the platform's "status_bar_height" dimension by name. getIdentifier returns 0 when
     * no such resource exists, so the result stays 0 in that case.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
