/*
 * Shows a bottom sheet where the user picks one value per product attribute and a quantity, then
 * opens the order confirmation screen for the matching SKU. The caller passes productDetails and
 * showType through the setters before the view is built. onCreateView calls init to inflate the
 * panel and wire its buttons, then adds one row of value chips per attribute. Each chip tap
 * updates propertiesArray; setVolume then restyles the chips and rebuilds selectSku, and
 * setTotalPrice matches selectSku to a SKU to set skuId and the shown price. onResume slides the
 * panel in, closing slides it out before dismissing, and isAnimatorRun blocks keys during that
 * exit.
 */
package com.mivotix.mengyangche.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zhy.view.flowlayout.FlowLayout;
import com.mivotix.mengyangche.MyApplication;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.activity.ConfirmGoodOrderActivity;
import com.mivotix.mengyangche.activity.GoodsDetailsActivity;
import com.mivotix.mengyangche.bean.ComfirmGood;
import com.mivotix.mengyangche.bean.ProductDetail;
import com.mivotix.mengyangche.util.BaseTools;
import com.mivotix.mengyangche.util.LogUtils;
import com.mivotix.mengyangche.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PurchaseDialog extends DialogFragment implements View.OnClickListener {


    private GoodsDetailsActivity activity;

    public ProductDetail.ResultBean readyBuy;//当前商品
    public int buyType;//购买类型
    /**
     * Read only in onCreateView: 1 labels the confirm button as buy-now, 2 uses the OK string, and
     * any other value keeps the layout's own text.
     */
    public int showType;//商品显示行为
    public int couponId;//优惠劵id
    public ProductDetail productDetails;
    /**
     * Measured panel height, set in onResume; it is the translationY that hides the panel below
     * the screen and the end point of the closing animation.
     */
    public int height;
    public LinearLayout llRoot;
    public  View vOut;
    public ImageView ivClose; //关闭
    public LinearLayout llProperties; //商品属性
    public TextView tvConfirm; //确定
    public ImageView iv;//小图标
    private TextView tv_unit;
    public TextView tv_price;
    public TextView tv_name;
    TextView tvSale;
    public TextView tv_sale_num;
    public View mView;

    public String pnum;//数量
    public int currentPurchaseCount = 1;//当前数量

    /**
     * True only while a closing animation runs, because startAnimation attaches its listener only
     * when start is 0; the key listener then swallows every key.
     */
    public boolean isAnimatorRun;
    /**
     * One list of value chips per attribute group, in AttrList order, so group i here matches
     * propertiesArray[i].
     */
    public List<List<TextView>> listProperties;
    public ProductDetail.ResultBean.SkuListBean currentSkuEntity;
    /**
     * Selected value id per attribute group: a fresh slot is null, a tap stores the value's Id,
     * and tapping the same chip again stores "0".
     */
    public String[] propertiesArray;

    private String skuName;


    FlowLayout  flowLayout_volumeOption;
    /**
     * Image of the most recently tapped value that has one; setVolume shows it in iv instead of
     * the first head image when it is non-blank.
     */
    private String smallImgUrl;
    String priceStr;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public String productId;

    /**
     * -1 means no complete choice; setTotalPrice sets 0 when every group is chosen but no SKU
     * matches, and otherwise the matched SKU's Id.
     */
    private int skuId = -1;
    /**
     * Snapshot of propertiesArray as a list, rebuilt by each setVolume call and compared against
     * SKU attribute id lists.
     */
    private List<String> selectSku;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // init must run first because it creates mView and every widget the code below fills.
        init(inflater);

        if (productDetails != null) {

            // Glide is tied to the application context here, so this first load does not follow
            // the fragment lifecycle; the first head image is the default picture.
            readyBuy = productDetails.Result;
            Glide.with(MyApplication.getInstance())
                    .asBitmap()
                    .load(readyBuy.HeadImgPath.get(0)) //设置网络地址
                    .apply(new RequestOptions().placeholder(R.mipmap.img_default).dontAnimate())
                    .into(iv); //设置显示的图片

            tv_price.setText(BaseTools.doubleToString(readyBuy.PayPrice));
            tv_name.setText(readyBuy.Name);

            tvSale.setText(readyBuy.BuyCount + "库存");

            // With SKUs present the hint asks for a spec; setTotalPrice replaces it with the SKU
            // name once a full match is found.
            tv_sale_num.setText(readyBuy.SkuList.size() == 0 ? "" : "请选择商品规格");

            if (readyBuy.AttrList != null && readyBuy.AttrList.size() > 0) {
                propertiesArray = new String[readyBuy.AttrList.size()];
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("Select：");
                listProperties = new ArrayList<List<TextView>>();
                for (int i = 0; i < readyBuy.AttrList.size(); i++) {
                    final ProductDetail.ResultBean.AttrListBean listEntity = readyBuy.AttrList.get(i);

                    View properties = inflater.inflate(R.layout.item_product_properties, null);
                    TextView tvName = (TextView) properties.findViewById(R.id.tv_properties_name);
                    FlowLayout flowLayout = (FlowLayout) properties.findViewById(R.id.flow_layout);

                    tvName.setText(listEntity.Name);
                    stringBuffer.append(listEntity.Name + "  ");
                    List<TextView> list = new ArrayList<TextView>();
                    for (int j = 0; j < listEntity.Relations.size(); j++) {
                        final ProductDetail.ResultBean.AttrListBean.RelationsBean valuesEntity = listEntity.Relations.get(j);
                        View itemProperties2s = inflater.inflate(R.layout.item_product_properties2, null);
                        TextView tv = (TextView) itemProperties2s.findViewById(R.id.tv_name);

                        tv.setText(valuesEntity.AttrValue);
                        // The value Id is kept as the tag; setVolume compares it with
                        // propertiesArray[i] to decide which chip shows as selected.
                        tv.setTag(String.valueOf(valuesEntity.Id));

                        LinearLayout.LayoutParams lp;
                        lp = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                MyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.d26dp));
                        lp.leftMargin = MyApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.d10dp);
                        lp.topMargin = MyApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.d6dp);
                        flowLayout.addView(itemProperties2s, lp);
                        // Copied into a final local so the click listener knows which attribute
                        // group, and so which propertiesArray slot, this chip belongs to.
                        final int finalI = i;
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the chip that is already chosen clears the group to "0";
                                // tapping another chip replaces the group's choice. For example,
                                // with slot 1 holding "7", tapping value 7 stores "0" and tapping
                                // value 9 stores "9".
                                if (valuesEntity.Id.equals(propertiesArray[finalI])) {
                                    propertiesArray[finalI] = "0";
                                } else {
                                    propertiesArray[finalI] = valuesEntity.Id;
                                }
                                // Only values with an image change the picture: tapping the value
                                // whose image is already shown reverts to the first head image,
                                // otherwise its image is shown.
                                if (valuesEntity.ImgPath != null && !valuesEntity.ImgPath.trim().equals("")) {
                                    if (smallImgUrl != null && smallImgUrl.equals(valuesEntity.ImgPath)) {
                                        smallImgUrl = readyBuy.HeadImgPath.get(0);
                                    } else {
                                        smallImgUrl = valuesEntity.ImgPath;
                                    }
                                }
                                // setVolume must run before setTotalPrice, because it rebuilds
                                // selectSku and currentSkuEntity, which setTotalPrice reads.
                                setVolume();
                                setTotalPrice();
                            }
                        });
                        list.add(tv);
                    }
                    llProperties.addView(properties);
                    listProperties.add(list);
                }
            }
        }

        if (readyBuy.AttrList != null && readyBuy.AttrList.size() > 0) {
            // Applies the initial chip styling and builds selectSku before any tap, so the confirm
            // button has a list to check.
            setVolume();
        }

        if(showType == 1){
            tvConfirm.setText("立即购买");
        }else if(showType == 2){
            tvConfirm.setText(R.string.btn_ok);
        }

        return mView;
    }

    //初始化VISW
    public void init(LayoutInflater layoutInflater) {
        // Runs from onCreateView, before DialogFragment attaches the returned view as the dialog
        // content, which Android requires for requestWindowFeature.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getDialog().getWindow();
        // A transparent window background and bottom gravity let the layout's own panel sit at the
        // bottom edge with nothing drawn around it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mView = layoutInflater.inflate(R.layout.dialog_purchase, null);
        llRoot = (LinearLayout) mView.findViewById(R.id.ll_root);

        //点击关闭
        vOut = mView.findViewById(R.id.v_out);

        iv = (ImageView) mView.findViewById(R.id.iv);
        tv_unit = (TextView) mView.findViewById(R.id.tv_unit);
        tv_price = (TextView) mView.findViewById(R.id.tv_price);
        tv_sale_num = (TextView) mView.findViewById(R.id.tv_sale_num);
        tv_name = (TextView) mView.findViewById(R.id.tv_name);
        tvSale = (TextView) mView.findViewById(R.id.tv_sale);
        ivClose = (ImageView) mView.findViewById(R.id.iv_close);
        llProperties = (LinearLayout) mView.findViewById(R.id.ll_properties);
        tvConfirm = (TextView) mView.findViewById(R.id.tv_confirm);
        // The confirm button resolves the SKU in two passes: first by subset match against
        // selectSku, then by the skuId left by setTotalPrice, and it opens the confirmation screen
        // only when the product has no SKUs or a SKU id is set.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < readyBuy.SkuList.size(); i++) {
                    LogUtils.d("", "selectSku :  " + String.valueOf(selectSku) + "  properties : " + readyBuy.SkuList.get(i).Name);
                }
                // Picks the last SKU whose attribute ids are all in selectSku, overwriting the
                // skuId set by setTotalPrice when such a SKU exists.
                for (ProductDetail.ResultBean.SkuListBean s : readyBuy.SkuList) {
                    if (selectSku.containsAll(s.AttrIdList)) {
                        skuId = s.Id;
                    }
                }

                // Stops before any navigation when the chosen SKU has zero stock, so the checks
                // below never see an out-of-stock SKU id.
                for (ProductDetail.ResultBean.SkuListBean bean : readyBuy.SkuList) {
                    if (bean.Id == skuId && bean.BuyCount == 0) {
                        ToastUtil.show("该商品暂无库存，请选择其它规格~");
                        return;
                    }
                }


                //只选择商品数量，没有规格
                if (readyBuy.SkuList == null || readyBuy.SkuList.size() == 0) {
                    if (readyBuy.BuyCount == 0) {//没有库存
                        ToastUtil.show("该商品暂无库存~");
                        return;
                    }

                    /**
                     * 跳转确认订单
                     *
                     */
                    Intent intent = new Intent(getContext(), ConfirmGoodOrderActivity.class);
                    Bundle bundle = new Bundle();
                    ComfirmGood comfirmGood = new ComfirmGood();
                    comfirmGood.SkuId = "" + skuId;
                    comfirmGood.SpuId = "" + readyBuy.Id;
                    comfirmGood.Name = readyBuy.Name;
                    comfirmGood.Icon = readyBuy.HeadImgPath.get(0);
                    comfirmGood.SkuName = skuName;
                    comfirmGood.OldPrice = readyBuy.OldPrice;
                    comfirmGood.PayPrice = readyBuy.PayPrice;
                    comfirmGood.OldPostageMoney = readyBuy.OldPostageMoney;
                    comfirmGood.NowPostageMoney = readyBuy.NowPostageMoney;
                    // The quantity is parsed from the counter's text, which the plus and minus
                    // buttons keep numeric.
                    comfirmGood.Count = Integer.valueOf(item_shopp_sl.getText().toString());
                    bundle.putSerializable("good", comfirmGood);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                    return;
                }

                // The two sentinel values come from setTotalPrice, so a spec must be tapped first
                // for either message to change.
                if (skuId == -1) {//没有选择
                    ToastUtil.show("请选择商品规格");
                } else if (skuId == 0) {//库存为0
                    ToastUtil.show("该商品规格暂无库存");
                } else {//选择好了，跳转界面
                    if (getActivity() == null) {
                        return;
                    }


                    /**
                     * 跳转确认订单
                     *
                     */
                    Intent intent = new Intent(getContext(), ConfirmGoodOrderActivity.class);
                    Bundle bundle = new Bundle();
                    ComfirmGood comfirmGood = new ComfirmGood();
                    comfirmGood.SkuId = "" + skuId;
                    comfirmGood.SpuId = "" + readyBuy.Id;
                    comfirmGood.Name = readyBuy.Name;
                    comfirmGood.Icon = readyBuy.HeadImgPath.get(0);
                    comfirmGood.SkuName = skuName;
                    comfirmGood.OldPrice = readyBuy.OldPrice;
                    comfirmGood.PayPrice = readyBuy.PayPrice;
                    comfirmGood.OldPostageMoney = readyBuy.OldPostageMoney;
                    comfirmGood.NowPostageMoney = readyBuy.NowPostageMoney;
                    comfirmGood.Count = Integer.valueOf(item_shopp_sl.getText().toString());
                    bundle.putSerializable("good", comfirmGood);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);

                    ToastUtil.show("选择规格id为：" + skuId);
                }

            }
        });
        vOut.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        // Measures the root with no size limits straight after inflation, before any layout pass
        // has run.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        llRoot.measure(widthSpec, heightSpec);


        //设置BackListener
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Back on key-down starts the closing slide from the current translation and
                // consumes the key, so the dialog is not dismissed at once; it dismisses only if
                // the panel is fully shown, since only a start of 0 attaches the dismissing
                // listener.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (!isAnimatorRun) {
                        startAnimation((int) llRoot.getTranslationY(), height);
                        return true;
                    }
                }
                if (isAnimatorRun) {
                    return true;//false则当前的dialog则消失,但是已经拿不到了
                }
                return false;
            }
        });

        // The quantity counter is looked up here because both buttons below and the confirm button
        // parse its text.
        item_shopp_sl = (TextView) mView.findViewById(R.id.item_shopp_sl);
        mView.findViewById(R.id.item_shop_jj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the count at 1 or more: from 1 the minus tap does nothing, from 3 it
                // writes 2 to GoodNum and the counter.
                if (Integer.valueOf(item_shopp_sl.getText().toString()) < 2) {
                    return;
                }
                readyBuy.GoodNum = Integer.valueOf(item_shopp_sl.getText().toString()) - 1;
                item_shopp_sl.setText("" + readyBuy.GoodNum);
            }
        });
        mView.findViewById(R.id.item_shop_jf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plus button has no upper bound in this code; stock is only checked on
                // confirm, and only for a stock of zero.
                readyBuy.GoodNum = Integer.valueOf(item_shopp_sl.getText().toString()) + 1;
                item_shopp_sl.setText("" + readyBuy.GoodNum);
            }
        });

    }

    /**
     * Must be called before the view is created, as onCreateView reads productDetails only once.
     */
    public void setProductDetails(ProductDetail productDetails) {
        this.productDetails = productDetails;
    }

    /**
     * Restyles every chip from propertiesArray, reloads the product image and then refreshes
     * currentSkuEntity through setEntityVolume.
     */
    public void setVolume() {
        selectSku = new ArrayList<>();
        for (int i = 0; i < propertiesArray.length; i++) {
            selectSku.add(propertiesArray[i]);
        }
        LogUtils.d("", "selectSku :" + selectSku);

        // selectSku is rebuilt before this early return, so setTotalPrice still has a current list
        // when productDetails is null.
        if (productDetails == null) {
            return;
        }
        // Cleared so a stale SKU stays unset when setEntityVolume finds no non-"0" choice and
        // leaves the field untouched.
        currentSkuEntity = null;
        for (int i = 0; i < listProperties.size(); i++) {
            List<TextView> list = listProperties.get(i);
            for (int j = 0; j < list.size(); j++) {
                TextView textView = list.get(j);
                String tag = (String) textView.getTag();

                boolean isSelected;
                //当前选中的属性
                if (tag.equals(String.valueOf(propertiesArray[i]))) {
                    isSelected = true;
                } else {
                    isSelected = false;
                }

                //不是选中的属性，查找包含该属性且有库存的规格，结果不影响显示
                if (!isSelected) {
                    // Asks whether swapping this group's choice for this chip would still match an
                    // SKU with stock. Both outcomes leave isSelected false.
                    String[] keyArray = copyArray(propertiesArray);
                    keyArray[i] = String.valueOf(tag);
                    for (int k = 0; k < readyBuy.SkuList.size(); k++) {
                        ProductDetail.ResultBean.SkuListBean entity = readyBuy.SkuList.get(k);
                        if (isContain(getKeyArray(entity.Name), keyArray) && (entity.BuyCount >= 1)) {
                            isSelected = false;
                            break;
                        }
                    }
                }
                // Selected chips get the red background and text, the others the grey style, and
                // all stay clickable so a selection can be undone.
                if (!isSelected) {//未选中的
                    textView.setBackgroundResource(R.drawable.bg_f2_2);
                    textView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.text_22));
                    textView.setClickable(true);
                } else {//选中的
                    textView.setBackgroundResource(R.drawable.btn_red_bg_r4);
                    textView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.main_color_red));
                    textView.setClickable(true);
                }
                //如果当前选中的有属性是带有图片的
                if (smallImgUrl != null && !smallImgUrl.trim().equals("")) {
                    Glide.with(getContext())
                            .load(smallImgUrl)
                            .apply(new RequestOptions().placeholder(R.mipmap.img_default))
                            .into(iv);
                } else {
                    Glide.with(getContext())
                            .load(readyBuy.HeadImgPath.get(0))
                            .apply(new RequestOptions().placeholder(R.mipmap.img_default))
                            .into(iv);
                }
            }
        }

        // Called last so the SKU lookup sees the final propertiesArray.
        setEntityVolume();
    }

    //根据选中的属性查找当前的规格，保存到currentSkuEntity
    public void setEntityVolume() {
        // Builds a key from the chosen ids sorted as strings with "0" entries dropped, then keeps
        // the last SKU whose sorted, "；"-split name begins with that key.
        StringBuffer stringBuffer = new StringBuffer();
        String[] keyArray = copyArray(propertiesArray);
        // The sort is lexical: ids "5" and "12" sort to "12","5", giving the key "12,5"; a SKU
        // named "5；12" sorts to "12,5," and matches because the comparison is startsWith.
        Arrays.sort(keyArray);
        for (int i = 0; i < keyArray.length; i++) {
            if (!keyArray[i].equals("0")) {//非零属性
                stringBuffer.append(keyArray[i] + ",");
            }
        }
        // With every group at "0" the key is empty and currentSkuEntity stays as setVolume left
        // it.
        if (stringBuffer.length() > 0) {
            //得到选中属性的id
            String propertieStr = stringBuffer.substring(0, stringBuffer.length() - 1);
            currentSkuEntity = null;
            for (int i = 0; i < readyBuy.SkuList.size(); i++) {
                ProductDetail.ResultBean.SkuListBean entity = readyBuy.SkuList.get(i);
                String[] array = entity.Name.split("；");
                StringBuffer stringBuffer2 = new StringBuffer();
                Arrays.sort(array);
                for (int j = 0; j < array.length; j++) {
                    stringBuffer2.append(array[j] + ",");
                }
                if (stringBuffer2.toString().startsWith(propertieStr)) {
                    currentSkuEntity = entity;
                }
            }
        }
    }

    /**
     * Builds a new array of the same length so callers can sort or overwrite entries without
     * touching propertiesArray; a null entry turns into the text "null".
     */
    public String[] copyArray(String[] copyArray) {
        String[] array = new String[copyArray.length];
        for (int i = 0; i < copyArray.length; i++) {
            array[i] = String.valueOf(copyArray[i]);
        }
        return array;
    }

    /**
     * SKU names are split on ASCII commas here, but on "；" in setEntityVolume.
     */
    public String[] getKeyArray(String Str) {
        String[] dataArray = Str.split(",");
        String[] array = new String[dataArray.length];
        for (int i = 0; i < dataArray.length; i++) {
            array[i] = String.valueOf(dataArray[i]);
        }
        return array;
    }

    /**
     * True when every non-"0" id in array2 appears in array1; for example array1 {"3","8"} and
     * array2 {"3","0"} give true, {"3","9"} give false, and an array2 of only "0" gives true.
     */
    public boolean isContain(String[] array1, String[] array2) {
        int all = 0;
        int choose = 0;
        for (int i = 0; i < array2.length; i++) {
            if (!"0".equals(array2[i])) {
                all++;
                boolean isContain = false;
                for (int j = 0; j < array1.length; j++) {
                    if (array1[j].equals(array2[i])) {
                        isContain = true;
                        break;
                    }
                }
                if (isContain) {
                    choose++;
                }
            }
        }
        if (all == choose) {
            return true;
        }
        return false;
    }


    /**
     * Quantity counter, assigned in init; its parsed text is the Count sent to the confirmation
     * screen.
     */
    public TextView item_shopp_sl;

    //变化时候的价格
    public void setTotalPrice() {
        // currentSkuEntity comes from the name prefix match in setEntityVolume; the price here can
        // be replaced below by an exact id list match.
        if (currentSkuEntity != null) {
            BaseTools.remain2Decimals(Double.parseDouble(BaseTools.doubleToString(currentSkuEntity.PayPrice)));
            tv_price.setText(BaseTools.doubleToString(currentSkuEntity.PayPrice));

            tvSale.setText(readyBuy.BuyCount + "库存");
        }

        // skuId is -1 while any group is still "0" or null (not chosen), and 0 when every group is
        // chosen but no SKU matches exactly. The confirm button reads these two values as "choose
        // a spec" and "no stock".
        if (selectSku.contains("0") || selectSku.contains(null)) {
            skuId = -1;
        } else {
            skuId = 0;
        }

        // An exact match on attribute id sets, regardless of order, sets skuId and skuName and
        // overwrites the price, stock and spec text; if several SKUs match, the last one wins.
        for (ProductDetail.ResultBean.SkuListBean s : readyBuy.SkuList) {
            if (equalList(selectSku, s.AttrIdList)) {
                skuId = s.Id;
                skuName = s.Name;

                tv_price.setText(BaseTools.doubleToString(s.PayPrice));
                tvSale.setText(s.BuyCount + "库存");
                tv_sale_num.setText(s.Name);
            }
        }

        LogUtils.d("selectSku", "selectSku: " + selectSku);
    }


    /**
     * Treats the lists as sets: sizes must be equal and each side must contain every element of
     * the other, so {"4","7"} equals {"7","4"}, while duplicates can make {"4","4","7"} equal
     * {"4","7","7"}.
     */
    public boolean equalList(List a, List b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (Object s : a) {
            if (!b.contains(s)) {
                return false;
            }
        }
        for (Object s : b) {
            if (!a.contains(s)) {
                return false;
            }
        }
        return true;
    }


    /**
     * Applied on each start, so the window spans the full width and wraps the panel's height.
     */
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting waits for a layout pass so getHeight returns the real panel height; the panel is
        // moved fully below view, then slides from that height to 0 after 10 ms. This repeats on
        // every resume.
        llRoot.post(new Runnable() {
            @Override
            public void run() {
                height = llRoot.getHeight();
                llRoot.setTranslationY(height);
                llRoot.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startAnimation(llRoot.getHeight(), 0);
                    }
                }, 10);
            }
        });
    }

    //view弹出或收起的动画
    public void startAnimation(int start, int end) {
        // Animates translationY over 300 ms at a linear rate; a start of 0 marks a closing slide
        // from the fully shown position.
        ObjectAnimator animator = ObjectAnimator.ofFloat(llRoot, "translationY", start, end);
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        //从0开始的是收起动画，结束后关闭对话框
        if (start == 0) {
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isAnimatorRun = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    // The flag is cleared before dismiss so the key listener stops swallowing keys
                    // once the dialog is gone.
                    isAnimatorRun = false;
                    dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        animator.start();
    }

    /**
     * A tap on the outer area or on the close icon starts the same closing slide, which dismisses
     * the dialog when it ends.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_out:

                startAnimation(0, height);
                break;
            case R.id.iv_close:
                startAnimation(0, height);
                break;
        }
    }

    /**
     * Only has an effect before onCreateView, the one place showType sets the button text.
     */
    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setActivity(GoodsDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * Stores the three values in one call; as with setShowType, showType must be set before the
     * view is created.
     */
    public void setPurchaseInfo(int buyType, int couponId, int showType) {
        this.buyType = buyType;
        this.showType = showType;
        this.couponId = couponId;
    }

}
