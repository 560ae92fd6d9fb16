/*
 * Collects a rating, tags and text comments for one order passed in as "OrderListData", then posts
 * them. Each goods item whose ItemType is not 0 gets a row whose EditText writes into the matching
 * CommentInfo.GoodsBean in comList. getData loads the order's comment tags and splits them into
 * bad and good lists. Tapping smiley 1–5 sets starLevel and makes setTag draw bad tags for ratings
 * 1–2 or good tags for 3–5, which the user toggles. tv_comment runs sendComment, which builds a
 * CommentInfo from all of this and closes the screen on Code 200.
 */
package com.mivotix.mengyangche.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.okhttp.Request;
import com.zhy.view.flowlayout.FlowLayout;
import com.mivotix.mengyangche.MyApplication;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.adapter.RvCommonAdapter;
import com.mivotix.mengyangche.adapter.RvViewHolder;
import com.mivotix.mengyangche.base.BaseActivity;
import com.mivotix.mengyangche.bean.BaseBean;
import com.mivotix.mengyangche.bean.CommentTag;
import com.mivotix.mengyangche.bean.OrderData;
import com.mivotix.mengyangche.bean.OrdersGoodsBean;
import com.mivotix.mengyangche.bean.info.CommentInfo;
import com.mivotix.mengyangche.dialog.ComDialog;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.mivotix.mengyangche.http.TokenManager;
import com.mivotix.mengyangche.util.StatusBarUtils;
import com.mivotix.mengyangche.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class EditCommentActivity extends BaseActivity {


    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title_recent)
    TextView titleRecent;
    @BindView(R.id.title_r)
    TextView titleR;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.iv_engineer_icon)
    ImageView ivEngineerIcon;
    @BindView(R.id.tv_engineer_name)
    TextView tvEngineerName;
    @BindView(R.id.ll_smile1)
    LinearLayout llSmile1;
    @BindView(R.id.ll_smile2)
    LinearLayout llSmile2;
    @BindView(R.id.ll_smile3)
    LinearLayout llSmile3;
    @BindView(R.id.ll_smile4)
    LinearLayout llSmile4;
    @BindView(R.id.ll_smile5)
    LinearLayout llSmile5;
    @BindView(R.id.layout_smile)
    FlowLayout layoutSmile;
    @BindView(R.id.checkbox_smile1)
    CheckBox checkboxSmile1;
    @BindView(R.id.checkbox_smile2)
    CheckBox checkboxSmile2;
    @BindView(R.id.checkbox_smile3)
    CheckBox checkboxSmile3;
    @BindView(R.id.checkbox_smile4)
    CheckBox checkboxSmile4;
    @BindView(R.id.checkbox_smile5)
    CheckBox checkboxSmile5;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.et_comment)
    EditText etComment;

    /**
     * Stays 0 until a smiley is tapped, then holds 1–5; with 0, sendComment posts StarLevel 0 and
     * an empty tag list.
     */
    private int starLevel;
    /**
     * Created in init and only cancelled, in sendComment's error path.
     */
    private ComDialog comDialog;
    @BindView(R.id.tv_smile1)
    TextView tvSmile1;
    @BindView(R.id.tv_smile2)
    TextView tvSmile2;
    @BindView(R.id.tv_smile3)
    TextView tvSmile3;
    @BindView(R.id.tv_smile4)
    TextView tvSmile4;
    @BindView(R.id.tv_smile5)
    TextView tvSmile5;

    /**
     * Holds one GoodsBean per comment row, in row order. Each bean receives that row's comment
     * text through TextSwitcher.
     */
    private List<CommentInfo.GoodsBean> comList;
    /**
     * Dereferenced right away in init, so the extra must be present; it supplies the goods, the
     * engineer's name and photo, OrderId for the tag request, and ServiceId and EngineerUserId for
     * the posted comment.
     */
    private OrderData orderListData;
    /**
     * goodList and badList hold the same bean objects whose choice flags setTag toggles, so picks
     * survive switching between ratings. For example, going from 4 to 5 redraws goodList with the
     * same chips still highlighted.
     */
    private List<CommentTag.ResultBean.CommentTagListBean> goodList;
    private List<CommentTag.ResultBean.CommentTagListBean> badList;
    /**
     * Kept as a field, but only read inside getData's response handler.
     */
    private CommentTag commentTag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(EditCommentActivity.this, R.color.white);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);// 设置状态栏中 字体的颜色为 黑色。
        }

        setContentView(R.layout.activity_comment);
        // Must follow setContentView and precede init, which uses the bound views.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        titleRecent.setText("发表评论");
        orderListData = (OrderData) getIntent().getSerializableExtra("OrderListData");
        comList = new ArrayList<>();

        // Adapter rows and comList entries are added by the same loop and the same filter, so
        // adapter position pos always matches comList.get(pos).
        List<OrdersGoodsBean> goodsList = new ArrayList<>();
        // Only goods whose ItemType is not 0 get a comment row, and each row its one GoodsBean.
        for (OrdersGoodsBean bean : orderListData.Goods) {
            if (bean.ItemType != 0) {
                goodsList.add(bean);
                CommentInfo.GoodsBean goodsBean = new CommentInfo.GoodsBean();
                // Only the commodity id is set here; Content stays null until the user types, so
                // an untouched row shows empty text.
                goodsBean.CommodityId = bean.GoodsId;
                comList.add(goodsBean);
            }
        }

        rvCommonAdapter = new RvCommonAdapter<OrdersGoodsBean>(EditCommentActivity.this, R.layout.item_comment_edit, goodsList) {

            @Override
            public void convert(RvViewHolder holder, final OrdersGoodsBean item, int pos) {
                ImageView ivGood = holder.getView(R.id.iv_good);
                // This local shadows the etComment field: it is the row's own box, while the field
                // is the overall comment read in sendComment.
                EditText etComment = holder.getView(R.id.et_comment);
                holder.setText(R.id.tv_good_name, item.ItemName);
                Glide.with(EditCommentActivity.this).load(item.Icons).into(ivGood);

                // A recycled row drops the watcher of the row it showed before and shows this
                // row's text, so typing goes into this row's bean only.
                CommentInfo.GoodsBean bean = comList.get(pos);
                if (etComment.getTag() instanceof TextSwitcher) {
                    etComment.removeTextChangedListener((TextSwitcher) etComment.getTag());
                }
                // The text is restored while no watcher is attached; with the old watcher still
                // registered, this setText would copy this row's text into the previous row's
                // bean.
                etComment.setText(bean.Content);
                TextSwitcher watcher = new TextSwitcher(bean);
                // The tag lets the next bind of this view find this watcher and remove it.
                etComment.setTag(watcher);
                etComment.addTextChangedListener(watcher);
            }
        };

        recyclerview.setAdapter(rvCommonAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);

        comDialog = new ComDialog(EditCommentActivity.this);

        tvEngineerName.setText(orderListData.EngineerNickName);
        // The placeholder shows until the engineer photo loads, and stays if there is none.
        Glide.with(EditCommentActivity.this)
                .load(orderListData.EngineerPhoto)
                .apply(new RequestOptions().placeholder(R.drawable.gcs_zhuye))
                .into(ivEngineerIcon);

        getData();
    }

    private void getData() {
        // GET with the order id appended to the tag endpoint path.
        OkHttpClientManager.getInstance().getAsyn(Config.GET_COMMENT_TAG + orderListData.OrderId, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String json) {
                commentTag = new Gson().fromJson(json, CommentTag.class);

                // Both lists stay null until this response arrives. setSmile passes them to
                // setTag, so a rating tapped earlier draws no tags.
                goodList = new ArrayList<>();
                badList = new ArrayList<>();

                // A tag whose StarLevelsStr contains the character "1" counts as bad, e.g. "1,2";
                // one such as "3,4,5" counts as good.
                for (CommentTag.ResultBean.CommentTagListBean bean : commentTag.Result.CommentTagList) {
                    if (bean.StarLevelsStr.contains("1")) {
                        badList.add(bean);
                    } else {
                        goodList.add(bean);
                    }
                }
            }
        });
    }

    private RvCommonAdapter<OrdersGoodsBean> rvCommonAdapter;

    @OnClick({R.id.btn_back, R.id.title_r, R.id.tv_comment, R.id.ll_smile1, R.id.ll_smile2, R.id.ll_smile3, R.id.ll_smile4, R.id.ll_smile5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.title_r:
                break;
            case R.id.tv_comment:
                sendComment();
                break;
            case R.id.ll_smile1:
                starLevel = 1;
                setSmile();
                break;
            case R.id.ll_smile2:
                starLevel = 2;
                setSmile();
                break;
            case R.id.ll_smile3:
                starLevel = 3;
                setSmile();
                break;
            case R.id.ll_smile4:
                starLevel = 4;
                setSmile();
                break;
            case R.id.ll_smile5:
                starLevel = 5;
                setSmile();
                break;
        }
    }

    /**
     * Resets all five checkboxes and labels to the unselected look, then highlights only
     * starLevel's. Ratings 1–2 draw badList and 3–5 draw goodList. Any other value leaves
     * everything reset and the tag area unchanged.
     */
    private void setSmile() {
        checkboxSmile1.setChecked(false);
        checkboxSmile2.setChecked(false);
        checkboxSmile3.setChecked(false);
        checkboxSmile4.setChecked(false);
        checkboxSmile5.setChecked(false);
        tvSmile1.setTextColor(getResources().getColor(R.color.text_67));
        tvSmile2.setTextColor(getResources().getColor(R.color.text_67));
        tvSmile3.setTextColor(getResources().getColor(R.color.text_67));
        tvSmile4.setTextColor(getResources().getColor(R.color.text_67));
        tvSmile5.setTextColor(getResources().getColor(R.color.text_67));
        switch (starLevel) {
            case 1:
                tvSmile1.setTextColor(getResources().getColor(R.color.main_color_red));
                checkboxSmile1.setChecked(true);
                setTag(badList);
                break;
            case 2:
                tvSmile2.setTextColor(getResources().getColor(R.color.main_color_red));
                checkboxSmile2.setChecked(true);
                setTag(badList);
                break;
            case 3:
                tvSmile3.setTextColor(getResources().getColor(R.color.main_color_red));
                checkboxSmile3.setChecked(true);
                setTag(goodList);
                break;
            case 4:
                tvSmile4.setTextColor(getResources().getColor(R.color.main_color_red));
                checkboxSmile4.setChecked(true);
                setTag(goodList);
                break;
            case 5:
                tvSmile5.setTextColor(getResources().getColor(R.color.main_color_red));
                checkboxSmile5.setChecked(true);
                setTag(goodList);
                break;
        }
    }

    private void setTag(List<CommentTag.ResultBean.CommentTagListBean> tagList) {
        // Returning before removeAllViews leaves the tag area as it was while tags are not loaded.
        if (tagList == null) return;
        // Clearing first makes switching the rating replace the chips instead of adding to them.
        layoutSmile.removeAllViews();
        for (int i = 0; i < tagList.size(); i++) {
            final CommentTag.ResultBean.CommentTagListBean valuesEntity = tagList.get(i);
            // Inflated without a parent; the size and margins come from the params passed to
            // addView.
            View view = LayoutInflater.from(this).inflate(
                    R.layout.item_comment_item, null);
            TextView textView = view.findViewById(R.id.tv_name);
            textView.setText(valuesEntity.TagName);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, MyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.d26dp));
            params.leftMargin = MyApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.d10dp);
            params.topMargin = MyApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.d6dp);
            layoutSmile.addView(view, params);
            // Tags already marked choice 1, from the server or from earlier taps, are drawn
            // selected; the rest keep the layout's default look.
            if (valuesEntity.choice == 1) {
                textView.setBackgroundResource(R.drawable.bg_car_2);
                textView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.white));

            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean flag = false;
                    // Tapping an unselected tag selects it. A selected tag is cleared only if
                    // another tag in this list is selected: with A selected and B not, tapping A
                    // does nothing, but after selecting B a tap on A clears it. Other choice
                    // values ignore taps.
                    switch (valuesEntity.choice) {
                        case 0:
                            textView.setBackgroundResource(R.drawable.bg_car_2);
                            textView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.white));
                            valuesEntity.choice = 1;
                            break;
                        case 1:
                            // keep at least one tag selected
                            for (CommentTag.ResultBean.CommentTagListBean bean : tagList) {
                                if (!valuesEntity.equals(bean) && bean.choice == 1) {
                                    flag = true;
                                }
                            }
                            if (flag) {
                                textView.setBackgroundResource(R.drawable.bg_car_1);
                                textView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.text_96));
                                valuesEntity.choice = 0;
                            }
                            break;
                    }

                }
            });
        }
    }

    /**
     * A text watcher tied to one GoodsBean; only onTextChanged does anything.
     */
    class TextSwitcher implements TextWatcher {

        private CommentInfo.GoodsBean info;

        public TextSwitcher(CommentInfo.GoodsBean bean) {
            this.info = bean;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // The full text is copied on every change, so Content always equals the box's latest
            // text.
            info.Content = s.toString();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private void sendComment() {
        CommentInfo commentInfo = new CommentInfo();
        // With no commentable goods, CommodityCommentsList is left at CommentInfo's default
        // instead of an empty list.
        if (comList.size() != 0) {
            commentInfo.CommodityCommentsList = comList;
        }

        commentInfo.ClientUserId = TokenManager.getInstance().getUserId();
        commentInfo.EngineerUserId = orderListData.EngineerUserId;
        commentInfo.OrderId = orderListData.ServiceId;
        commentInfo.StarLevel = starLevel;
        // TagCountsJson is the JSON list of the names of the tags picked for the rating's tag set
        // (1–2 the bad tags, 3–5 the good ones); the overall comment typed into etComment is Content.
        List<String> tags = new ArrayList<>();
        // starLevel 0 would select badList, but the starLevel > 0 check skips it. Picks in the
        // list not shown for the current rating are ignored; e.g. rating 4 with good tags "X" and
        // "Y" chosen gives ["X","Y"].
        List<CommentTag.ResultBean.CommentTagListBean> shown = starLevel <= 2 ? badList : goodList;
        if (starLevel > 0 && shown != null) {
            for (CommentTag.ResultBean.CommentTagListBean bean : shown) {
                if (bean.choice == 1) {
                    tags.add(bean.TagName);
                }
            }
        }
        // Gson turns an empty list into "[]", so this field is always a JSON array string.
        commentInfo.TagCountsJson = new Gson().toJson(tags);
        // This reads the field, the overall comment box, not any row's box.
        commentInfo.Content = etComment.getText().toString();

        // The whole CommentInfo is sent as a JSON string body.
        OkHttpClientManager.getInstance().postByString(Config.ADD_COMMENT, new Gson().toJson(commentInfo), new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // The screen stays open on failure, so the user can tap tv_comment again.
                comDialog.cancel();
            }

            @Override
            public void onResponse(String json) {
                BaseBean baseBean = new Gson().fromJson(json, BaseBean.class);
                // The server's Message is shown for every parsed reply; the screen closes only on
                // Code 200.
                ToastUtil.show(baseBean.Message);
                if (baseBean.Code == 200) {
                    finish();
                }
            }
        });
    }

}
