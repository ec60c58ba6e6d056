/*
 * Opens a project console. It reads a project id from the launching intent, asks the chat-room
 * service for that project's room info, and builds the three tab pages around the answer only once
 * it arrives. initView starts the request, the subscriber passes the result to showView, and
 * showView creates the fragments, the pager adapter and a tab strip kept in step with the pager.
 * The project id read in initView is shared by the request, the fragments and the member-list
 * button. A true "title" extra makes the console open on the process page instead of the first
 * one.
 */
package com.ralvaza.ctsitetool.ui.project;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadingTip;
import com.ralvaza.ctsitetool.View.NoScrollViewPager;
import com.ralvaza.ctsitetool.adapter.PagerAdapter;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.app.App;
import com.ralvaza.ctsitetool.base.BaseActivity;
import com.ralvaza.ctsitetool.bean.ScheduleBean;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.utils.DoubleClickUtils;
import com.ralvaza.ctsitetool.utils.SpUtils;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ProjectConsoleActivity extends BaseActivity {
    /**
     * The order must match both the fragments added in showView and the page constants below; for
     * example, index 1 is the second title and also PROCESS_MANAGEMENT.
     */
    private static final String[] TITLES = new String[]{"进度管理", "过程管理", "资料管理"};
    public static final int SCHEDULE_MANAGEMENT = 0;
    public static final int PROCESS_MANAGEMENT = 1;
    public static final int DATA_MANAGEMENT = 2;
    private PagerAdapter mPagerAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    private int mProjectId;
    private ScheduleBean mScheduleBean;
    /**
     * Read from the boolean extra "title", not from an extra with its own name.
     */
    private boolean isFromMessage = false;
    @Override
    public void initView() {
        // A missing "id" extra leaves the id at 0, and that 0 is still sent in the request.
        mProjectId = getIntent().getIntExtra("id", 0);
        isFromMessage = getIntent().getBooleanExtra("title", false);

        ViewGroup.LayoutParams layoutParams = tvLeft.getLayoutParams();
        // Narrows the left title view to 30dp so it shows only the icon set as its background.
        layoutParams.width = SizeUtils.dp2px(30);
        tvLeft.setLayoutParams(layoutParams);
        tvLeft.setBackgroundResource(R.mipmap.project_navbar_more);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The project id is passed as "group_id", the key ProjectMemberActivity reads its
                // group from.
                startActivity(new Intent(ProjectConsoleActivity.this, ProjectMemberActivity.class)
                        .putExtra("group_id", mProjectId).putExtra("is_Project", true));
            }
        });

        loadData();
    }


    @Override
    public int getLayoutRes() {
        return R.layout.act_project_console;
    }


    private void loadData() {
        // The request carries the stored user id and the project id. The second RxHelper
        // transformer turns the reply into the ScheduleBean that _onNext receives.
        Api.getService(HostType.CHATROOM).getRoomInfo(SpUtils.getUserId(), mProjectId)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<ScheduleBean>(mRxManager, true) {
                    @Override
                    protected void _onNext(ScheduleBean response) {
                        // A successful call with no body is shown as having no data.
                        if (response == null) {
                            showError(LoadingTip.NO_DATA);
                            return;
                        }
                        showView(response);
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // After the base handling, the error code decides what the page shows;
                        // showView is never reached, so no tabs are built.
                        super._onError(code, message);
                        showError(code);
                    }

                });
    }

    private void showView(ScheduleBean response) {
        mScheduleBean = response;

        if (response.getProject_info() != null) {
            mScheduleBean.getProject_info().getLoginUserRole();
        }

        // Appends to mFragments on every call, so this relies on one successful load per activity.
        // All three pages get the same ScheduleBean, and the data page also gets 0 as its second
        // argument.
        mFragments.add(ScheduleManageFragment.getInstance(mProjectId, mScheduleBean));
        mFragments.add(ProcessManageFragment.getInstance(mProjectId, mScheduleBean));
        mFragments.add(DatamanageFragment.getInstance(mProjectId, 0, mScheduleBean));
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager(), mFragments);
        // With three pages, a limit of 2 keeps every page attached while any one is shown, so
        // switching tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(2); //设置预加载页面的个数
        mViewPager.setAdapter(mPagerAdapter);


        //tab上标签
        mMagicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode spreads the three titles evenly over the strip's width instead of letting
        // the strip scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Always 3 here, because TITLES is a non-null constant.
                return TITLES == null ? 0 : TITLES.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(TITLES[index]);
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setNormalColor(ColorUtils.getColor(R.color.second_content_color));
                simplePagerTitleView.setSelectedColor(ColorUtils.getColor(R.color.colorPrimary));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A second tap caught by the double-click check is ignored, so the pager
                        // moves only once.
                        if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
                            return;
                        }
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Exact mode draws the line at the fixed 18dp width set below, rather than at the
                // width of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 18));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(App.getAppContext(), R.color.colorPrimary));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Links the strip to pager scrolls and page changes, so swiping moves the indicator and
        // recolours the selected title.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);

        // Runs after the adapter is set, because the pager can only move to a page it already has.
        if (isFromMessage){
            mViewPager.setCurrentItem(PROCESS_MANAGEMENT);
        }

        // Called last, after the pager, the fragments and the tab strip are all in place.
        showContentView();
    }


}
