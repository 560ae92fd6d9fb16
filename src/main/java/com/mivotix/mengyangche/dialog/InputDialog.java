/*
 * Bottom-anchored input dialog that slides its root layout up when created and slides it down
 * before dismissing on the back key. Callers set the title, hint and close-button visibility with
 * setMsg and setClose before showing, and onCreateView applies them through updateUi. Every click
 * on the close or confirm view is passed to the MsgClickListener if one is set.
 */
package com.mivotix.mengyangche.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.util.LogUtils;

/**
 * Description：输入弹框，从底部滑入显示
 */
public class InputDialog extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.title)
    TextView title;
    public EditText etTier;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.txt_sure)
    TextView txtSure;


    /**
     * Stays true while the scale set runs, so a back press during that time starts no second
     * closing animation.
     */
    public boolean isAnimatorRun;
    MsgClickListener msgClickListener;
    private String titleText;
    private String content;
    private String left;
    private String right;
    /**
     * Read only in onCreateView, so changing it after the view exists has no effect until the view
     * is created again.
     */
    private boolean isClose = true;

    public InputDialog() {
    }

    public void setMsgClickListener(MsgClickListener msgClickListener) {
        this.msgClickListener = msgClickListener;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.e(TAG, "onCreateView...");
        mView = inflater.inflate(R.layout.dialog_input, null);
        ButterKnife.bind(this, mView);
        window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);   //这句代码能够去掉标题
        window.setGravity(Gravity.BOTTOM);   //对齐底边和内容的的底边
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));   //设置DialogWindowd背景为透明
        // Posted so that it runs after layout, when getHeight returns the measured height; moving
        // from that offset down to 0 makes the panel rise from below its final place.
        llRoot.post(new Runnable() {
            @Override
            public void run() {
                startAnimation(llRoot.getHeight(), 0, false);
            }
        });
        etTier = mView.findViewById(R.id.et_tier);
        // Replaces the listener attached during binding, so close clicks arrive in onClick rather
        // than onViewClicked; both forward the click to msgClickListener.
        ivClose.setOnClickListener(this);
        ivClose.setVisibility(isClose ? View.VISIBLE : View.GONE);
        //显示之前进行DialogView初始化
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is handled only on key down and only when no animation is running; the
                // panel slides from 0 to its height, and the dialog is dismissed when the set
                // ends.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && !isAnimatorRun) {
                    startAnimation(0, llRoot.getHeight(), true);
                }
                // Returns false only for a delete key press, which lets that press pass on; every
                // other event is consumed, so back never reaches the default cancel.
                return event.getAction() != KeyEvent.ACTION_DOWN || event.getKeyCode() != KeyEvent.KEYCODE_DEL;
            }
        });
        updateUi();
        return mView;
    }

    /**
     * Must run after binding, because it writes into the bound title and into the EditText; the
     * title and hint come from setMsg.
     */
    public void updateUi() {
        title.setText(titleText);
        etTier.setHint(content);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG, "onResume time=" + System.currentTimeMillis());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Relies on window having been set in onCreateView, which the lifecycle runs before
        // onStart.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); // Dialog中Window窗口宽度和父类的宽度一样。很关键！！
    }

    /**
     * from and to are translationY offsets in pixels. The 50 ms scale from 0 to 1 and the 250 ms
     * slide run side by side, and because the listener sits on the scale set, isAnimatorRun and
     * the closing dismiss follow its 50 ms rather than the slide.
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
        set.start();
        animator.start();
    }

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
        this.titleText = title;
        this.content = content;
        this.left = left;
        this.right = right;
    }

    public void setClose(boolean isClose) {
        this.isClose = isClose;
    }


    public interface MsgClickListener {
        void onClickCallBack(View view);

    }


    @OnClick({R.id.txt_sure, R.id.iv_close})
    public void onViewClicked(View view) {

        if (null != msgClickListener) {
            msgClickListener.onClickCallBack(view);
        }

        switch (view.getId()) {
            case R.id.iv_close:
                break;
            case R.id.txt_sure:
                break;
        }
    }


}
