/*
 * Shows the members of one group as a five-column grid of avatars and names. initView reads
 * group_id from the launching intent, builds an adapter over the shared mDatas list, attaches it
 * and calls loadData, and reload shows the loading state again and repeats the same request.
 * loadData fetches the group's members for the current user and replaces the contents of mDatas
 * all at once, so the grid shows only the latest non-empty response.
 */
package com.ralvaza.ctsitetool.ui.project;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadingTip;
import com.ralvaza.ctsitetool.View.UserCircleView;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.base.BaseActivity;
import com.ralvaza.ctsitetool.bean.RoomInviteBean;
import com.ralvaza.ctsitetool.rx.BaseResponse;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.utils.UserHelper;
import com.ralvaza.ctsitetool.utils.glide.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AllMemberActivity extends BaseActivity {


    @BindView(R.id.recycler)
    RecyclerView recycler;
    private BaseQuickAdapter<RoomInviteBean, BaseViewHolder> mAdapter;
    /**
     * Backing list handed to the adapter; loadData changes it in place, so the adapter keeps
     * reading the same list object.
     */
    private List<RoomInviteBean> mDatas;
    /**
     * Read from the group_id extra, 0 when the extra is missing, and sent with every member
     * request.
     */
    private int mGroupId;

    @Override
    public void initView() {
        showLoading();
        mGroupId = getIntent().getIntExtra("group_id", 0);
        mDatas = new ArrayList<>();
        mAdapter = new BaseQuickAdapter<RoomInviteBean, BaseViewHolder>(R.layout.item_member, mDatas) {
            @Override
            protected void convert(BaseViewHolder helper, RoomInviteBean item) {
                UserCircleView photoIv = helper.getView(R.id.userIcon_uv);
                GlideHelper.getInstance().displayHeadView(AllMemberActivity.this, item.getHeadImg(), photoIv);
                // Members without a name fall back to a UID label, e.g. user 42 with an empty name
                // is shown as "UID42".
                if (ObjectUtils.isNotEmpty(item.getUserName())) {
                    helper.setText(R.id.name_tv, item.getUserName());
                } else {
                    helper.setText(R.id.name_tv, "UID" + item.getUserId());
                }
                ImageView partyIcon = helper.getView(R.id.party_iv);
                // The badge shows only when group_admin equals 1; otherwise it is set to GONE,
                // which also hides it on a recycled cell that showed it before.
                if (item.getGroup_admin() == 1) {
                    partyIcon.setBackgroundResource(R.mipmap.ic_owner_bottom);
                    partyIcon.setVisibility(View.VISIBLE);
                } else {
                    partyIcon.setVisibility(View.GONE);
                }
            }
        };
        // Five members per row.
        recycler.setLayoutManager(new GridLayoutManager(this, 5));
        recycler.setAdapter(mAdapter);
        loadData();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_allmember;
    }

    @Override
    public void reload() {
        showLoading();
        loadData();
    }

    private void loadData() {
        Api.getService(HostType.CHATROOM_JAVA).getGroupMembers(mGroupId, UserHelper.getUserId()).compose(RxHelper.handleIO()).compose(RxHelper.handleBaseResponseGenerics()).subscribe(new RxSubscriber<BaseResponse<List<RoomInviteBean>>>(mRxManager) {
            @Override
            protected void _onNext(BaseResponse<List<RoomInviteBean>> listBaseResponse) {
                // An empty response or an empty member list shows the no-data tip and leaves the
                // items already in mDatas as they were.
                if (ObjectUtils.isEmpty(listBaseResponse) || ObjectUtils.isEmpty(listBaseResponse.getData())) {
                    showError(LoadingTip.NO_DATA);
                    return;
                }
                List<RoomInviteBean> tempList = listBaseResponse.getData();
                // Clearing and refilling keeps mDatas the same object the adapter holds, and
                // notifyDataSetChanged then redraws the whole grid.
                mDatas.clear();
                mDatas.addAll(tempList);
                mAdapter.notifyDataSetChanged();
                showContentView();
            }

            @Override
            protected void _onError(int code, String message) {
                // The base handler runs first, then the error code is passed to showError to pick
                // the error tip.
                super._onError(code, message);
                showError(code);
            }
        });
    }
}
