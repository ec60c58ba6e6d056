/*
 * Base for fragments built on the fragmentation library's SupportFragment. onCreateView inflates
 * the subclass layout once, binds ButterKnife views, creates an RxManager and registers with
 * BusUtils. After that, onViewCreated calls init, and onLazyInitView calls initLazy for deferred
 * loading. force2Login checks the login state and either asks first in a dialog or opens
 * LoginActivity directly. onDestroy unregisters from BusUtils, unbinds views, cleans the RxManager
 * and cancels LoadDialog.
 */
package com.ralvaza.ctsitetool.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.BusUtils;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadDialog;
import com.ralvaza.ctsitetool.api.RxManager;
import com.ralvaza.ctsitetool.ui.login.LoginActivity;
import com.ralvaza.ctsitetool.utils.MaterialDialogOnclickCallback;
import com.ralvaza.ctsitetool.utils.MaterialDialogUtils;
import com.ralvaza.ctsitetool.utils.UserHelper;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseFragment extends SupportFragment {

    public RxManager mRxManager;
    public Context mContext;
    public Activity mActivity;
    View rootView;
    Unbinder bind;

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initLazy();
    }

    protected abstract int getLayoutRes();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept on the instance, so a later onCreateView on the same fragment returns
        // the view already inflated instead of inflating again.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutRes(), container, false);
        }
        mContext = getContext();
        mActivity = getActivity();
        // One manager per fragment instance, so onDestroy cleans every subscription.
        if (mRxManager == null) {
            mRxManager = new RxManager();
        }
        // Binding runs on each onCreateView call, so bind holds only the latest Unbinder, which
        // onDestroy releases.
        bind = ButterKnife.bind(this, rootView);
        BusUtils.register(this);
        return rootView;
    }

    public void startActivity(Class<?> tClass) {
        startActivity(tClass, null);
    }

    protected boolean force2Login() {
        return force2Login(true);
    }

    /**
     * Returns true when the user is not logged in, after either showing the prompt or going
     * straight to login; returns false with no side effect when already logged in.
     */
    protected boolean force2Login(boolean isShowDialog) {
        if (!UserHelper.isLogin()) {
            if (isShowDialog) {
                // Login starts only from the dialog's confirm callback; without confirmation the
                // user stays on this screen while the method has already returned true.
                MaterialDialogUtils.showSimpleDialog(_mActivity, "登录后体验更多功能", new MaterialDialogOnclickCallback() {
                    @Override
                    public void onConfirm() {
                        go2Login();
                    }
                });
            } else {
                go2Login();
            }
            return true;
        }
        return false;
    }

    public void go2Login() {
        startActivity(LoginActivity.class);
    }

    public void startActivityForResult(Class<?> tClass, int requestCode) {
        startActivityForResult(tClass, null, requestCode);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    /**
     * 用于初始化控件
     */
    public void init(View view) {
    }

    /**
     * 懒加载
     */
    public void initLazy() {
    }


    /**
     * Extras are attached only when a bundle is given; requestCode is passed through so the result
     * comes back to this fragment.
     */
    public void startActivityForResult(Class<?> tClass, Bundle mBundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), tClass);
        if (mBundle != null) {
            intent.putExtras(mBundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void startActivity(Class<?> tClass, Bundle mBundle) {
        Intent intent = new Intent();
        intent.setClass(_mActivity, tClass);
        if (mBundle != null) {
            intent.putExtras(mBundle);
        }
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
        bind.unbind();
        mRxManager.clean();
        LoadDialog.cancelDialog();
    }
}
