/*
 * Hosts the approval-progress screen. init() creates four ApprovalProgressListFragment pages, one
 * per PROGRESS_* filter, and puts them in a ViewPager. It also builds a MagicIndicator tab strip
 * whose titles come from TITLES, and ViewPagerHelper.bind ties the strip to the pager. The
 * position of each title in TITLES, each fragment in mFragments and each PROGRESS_* value must
 * match, because a tab index is used directly as a page index. A top icon opens
 * AddApprovalActivity once the login check passes.
 */
package com.ralvaza.ctsitetool.ui.approval;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ColorUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.adapter.PagerAdapter;
import com.ralvaza.ctsitetool.app.App;
import com.ralvaza.ctsitetool.base.BaseFragment;
import com.ralvaza.ctsitetool.utils.DoubleClickUtils;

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

/**
 * 审批进度
 */
public class ApprovalProgressFragment extends BaseFragment {
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.search_cl)
    ConstraintLayout searchCl;
    private PagerAdapter mPagerAdapter;
    /**
     * Filled once in init() and read by the adapter, so its order fixes which page each tab shows.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab captions in page order: all, pending, started by me, handled by me.
     */
    private static final String[] TITLES = {"全部","待处理","我发起","我处理"};

    /**
     * These values double as page positions and are handed to each list page, which maps them to
     * the server state it requests.
     */
    public static final int PROGRESS_ALL=0;
    public static final int PROGRESS_PENDING=1;
    public static final int PROGRESS_STARTED_BY_ME=2;
    public static final int PROGRESS_HANDLED_BY_ME=3;

    public static ApprovalProgressFragment getInstance() {
        return new ApprovalProgressFragment();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.frag_approval_progress;
    }

    @Override
    public void init(View view) {
        mFragments.add(ApprovalProgressListFragment.getInstance(PROGRESS_ALL));
        mFragments.add(ApprovalProgressListFragment.getInstance(PROGRESS_PENDING));
        mFragments.add(ApprovalProgressListFragment.getInstance(PROGRESS_STARTED_BY_ME));
        mFragments.add(ApprovalProgressListFragment.getInstance(PROGRESS_HANDLED_BY_ME));

        mPagerAdapter = new PagerAdapter(getChildFragmentManager(), mFragments);
        // With four pages, a limit of three keeps every page alive, so switching tabs does not
        // recreate a list fragment.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mPagerAdapter);

        mMagicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode spreads the four titles evenly across the strip's width instead of making
        // them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Yields 4, one title view for each entry.
                return TITLES == null ? 0 : TITLES.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context) {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);
                        // 选中状态 加粗
                        getPaint().setFakeBoldText(true);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        super.onDeselected(index, totalCount);
                        // 未选中状态
                        getPaint().setFakeBoldText(false);
                    }
                };

                simplePagerTitleView.setText(TITLES[index]);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(ColorUtils.getColor(R.color.second_content_color));
                simplePagerTitleView.setSelectedColor(ColorUtils.getColor(R.color.colorPrimary));

                // Taps that DoubleClickUtils counts as repeats are ignored. Otherwise the pager
                // moves to this title's page, and the bound strip follows.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 防止快速点击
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
                // MODE_EXACTLY draws a fixed 18 dp line under the selected title rather than one
                // as wide as its text. The start and end interpolators shape how the line's two
                // edges move during a swipe.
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
        // Forwards the pager's scroll and selection events to the strip, so a swipe also moves the
        // highlighted title and the underline.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    /**
     * This icon is debounced twice: once by the listener attached in the binding class and once by
     * DoubleClickUtils below.
     */
    @OnClick({R.id.search_iv})
    public void onViewClicked(View v) {
        // 防止快速点击
        if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.search_iv:
                // When force2Login() returns true, the click ends without opening the add screen.
                if (force2Login()) {
                    return;
                }
                startActivity(new Intent(mContext, AddApprovalActivity.class));
                break;
            default:
                break;
        }
    }
}
