/*
 * Shows one service category inside a pager: a horizontal strip of coupons fetched over HTTP and a
 * vertical list of category rows, each holding items that expand into a single-choice list of
 * sub-services, their optional add-ons and a list of goods. The host activity hands in the pager,
 * a position (setType) and itself (setActivity), then the data (setData); the view must exist
 * before setData runs, because the adapters are made in init. Every tick and untick adds to or
 * takes from the activity's price, serviceNum and goodNum fields and then calls setPriceText,
 * while the fragment's own serviceNum counts ticked items and is reported through setServiceNum.
 * The selection lives in flags on the data beans themselves (checked, choice), so every rebind
 * redraws from them and getData later reads them back into a ServiceInfo result. A goods swap goes
 * out through ToChangeActivity with request code 107 and comes back through setChangeData, which
 * uses the three stored positions.
 */
package com.mivotix.mengyangche.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.zhy.view.flowlayout.FlowLayout;
import com.mivotix.mengyangche.MyApplication;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.activity.ChoiceServiceActivity;
import com.mivotix.mengyangche.activity.DiscountActivity;
import com.mivotix.mengyangche.activity.GoodsDetailsActivity;
import com.mivotix.mengyangche.activity.ToChangeActivity;
import com.mivotix.mengyangche.adapter.RvCommonAdapter;
import com.mivotix.mengyangche.adapter.RvViewHolder;
import com.mivotix.mengyangche.bean.CouponsBean;
import com.mivotix.mengyangche.bean.ProductChangeBean;
import com.mivotix.mengyangche.bean.ServiceBean;
import com.mivotix.mengyangche.bean.info.ServiceInfo;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.mivotix.mengyangche.interfaces.RvOnItemClickListener;
import com.mivotix.mengyangche.util.BaseTools;
import com.mivotix.mengyangche.util.CornerTransform;
import com.mivotix.mengyangche.util.LogUtils;
import com.mivotix.mengyangche.weight.ViewPagerForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the pager through a constructor; the lint annotation silences the warning about fragments
 * with a non-default constructor.
 */
@SuppressLint("ValidFragment")
public class ServiceFragment extends Fragment {


    @BindView(R.id.rv_discount)
    RecyclerView rvDiscount;
    @BindView(R.id.ll_discount)
    LinearLayout llDiscount;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.rv_product)
    RecyclerView rvProduct;
    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it, after which
     * the bound view fields are null.
     */
    Unbinder unbinder;
    /**
     * Position of this page, used as the key for the pager's setObjectForPosition and for
     * activity.setServiceNum; it has to be set before the view is created.
     */
    private int type;
    /**
     * Count of items ticked in this fragment, moved by one per item tick or untick and sent to the
     * activity after each change; it is separate from activity.serviceNum, which the sub-service
     * and add-on handlers move.
     */
    private int serviceNum = 0;
    private ChoiceServiceActivity activity;
    private List<ServiceBean.ResultBean.ChildrenBeanXXX> mlist = new ArrayList<>();
    /**
     * Backing list of the coupon strip, refilled by getDiscount with at most three coupons.
     */
    private List<CouponsBean.ResultBean> mDiscountList = new ArrayList<>();
    private RvCommonAdapter<ServiceBean.ResultBean.ChildrenBeanXXX> rvCommonAdapter;
    private RvCommonAdapter<CouponsBean.ResultBean> rvDiscountAdapter;
    /**
     * The category last passed to setData; coupon taps, getDiscount, setChangeData and getData all
     * read it, so none of them may run before setData.
     */
    private ServiceBean.ResultBean resultBean;
    /**
     * Supplied by the constructor; onCreateView registers the inflated view with it.
     */
    private final ViewPagerForScrollView pager;
    /**
     * Scroll offsets of the product list saved when scrolling stops; setChangeData scrolls back to
     * them after its full rebind.
     */
    private int scrolledX;
    private int scrolledY;

    public ServiceFragment(ViewPagerForScrollView pager) {
        this.pager = pager;
    }

    /**
     * Chains to the pager constructor with null.
     */
    public ServiceFragment() {
        this(null);
    }

    /**
     * Must be called before onCreateView, which hands type to the pager.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * The activity whose price, serviceNum and goodNum fields every selection handler changes; it
     * must be set before any row can be tapped.
     */
    public void setActivity(ChoiceServiceActivity activity) {
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service, container, false);
        // Registers this page's view with the pager under type before the fields are bound.
        pager.setObjectForPosition(view, type);
        // Binding has to come before init, which uses the injected RecyclerViews.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * Builds the adapters once per view creation: the coupon strip and the outer category list,
     * whose bind in turn builds fresh adapters for items, sub-services, labels and goods.
     */
    private void init() {

        // One rounded-corner transform with radius 10, shared by the sub-service and goods icon
        // loads below.
        CornerTransform transformation = new CornerTransform(getContext(), 10);
        transformation.setExceptCorner(false, false, false, false);
        // Each coupon shows its amount formatted by BaseTools.doubleToString and a status label:
        // Status 1 picks the first label, any other value the second.
        rvDiscountAdapter = new RvCommonAdapter<CouponsBean.ResultBean>(getContext(), R.layout.item_service_discount, mDiscountList) {
            @Override
            public void convert(RvViewHolder holder, CouponsBean.ResultBean bean, int position) {

                LinearLayout llFirst = holder.getView(R.id.ll_1);
                LinearLayout llSecond = holder.getView(R.id.ll_2);
                holder.setText(R.id.tv_discount_price, BaseTools.doubleToString(bean.CouponAmount));
                holder.setText(R.id.tv_discount_state, (bean.Status == 1 ? "已领" : "领"));
            }
        };

        // Any coupon tap opens the full coupon screen for the current category rather than for
        // that coupon, so resultBean must already be set.
        rvDiscountAdapter.setOnItemClickListener(new RvOnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Intent intent = new Intent(getContext(), DiscountActivity.class);
                intent.putExtra("title", "领取优惠券");
                intent.putExtra("serviceId", resultBean.Id);
                startActivity(intent);

            }
        });

        rvDiscount.setAdapter(rvDiscountAdapter);

        // Lays the coupons out in a single horizontal row.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(OrientationHelper.HORIZONTAL);
        rvDiscount.setLayoutManager(manager);


        // Outer adapter with one row per category in resultBean.Children, each with a tinted name
        // bar, an icon and a nested item list.
        rvCommonAdapter = new RvCommonAdapter<ServiceBean.ResultBean.ChildrenBeanXXX>(getContext(), R.layout.item_service, mlist) {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void convert(RvViewHolder holder, ServiceBean.ResultBean.ChildrenBeanXXX childrenBean, int position) {

                TextView tvName = holder.getView(R.id.tv_name);
                ImageView ivIcon = holder.getView(R.id.iv_icon);
                LinearLayout llName = holder.getView(R.id.ll_name);

                tvName.setText(childrenBean.Name);
                // A rounded rectangle with corner radius 5, tinted with the category's BgColor,
                // which Color.parseColor must accept (for example a #RRGGBB string).
                GradientDrawable gradientDrawable = new GradientDrawable();//创建drawable
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                gradientDrawable.setCornerRadius(5);
                // A null BgColor leaves the name bar's background untouched.
                if (childrenBean.BgColor != null) {
                    gradientDrawable.setColor(Color.parseColor(childrenBean.BgColor));
                    llName.setBackground(gradientDrawable);
                }

                if (childrenBean.IconPath != null) {
                    // The category icon skips Glide's memory cache, so each bind loads it again
                    // from the disk cache or the network.
                    Glide.with(getContext()).load(childrenBean.IconPath).apply(new RequestOptions().skipMemoryCache(true)).into(ivIcon);
                }


                // A new item adapter is made on every bind of the category row, over that
                // category's Children list, so the selection lives only in the beans and not in
                // the adapter.
                RecyclerView rvItem = holder.getView(R.id.rv_item);
                rvItem.setAdapter(new RvCommonAdapter<ServiceBean.ResultBean.ChildrenBeanXXX.ChildrenBeanXX>(getContext(), R.layout.item_service_item, childrenBean.Children) {

                    // Reassigned on every bind of this inner adapter; it is handed to that row's
                    // sub-service list. The click listeners refresh their own row's list.
                    private RvCommonAdapter rvServiceAdapter;

                    // Binds one item: its name and notes, its tick state and three nested lists
                    // (labels, sub-services, goods), each given a new adapter on this bind.
                    @Override
                    public void convert(RvViewHolder itemHolder, ServiceBean.ResultBean.ChildrenBeanXXX.ChildrenBeanXX childrenBeanX, int childPosition) {
                        itemHolder.setText(R.id.tv_name, childrenBeanX.Name);
                        itemHolder.setText(R.id.tv_detail, childrenBeanX.Notes);
                        LinearLayout llItemService = itemHolder.getView(R.id.ll_item_service);
                        CheckBox checkBox = itemHolder.getView(R.id.checkbox);
                        ImageView iv_check = itemHolder.getView(R.id.iv_check);
                        LinearLayout ll_children = itemHolder.getView(R.id.ll_children);
                        // The bean's checked flag drives the view: a ticked item shows the filled
                        // icon and its expanded children block, an unticked one the empty icon
                        // with the block gone.
                        if (childrenBeanX.checked) {
                            checkBox.setChecked(true);
                            iv_check.setImageResource(childrenBeanX.checked ? R.drawable.xuanxiang_fill : R.drawable.xuanxiang);
                            ll_children.setVisibility(View.VISIBLE);
                        } else {
                            checkBox.setChecked(false);
                            iv_check.setImageResource(R.drawable.xuanxiang);
                            ll_children.setVisibility(View.GONE);
                        }

                        // Tapping the tick icon toggles the item. Ticking selects the first
                        // sub-service and adds its Money; for example with price 100 and a first
                        // sub-service at 30, price becomes 130 and activity.serviceNum rises by 1,
                        // while the fragment's serviceNum rises by 1 for the item itself.
                        iv_check.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!childrenBeanX.checked) {
                                    iv_check.setImageResource(R.drawable.xuanxiang_fill);
                                    ll_children.setVisibility(View.VISIBLE);
                                    // An item with no sub-services is still ticked and counted,
                                    // but nothing is added to the price.
                                    if (childrenBeanX.Children != null && childrenBeanX.Children.size() != 0) {
                                        childrenBeanX.Children.get(0).checked = true;
                                        activity.price += childrenBeanX.Children.get(0).Money;
                                        activity.serviceNum++;
                                    }
                                    ll_children.setVisibility(View.VISIBLE);
                                    ((RecyclerView) itemHolder.getView(R.id.rv_item_service)).getAdapter().notifyDataSetChanged();
                                    // The sub-service list has already been redrawn above, so the
                                    // first sub-service shows ticked and, through its own bind,
                                    // its add-on tags.
                                    childrenBeanX.checked = true;
                                    serviceNum++;
                                    activity.setServiceNum(type, serviceNum);
                                } else {
                                    // Unticking gives back everything the item holds. Each ticked
                                    // sub-service returns its Money; one with add-ons also returns
                                    // each chosen add-on's Money and takes one off
                                    // activity.serviceNum per add-on, resetting choice to 0, while
                                    // one without add-ons takes one off once. A sub-service at 30
                                    // with chosen add-ons at 10 and 5 lowers price by 45 and
                                    // serviceNum by 2.
                                    iv_check.setImageResource(R.drawable.xuanxiang);
                                    childrenBeanX.checked = false;
                                    ll_children.setVisibility(View.GONE);
                                    if (childrenBeanX.Children != null) {
                                        for (ServiceBean.ResultBean.ChildrenBeanXXX.ChildrenBeanXX.ChildrenBeanX children : childrenBeanX.Children) {

                                            if (children.checked) {
                                                activity.price -= children.Money;
                                                if (children.Children != null) {
                                                    for (ServiceBean.ResultBean.ChildrenBeanXXX.ChildrenBeanXX.ChildrenBeanX.ChildrenBean childrenBean : children.Children) {
                                                        if (childrenBean.choice == 1) {
                                                            activity.price -= childrenBean.Money;
                                                            activity.serviceNum--;
                                                            childrenBean.choice = 0;
                                                        }
                                                    }

                                                } else {
                                                    activity.serviceNum--;
                                                }
                                            }
                                            // Every sub-service ends unticked, chosen or not, so
                                            // ticking the item again starts from the first one.
                                            children.checked = false;
                                        }

                                    }

                                    // Checked goods are unchecked, their PayPrice taken off the
                                    // total and their count off activity.goodNum, and the goods
                                    // list is redrawn so no box stays ticked.
                                    if (childrenBeanX.Commodity != null) {
                                        for (ServiceBean.ResultBean.ChildrenBeanXXX.ChildrenBeanXX.CommodityBean commodityBean : childrenBeanX.Commodity) {
                                            if (commodityBean.checked) {
                                                activity.price -= commodityBean.PayPrice;
                                                activity.goodNum--;
                                            }
                                            commodityBean.checked = false;
                                        }
                                        ((RecyclerView) itemHolder.getView(R.id.rv_item_goods)).getAdapter().notifyDataSetChanged();
                                    }
                                    // The item count falls by one for the item itself and is
                                    // reported under this page's type.
                                    serviceNum--;
                                    activity.setServiceNum(type, serviceNum);
                                }

                                // Called after either branch, once all changes to price have been
                                // made.
                                activity.setPriceText();
                            }
                        });
                        ImageView iv_children = itemHolder.getView(R.id.iv_children);


                        RecyclerView rvHot = itemHolder.getView(R.id.rv_hot);
                        RecyclerView rvItemService = itemHolder.getView(R.id.rv_item_service);
                        RecyclerView rvItemGoods = itemHolder.getView(R.id.rv_item_goods);


                        // Label strip: each string in the item's Attr list becomes one label, laid
                        // out horizontally.
                        RvCommonAdapter rvAdapter = new RvCommonAdapter<String>(getContext(), R.layout.item_lable, childrenBeanX.Attr) {
                            @Override
                            public void convert(RvViewHolder holder, String s, int position) {
                                TextView tvLable = holder.getView(R.id.tv_lable);
                                tvLable.setText(s);
                            }
                        };

                        LinearLayoutManager manager3 = new LinearLayoutManager(getContext());
                        manager3.setOrientation(OrientationHelper.HORIZONTAL);
                        rvHot.setAdapter(rvAdapter);
                        rvHot.setLayoutManager(manager3);


                        List<ServiceBean.ResultBean.ChildrenBeanXXX.ChildrenBeanXX.ChildrenBeanX> children = childrenBeanX.Children;
                        // Sub-service adapter: a single-choice list under the item; a ticked
                        // sub-service with add-ons shows them as tappable tags, and its shown
                        // price includes the chosen ones.
                        rvServiceAdapter = new RvCommonAdapter<ServiceBean.ResultBean.ChildrenBeanXXX.ChildrenBeanXX.ChildrenBeanX>(getContext(), R.layout.item_wash_car, children) {
                            @Override
                            public void convert(RvViewHolder holderT, final ServiceBean.ResultBean.ChildrenBeanXXX.ChildrenBeanXX.ChildrenBeanX childrenBeanT, final int pos) {
                                holderT.setText(R.id.tv_name, childrenBeanT.Name);
                                TextView tvPrice = holderT.getView(R.id.tv_price);
                                LinearLayout llOldMoney = holderT.getView(R.id.ll_old_money);
                                TextView tvOldMoney = holderT.getView(R.id.tv_price_old);

                                // A one-element array so the tag click listeners below can change
                                // this row's shown price; it starts at the sub-service's Money,
                                // and each chosen add-on is added during the bind.
                                final double[] money = {childrenBeanT.Money};
                                tvPrice.setText(BaseTools.doubleToString(money[0]));
                                tvOldMoney.setText("￥" + BaseTools.doubleToString(childrenBeanT.OldMoney));
                                tvOldMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                // The struck-through old price is hidden for sub-services that
                                // have add-ons.
                                if (childrenBeanT.Children != null) {
                                    tvOldMoney.setVisibility(View.GONE);
                                }

                                CheckBox checkBox = holderT.getView(R.id.checkbox);
                                ImageView ivCheck = holderT.getView(R.id.iv_check);
                                ImageView ivIcon = holderT.getView(R.id.iv_icon);

                                // Icons go through the shared rounded-corner transform.
                                Glide.with(getContext()).load(childrenBeanT.IconPath).apply(new RequestOptions().transform(transformation)).into(ivIcon);
                                ivCheck.setImageResource(childrenBeanT.checked ? R.drawable.xuanxiang_fill : R.drawable.xuanxiang);
                                // Selecting an unticked sub-service first clears every ticked
                                // sibling with the same refunds as an item untick, then adds this
                                // one's Money and one to activity.serviceNum; tapping a ticked one
                                // does nothing. With sibling A at 30 ticked (no add-ons) and B at
                                // 50, tapping B takes 30 off, adds 50 and leaves serviceNum
                                // unchanged.
                                ivCheck.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!childrenBeanT.checked) {
                                            for (ServiceBean.ResultBean.ChildrenBeanXXX.ChildrenBeanXX.ChildrenBeanX children : childrenBeanX.Children) {
                                                if (children.checked) {
                                                    activity.price -= children.Money;
                                                    if (children.Children != null) {
                                                        for (ServiceBean.ResultBean.ChildrenBeanXXX.ChildrenBeanXX.ChildrenBeanX.ChildrenBean childrenBean : children.Children) {
                                                            if (childrenBean.choice == 1) {
                                                                activity.price -= childrenBean.Money;
                                                                activity.serviceNum--;
                                                                childrenBean.choice = 0;
                                                            }
                                                        }

                                                    } else {
                                                        activity.serviceNum--;
                                                    }
                                                }
                                                children.checked = false;
                                            }
                                            activity.price += childrenBeanT.Money;
                                            activity.serviceNum++;
                                            activity.setPriceText();
                                            childrenBeanT.checked = true;
                                            // Rebinds the whole sub-service list so the old choice
                                            // shows unticked and the new one shows its add-on
                                            // tags.
                                            notifyDataSetChanged();
                                        }
                                    }
                                });

                                // Tag area for add-ons, shown only when the sub-service is ticked
                                // and has at least one add-on.
                                FlowLayout layoutSearchHot = holderT.getView(R.id.layout_searchHot);

                                if (!childrenBeanT.checked) {
                                    layoutSearchHot.setVisibility(View.GONE);
                                } else if (childrenBeanT.Children != null && childrenBeanT.Children.size() > 0) {

                                    layoutSearchHot.setVisibility(View.VISIBLE);
                                    // Cleared on every bind so the tags of a recycled row or an
                                    // earlier bind do not pile up.
                                    layoutSearchHot.removeAllViews();
                                    for (int i = 0; i < childrenBeanT.Children.size(); i++) {
                                        final ServiceBean.ResultBean.ChildrenBeanXXX.ChildrenBeanXX.ChildrenBeanX.ChildrenBean valuesEntity = childrenBeanT.Children.get(i);
                                        View view1 = LayoutInflater.from(getContext()).inflate(R.layout.item_car_item, null);
                                        final TextView tvName = view1.findViewById(R.id.tv_name);

                                        tvName.setText(valuesEntity.Name);

                                        // Each tag is wrap_content wide and d26dp tall, with left
                                        // and top margins taken from the d10dp and d6dp
                                        // dimensions.
                                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.WRAP_CONTENT, MyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.d26dp));
                                        lp.leftMargin = MyApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.d10dp);
                                        lp.topMargin = MyApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.d6dp);
                                        layoutSearchHot.addView(view1, lp);

                                        if (i == 0) {
                                            tvName.setBackgroundResource(R.drawable.bg_car_2);
                                            tvName.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.white));
                                            // The first option is always forced chosen when the
                                            // row binds, but its price goes into the activity
                                            // total only when this bind chooses it, so a rebind
                                            // (scrolling, a refresh, a product swap) does not add
                                            // it again.
                                            if (valuesEntity.choice != 1) {
                                                activity.price += valuesEntity.Money;
                                                activity.setPriceText();
                                            }
                                            valuesEntity.choice = 1;

                                        }

                                        // Every chosen option is added to the shown item price.
                                        if (valuesEntity.choice == 1) {
                                            tvName.setBackgroundResource(R.drawable.bg_car_2);
                                            tvName.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.white));
                                            // With Money 30, a chosen first add-on at 10 and an
                                            // unchosen second at 5, the row shows 40.
                                            money[0] += valuesEntity.Money;
                                            tvPrice.setText("" + BaseTools.doubleToString(money[0]));
                                        }


                                        // Tapping a tag toggles its choice. Choosing adds its
                                        // Money to the shown price and to activity.price and one
                                        // to activity.serviceNum; unchoosing does the reverse.
                                        // With the row showing 40, choosing a tag at 5 makes it
                                        // 45.
                                        tvName.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                switch (valuesEntity.choice) {
                                                    case 0:
                                                        tvName.setBackgroundResource(R.drawable.bg_car_2);
                                                        tvName.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.white));
                                                        valuesEntity.choice = 1;
                                                        money[0] += valuesEntity.Money;
                                                        activity.price += valuesEntity.Money;
                                                        activity.serviceNum++;
                                                        break;
                                                    case 1:
                                                        // The first add-on is matched with equals against
                                                        // index 0, and a tap on it leaves its choice at 1.
                                                        if (!valuesEntity.equals(childrenBeanT.Children.get(0))) {
                                                            tvName.setBackgroundResource(R.drawable.bg_car_1);
                                                            tvName.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.text_96));
                                                            valuesEntity.choice = 0;
                                                            money[0] -= valuesEntity.Money;
                                                            activity.price -= valuesEntity.Money;
                                                            activity.serviceNum--;
                                                        }
                                                        break;
                                                    // Only 0 and 1 are ever written to choice in this
                                                    // file; any other value just falls through to the
                                                    // price refresh.
                                                    default:

                                                        break;

                                                }
                                                // Both branches end by writing the updated shown
                                                // price and calling setPriceText.
                                                tvPrice.setText("" + BaseTools.doubleToString(money[0]));
                                                activity.setPriceText();

                                            }

                                        });
                                    }
                                } else {
                                    layoutSearchHot.setVisibility(View.GONE);
                                }

                            }
                        };


                        // Sub-services are stacked vertically inside the item.
                        LinearLayoutManager manager4 = new LinearLayoutManager(getContext());
                        manager4.setOrientation(OrientationHelper.VERTICAL);
                        rvItemService.setAdapter(rvServiceAdapter);
                        rvItemService.setLayoutManager(manager4);


                        // Goods adapter over the item's Commodity list; each good has its own
                        // tick, independent of the sub-service choice.
                        RvCommonAdapter rvGoodsAdapter = new RvCommonAdapter<ServiceBean.ResultBean.ChildrenBeanXXX.ChildrenBeanXX.CommodityBean>(getContext(), R.layout.item_wash_car_good, childrenBeanX.Commodity) {
                            @Override
                            public void convert(RvViewHolder holder, final ServiceBean.ResultBean.ChildrenBeanXXX.ChildrenBeanXX.CommodityBean goodBean, final int goodPosition) {
                                holder.setText(R.id.tv_name, goodBean.Name);
                                TextView tvPrice = holder.getView(R.id.tv_price);
                                tvPrice.setText("" + BaseTools.doubleToString(goodBean.PayPrice));
                                CheckBox checkBox1 = holder.getView(R.id.checkbox);
                                // The previous bind's listener is dropped first, so setting the
                                // box for this good does not toggle the old one.
                                checkBox1.setOnCheckedChangeListener(null);
                                // goodBean.checked is the source of truth, and the box mirrors it
                                // on each bind.
                                checkBox1.setChecked(goodBean.checked);
                                ImageView iconIcon = holder.getView(R.id.iv_icon);
                                if (goodBean.HeadImgPath != null) {
                                    // Only the first image in HeadImgPath is loaded.
                                    Glide.with(getContext()).load(goodBean.HeadImgPath.get(0)).apply(new RequestOptions().transform(transformation)).into(iconIcon);
                                }
                                TextView tvChange = holder.getView(R.id.tv_good_change);
                                // The change button stores the category, item and good positions
                                // in position1..3 and starts ToChangeActivity through the host
                                // activity with request code 107, so the result arrives at the
                                // activity; setChangeData later uses the stored positions.
                                tvChange.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        position1 = position;
                                        position2 = childPosition;
                                        position3 = goodPosition;
                                        Intent intent = new Intent(getContext(), ToChangeActivity.class);
                                        intent.putExtra("id", childrenBeanX.Id);
                                        intent.putExtra("checkId", goodBean.Id);
                                        intent.putExtra("categorytags", goodBean.CategoryTags);
                                        getActivity().startActivityForResult(intent, 107);
                                    }
                                });

                                // Each change of the box sets goodBean.checked and moves PayPrice
                                // and activity.goodNum by one; ticking a good at 65 with price 130
                                // gives 195.
                                checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                        goodBean.checked = b;
                                        if (b) {
                                            activity.price += goodBean.PayPrice;
                                            activity.goodNum++;
                                        } else {
                                            activity.price -= goodBean.PayPrice;
                                            activity.goodNum--;
                                        }
                                        activity.setPriceText();
                                    }
                                });


                            }
                        };
                        // A tap on a good's row opens its details, passing goodsId as a string and
                        // the change and buy extras as false.
                        rvGoodsAdapter.setOnItemClickListener(new RvOnItemClickListener() {
                            @Override
                            public void onItemClick(View itemView, int position) {

                                Intent intent = new Intent(getContext(), GoodsDetailsActivity.class);
                                intent.putExtra("goodsId", "" + ((ServiceBean.ResultBean.ChildrenBeanXXX.ChildrenBeanXX.CommodityBean) rvGoodsAdapter.getData().get(position)).Id);
                                intent.putExtra("change", false);
                                intent.putExtra("buy", false);
                                getContext().startActivity(intent);
                            }
                        });

                        LinearLayoutManager manager5 = new LinearLayoutManager(getContext());
                        manager5.setOrientation(OrientationHelper.VERTICAL);
                        rvItemGoods.setAdapter(rvGoodsAdapter);
                        rvItemGoods.setLayoutManager(manager5);


                        // The check box behind the item repeats the tick icon's toggle with the
                        // same counts and refunds, but it leaves the icon image as it is.
                        checkBox.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (!childrenBeanX.checked) {
                                    ll_children.setVisibility(View.VISIBLE);
                                    if (childrenBeanX.Children != null && childrenBeanX.Children.size() != 0) {
                                        childrenBeanX.Children.get(0).checked = true;
                                        activity.price += childrenBeanX.Children.get(0).Money;
                                        activity.serviceNum++;
                                    }
                                    ll_children.setVisibility(View.VISIBLE);
                                    ((RecyclerView) itemHolder.getView(R.id.rv_item_service)).getAdapter().notifyDataSetChanged();
                                    childrenBeanX.checked = true;
                                    serviceNum++;
                                    activity.setServiceNum(type, serviceNum);
                                } else {
                                    childrenBeanX.checked = false;
                                    ll_children.setVisibility(View.GONE);
                                    if (childrenBeanX.Children != null) {
                                        for (ServiceBean.ResultBean.ChildrenBeanXXX.ChildrenBeanXX.ChildrenBeanX children : childrenBeanX.Children) {

                                            if (children.checked) {
                                                activity.price -= children.Money;
                                                if (children.Children != null) {
                                                    for (ServiceBean.ResultBean.ChildrenBeanXXX.ChildrenBeanXX.ChildrenBeanX.ChildrenBean childrenBean : children.Children) {
                                                        if (childrenBean.choice == 1) {
                                                            activity.price -= childrenBean.Money;
                                                            activity.serviceNum--;
                                                            childrenBean.choice = 0;
                                                        }
                                                    }

                                                } else {
                                                    activity.serviceNum--;
                                                }
                                            }
                                            children.checked = false;
                                        }

                                    }

                                    if (childrenBeanX.Commodity != null) {
                                        for (ServiceBean.ResultBean.ChildrenBeanXXX.ChildrenBeanXX.CommodityBean commodityBean : childrenBeanX.Commodity) {
                                            if (commodityBean.checked) {
                                                activity.price -= commodityBean.PayPrice;
                                                activity.goodNum--;
                                            }
                                            commodityBean.checked = false;
                                        }
                                        ((RecyclerView) itemHolder.getView(R.id.rv_item_goods)).getAdapter().notifyDataSetChanged();
                                    }
                                    serviceNum--;
                                    activity.setServiceNum(type, serviceNum);
                                }

                                activity.setPriceText();
                            }
                        });

                    }


                    // Inflates item_service_item against the parent so its layout params fit the
                    // nested list.
                    @Override
                    public RvViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
                        LayoutInflater inflater = LayoutInflater.from(getContext());
                        View view = inflater.inflate(R.layout.item_service_item, parent, false);
                        RvViewHolder holder = new RvViewHolder(view);
                        return holder;
                    }
                });
                // Auto-measure lets the nested list size itself to its content inside the outer
                // list.
                LinearLayoutManager manager2 = new LinearLayoutManager(getContext());
                manager2.setOrientation(OrientationHelper.VERTICAL);
                manager2.setAutoMeasureEnabled(true);
                rvItem.setLayoutManager(manager2);

            }

            // Inflates item_service against the parent so its layout params fit the product list.
            @Override
            public RvViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                View view = inflater.inflate(R.layout.item_service, parent, false);
                RvViewHolder holder = new RvViewHolder(view);
                return holder;
            }
        };
        rvProduct.setAdapter(rvCommonAdapter);

        LinearLayoutManager manager1 = new LinearLayoutManager(getContext());
        manager1.setOrientation(OrientationHelper.VERTICAL);
        rvProduct.setLayoutManager(manager1);

        // When scrolling stops, the list's scroll offsets are saved for setChangeData to restore.
        rvProduct.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState==RecyclerView.SCROLL_STATE_IDLE){
                    scrolledX = rvProduct.getScrollX();
                    scrolledY = rvProduct.getScrollY();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }


    /**
     * Requests the coupons for the current category by appending resultBean.Id to the coupon URL;
     * the reply arrives asynchronously through the callback.
     */
    private void getDiscount() {
        OkHttpClientManager.getInstance().getAsyn(Config.MCOUPONS_LIST + resultBean.Id, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Failures are only logged, and the strip keeps its previous coupons.
                LogUtils.e(" 优惠券 onError" + e.toString());
            }

            @Override
            public void onResponse(String response) {
                // ButterKnife's unbind clears ivMore, so a reply that arrives after the view is
                // gone stops here before touching any view.
                if (ivMore == null) return;

                LogUtils.e(" 优惠券信息列表 ：" + response);

                // Only code 200 changes the strip; any other code leaves it as it was.
                CouponsBean couponsBean = new Gson().fromJson(response, CouponsBean.class);
                if (couponsBean.Code == 200) {
                    rvDiscountAdapter.clear();
                    List<CouponsBean.ResultBean> list = new ArrayList<>();
                    // Keeps the first three coupons, while the more arrow shows when there are
                    // more than two: with 5 coupons the strip shows 3 plus the arrow, with 3 it
                    // shows all 3 plus the arrow, with 2 it shows both and no arrow.
                    for (int i = 0; i < couponsBean.Result.size(); i++) {
                        if (i < 3) {
                            list.add(couponsBean.Result.get(i));
                        }
                    }
                    if (couponsBean.Result.size() > 2) {
                        ivMore.setVisibility(View.VISIBLE);
                    } else {
                        ivMore.setVisibility(View.GONE);
                    }
                    rvDiscountAdapter.addAllData(list);
                    rvDiscountAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * Indexes of the category, item and good whose change button was tapped last; setChangeData
     * reads them.
     */
    public int position1;
    public int position2;
    public int position3;

    /**
     * Stores the category, starts the coupon request and replaces the outer list with its
     * Children. The view must already exist, since the adapter is created in init; the coupon
     * reply lands later.
     */
    public void setData(ServiceBean.ResultBean bean) {
        this.resultBean = bean;
        getDiscount();
        rvCommonAdapter.clear();
        rvCommonAdapter.addAllData(resultBean.Children);
    }

    public void setChangeData(ProductChangeBean.ResultBean bean) {
        // Locates the good recorded by the last tap on a change button. position1..3 must still
        // index valid rows of resultBean.
        ServiceBean.ResultBean.ChildrenBeanXXX.ChildrenBeanXX.CommodityBean commodityBean = resultBean.Children.get(position1).Children.get(position2).Commodity.get(position3);
        // The good's data is swapped while keeping the total right: a ticked good has its old
        // PayPrice removed before the copy and the new one added after, so a good going from 50 to
        // 65 raises price by 15; an unticked good leaves the price alone.
        if (commodityBean.checked) {
            activity.price -= commodityBean.PayPrice;
        }

        // Only Id, Name, OldPrice, PayPrice and HeadImgPath are copied; the checked flag and
        // CategoryTags stay as they were.
        commodityBean.Id = bean.Id;
        commodityBean.Name = bean.Name;
        commodityBean.OldPrice = bean.OldPrice;
        commodityBean.PayPrice = bean.PayPrice;
        commodityBean.HeadImgPath = bean.HeadImgPath;

        if (commodityBean.checked) {
            activity.price += commodityBean.PayPrice;
        }

        activity.setPriceText();
        // Rebinds every category row, which builds new nested adapters, then scrolls back to the
        // offsets saved when scrolling last stopped.
        rvCommonAdapter.notifyDataSetChanged();

        rvProduct.scrollTo(scrolledX,scrolledY);

    }

    /**
     * Collects the current selection into a ServiceInfo result carrying resultBean's Name and Id;
     * returns null when the category has no Children or nothing is ticked.
     */
    public ServiceInfo.ResultBean getData() {

        if (resultBean.Children == null) {
            return null;
        }
        // A ticked sub-service with chosen add-ons X and Y plus one ticked good yields three
        // entries: X and Y with isGood 1, then the good with isGood 2.
        ServiceInfo.ResultBean bean = null;
        List<ServiceInfo.ResultBean.ChildrenBean> list = null;
        for (ServiceBean.ResultBean.ChildrenBeanXXX childrenBeanXXX : resultBean.Children) {
            List<ServiceBean.ResultBean.ChildrenBeanXXX.ChildrenBeanXX> children = childrenBeanXXX.Children;
            if (children != null) {
                for (ServiceBean.ResultBean.ChildrenBeanXXX.ChildrenBeanXX childrenBeanXX : children) {
                    List<ServiceBean.ResultBean.ChildrenBeanXXX.ChildrenBeanXX.ChildrenBeanX> childrenBeanXXIn = childrenBeanXX.Children;
                    if (childrenBeanXXIn != null) {
                        for (ServiceBean.ResultBean.ChildrenBeanXXX.ChildrenBeanXX.ChildrenBeanX childrenBeanX : childrenBeanXXIn) {
                            if (childrenBeanX.checked) {
                                // The result and its list are created together on the first
                                // selected entry, so list is never null when an entry is added.
                                if (bean == null) {
                                    bean = new ServiceInfo.ResultBean();
                                    bean.Name = resultBean.Name;
                                    bean.Id = resultBean.Id;
                                    list = new ArrayList<>();
                                    bean.Children = list;
                                }
                                // A ticked sub-service with add-ons is represented only by its
                                // chosen add-ons, not by itself, while one without add-ons is
                                // added itself; both carry num 1, isGood 1 and their Money as
                                // FeeMoney.
                                if (childrenBeanX.Children != null) {
                                    for (ServiceBean.ResultBean.ChildrenBeanXXX.ChildrenBeanXX.ChildrenBeanX.ChildrenBean childBean : childrenBeanX.Children) {
                                        if (childBean.choice == 1) {
                                            ServiceInfo.ResultBean.ChildrenBean children1 = new ServiceInfo.ResultBean.ChildrenBean();
                                            children1.Name = childBean.Name;
                                            children1.Id = childBean.Id;
                                            children1.Icon = childBean.IconPath;
                                            children1.FeeMoney = childBean.Money;
                                            children1.num = 1;
                                            children1.isGood = 1;
                                            list.add(children1);
                                        }
                                    }
                                } else {

                                    ServiceInfo.ResultBean.ChildrenBean childrenBean = new ServiceInfo.ResultBean.ChildrenBean();
                                    childrenBean.Name = childrenBeanX.Name;
                                    childrenBean.Id = childrenBeanX.Id;
                                    childrenBean.Icon = childrenBeanX.IconPath;
                                    childrenBean.FeeMoney = childrenBeanX.Money;
                                    childrenBean.num = 1;
                                    childrenBean.isGood = 1;
                                    list.add(childrenBean);
                                }
                            }
                        }
                        // An item's goods are collected only when it also has a Children list
                        // and a Commodity list.
                        List<ServiceBean.ResultBean.ChildrenBeanXXX.ChildrenBeanXX.CommodityBean> commodity = childrenBeanXX.Commodity;
                        if (commodity == null) continue;
                        // Ticked goods go in with num 1, isGood 2, PayPrice as Money, OldPrice as
                        // oldMoney and the first image, if any, as Icon.
                        for (ServiceBean.ResultBean.ChildrenBeanXXX.ChildrenBeanXX.CommodityBean com : commodity) {
                            if (com.checked) {
                                if (bean == null) {
                                    bean = new ServiceInfo.ResultBean();
                                    bean.Name = resultBean.Name;
                                    bean.Id = resultBean.Id;
                                    list = new ArrayList<>();
                                    bean.Children = list;
                                }
                                ServiceInfo.ResultBean.ChildrenBean childrenBean = new ServiceInfo.ResultBean.ChildrenBean();
                                childrenBean.Name = com.Name;
                                childrenBean.Id = com.Id;
                                childrenBean.num = 1;
                                childrenBean.Icon = com.HeadImgPath == null ? null : com.HeadImgPath.get(0);
                                childrenBean.Money = com.PayPrice;
                                childrenBean.oldMoney = com.OldPrice;
                                childrenBean.isGood = 2;
                                list.add(childrenBean);
                            }
                        }
                    }
                }
            }
        }
        return bean;
    }

    /**
     * Releases the ButterKnife binding; the bound views become null, which the coupon reply
     * checks.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The more arrow opens the coupon screen for the current category with the same extras as a
     * coupon tap.
     */
    @OnClick(R.id.iv_more)
    public void onViewClicked() {
        Intent intent = new Intent(getContext(), DiscountActivity.class);
        intent.putExtra("serviceId", resultBean.Id);
        intent.putExtra("title", "领取优惠券");
        startActivity(intent);
    }
}
