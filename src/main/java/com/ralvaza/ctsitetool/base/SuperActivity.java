/*
 * Common base for activities. onCreate sets the content from getLayoutId or, when that returns 0,
 * from the view supplied by getLayoutView. It then binds views, creates the RxManager, registers
 * with AppManager and BusUtils, and calls initSoftKeyBoard, setStatusBar, initBar, initView and
 * initData in that order. This order lets the subclass hooks find bound views and a configured
 * toolbar. onDestroy reverses those registrations and clears subscriptions. Orientation is locked
 * to portrait, except on API 26 windows whose theme is translucent or floating.
 */
package com.ralvaza.ctsitetool.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadDialog;
import com.ralvaza.ctsitetool.api.RxManager;
import com.ralvaza.ctsitetool.app.App;
import com.ralvaza.ctsitetool.app.AppManager;
import com.ralvaza.ctsitetool.ui.login.LoginActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.jaeger.library.StatusBarUtil;

import java.lang.reflect.Method;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public abstract class SuperActivity extends SupportActivity {

    public RxManager mRxManager;
    public Activity mActivity;
    public Context mContext;
    private AppBarLayout mAppBarLayout;
    private Toolbar mToolbar;
    protected TextView title;
    private Unbinder mBind;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before any content view is set, so this stays ahead
        // of both content branches.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // A 0 id means the subclass supplies a ready-made view through getLayoutView, which is the
        // path BaseActivity takes.
        if (getLayoutId() == 0) {
            FrameLayout baseSub = LayoutInflater.from(this).inflate(R.layout.activity_super, null).findViewById(R.id.sub_content);
            View vSub = getLayoutView();
            ConstraintLayout.LayoutParams contentLP = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Before addView, vSub has no parent, so getRootView returns vSub itself and these
            // params make it fill sub_content.
            vSub.getRootView().setLayoutParams(contentLP);
            baseSub.addView(vSub);
            // After addView, getRootView climbs to the top of the inflated activity_super
            // hierarchy, so that whole wrapper becomes the window content.
            getWindow().setContentView(vSub.getRootView());
        } else {
            setContentView(getLayoutId());
        }
        // Binding comes after the content is set so that ButterKnife can find the views by id.
        mBind = ButterKnife.bind(this);
        mContext = this;
        mActivity = this;
        mRxManager = new RxManager();
        AppManager.getAppManager().addActivity(this);
        BusUtils.register(this);
        initSoftKeyBoard();
        setStatusBar();
        initBar();
        initView();
        initData();
    }

    public View getLayoutView() {
        return null;
    }


    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            // on API 26, translucent or floating windows keep their orientation
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    private void initSoftKeyBoard() {
        // A tap on the content root that no child handles hides the soft keyboard of the current
        // activity.
        getAndroidContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(App.currentActivity());
            }
        });
    }

    protected ViewGroup getAndroidContentView() {
        return findViewById(android.R.id.content);
    }

    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        // Light mode switches the status bar icons to dark so they stay visible on the white bar.
        StatusBarUtil.setLightMode(this);
    }

    public int getLayoutId() {
        return 0;
    }

    public void initBar() {
        mToolbar = findViewById(R.id.toolbar);
        mAppBarLayout = findViewById(R.id.app_bar_layout);
        // mAppBarLayout is looked up on its own, so it may be set even when there is no toolbar;
        // the title and visibility helpers null-check each field.
        if (mToolbar == null) {
            LogUtils.w("没有发现toolbar，请根据需求导入toolbar");
            return;
        }
        mToolbar.setNavigationIcon(R.mipmap.backpress);
        setSupportActionBar(mToolbar);
        title = mToolbar.findViewById(R.id.title);
        if (title != null) {
            title.setText(getTitle());
        }
        // Clears the action bar's built-in title so that only the custom title TextView shows the
        // activity title.
        getSupportActionBar().setTitle(null);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();//处理返回逻辑
            }
        });
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    protected void setTitleBarVisible(int Visible) {
        if (mAppBarLayout == null)
            return;
        mAppBarLayout.setVisibility(Visible);
    }

    protected void setTitleBarGone() {
        if (mAppBarLayout == null)
            return;
        mAppBarLayout.setVisibility(View.GONE);
    }

    protected void setTitleSelf(String text) {
        if (title != null)
            title.setText(text);
    }

    protected void setToolBarGone() {
        if (mToolbar != null)
            mToolbar.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressedSupport() {
        // Pops the top fragment of the back stack if there is one, otherwise finishes.
        super.onBackPressedSupport();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Fragment transitions in this activity slide horizontally.
        return new DefaultHorizontalAnimator();
    }

    public void startActivity(Class<?> tClass) {
        startActivity(tClass, null);
    }

    /**
     * Extras are attached only when a bundle is given; a null bundle starts the activity with a
     * bare intent.
     */
    public void startActivity(Class<?> tClass, Bundle mBundle) {
        Intent intent = new Intent();
        intent.setClass(this, tClass);
        if (mBundle != null) {
            intent.putExtras(mBundle);
        }
        startActivity(intent);
    }

    public void go2Login() {
        startActivity(LoginActivity.class);
    }


    protected void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
        mBind.unbind();
        // Removes this activity from AppManager's list so that the list holds only activities that
        // have not been destroyed.
        AppManager.getAppManager().removeActivity(this);
        mRxManager.clean();
        LoadDialog.cancelDialog();
    }

    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        // Reads the framework's internal Window attribute array by reflection and passes it to
        // ActivityInfo's hidden isTranslucentOrFloating method. If the class, field or method is
        // missing, the exception is caught and the result stays false, so the orientation request
        // then goes through.
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            // Recycles the TypedArray after use so the framework can reuse it.
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * 加关联子类控件
     */
    public void initView() {
    }

    /**
     * 初始化数据
     */
    public void initData() {
    }

}
