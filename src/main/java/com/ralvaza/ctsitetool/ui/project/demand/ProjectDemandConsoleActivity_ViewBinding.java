package com.ralvaza.ctsitetool.ui.project.demand;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadingTip;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ProjectDemandConsoleActivity_ViewBinding implements Unbinder {
    private ProjectDemandConsoleActivity target;

    @UiThread
    public ProjectDemandConsoleActivity_ViewBinding(ProjectDemandConsoleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProjectDemandConsoleActivity_ViewBinding(ProjectDemandConsoleActivity target, View source) {
        this.target = target;

        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.moreIv = Utils.findRequiredViewAsType(source, R.id.more_iv, "field 'moreIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
        target.loadingTipSub = Utils.findRequiredViewAsType(source, R.id.loading_tip, "field 'loadingTipSub'", LoadingTip.class);
    }

    @Override
    public void unbind() {
        ProjectDemandConsoleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMagicIndicator = null;
        target.mViewPager = null;
        target.moreIv = null;
        target.titleTv = null;
        target.backIv = null;
        target.loadingTipSub = null;
    }
}
