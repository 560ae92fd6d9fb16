/*
 * Base DialogFragment that guards show and dismiss, so repeated calls neither add the fragment
 * twice nor dismiss a dialog that is not on screen; subclasses fill mView and window while
 * creating their view.
 */
package com.mivotix.mengyangche.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;

/**
 * Description：<DialogFragment适配生命周期，代码执行流程》 <br>
 * <p>
 * 1.fragmetMannager.beginTransaction().add()。这一步是将DialogFragment加入到FragmentManager中，并通过fagmentTransaction执行事务。
 * 事务的执行，会调用onCreate()这个DialogFragment的方法，在这个方法里，你可以创建你的弹层。但这个时候，fragment还没有与activity进行视图绑定，只是加入到了FragmentManager中
 *
 * 2.fagmentTransaction#commit(). 这一步，Fragment的视图与activity进行绑定。此时会先调用Dialog#onCreateView方法进行view的创建，随后调用onViewCreated()方法
 *
 * 3.fragmentTransaction执行完事务之后，fragment添加完毕,紧接着会调用Dialog#onStart方法，显示dialog中的弹层，即调用Dialog#show。
 */

public class BaseDialogFragment extends DialogFragment {

    /**
     * Taken from the runtime class, so a subclass instance logs under its own name, such as
     * InputDialog.
     */
    public String TAG =  getClass().getSimpleName();
    public View mView;
    public Window window;
    public BaseDialogFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // 优化，防止重复叠加
    @Override
    public void show(FragmentManager manager, String tag) {
        // Skips when there is no manager, when the dialog is already on screen or when the
        // fragment is already added; commitAllowingStateLoss avoids the exception a plain commit
        // throws after the host state is saved.
        if (null != manager && (null == getDialog() || !getDialog().isShowing()) &&!isAdded()) {
            try {
                FragmentTransaction mFragmentTransaction = manager.beginTransaction();
                mFragmentTransaction.add(this, tag);
                mFragmentTransaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    // 优化，防止重复关闭
    @Override
    public void dismiss() {
        if (null != getDialog() && getDialog().isShowing()) {
            dismissAllowingStateLoss();
        }
    }
}
