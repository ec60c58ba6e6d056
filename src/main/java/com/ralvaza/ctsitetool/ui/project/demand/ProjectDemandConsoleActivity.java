package com.ralvaza.ctsitetool.ui.project.demand;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadingTip;
import com.ralvaza.ctsitetool.adapter.PagerAdapter;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.app.App;
import com.ralvaza.ctsitetool.base.SuperActivity;
import com.ralvaza.ctsitetool.bean.AuthenticationInfoBean;
import com.ralvaza.ctsitetool.bean.ScheduleBean;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.ui.project.DatamanageFragment;
import com.ralvaza.ctsitetool.ui.project.ProjectMemberActivity;
import com.ralvaza.ctsitetool.ui.project.ScheduleManageFragment;
import com.ralvaza.ctsitetool.utils.DoubleClickUtils;
import com.ralvaza.ctsitetool.utils.SpUtils;
import com.ralvaza.ctsitetool.utils.UserHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ProjectDemandConsoleActivity extends SuperActivity {
    private static final String[] TITLES = {"进度", "过程", "资料"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private PagerAdapter mPagerAdapter;

    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.more_iv)
    ImageView moreIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.loading_tip)
    LoadingTip loadingTipSub;

    private ScheduleBean mScheduleBean;

    private int mDemandId;
    private int mGroupId;
    private String mTitle;

    @Override
    public int getLayoutId() {
        return R.layout.act_project_console;
    }

    @Override
    public void initView() {
        mDemandId = getIntent().getIntExtra("demand_id", 0);
        mGroupId = getIntent().getIntExtra("group_id", 0);
        mTitle = getIntent().getStringExtra("title");
        titleTv.setText(mTitle);
        moreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProjectDemandConsoleActivity.this, ProjectMemberActivity.class)
                        .putExtra("demand_id", mDemandId)
                        .putExtra("group_id", mGroupId)
                        .putExtra("is_Project", false));
            }
        });
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });

        setTitleSelf(mTitle);
        loadingTipSub.changeState(LoadingTip.DATA_LOADING);
        loadingTipSub.setOnReloadListener(new LoadingTip.onReloadListener() {
            @Override
            public void reload() {
                loadData();
            }
        });
        loadData();
    }

    private void loadData() {
        Observable<ScheduleBean> scheduleObservable = Api.getService(HostType.CHATROOM_JAVA)
                .getRoomInfo(SpUtils.getUserId(), mGroupId)
                .subscribeOn(Schedulers.io())
                .compose(RxHelper.handleRespose());

        Observable<AuthenticationInfoBean> authInfoBeanObservable = Api.getService(HostType.USER)
                .authenticationInfo(UserHelper.getUserId())
                .subscribeOn(Schedulers.io())
                .compose(RxHelper.handleRespose());

        Observable.zip(scheduleObservable, authInfoBeanObservable,
                new BiFunction<ScheduleBean, AuthenticationInfoBean, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> apply(ScheduleBean scheduleBean, AuthenticationInfoBean authenticationInfoBean) throws Exception {
                        Map<String, Object> map = new HashMap<>();
                        map.put("ScheduleBean", scheduleBean);
                        map.put("AuthenticationInfoBean", authenticationInfoBean);
                        return map;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<Map<String, Object>>(mRxManager, false) {

                    @Override
                    protected void _onNext(Map<String, Object> map) {
                        if (map == null) {
                            loadingTipSub.changeState(LoadingTip.NO_DATA);
                            return;
                        }

                        mScheduleBean = (ScheduleBean) map.get("ScheduleBean");
                        AuthenticationInfoBean authenticationInfoBean = (AuthenticationInfoBean) map.get("AuthenticationInfoBean");
                        showView(mScheduleBean, authenticationInfoBean);
                    }


                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        loadingTipSub.changeState(code);
                    }
                });

    }

    private void showView(ScheduleBean scheduleBean, AuthenticationInfoBean authenticationInfoBean) {
        mScheduleBean = scheduleBean;
        ScheduleBean.ProjectInfoDTO bean = scheduleBean.getProject_info();
        if (bean == null) {
            loadingTipSub.changeState(LoadingTip.NO_DATA);
            return;
        }
        mFragments.add(ScheduleManageFragment.getInstance(mGroupId, mScheduleBean));
        mFragments.add(new ProcessDemandManageFragment.BuildParams()
                .setDemandId(mDemandId)
                .setGroupId(mGroupId)
                .isUserAuth(authenticationInfoBean.isAuth())
                .isCanApproval(true)
                .setProjectId(bean.getProjectId())
                .setProjectName(bean.getProjectTitle())
                .build());
        mFragments.add(DatamanageFragment.getInstance(mDemandId, mGroupId, mScheduleBean));
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mPagerAdapter);

        mMagicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TITLES == null ? 0 : TITLES.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context) {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);
                        getPaint().setFakeBoldText(true);
                        if (index == 0 || index == 2) {
                            KeyboardUtils.hideSoftInput(ProjectDemandConsoleActivity.this);
                        }
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        super.onDeselected(index, totalCount);
                        getPaint().setFakeBoldText(false);
                    }
                };
                simplePagerTitleView.setText(TITLES[index]);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(ColorUtils.getColor(R.color.second_content_color));
                simplePagerTitleView.setSelectedColor(ColorUtils.getColor(R.color.colorPrimary));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (DoubleClickUtils.getInstance().isDoubleClick(view)) return;
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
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
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        mViewPager.setCurrentItem(1);
        loadingTipSub.changeState(LoadingTip.NORMAL);
    }
}
