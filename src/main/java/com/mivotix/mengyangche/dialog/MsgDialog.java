/*
 * Bottom-anchored message dialog with a title, body text, two text buttons and an optional close
 * icon; it slides in when created and slides out before dismissing on back. The values given
 * through setMsg, setColor, setOrderInfo and setClose are applied once in onCreateView via
 * updateUi, so they must be set before showing. Clicks on the left, right and close views all
 * reach the MsgClickListener if one is set. When color is on, tapping the tail of the body text
 * opens ChangeOrderActivity with the order set through setOrderInfo.
 */
package com.mivotix.mengyangche.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.activity.ChangeOrderActivity;
import com.mivotix.mengyangche.bean.OrderData;
import com.mivotix.mengyangche.util.LogUtils;

/**
 * Description：消息通知，从底部滑入显示
 */
public class MsgDialog extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.ll_root)
    RelativeLayout llRoot;

    /**
     * Guards the back key, since a closing slide starts only when this is false; it is set from
     * the scale set's listener.
     */
    public boolean isAnimatorRun;
    MsgClickListener msgClickListener;
    private String title;
    private String content;
    private String left;
    private String right;
    private boolean isClose = true;
    /**
     * Chooses between plain body text and body text whose tail is red and clickable.
     */
    private boolean color = false;//字体颜色
    private OrderData orderInfo;

    public MsgDialog() {
    }

    public void setMsgClickListener(MsgClickListener msgClickListener) {
        this.msgClickListener = msgClickListener;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.e(TAG, "onCreateView...");
        mView = inflater.inflate(R.layout.dialog_msg, null);
        ButterKnife.bind(this, mView);
        window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);   //这句代码能够去掉标题
        window.setGravity(Gravity.BOTTOM);   //对齐底边和内容的的底边
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));   //设置DialogWindowd背景为透明
        // Deferred until after layout so that getHeight is measured; sliding from that height to 0
        // raises the panel into place.
        llRoot.post(new Runnable() {
            @Override
            public void run() {
                startAnimation(llRoot.getHeight(), 0, false);
            }
        });

        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivClose.setVisibility(isClose ? View.VISIBLE : View.GONE);
        //显示之前进行DialogView初始化
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && !isAnimatorRun) {
                    startAnimation(0, llRoot.getHeight(), true);
                }
                // Consumes every key event, so back never reaches the dialog's default cancel,
                // closing always goes through the animation, and a back press during an animation
                // is ignored.
                return true;
            }
        });
        updateUi();
        return mView;
    }

    /**
     * Needs the bound views, so call it only after onCreateView; null strings show as empty text,
     * except in the color branch.
     */
    public void updateUi() {
        tvTitle.setText(title);
        if (color) {
            tvContent.setText(content);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(content);
            ClickableSpan span = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(getContext(), ChangeOrderActivity.class);
                    intent.putExtra("orderInfo", orderInfo);
                    startActivity(intent);
                }
            };
            // Characters from index 6 to the end become clickable, so content needs more than six
            // characters here or setSpan throws; for a 10-character content, indices 6 to 9 link
            // to ChangeOrderActivity and the first six stay plain.
            builder.setSpan(span, 6, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(builder);
            ForegroundColorSpan span1 = new ForegroundColorSpan(getResources().getColor(R.color.main_color_red));
            // The red span covers the same range, and the builder is set again so that the text
            // view shows both spans.
            builder.setSpan(span1, 6, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what makes the ClickableSpan react to taps.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(builder);

        } else {
            tvContent.setText(content);

        }
        tvLeft.setText(left);
        tvRight.setText(right);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG, "onResume time=" + System.currentTimeMillis());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Uses the window field filled in onCreateView, which the lifecycle runs before onStart.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); // Dialog中Window窗口宽度和父类的宽度一样。很关键！！
    }

    /**
     * from and to are translationY offsets in pixels. The dismiss after a closing slide is
     * triggered by the end of the 50 ms scale set, which runs alongside the separate 250 ms slide.
     */
    public void startAnimation(int from, int to, final boolean isClose) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(llRoot, "scaleX", new float[]{0, 1});
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(llRoot, "scaleY", new float[]{0, 1});
        animatorX.setDuration(50);
        animatorY.setDuration(50);
        set.setDuration(50);
        set.setInterpolator(new DecelerateInterpolator());
        set.play(animatorX).with(animatorY);
        set.start();
        ObjectAnimator animator = ObjectAnimator.ofFloat(llRoot, "translationY", new float[]{from, to});
        animator.setDuration(250);
        animator.setInterpolator(new AccelerateInterpolator());
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimatorRun = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimatorRun = false;
                if (isClose) {
                    dismiss();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Receives clicks from the left, right and close views registered in onCreateView and forwards
     * each one to msgClickListener; it does not dismiss the dialog itself.
     */
    @Override
    public void onClick(View v) {
        if (null != msgClickListener) {
            msgClickListener.onClickCallBack(v);
        }

        switch (v.getId()) {
            case R.id.tv_left:
                break;
        }
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setMsg(String title, String content, String left, String right) {
        this.title = title;
        this.content = content;
        this.left = left;
        this.right = right;
    }

    public void setColor(boolean color) {
        this.color = color;
    }

    /**
     * Passed as the orderInfo extra when the clickable part of the content is tapped, and used
     * only when color is true.
     */
    public void setOrderInfo(OrderData orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setClose(boolean isClose) {
        this.isClose = isClose;
    }

    public interface MsgClickListener {
        void onClickCallBack(View view);

    }

}
