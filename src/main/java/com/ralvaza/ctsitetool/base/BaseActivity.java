/*
 * Wraps a subclass's layout inside a shared base layout that also holds a loading-tip view, then
 * hands the combined view to SuperActivity through getLayoutView. Unless a subclass overrides
 * getLayoutId, it returns 0, so SuperActivity uses that view as the window content. The show
 * methods switch the loading tip between loading, normal, error and empty states.
 */
package com.ralvaza.ctsitetool.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadingTip;

public abstract class BaseActivity extends SuperActivity implements LoadingTip.onReloadListener {

    private View mBaseLayout;
    protected LoadingTip mLoadingTip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mBaseLayout = LayoutInflater.from(this).inflate(R.layout.activity_base, null);
        final FrameLayout childContainer = mBaseLayout.findViewById(R.id.base_sub_content);
        mLoadingTip=mBaseLayout.findViewById(R.id.loading_tip);
        initLoadingTip();
        final View vSub = LayoutInflater.from(this).inflate(getLayoutRes(), null);
        // The subclass view was inflated without a parent, so it has no layout params; these make
        // it fill the base container.
        final ConstraintLayout.LayoutParams contentLP = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        vSub.getRootView().setLayoutParams(contentLP);
        childContainer.addView(vSub);

        // Runs last so that getLayoutView already returns the built base layout when
        // SuperActivity's onCreate reads it.
        super.onCreate(savedInstanceState);
    }

    @Override
    public View getLayoutView() {
        return mBaseLayout;
    }

    @Override
    public void reload() {

    }

    public abstract int getLayoutRes();

    private void initLoadingTip() {
        if (mLoadingTip == null) {
            return;
        }
        mLoadingTip.setOnReloadListener(this);
    }

    public void showLoading() {
        mLoadingTip.changeState(LoadingTip.DATA_LOADING);
    }

    public void showContentView() {
        mLoadingTip.changeState(LoadingTip.NORMAL);
    }

    public void showError(int state) {
        mLoadingTip.changeState(state);
    }

    public void showNoDataMsg(String msg) {
        mLoadingTip.setLoadingEmpty(R.mipmap.no_date_img,msg);
    }
}
