/*
 * Runs one group's chat screen for a single demand: it loads pages of records over HTTP into
 * mDatas, keeps the newest record at the end, and feeds them to a multi-type adapter whose view
 * type dealDataType sets. Live records come in through a websocket callback and are posted to the
 * main thread. Each one then becomes an @, private-chat or comment banner, is merged as a reply,
 * or is appended as a row. Sending goes through sendMsg, which reads the shared mention state
 * (idListStart, idListEnd, seletctInviteList) and the private-chat target in selectPrivaryMan; the
 * text watcher and the pickers keep that state in step with the EditText. Photos and files are
 * uploaded first and then sent with the returned key as their file source, while bus-annotated
 * methods let other screens delete, disable or refresh records here.
 */
package com.ralvaza.ctsitetool.ui.project.demand;

import ando.file.selector.FileSelectCallBack;
import ando.file.selector.FileSelectResult;
import ando.file.selector.FileSelector;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.AutoHidePanelRecyclerView;
import com.ralvaza.ctsitetool.View.DrawableTextView;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadDialog;
import com.ralvaza.ctsitetool.View.PanelItemView;
import com.ralvaza.ctsitetool.View.popup.AttachListSelectPopupView;
import com.ralvaza.ctsitetool.View.smart.ClassicsHeaderVisible;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.api.RxManager;
import com.ralvaza.ctsitetool.app.App;
import com.ralvaza.ctsitetool.app.AppManager;
import com.ralvaza.ctsitetool.base.BaseFragment;
import com.ralvaza.ctsitetool.bean.ProjectChatBean;
import com.ralvaza.ctsitetool.bean.RoomInviteBean;
import com.ralvaza.ctsitetool.bean.ScheduleBean;
import com.ralvaza.ctsitetool.rx.BaseData;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.ui.approval.AddApprovalActivity;
import com.ralvaza.ctsitetool.ui.approval.ApprovalDetailsActivity;
import com.ralvaza.ctsitetool.ui.mine.RealNameActivity;
import com.ralvaza.ctsitetool.ui.preview.PreviewActivity;
import com.ralvaza.ctsitetool.ui.project.DiscussProcessActivity;
import com.ralvaza.ctsitetool.ui.project.PocessMultipleItemQuickAdapter;
import com.ralvaza.ctsitetool.ui.project.config.PicWaterHelper;
import com.ralvaza.ctsitetool.ui.video.SimplePlayerActivity;
import com.ralvaza.ctsitetool.utils.DoubleClickUtils;
import com.ralvaza.ctsitetool.utils.GlideEngine;
import com.ralvaza.ctsitetool.utils.JsonUtils;
import com.ralvaza.ctsitetool.utils.MaterialDialogOnclickCallback;
import com.ralvaza.ctsitetool.utils.MaterialDialogUtils;
import com.ralvaza.ctsitetool.utils.MyToastUtils;
import com.ralvaza.ctsitetool.utils.OpenFileUtils;
import com.ralvaza.ctsitetool.utils.PermissionsUtils;
import com.ralvaza.ctsitetool.utils.PicWaterUtils;
import com.ralvaza.ctsitetool.utils.TextWatcherHelper;
import com.ralvaza.ctsitetool.utils.UserHelper;
import com.ralvaza.ctsitetool.utils.Utils;
import com.ralvaza.ctsitetool.utils.dialog.BottomListHandlePopupView;
import com.ralvaza.ctsitetool.utils.dialog.BottomListPopupStartView;
import com.ralvaza.ctsitetool.utils.file.FileResultUtils;
import com.ralvaza.ctsitetool.websocket.EsurfingOss;
import com.ralvaza.ctsitetool.websocket.IUploadCallback;
import com.ralvaza.ctsitetool.websocket.MessageBean;
import com.ralvaza.ctsitetool.websocket.WbMessageCallback;
import com.ralvaza.ctsitetool.websocket.WebSocketLife;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.effective.android.panel.PanelSwitchHelper;
import com.effective.android.panel.interfaces.ContentScrollMeasurer;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Response;

/**
 * 单需求群聊
 */

public class ProcessDemandManageFragment extends BaseFragment
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemChildLongClickListener {


    @Override
    protected int getLayoutRes() {
        return R.layout.frag_process_management;

    }


    /**
     * Three banners shown by isRemindMsg, isPrivacyMsg and isReplayMsg; tapping one jumps to the
     * first record in its list and then hides the banner.
     */
    @BindView(R.id.msg_remind_dt)
    DrawableTextView msgRemindDt;
    @BindView(R.id.msg_privary_dt)
    DrawableTextView msgPrivaryDt;
    @BindView(R.id.msg_replay_dt)
    DrawableTextView msgReplayDt;


    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.send_tv)
    TextView sendTv;

    /**
     * Message list; init hands it mHelper, and its scroll listener feeds unfilledHeight.
     */
    @BindView(R.id.recycler)
    AutoHidePanelRecyclerView recycler;
    @BindView(R.id.smartLayout)
    SmartRefreshLayout smartLayout;
    @BindView(R.id.reconnect_tip_ll)
    LinearLayout reconnectTipLl;
    /**
     * The whole input bar; dealDelChat hides it when the group is deleted or the user is removed,
     * which stops sending from this screen.
     */
    @BindView(R.id.input_panel_ll)
    LinearLayout inputPaneLl;

    /**
     * Of these bound panel entries, initPanel lets only panelSpjd show, and only when
     * isCanApproval is set; the others reach a placeholder toast in click.
     */
    @BindView(R.id.panel_tjxq)
    PanelItemView panelTjxq;


    @BindView(R.id.panel_spjd)
    PanelItemView panelSpjd;
    @BindView(R.id.panel_txjd)
    PanelItemView panelTxjd;
    @BindView(R.id.panel_fqst)
    PanelItemView panelFqst;
    @BindView(R.id.panel_cwgl)
    PanelItemView panelCwgl;
    @BindView(R.id.panel_wbst)
    PanelItemView panelWbst;


    @BindView(R.id.panel_stgl)
    PanelItemView panelStgl;

    @BindView(R.id.count_tv)
    TextView countTv;


    /**
     * Page size for every history request, and the return_page_size sent with a synced message so
     * that the response can replace the list.
     */
    private static final int S_PAGE_SIZE = 50;
    private LinearLayoutManager mLayoutManager;
    /**
     * Built once by showInputTips and reused on later calls.
     */
    private BasePopupView mPopupView;//输入框消息提示
    private List<RoomInviteBean> members;
    /**
     * Space left below the last visible row, updated by the scroll listener in init;
     * getScrollDistance subtracts it so that content scrolls only by what the keyboard or panel
     * actually covers.
     */
    private int unfilledHeight = 0;//记录recyclerView以及软键盘还有panel总体的高度 差

    private List<Integer> idListStart = new ArrayList<>();
    private List<Integer> idListEnd = new ArrayList<>();
    private List<RoomInviteBean> seletctInviteList = new ArrayList<>();
    /**
     * Holds at most one private-chat target, keyed by the length of its prefix minus one; every
     * put follows a clear.
     */
    private SparseArray<RoomInviteBean> selectPrivaryMan = new SparseArray<>();//选择的私聊的人


    /**
     * 简单 的 透传  数据
     */
    private ChatRoomInfo mChatRoomInfo;
    //ui
    private PanelSwitchHelper mHelper;

    //其他
    private RxManager mReconnetRxManager;


    /**
     * Text before the latest edit, captured in beforeTextChanged; afterTextChanged compares
     * lengths with it to tell typing from deleting.
     */
    private String mEditContent;
    /**
     * Outgoing draft for this demand and group; its fields are filled before sendMsg, and
     * MessageBean.reset rebuilds it after each successful send.
     */
    private MessageBean mMessageBean;
    /**
     * Set only when openFileManager runs; onActivityResult forwards results to it.
     */
    private FileSelector mFileSelector;
    //websocket 的 消息回调
    private WbMessageCallback wbMessageCallback;
    /**
     * Registered as a lifecycle observer in initWebSocketLife, together with aliOss.
     */
    private WebSocketLife webSocketLife;
    private EsurfingOss aliOss;//图片和文件上传

    /**
     * Record references behind the three banners, each replaced by the latest matching websocket
     * message; click reads element 0 and clears the list.
     */
    private List<ProjectChatBean.RemindUser> mRemindUserList, mPrivaryUserList, mReplayUserList;

    /**
     * Main-looper handler that clears the highlight flag 300 ms after a jump; onDestroy removes
     * its pending callbacks.
     */
    private Handler mHandlerAnim;


    protected static final int REQUEST_CODE_CHOOSE = 0xEC;
    /**
     * The adapter draws mDatas, so each change to mDatas is followed by a notify call or made
     * through adapter methods such as addData and remove.
     */
    private BaseQuickAdapter<ProjectChatBean, BaseViewHolder> mAdapter;
    private List<ProjectChatBean> mDatas;
    private ScheduleBean mScheduleBean;

    /**
     * Fluent builder that fills a single ChatRoomInfo; build passes it to getInstance, which
     * stores it in the arguments for init to read back.
     */
    public static class BuildParams {
        private final ChatRoomInfo mChatRoomInfo = new ChatRoomInfo();

        public BuildParams setPearsonalChat(boolean pearsonalChat) {
            mChatRoomInfo.isPearsonalChat = pearsonalChat;
            return this;
        }

        public BuildParams setFromRecord(boolean mFromRecord) {
            mChatRoomInfo.isFromRecord = mFromRecord;
            return this;
        }

        public BuildParams setDemandId(int demandId) {
            mChatRoomInfo.mDemandId = demandId;
            return this;
        }

        public BuildParams setGroupId(int groupId) {
            mChatRoomInfo.mGroupId = groupId;
            return this;
        }

        public BuildParams setRecordId(int recordId) {
            mChatRoomInfo.mRecordId = recordId;
            return this;
        }

        public BuildParams isUserAuth(boolean isUserAuth) {
            mChatRoomInfo.isUserAuth = isUserAuth;
            return this;
        }

        public BuildParams isCanApproval(boolean isCanApproval) {
            mChatRoomInfo.isCanApproval = isCanApproval;
            return this;
        }

        public BuildParams setProjectId(int projectId) {
            mChatRoomInfo.mProjectId = projectId;
            return this;
        }

        public BuildParams setProjectName(String projectName) {
            mChatRoomInfo.mProjectName = projectName;
            return this;
        }


        public ProcessDemandManageFragment build() {
            return ProcessDemandManageFragment.getInstance(mChatRoomInfo);
        }

    }

    /**
     * 初始化指定的数据
     */
    private static ProcessDemandManageFragment getInstance(ChatRoomInfo chatRoomInfo) {
        // The room info travels under the key "data", the same key init reads, so ChatRoomInfo has
        // to be Serializable.
        Bundle args = new Bundle();
        args.putSerializable("data", chatRoomInfo);
        ProcessDemandManageFragment fragment = new ProcessDemandManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Order matters here: the adapter and panel helper must exist before the RecyclerView is
     * wired, and initPanel, the websocket setup and the members request all read mChatRoomInfo. A
     * missing argument therefore stops setup with a toast before any of them run.
     */
    @Override
    public void init(View view) {
        //类内部的参数的 特殊处理

        if (getArguments() != null) {
            mChatRoomInfo = (ChatRoomInfo) getArguments().getSerializable("data");
        }
        if (mChatRoomInfo == null) {
            MyToastUtils.showShort(R.string.data_error);
            return;
        }
        mReconnetRxManager = new RxManager();

        mDatas = new ArrayList<>();
        mAdapter = new PocessMultipleItemQuickAdapter(mDatas);

        // Built once per fragment instance; its measurer targets the recycler and reads
        // unfilledHeight at the moment the panel opens.
        if (mHelper == null) {
            mHelper = new PanelSwitchHelper.Builder(this)
                    .addContentScrollMeasurer(new ContentScrollMeasurer() {
                        @Override
                        public int getScrollDistance(int defaultDistance) {
                            // Example: with 300 px unfilled below the last row and a default
                            // distance of 800, content scrolls 500 px, so a short list is not
                            // pushed off the top.
                            return defaultDistance - unfilledHeight;
                        }

                        @Override
                        public int getScrollViewId() {
                            return R.id.recycler;
                        }
                    }).build();
        }

        recycler.setPanelSwitchHelper(mHelper);
        mLayoutManager = new LinearLayoutManager(_mActivity);
        recycler.setLayoutManager(mLayoutManager);
        recycler.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        // Load-more is wired here but switched off below; only loadById enables it, for a page
        // that has newer records after it.
        mAdapter.setOnLoadMoreListener(this, recycler);
        mAdapter.setOnItemChildLongClickListener(this);
        smartLayout.setRefreshHeader(new ClassicsHeaderVisible(mActivity));
        smartLayout.setPrimaryColorsId(R.color.white, R.color.prompt_color);
        // Pull-down fetches older records through loadData(true), which prepends them.
        smartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });

        initPanel();
        initWebSocketLife();

        //其他处理
        initEditTextWatcher();
        initItemAnim();
        // Members load asynchronously; until they arrive members is null, and the mention and
        // private-chat pickers return without showing anything.
        getGroupMembers();

        // Disabled because the first page is the newest one, so there is nothing newer to fetch
        // below it.
        mAdapter.setEnableLoadMore(false);

        // 底部的高度跟踪
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    int count = recyclerView.getChildCount();
                    if (count > 0) {
                        int lastPosition = count - 1;
                        // getChildAt indexes only the views on screen, so this is the last visible
                        // row, not the last item of mDatas.
                        int lastItemBottom = recyclerView.getChildAt(lastPosition).getBottom();
                        int recyclerBottom = recycler.getHeight() - recycler.getPaddingBottom();
                        // Example: height 1500, bottom padding 0 and a last row ending at 1200
                        // give 300; the value turns negative when the last row extends past the
                        // padding edge.
                        unfilledHeight = recyclerBottom - lastItemBottom;
                    }
                }
            }
        });
        /*
         * 根据 是从其他地方跳到群聊 来决定 获取自定义的一部分数据
         */
        if (mChatRoomInfo.isFromRecord) {
            // Opened for a specific record: load the page containing it and highlight it instead
            // of loading the newest page.
            loadById(mChatRoomInfo.mRecordId);
        } else {
            loadData(false);
        }


        // Only robot messages that carry a positive audit id open the approval details; other rows
        // ignore plain item taps.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 机器人发出的审批消息，跳到审批的详情
                if (mDatas.get(position).isRobot() && mDatas.get(position).getProgress_audit_id() > 0) {
                    startActivity(new Intent(_mActivity, ApprovalDetailsActivity.class).putExtra("id", mDatas.get(position).getProgress_audit_id()));
                }

            }
        });

    }


    /**
     * Panel visibility depends only on isCanApproval; the other bound entries stay hidden.
     */
    private void initPanel() {
        if (mChatRoomInfo.isCanApproval) {
            panelSpjd.setVisibility(View.VISIBLE);
        } else {
            panelSpjd.setVisibility(View.GONE);
        }
        panelStgl.setVisibility(View.GONE);
        panelTxjd.setVisibility(View.GONE);
        panelFqst.setVisibility(View.GONE);
        panelCwgl.setVisibility(View.GONE);
        panelTjxq.setVisibility(View.GONE);

        panelWbst.setVisibility(View.GONE);

    }


    /**
     * 避免多个地方调用
     */
    private void initItemAnim() {
        // Created once per init so that every highlight timer shares one handler, which onDestroy
        // can clear.
        mHandlerAnim = new Handler(Looper.getMainLooper());
    }

    /**
     * 1.获取所有的群组成员数据
     */
    private void getGroupMembers() {
        // The result replaces members wholesale; the request runs again on reconnect, on robot
        // messages and on the refresh_member_fragment bus event, so the pickers see current
        // membership.
        Api.getService(HostType.CHATROOM_JAVA)
                .getGroupMembers(mChatRoomInfo.mGroupId, UserHelper.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<List<RoomInviteBean>>(mRxManager) {
                    @Override
                    protected void _onNext(List<RoomInviteBean> list) {
                        // filtermemberNoSelf and showInoutTipDialog later edit this same list in
                        // place.
                        members = list;
                    }

                }
                );
    }


    /**
     * Loads one page either as the newest page (isLoadMore false, replacing the list) or as
     * history before the first loaded record (isLoadMore true, prepending). The group-status check
     * runs on every response before emptiness is tested.
     */
    private void loadData(boolean isLoadMore) {

        // When paging back, the cursor is the query time of mDatas[0], the oldest record shown;
        // otherwise, or when the list is empty, it is the current time.
        String curReqTime = (isLoadMore && ObjectUtils.isNotEmpty(mDatas)) ? mDatas.get(0).getCreateTimeQuery() : TimeUtils.getNowString();

        Api.getService(HostType.CHATROOM_JAVA)
                .getRecordList(UserHelper.getUserId(), mChatRoomInfo.mGroupId, S_PAGE_SIZE, curReqTime)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleData())
                .subscribe(new RxSubscriber<BaseData<List<ProjectChatBean>>>(mRxManager) {
                    @Override
                    protected void _onNext(BaseData<List<ProjectChatBean>> data) {

                        // Runs even for a null or empty page, so a null response also hides the
                        // input bar.
                        dealDelChat(data);

                        smartLayout.finishRefresh();
                        if (data == null || ObjectUtils.isEmpty(data.getItem())) {
                            if (isLoadMore) {
                                MyToastUtils.showShort("没有更多数据");
                            }
                            return;
                        }

                        List<ProjectChatBean> list = data.getItem();
                        // Reversed so the page reads oldest to newest like mDatas; addData(0,
                        // list) then keeps that order at the top.
                        Collections.reverse(list);
                        for (ProjectChatBean bean : list) {
                            dealDataType(bean);
                        }

                        // A fresh load also asks other screens, over the bus, to refresh their
                        // order list and clear this group's unread badge.
                        if (!isLoadMore) {
                            mDatas.clear();
                            mDatas.addAll(list);
                            mAdapter.notifyDataSetChanged();
                            recycler.scrollToPosition(mDatas.size() - 1);
                            BusUtils.post("refresh_project_order_fragment");
                            BusUtils.post("clear_chat_group_fragment_red_icon");
                        } else {
                            // Older records go in at index 0; no scroll call is made here, unlike
                            // the fresh-load branch.
                            mAdapter.addData(0, list);
                        }

                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        smartLayout.finishRefresh();
                    }
                });


    }

    /**
     * Fetches records newer than the last one in mDatas and appends them; only onLoadMoreRequested
     * calls it, after loadById has enabled load-more.
     */
    private void loadDataNew() {
        String curReqTime = TimeUtils.getNowString();
        if (ObjectUtils.isNotEmpty(mDatas)) {
            // The cursor is the query time of the newest loaded record.
            curReqTime = mDatas.get(mDatas.size() - 1).getCreateTimeQuery();
        } else {
            mAdapter.loadMoreEnd(true);
        }
        Api.getService(HostType.CHATROOM_JAVA)
                .getRecordListNew(UserHelper.getUserId(), mChatRoomInfo.mGroupId, S_PAGE_SIZE, curReqTime)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleData())
                .subscribe(new RxSubscriber<BaseData<List<ProjectChatBean>>>(mRxManager) {
                    @Override
                    protected void _onNext(BaseData<List<ProjectChatBean>> data) {

                        dealDelChat(data);
                        // The footer is reset first, then the code decides whether paging ends.
                        mAdapter.loadMoreComplete();

                        // An empty page means no newer records are left, so load-more ends.
                        if (data == null || ObjectUtils.isEmpty(data.getItem())) {
                            mAdapter.loadMoreEnd(true);
                            return;
                        }
                        List<ProjectChatBean> list = data.getItem();
                        for (ProjectChatBean bean : list) {
                            dealDataType(bean);
                        }

                        mAdapter.addData(list);
                        // The server's count of records newer than this page; zero means the page
                        // reached the present, so load-more ends.
                        if (data.getMore_count_new() == 0) {
                            mAdapter.loadMoreEnd(true);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        // Marks the load-more attempt as failed in the adapter.
                        mAdapter.loadMoreFail();
                    }
                });
    }

    /**
     * Returns true and highlights the row when recordId is already in mDatas, so callers fall back
     * to loadById only for records not yet loaded. Only the first match is used.
     */
    private boolean isDirectSkip(int recordId) {
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getRecordId() == recordId) {
                recycler.smoothScrollToPosition(i);
                mDatas.get(i).setAnim(true);
                mAdapter.notifyItemChanged(i);
                int finalI = i;
                // finalI captures the index for the delayed reset of the highlight flag.
                mHandlerAnim.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mAdapter != null)
                            mDatas.get(finalI).setAnim(false);
                    }
                }, 300);
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the whole list with the page around recordId and scrolls to that record. Load-more
     * follows the server count, so scrolling down continues with loadDataNew, while pulling down
     * continues with loadData(true) from the page's first record.
     */
    private void loadById(int recordId) {

        Api.getService(HostType.CHATROOM_JAVA)
                .getRecordListById(UserHelper.getUserId(), mChatRoomInfo.mGroupId, S_PAGE_SIZE, recordId)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleData())
                .subscribe(new RxSubscriber<BaseData<List<ProjectChatBean>>>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseData<List<ProjectChatBean>> data) {
                        dealDelChat(data);

                        smartLayout.finishRefresh();
                        if (data == null || ObjectUtils.isEmpty(data.getItem())) {
                            return;
                        }
                        List<ProjectChatBean> list = data.getItem();
                        for (ProjectChatBean bean : list) {
                            dealDataType(bean);
                        }

                        mDatas.clear();
                        mDatas.addAll(list);
                        //中间的某一页 设置为 可以加载更多 (因为数据有可能不正常，没有 目标位置，需要根据返回参数控制)
                        if (data.getMore_count_new() > 0) {
                            mAdapter.setEnableLoadMore(true);
                        } else {
                            mAdapter.setEnableLoadMore(false);
                        }
                        mAdapter.notifyDataSetChanged();
                        // If the target is not in the returned page, the page is still shown, but
                        // nothing is highlighted or scrolled to.
                        for (int i = 0; i < mDatas.size(); i++) {
                            if (mDatas.get(i).getRecordId() == recordId) {
                                mDatas.get(i).setAnim(true);
                                recycler.scrollToPosition(i);
                                mAdapter.notifyItemChanged(i);

                                int finalI = i;
                                mHandlerAnim.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mAdapter != null)
                                            mDatas.get(finalI).setAnim(false);
                                    }
                                }, 300);
                                return;
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        smartLayout.finishRefresh();
                    }
                });

    }

    /**
     * 重连的时候 的 数据 处理
     */
    private void reconnectLoad() {

        // Fetches the newest page after a websocket reconnect through mReconnetRxManager instead
        // of mRxManager, so clearReconnectLoad can cancel just this request.
        String curReqTime = TimeUtils.getNowString();
        Api.getService(HostType.CHATROOM_JAVA)
                .getRecordList(UserHelper.getUserId(), mChatRoomInfo.mGroupId, S_PAGE_SIZE, curReqTime)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleData())
                .subscribe(new RxSubscriber<BaseData<List<ProjectChatBean>>>(mReconnetRxManager) {
                    @Override
                    protected void _onNext(BaseData<List<ProjectChatBean>> data) {

                        dealDelChat(data);

                        smartLayout.finishRefresh();
                        if (data == null || ObjectUtils.isEmpty(data.getItem())) {
                            return;
                        }

                        List<ProjectChatBean> list = data.getItem();
                        Collections.reverse(list);
                        for (ProjectChatBean bean : list) {
                            dealDataType(bean);
                        }


                        // If the page's newest id matches the list's last id, nothing was missed,
                        // and the list, scroll and bus events are left alone. Example: a list
                        // ending at 120 with a page ending at 120 reloads nothing, while a page
                        // ending at 125 replaces the list.
                        if (ObjectUtils.isNotEmpty(mDatas) && list.get(list.size() - 1).getRecordId() == mDatas.get(mDatas.size() - 1).getRecordId()) {
                            // 已是最新数据，不处理
                        } else {
                            mDatas.clear();
                            mDatas.addAll(list);
                            mAdapter.notifyDataSetChanged();
                            recycler.scrollToPosition(mDatas.size() - 1);
                            BusUtils.post("refresh_project_order_fragment");
                            BusUtils.post("clear_chat_group_fragment_red_icon");
                        }


                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        smartLayout.finishRefresh();
                    }
                });
    }


    /**
     * Called when a synced send has already returned a fresh page, so that a pending reconnect
     * load cannot overwrite it later.
     */
    private void clearReconnectLoad() {
        mReconnetRxManager.clean();
    }


    /**
     * 群组 是否已经被删除，或者被解散
     * 0正常
     * <p>
     * 删除或移除后：隐藏右上 更多按钮，隐藏 底部的输入框
     *
     * @param data 群组数据
     */
    private void dealDelChat(BaseData data) {

        // A null response counts as deleted; the bus flag false asks the host to hide its more
        // button. is_del and is_remove both zero bring the button and the input bar back.
        if (data == null || data.getIs_del() != 0 || data.getIs_remove() != 0) { //注意是  隐藏输入框，隐藏右上角按钮
            BusUtils.post("gone_group_chat_more_btn", false);
            inputPaneLl.setVisibility(View.GONE);
        } else if (data.getIs_del() == 0 && data.getIs_remove() == 0) {
            BusUtils.post("gone_group_chat_more_btn", true);
            inputPaneLl.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Used by the dissolve bus event, which carries no response data.
     */
    private void dealDelChat() {
        BusUtils.post("gone_group_chat_more_btn", false);
        inputPaneLl.setVisibility(View.GONE);
    }

    /**
     * 处理数据的内容所有的类型
     *
     * @param bean
     */
    private void dealDataType(ProjectChatBean bean) {

        // Sets the adapter view type from content type and sender as own/other pairs: content 2
        // gives 12/11, 10/9 or 4/1, content 3 gives 6/3, content 4 gives 8/7, and anything else
        // gives 5/2. The first number of each pair applies when the record's user id equals the
        // current user's.
        switch (bean.getContentType()) {
            case 2:
                // A file source containing '|' is split by Utils.convertImages; exactly two parts
                // get a fixed square size, more parts get only a type, and no '|' gives the
                // single-image pair.
                if (ObjectUtils.isNotEmpty(bean.getFileSrc()) && bean.getFileSrc().contains("|")) {

                    if (Utils.convertImages(bean.getFileSrc()).size() == 2) { //双图
                        bean.setType(UserHelper.getUserId() == bean.getUserId() ? 12 : 11);
                        /**
                         * 设置 width ，height
                         */
                        int width = (App.SCREEN_WIDTH - SizeUtils.dp2px(34f) * 2 - SizeUtils.dp2px(34f)) / 3;
                        // Square side is a third of the screen width less three 34dp gaps.
                        // Example: 1080 px wide at density 3 makes 34dp 102 px, so (1080 - 204 -
                        // 102) / 3 = 258 px for both width and height.
                        int height = width;
                        bean.setPicWidth(width);
                        bean.setPicHeight(height);

                    } else {                                        //多图

                        bean.setType(UserHelper.getUserId() == bean.getUserId() ? 10 : 9);
                    }

                } else {//单图
                    bean.setType(UserHelper.getUserId() == bean.getUserId() ? 4 : 1);
                }

                break;
            case 3:
                bean.setType(UserHelper.getUserId() == bean.getUserId() ? 6 : 3);
                break;

            case 4:
                bean.setType(UserHelper.getUserId() == bean.getUserId() ? 8 : 7);

                break;
            default:
                bean.setType(UserHelper.getUserId() == bean.getUserId() ? 5 : 2);
                break;
        }

    }


    /**
     * =============================================================
     * 和websocket 相关的处理
     * =============================================================
     */
    private void initWebSocketLife() {

        // onMessage hands its work to post before touching any view; onReconnected only starts the
        // page and members requests.
        wbMessageCallback = new WbMessageCallback() {
            @Override
            public void onOpen(Response response) {
                Log.d("gfdgfd", "wbMessageCallback....open");

            }

            @Override
            public void onMessage(String text) {
                // Empty frames and "pong" heartbeats are dropped before any parsing.
                if (text.isEmpty() || "pong".equals(text)) {
                    //收到的是空消息或心跳，不处理

                } else {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // A null editText means the views are no longer bound, and the message
                            // is dropped.
                            if (editText == null) {
                                return;
                            }
                            ProjectChatBean projectChatBean = dealMessage(text);
                            addNewMessage(projectChatBean, text);

                        }
                    });
                }
            }

            @Override
            public void onReconnected() {
                Log.d("gfdgfd", "onReconnected....");
                reconnectLoad();
                getGroupMembers();
            }


            @Override
            public void onClosed(int code, String reason) {
            }

            @Override
            public void onFailure(Throwable t, Response response) {
            }
        };

        // The socket is joined for this group and user, and mMessageBean starts as an empty draft
        // for the same demand and group.
        webSocketLife = WebSocketLife.getInstance().create().handleWebSocket(mChatRoomInfo.mGroupId, UserHelper.getUserId(), wbMessageCallback);
        mMessageBean = MessageBean.reset(mChatRoomInfo.mDemandId, mChatRoomInfo.mGroupId);

        aliOss = new EsurfingOss();

        // Both objects are added as observers, so they receive this fragment's lifecycle events.
        getLifecycle().addObserver(webSocketLife);
        getLifecycle().addObserver(aliOss);
    }


    /**
     * 添加新的消息
     *
     * @param pb
     */
    private void addNewMessage(ProjectChatBean pb, String msg) {
        // Robot messages trigger a members reload before anything else.
        if (pb.isRobot()) {
            getGroupMembers();
        }
        // The type is set before the checks so that an appended record renders with the right
        // layout.
        dealDataType(pb);
        // Banner and reply-merge messages are consumed here and never added as rows; the checks
        // run in this order, and the first match wins.
        if (isRemindMsg(pb)) {
            return;
        } else if (isPrivacyMsg(pb)) {
            return;
        } else if (isReplayMsg(pb)) {
            return;
        } else if (isReplayDataMsg(pb, msg)) {
            return;
        }
        // Only message types 1 to 4 become rows, and not when msgErrorType is "error".
        if (pb.getMessageType() == 1 || pb.getMessageType() == 2 ||
                pb.getMessageType() == 3 || pb.getMessageType() == 4) {
            if ("error".equals(pb.getMsgErrorType())) { //大模型返回的是错误
                return;
            }
            dealNewMessage(pb);
        }

    }

    //新增的消息 的 特殊处理
    private void dealNewMessage(ProjectChatBean pb) {
        // A copy record first removes any row with the same record id; the new version is then
        // appended at the end, not put back at the old index.
        if (pb.isCopyRecord()) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).getRecordId() == pb.getRecordId()) {
                    mDatas.remove(i);
                    mAdapter.notifyItemRemoved(i);
                    break;
                }
            }

        }
        mAdapter.addData(pb);

        // The scroll decision uses the sender id, and mDatas already holds the new record at this
        // point.
        sroll2firstItem(pb.getUserId());
    }


    private void setReconnectTip(int visibility) {
        post(new Runnable() {
            @Override
            public void run() {
                if (reconnectTipLl != null)
                    reconnectTipLl.setVisibility(visibility);
            }
        });
    }

    /*
     * 如果是自己发送，直接滚动到底部
     * 如果是别人发送，主要是判断是否在底部，如果在底部，向下滚动，如果在历史，不处理。
     * uidId 用户id
     */
    private void sroll2firstItem(int uidId) {
        // Own messages always scroll to the end, through post so the scroll runs on a later
        // main-thread pass.
        if (uidId == UserHelper.getUserId()) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (recycler != null)
                        recycler.scrollToPosition(mDatas.size() - 1);
                }
            });
        } else if (mLayoutManager.findLastVisibleItemPosition() >= mDatas.size() - 2) {
            // Others' messages scroll only when the user was at the bottom: after the append, a
            // last visible index of size - 2 means the previous last row was visible. Example: 20
            // rows after adding and last visible 18 scrolls to 19; last visible 10 leaves the view
            // where it is.
            recycler.scrollToPosition(mDatas.size() - 1);
        }
    }


    /**
     * 针对输入框
     */
    private void initEditTextWatcher() {


        // Keeps the mention offsets aligned with the text, opens the mention picker on a typed
        // '@', and removes mentions and the private prefix as whole units.
        editText.addTextChangedListener(new TextWatcherHelper() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mEditContent = s.toString();

            }

            /*
             * 根据文本的变化，同步已选@人员在输入框中的起止位置
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A pure insert of count characters at start moves every mention that begins at or
                // after start to the right. Example: a mention at 5..9 with 2 characters typed at
                // 3 becomes 7..11.
                if (before == 0) {
                    for (int i = 0; i < idListStart.size(); i++) {
                        if (start <= idListStart.get(i)) {
                            idListStart.set(i, idListStart.get(i) + count);
                            idListEnd.set(i, idListEnd.get(i) + count);
                        }
                    }

                } else if (before >= 1) {
                    // A deletion or replacement of before characters moves each mention that
                    // begins at or after start to the left by before.
                    for (int i = 0; i < idListStart.size(); i++) {
                        if (start <= idListStart.get(i)) {
                            idListStart.set(i, idListStart.get(i) - before);
                            idListEnd.set(i, idListEnd.get(i) - before);
                        }
                    }
                }


            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Empty text disables the send button, and the rest of the watcher is skipped.
                    if (s == null || s.length() <= 0) {
                        sendTv.setEnabled(false);
                        return;
                    } else {
                        sendTv.setEnabled(true);
                    }

                    // When the text grew and the character before the cursor is '@', the picker
                    // opens with the cursor offset; the surrounding catch absorbs charAt failures
                    // with the cursor at 0.
                    if (mEditContent.length() < s.length()) {
                        if (s.charAt(editText.getSelectionStart() - 1) == '@') {
                            showInoutTipDialog(editText.getSelectionStart());

                        }
                    }
                    //删除
                    if (mEditContent.length() > s.length()) {
                        // A cursor one before a mention's end means that mention's trailing space
                        // was just deleted, so the rest of the mention is removed too and its
                        // entries are dropped from all three lists.
                        for (int i = 0; i < idListEnd.size(); i++) {
                            if (editText.getSelectionStart() != idListEnd.get(i) - 1) {
                                continue;
                            }
                            // Example: "@Li " stored as 0..4; deleting the space leaves the cursor
                            // at 3, which equals 4 - 1, so delete(0, 3) removes "@Li". Only the
                            // first match is handled.
                            int delStartPosition = idListStart.get(i);
                            int delEndPosition = idListEnd.get(i) - 1;
                            idListStart.remove(i);
                            idListEnd.remove(i);
                            seletctInviteList.remove(i);
                            // The entries are removed before this nested delete, which runs the
                            // watcher again on the same Editable.
                            s.delete(delStartPosition, delEndPosition);
                            break;
                        }

                        /**
                         * 针对私聊的删除处理
                         */
                        if (ObjectUtils.isNotEmpty(selectPrivaryMan)) {
                            // The key is the prefix length minus one, so text whose length equals
                            // the key is read as a bare prefix that lost one character, and both
                            // text and target are cleared. Example: "私聊Li： " has length 6 and key
                            // 5; deleting one character leaves length 5.
                            if (s.length() == selectPrivaryMan.keyAt(0)) {
                                s.delete(0, s.length());
                                selectPrivaryMan.clear();
                            }
                        }


                    }

                } catch (Exception exception) {
                    // Any failure in the watcher is printed and swallowed, so typing continues.
                    exception.printStackTrace();
                }
            }
        });

    }


    /**
     * 选择 对应的某一个人，@他。
     */
    private void dealEdittextInput(RoomInviteBean bean, int etPosition) {
        // Replaces the '@' just before etPosition with a coloured "@name " span and records its
        // offsets and member. The offsets are saved after both edits, so the watcher's shifting
        // during those edits cannot move this new entry. Example: '@' at 4, cursor at 5, name Li
        // gives "@Li " at 4..8.
        try {
            int startPosition = etPosition - 1;
            bean.setInviteName("@" + bean.getUserName() + " ");
            editText.getText().delete(startPosition, etPosition);
            editText.getText().insert(startPosition, new SimplifySpanBuild().append(new SpecialTextUnit(bean.getInviteName(), ColorUtils.getColor(R.color.o6_color))).build());
            idListStart.add(startPosition);
            int endPosition = startPosition + bean.getInviteName().length();
            idListEnd.add(endPosition);
            seletctInviteList.add(bean);

        } catch (Exception ignored) {
        }

    }

    //长按头像 @某个人
    private void dealEdittextInputLongPress(RoomInviteBean bean) {

        // Long-press variant: appends the member's invite name at the end and takes its start from
        // the last '@' in the text, with the end at start plus the name's length.
        editText.append(new SimplifySpanBuild().append(new SpecialTextUnit(bean.getInviteName(), ColorUtils.getColor(R.color.o6_color))).build());
        int startPosition = editText.getText().toString().lastIndexOf("@");
        idListStart.add(startPosition);
        int endPosition = startPosition + bean.getInviteName().length();
        idListEnd.add(endPosition);
        seletctInviteList.add(bean);
    }


    //点击需要某人的时候
    private void showInoutTipDialog(final int etPosition) {
        // filtermemberNoSelf returns the shared members list itself, so adding "所有人" here changes
        // members as well; the user-id check keeps the entry from being added twice.
        List<RoomInviteBean> users = filtermemberNoSelf();//过滤 自己
        RoomInviteBean roomInviteBean = new RoomInviteBean(0, "所有人", R.mipmap.pic_syr);
        if (ObjectUtils.isEmpty(users)) {
            return;
        }
        if (users.get(0).getUserId() != 0) {
            users.add(0, roomInviteBean);
        }


        // The keyboard is hidden before the bottom list opens; a selection passes the saved cursor
        // offset to dealEdittextInput.
        KeyboardUtils.hideSoftInput(_mActivity);
        new XPopup.Builder(_mActivity)
                .isViewMode(true)
                .maxHeight(App.SCREEN_HEIGHT * 3 / 4)
                .isDestroyOnDismiss(true)
                .asCustom(new BottomListPopupStartView<>(_mActivity, users, "选择提醒的人")
                        .setOnSelectListener(new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                dealEdittextInput(users.get(position), etPosition);
                            }
                        })
                ).show();

    }


    //点击私聊的时候
    private void showPrivaryTipDialog() {
        // This is the same shared list as in the mention picker, so an everyone entry with id 0
        // that showInoutTipDialog left at index 0 is removed here and cannot become a private
        // target.
        List<RoomInviteBean> users = filtermemberNoSelf();//过滤 自己
        if (ObjectUtils.isEmpty(users)) {
            return;
        }
        if (users.get(0).getUserId() == 0) {
            users.remove(0);
        }

        KeyboardUtils.hideSoftInput(_mActivity);
        new XPopup.Builder(_mActivity)
                .isViewMode(true)
                .maxHeight(App.SCREEN_HEIGHT * 3 / 4)
                .isDestroyOnDismiss(true)
                .asCustom(new BottomListPopupStartView<>(_mActivity, users, "选择私聊的人")
                        .setOnSelectListener(new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                RoomInviteBean bean = users.get(position);
                                CharSequence spannedStr = conforName(bean);
                                // Key for selectPrivaryMan: the prefix length minus one, as the
                                // watcher's private-prefix check expects.
                                int startPosition = spannedStr.length() - 1;

                                String datas = editText.getText().toString();
                                // With no current target the prefix is inserted at 0; otherwise
                                // the old prefix is cut from the text by literal match, and the
                                // text is rebuilt as new prefix plus remainder.
                                if (ObjectUtils.isEmpty(selectPrivaryMan)) {
                                    editText.getText().insert(0, spannedStr);
                                } else {
                                    Log.d("gfgfdg", "preData=" + datas);
                                    String afterStr = datas.replaceFirst(Pattern.quote(conforName(selectPrivaryMan.valueAt(0)).toString()), "");
                                    Log.d("gfgfdg", "afterData=" + afterStr);
                                    editText.setText("");
                                    editText.setText(spannedStr);
                                    editText.append(afterStr);
                                    // setText("") moved every saved mention left by the old
                                    // length; this puts each one back behind the new prefix.
                                    for (int i = 0; i < idListStart.size(); i++) {
                                        idListStart.set(i, idListStart.get(i) + editText.length());
                                        idListEnd.set(i, idListEnd.get(i) + editText.length());
                                    }
                                }
                                editText.setSelection(editText.getText().length());

                                selectPrivaryMan.clear();
                                // Clearing before put keeps at most one target.
                                selectPrivaryMan.put(startPosition, bean);
                            }
                        })
                ).show();

    }

    /**
     * Builds the coloured prefix "私聊" + name + "： "; its plain string is matched when targets are
     * swapped, when blank sends are rejected and when sendMsg strips the prefix.
     */
    private CharSequence conforName(RoomInviteBean bean) {
        return new SimplifySpanBuild().append(new SpecialTextUnit("私聊" + bean.getUserName() + "： ", ColorUtils.getColor(R.color.privary_color))).build();
    }

    //双击头像 私聊某个人
    private void dealPrivaryInputDoubleClick(RoomInviteBean bean) {

        // Double-tap twin of the picker's selection logic, for a member built from a chat row.
        CharSequence spannedStr = conforName(bean);
        int startPosition = spannedStr.length() - 1;

        String datas = editText.getText().toString();
        if (ObjectUtils.isEmpty(selectPrivaryMan)) {
            editText.getText().insert(0, spannedStr);
        } else {
            String afterStr = datas.replaceFirst(Pattern.quote(conforName(selectPrivaryMan.valueAt(0)).toString()), "");
            editText.setText("");
            editText.setText(spannedStr);
            editText.append(afterStr);
            // As in showPrivaryTipDialog: back behind the new prefix.
            for (int i = 0; i < idListStart.size(); i++) {
                idListStart.set(i, idListStart.get(i) + editText.length());
                idListEnd.set(i, idListEnd.get(i) + editText.length());
            }
        }
        editText.setSelection(editText.getText().length());

        selectPrivaryMan.clear();
        selectPrivaryMan.put(startPosition, bean);
    }


    /**
     * Anchored member popup, built on first use and reused afterwards with the users list from
     * that first call; it dismisses itself when the keyboard height drops to 0.
     */
    private void showInputTips(View view) {
        List<RoomInviteBean> users = filtermemberNoSelf();
        if (ObjectUtils.isEmpty(users)) {
            return;
        }

        if (mPopupView == null) {
            mPopupView = new XPopup.Builder(mActivity)
                    .isDarkTheme(false)
                    .hasShadowBg(false)
                    .atView(view)
                    .isViewMode(true)
                    .maxHeight(SizeUtils.dp2px(200f))
                    .popupAnimation(PopupAnimation.ScrollAlphaFromBottom)
                    .popupPosition(PopupPosition.Top)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onKeyBoardStateChanged(BasePopupView popupView, int height) {
                            if (height == 0 && mPopupView != null && mPopupView.isShow())
                                mPopupView.dismiss();
                        }
                    })
                    .asCustom(new AttachListSelectPopupView<RoomInviteBean>(
                                    mActivity,
                                    0,
                                    R.layout.item_xpopup_impl_list)
                                    .setStringData(users)
                                    .isShowSelect(false)
                                    .setContentGravity(Gravity.CENTER_VERTICAL)
                                    .setOnSelectListener(new OnSelectListener() {
                                        @Override
                                        public void onSelect(int position, String text) {
                                            // Offset 1 makes dealEdittextInput replace the first
                                            // character of the text with the mention.
                                            dealEdittextInput(users.get(position), 1);
                                        }
                                    })
                    );
        }

        if (mPopupView != null && !mPopupView.isShow()) {
            mPopupView.show();

        }

    }

    /**
     * Removes the current user from members in place at the first match and returns that same
     * list, or null when members has not loaded. Returning right after remove ends the for-each,
     * so the iteration never continues over the changed list.
     */
    private List<RoomInviteBean> filtermemberNoSelf() {


        if (members == null) {
            return null;
        }
        for (RoomInviteBean bean : members) {
            if (UserHelper.getUserId() == bean.getUserId()) {
                members.remove(bean);
                return members;
            }
        }
        return members;
    }

    /**
     * Joins the selected member ids with commas, such as "12,15,20"; it returns null when none are
     * selected, and sendMsg then leaves to_who out.
     */
    private String getSelectUserId() {
        StringBuilder builder = new StringBuilder();
        if (ObjectUtils.isEmpty(seletctInviteList)) {
            return null;
        }
        for (int i = 0; i < idListStart.size(); i++) {
            builder.append(seletctInviteList.get(i).getUserId());
            if (i != seletctInviteList.size() - 1) {
                builder.append(",");
            }
        }

        return builder.toString();
    }

    /**
     * 0 means no private target, and sendMsg then leaves private_user_id out.
     */
    private int getPrivaryUserId() {

        if (ObjectUtils.isEmpty(selectPrivaryMan)) {
            return 0;
        }
        return selectPrivaryMan.valueAt(0).getUserId();
    }


    /**
     * Single click handler for the send button, the input panel entries and the three banners.
     */
    @OnClick({R.id.send_tv,

            R.id.panel_xc, R.id.panel_ps, R.id.panel_file, R.id.panel_qqh,
            R.id.panel_spjd, R.id.panel_txjd, R.id.panel_fqst, R.id.panel_cwgl, R.id.panel_tjxq, R.id.panel_stgl, R.id.panel_wbst, R.id.msg_remind_dt, R.id.msg_replay_dt, R.id.msg_privary_dt})
    public void click(View view) {
        // Rapid repeat taps that DoubleClickUtils reports are ignored for all of these views.
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.send_tv:

                // Sending needs isUserAuth; without it a dialog leads to real-name verification.
                if (!isAuth()) {
                    showAuthDialog(StringUtils.getString(R.string.no_auth_msg));
                    return;
                }

                String str = editText.getText().toString();
                if (StringUtils.isSpace(str)) {
                    MyToastUtils.showShort("不能发送空白消息");
                    return;
                }
                // Text that is only the private prefix counts as blank.
                if (ObjectUtils.isNotEmpty(selectPrivaryMan) && str.equals(conforName(selectPrivaryMan.valueAt(0)).toString())) {
                    MyToastUtils.showShort("不能发送空白消息");
                    return;
                }
                // Typed text goes out as content type 1 with isSync false and no load dialog, so
                // the response does not replace the list.
                mMessageBean.setMessage(str.trim());
                mMessageBean.setContent_type(1);
                sendMsg(null, mMessageBean, false, false);
                break;


            case R.id.msg_privary_dt: {

                // Jumps to the first referenced record, scrolling to it if loaded or loading its
                // page otherwise; the list is cleared and the banner hidden in both cases.
                if (ObjectUtils.isNotEmpty(mPrivaryUserList) && !isDirectSkip(mPrivaryUserList.get(0).getId())) {
                    loadById(mPrivaryUserList.get(0).getId());//加载
                }
                mPrivaryUserList.clear();
                msgPrivaryDt.setVisibility(View.GONE);
            }
            break;
            case R.id.msg_remind_dt: {

                if (ObjectUtils.isNotEmpty(mRemindUserList) && !isDirectSkip(mRemindUserList.get(0).getId())) {
                    loadById(mRemindUserList.get(0).getId());//加载
                }
                mRemindUserList.clear();
                msgRemindDt.setVisibility(View.GONE);
            }
            break;
            case R.id.msg_replay_dt: {

                if (ObjectUtils.isNotEmpty(mReplayUserList) && !isDirectSkip(mReplayUserList.get(0).getId())) {
                    loadById(mReplayUserList.get(0).getId());//加载
                }
                mReplayUserList.clear();
                msgReplayDt.setVisibility(View.GONE);
            }
            break;
            case R.id.panel_xc://相册
                if (!isAuth()) {
                    showAuthDialog(StringUtils.getString(R.string.no_auth_msg));
                    return;
                }
                // Gallery pick allows up to 9 images with the watermark listener; several go to
                // the multi-image upload, and one goes through the single upload with its size.
                PermissionsUtils.getInstance().checkCameraAndStoragePermission(AppManager.getAppManager().currentActivity(), new PermissionsUtils.CheckPermissionListener() {
                    @Override
                    public void granted() {

                        PictureSelector.create(ProcessDemandManageFragment.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(9)
                                .setAddBitmapWatermarkListener(PicWaterHelper.getAddBitmapWatermarkListener())
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(ArrayList<LocalMedia> result) {
                                        // The same call hookOnBackPressed makes for the back key,
                                        // run when the picker returns.
                                        if (mHelper != null) {
                                            mHelper.hookSystemBackByPanelSwitcher();
                                        }

                                        if (ObjectUtils.isEmpty(result)) {
                                            return;
                                        }

                                        if (result.size() > 1) {

                                            uploadMedia(result, 2, false);

                                        } else {


                                            // Width and height come from the picked media and
                                            // reach sendMsg as img_width and img_height.
                                            int[] size = new int[]{result.get(0).getWidth(), result.get(0).getHeight()};
                                            uploadMedia(size, result.get(0).getFileName(), result.get(0).getWatermarkPath(), 2, false);

                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        if (mHelper != null) {
                                            mHelper.hookSystemBackByPanelSwitcher();
                                        }
                                    }
                                });
                    }
                });

                break;
            case R.id.panel_ps://拍照
                if (!isAuth()) {
                    showAuthDialog(StringUtils.getString(R.string.no_auth_msg));
                    return;
                }
                PermissionsUtils.getInstance().checkCameraAndStoragePermission2(AppManager.getAppManager().currentActivity(), new PermissionsUtils.CheckPermissionListener() {
                    @Override
                    public void granted() {
                        openCamera();
                    }
                });
                break;
            case R.id.panel_spjd://审批节点
                // Opens the approval editor for this project and title; no auth check is made for
                // this entry.
                startActivity(new Intent(mActivity, AddApprovalActivity.class).putExtra("data", true).putExtra("gdb_project_id", mChatRoomInfo.mProjectId)
                        .putExtra("title", mChatRoomInfo.mProjectName));
                break;
            case R.id.panel_file://文件

                if (!isAuth()) {
                    showAuthDialog(StringUtils.getString(R.string.no_auth_msg));
                    return;
                }

                PermissionsUtils.getInstance().checkStoragePermission(AppManager.getAppManager().currentActivity(), "开启访问媒体权限用于展示，发送，保存，更多的提供功能体验", new PermissionsUtils.CheckPermissionListener() {
                    @Override
                    public void granted() {
                        openFileManager();
                    }
                });

                break;
            case R.id.panel_qqh://私聊，然后选人
                showPrivaryTipDialog();
                break;
            case R.id.panel_cwgl://财务管理
            case R.id.panel_wbst:
            case R.id.panel_txjd://填写节点
            case R.id.panel_fqst:
            case R.id.panel_stgl:
            case R.id.panel_tjxq://提交需求
                // These entries are hidden by initPanel; if shown, they only toast.
                MyToastUtils.showShort("功能开发中..");
                break;
            default:
                break;
        }
    }

    private boolean isAuth() {
        return mChatRoomInfo.isUserAuth;
    }

    /**
     * The three-argument form always cancels the load dialog afterwards.
     */
    private void sendMsg(int[] size, MessageBean messageBean, boolean isSync) {
        sendMsg(size, messageBean, isSync, true);
    }

    /**
     * @param messageBean
     * @param isSync       是否是刷新全部列表
     * @param isLoadDialog 是否需要关闭加载框
     */
    private void sendMsg(int[] size, MessageBean messageBean, boolean isSync, boolean isLoadDialog) {
        // Builds the request map from the draft; to_who and private_user_id are added only when
        // set, and the private prefix is removed from the message before it is put in.
        Map<String, Object> map = new HashMap<>();
        map.put("content_type", messageBean.getContent_type());
        // Image size goes out only for content type 2 with a two-element size; the multi-image
        // path passes null, so it never sends sizes.
        if (messageBean.getContent_type() == 2 && size != null && size.length == 2) {
            map.put("img_width", size[0]);
            map.put("img_height", size[1]);
        }
        map.put("group_id", messageBean.getGroup_id());
        map.put("user_id", messageBean.getUser_id());
        map.put("file_src", messageBean.getFile_src());
        // S_PAGE_SIZE when isSync and 0 otherwise; only the isSync branch below uses the returned
        // page.
        map.put("return_page_size", isSync ? S_PAGE_SIZE : 0);

        String userIds = getSelectUserId();
        int privateId = getPrivaryUserId();

        if (userIds != null) {
            messageBean.setTo_who(userIds);
            map.put("to_who", messageBean.getTo_who());
        }
        if (privateId != 0) {
            messageBean.setPrivate_user_id(privateId);
            map.put("private_user_id", messageBean.getPrivate_user_id());
            // The prefix is stripped only when the message contains it literally.
            if (ObjectUtils.isNotEmpty(selectPrivaryMan) && messageBean.getMessage() != null && messageBean.getMessage().contains(conforName(selectPrivaryMan.valueAt(0)))) {
                messageBean.setMessage(messageBean.getMessage().replaceFirst(Pattern.quote(conforName(selectPrivaryMan.valueAt(0)).toString()), ""));
            }
        }

        map.put("message", messageBean.getMessage());

        Log.d("gfdgfd_sendMsg", JsonUtils.obj2Json(map));
        Api.getService(HostType.CHATROOM_JAVA)
                .sendMsg(map)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleData())
                .subscribe(new RxSubscriber<BaseData<List<ProjectChatBean>>>(mRxManager) {
                    @Override
                    protected void _onNext(BaseData<List<ProjectChatBean>> data) {


                        // The dialog is also cancelled in onComplete and onError.
                        if (isLoadDialog) {
                            LoadDialog.cancelDialog();
                        }

                        // Clearing the text runs the watcher on empty input, which disables send.
                        if (editText != null) {
                            editText.setText("");
                        }

                        // Mention state is reset only when this send carried to_who, and the
                        // private target only when it carried a private id.
                        if (ObjectUtils.isNotEmpty(messageBean.getTo_who())) {
                            idListStart.clear();
                            idListEnd.clear();
                            seletctInviteList.clear();
                        }
                        if (messageBean.getPrivate_user_id() != 0) {
                            selectPrivaryMan.clear();
                        }
                        // A fresh draft keeps file_src, to_who and the private id from carrying
                        // over into the next message.
                        mMessageBean = MessageBean.reset(mChatRoomInfo.mDemandId, mChatRoomInfo.mGroupId);


                        if (data == null || ObjectUtils.isEmpty(data.getItem())) {
                            return;
                        }
                        if (isSync) {
                            // Cancels a pending reconnect load so that its snapshot does not
                            // replace this page afterwards.
                            clearReconnectLoad();
                            List<ProjectChatBean> list = data.getItem();
                            Collections.reverse(list);
                            for (ProjectChatBean bean : list) {
                                dealDataType(bean);
                            }

                            mDatas.clear();
                            mDatas.addAll(data.getItem());
                            mAdapter.notifyDataSetChanged();
                            recycler.scrollToPosition(mDatas.size() - 1);
                            BusUtils.post("refresh_project_order_fragment");
                            BusUtils.post("clear_chat_group_fragment_red_icon");


                        }


                    }


                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (isLoadDialog) {
                            LoadDialog.cancelDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isLoadDialog) {
                            LoadDialog.cancelDialog();
                        }


                    }

                    @Override
                    protected void _onErrorAndCode(int code, String message, int errCode) {
                        super._onErrorAndCode(code, message, errCode);
                        // Error code 454 with a message shows that message in the auth dialog.
                        if (errCode == 454 && ObjectUtils.isNotEmpty(message)) {
                            showAuthDialog(message);
                        }
                    }
                });


    }

    /**
     * 显示认证的dialog
     */
    private void showAuthDialog(String message) {
        // Confirming opens real-name verification with the stored phone; the refresh_user_info bus
        // event later sets isUserAuth through refreshUserInfo.
        MaterialDialogUtils.showSimpleDialog(_mActivity, message, "取消", "去认证", new MaterialDialogOnclickCallback() {
            @Override
            public void onConfirm() {
                String phone = UserHelper.getUserPhone();
                startActivity(new Intent(_mActivity, RealNameActivity.class).putExtra("phone", phone));
            }
        });
    }


    /**
     * 多图
     *
     * @param pathResultList
     * @param contentType
     * @param isSync
     */
    private void uploadMedia(ArrayList<LocalMedia> pathResultList, int contentType, boolean isSync) {
        // Multi-image path: each onSuccess sends one message through the shared mMessageBean, with
        // the key used as the file source as it is; onFail sends nothing.
        aliOss.uploadPicLocalMediaList(pathResultList, true, new IUploadCallback() {
            @Override
            public void onSuccess(String key, String fileType) {
                Log.d("gfdgfd_duotu", key + "\t" + fileType);

                mMessageBean.setFile_src(key);
                mMessageBean.setMessage(fileType);
                mMessageBean.setContent_type(contentType);
                sendMsg(null, mMessageBean, isSync);

            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * 单图
     *
     * @param fileName
     * @param pathResult
     * @param content_type
     * @param isSync
     */
    private void uploadMedia(int[] size, String fileName, String pathResult, int content_type, boolean isSync) {
        aliOss.upload(fileName, pathResult, true, new IUploadCallback() {
            @Override
            public void onSuccess(String key, String fileType) {
                // Single-image path: file_src becomes a full address joined from a fixed host
                // prefix, the bucket and the key, and fileType goes into the message field.
                String strPath = String.format("%s/%s/%s", "https://files.example", EsurfingOss.STS_BUCKET, key);
                Log.d("gfdgfd_uploadMedia", strPath + "\t" + fileType);
                mMessageBean.setFile_src(strPath);
                mMessageBean.setMessage(fileType);
                mMessageBean.setContent_type(content_type);
                sendMsg(size, mMessageBean, isSync);
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * 文件类型
     *
     * @param fileName
     * @param uri
     * @param content_type
     * @param isSync
     */
    private void uploadFile(String fileName, Uri uri, int content_type, boolean isSync) {
        // Same address form as the single image, but uploaded from a content Uri; used for
        // documents and for images whose watermark path came back empty.
        aliOss.upload(fileName, uri, true, new IUploadCallback() {
            @Override
            public void onSuccess(String key, String fileType) {
                String strPath = String.format("%s/%s/%s", "https://files.example", EsurfingOss.STS_BUCKET, key);
                Log.d("gfdgfd_uploadFile", strPath + "\t" + fileType);
                mMessageBean.setFile_src(strPath);
                mMessageBean.setMessage(fileType);
                mMessageBean.setContent_type(content_type);
                sendMsg(null, mMessageBean, isSync);
            }

            @Override
            public void onFail() {
            }
        });
    }


    /**
     * 打开相机拍照并上传
     */
    private void openCamera() {
        // Camera capture with the watermark listener; the single photo is uploaded with isSync
        // true, so the response page replaces the list.
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setAddBitmapWatermarkListener(PicWaterHelper.getAddBitmapWatermarkListener())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (mHelper != null) {
                            mHelper.hookSystemBackByPanelSwitcher();
                        }

                        if (ObjectUtils.isEmpty(result)) {
                            return;
                        }

                        int[] size = new int[]{result.get(0).getWidth(), result.get(0).getHeight()};
                        uploadMedia(size, result.get(0).getFileName(), result.get(0).getWatermarkPath(), 2, true);

                    }

                    @Override
                    public void onCancel() {
                        if (mHelper != null) {
                            mHelper.hookSystemBackByPanelSwitcher();
                        }
                    }
                });
    }


    /**
     * 选择外部文件并上传
     */
    private void openFileManager() {
        // Picks a file of the listed types up to 50 * 1024 * 1024 = 52,428,800 bytes; images are
        // watermarked before upload. Results arrive through onActivityResult, which forwards them
        // to this selector.
        mFileSelector = new FileSelector.Builder(this, null)
                .callback(new FileSelectCallBack() {
                    @Override
                    public void onSuccess(List<FileSelectResult> results) {
                        if (mHelper != null) {
                            mHelper.hookSystemBackByPanelSwitcher();
                        }
                        if (ObjectUtils.isEmpty(results)) {
                            return;
                        }


                        FileResultUtils.ResultShowBean resultShowBean = FileResultUtils.INSTANCE.getInfo(results);


                        if (Boolean.TRUE.equals(resultShowBean.isPic())) {

                            //图片先加水印再上传

                            PicWaterUtils.addWater(_mActivity, resultShowBean.getOriginUri(), new PicWaterUtils.IWaterCallBack() {
                                @Override
                                public void onCallback(int[] size, Uri originUri, String waterUri) {
                                    // An empty watermark path falls back to uploading the original
                                    // Uri, still sent as content type 2.
                                    if (ObjectUtils.isNotEmpty(waterUri)) {
                                        uploadMedia(size, resultShowBean.getFileName(), waterUri, 2, true);
                                    } else {
                                        uploadFile(resultShowBean.getFileName(), originUri, 2, true);
                                    }
                                }
                            });

                        } else {
                            // Non-image files are sent as content type 3.
                            uploadFile(resultShowBean.getFileName(), resultShowBean.getOriginUri(), 3, true);
                        }


                    }

                    @Override
                    public void onError(Throwable throwable) {

                        if (mHelper != null) {
                            mHelper.hookSystemBackByPanelSwitcher();
                        }
                        if (throwable == null) {
                            return;
                        }
                        Log.d("Gdfgfdgfd", "throwable=" + throwable.toString());
                        // Shows the selector's own message, such as the size-limit text, or a
                        // generic unsupported-file toast.
                        if (ObjectUtils.isNotEmpty(throwable.getMessage())) {
                            MyToastUtils.showShort(throwable.getMessage());
                        } else {
                            MyToastUtils.showShort("暂不支持发送该文件");
                        }

                    }
                })
                .setSingleFileMaxSize(50 * 1024 * 1024L, "暂不支持发送50M以上的文件")
                .setExtraMimeTypes(
                        "text/*"
                        , "application/msword",
                        "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                        "application/vnd.ms-powerpoint",
                        "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                        "application/vnd.ms-excel",
                        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                        "application/pdf",
                        "image/*"
                )
                .choose();
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adpater, View view, int position) {
        switch (view.getId()) {

            //查看pic
            case R.id.pic_1:
                // First image of a multi-image row; pic_2 opens the same list at index 1.
                startActivity(new Intent(mActivity, PreviewActivity.class)
                        .putExtra("img_url_list", Utils.convertImages(mDatas.get(position).getFileSrc()))
                        .putExtra("img_url_position", 0));
                break;
            case R.id.pic_2:
                startActivity(new Intent(mActivity, PreviewActivity.class)
                        .putExtra("img_url_list", Utils.convertImages(mDatas.get(position).getFileSrc()))
                        .putExtra("img_url_position", 1));
                break;
            case R.id.video_iv://查看视频
                startActivity(new Intent(_mActivity, SimplePlayerActivity.class)
                        .putExtra("data", mDatas.get(position).getFileSrc()));
                break;
            case R.id.content_iv: //查看图片
                // Single-image preview with a one-element list and no start index.
                ArrayList<String> list = new ArrayList<>();
                list.add(mDatas.get(position).getFileSrc());
                startActivity(new Intent(mActivity, PreviewActivity.class)
                        .putExtra("img_url_list", list));
                break;
            case R.id.userhead_uv: //双击代表私聊
                // DoubleClickUtils is checked on the avatar itself, so this branch acts only on a
                // quick second tap, and never for the user's own rows or robot rows.
                if (DoubleClickUtils.getInstance().isDoubleClick(view) && mDatas.get(position).getUserId() != UserHelper.getUserId() && !mDatas.get(position).isRobot()) {
                    dealPrivaryInputDoubleClick(RoomInviteBean.createPrivacyByProjectChatBean(mDatas.get(position)));
                }
                break;
            case R.id.filename_dt:
                // 文件   文件夹   文档分享过来的，
                OpenFileUtils.openFileCheckPremission(mDatas.get(position).getFileSrc(), mDatas.get(position).getMessage());

                break;
            case R.id.item_more_v: //更多， 复制， 删除

                //评论已关闭且不是自己发的原消息，不弹出操作菜单
                if (mDatas.get(position).getDisable_comment() == 1 && !mDatas.get(position).isCopyRecord() && mDatas.get(position).getUserId() != UserHelper.getUserId()) {
                    // The action menu is blocked only when comments are disabled on a record that
                    // is neither a copy nor the user's own.
                    MyToastUtils.showShort("该信息评论已关闭");
                    break;
                }

                if (mHelper != null)
                    mHelper.hookSystemBackByPanelSwitcher();
                new XPopup.Builder(_mActivity)
                        .isViewMode(true)
                        .isDestroyOnDismiss(true)
                        .asCustom(new BottomListHandlePopupView(_mActivity, mDatas.get(position), position)
                                .setOnBackListener(new BottomListHandlePopupView.OnBackListener() {
                                    @Override
                                    public void onBack(int recordId) {
                                        // onBack receives a record id from the menu; the record is
                                        // highlighted in place when loaded, and its page is loaded
                                        // through loadById otherwise, as in isDirectSkip.
                                        for (int i = 0; i < mDatas.size(); i++) {
                                            if (mDatas.get(i).getRecordId() == recordId) {
                                                recycler.smoothScrollToPosition(i);
                                                mDatas.get(i).setAnim(true);
                                                mAdapter.notifyItemChanged(i);

                                                int finalI = i;
                                                mHandlerAnim.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (mAdapter != null)
                                                            mDatas.get(finalI).setAnim(false);
                                                    }
                                                }, 300);
                                                return;
                                            }
                                        }
                                        loadById(recordId);
                                    }
                                })
                        )
                        .show();


                break;

            case R.id.tvBtn00: //讨论
                // The discussion screen receives the record, its id and its row index.
                startActivity(new Intent(mActivity, DiscussProcessActivity.class).putExtra("id", mDatas.get(position).getRecordId()).putExtra("data", mDatas.get(position)).putExtra("position", position));
                break;
        }

    }


    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.userhead_uv:
                // Long-pressing another person's avatar appends an @mention and consumes the long
                // press; own and robot rows fall through to false.
                if (view.getId() == R.id.userhead_uv && mDatas.get(position).getUserId() != UserHelper.getUserId() && !mDatas.get(position).isRobot()) {
                    dealEdittextInputLongPress(RoomInviteBean.createByProjectChatBean(mDatas.get(position)));
                    return true;
                }
                break;
        }
        return false;
    }


    //--------------------------------------------------------


    @Override
    public void onLoadMoreRequested() {
        // Load-more at the bottom fetches newer records.
        loadDataNew();
    }


    /**
     * 解析 websocket 收到的消息
     *
     * @param str
     * @return
     */
    private ProjectChatBean dealMessage(String str) {
        // A frame that fails to parse yields an empty bean instead of an exception, so the
        // callback keeps running.
        try {
            return JsonUtils.json2Obj(str, ProjectChatBean.class);
        } catch (Exception e) {
            return new ProjectChatBean();
        }
    }

    //@我的消息提醒
    private boolean isRemindMsg(ProjectChatBean pb) {
        // Type 8 carries a JSON array of users in its message field and drives the @ banner; a
        // missing or empty array returns false, so addNewMessage tries the next check.
        if (pb == null || pb.getMessageType() != 8) {
            return false;
        }

        pb.setMessageArr(JsonUtils.json2List(pb.getMessage(), new TypeToken<List<ProjectChatBean.RemindUser>>() {
        }.getType()));
        if (ObjectUtils.isEmpty(pb.getMessageArr())) {
            return false;
        }

        // One user shows that user's name and more show a count; three users give "3个人@你".
        String str = pb.getMessageArr().size() == 1 ? pb.getMessageArr().get(0).getUsername() : pb.getMessageArr().size() + "个人";
        msgRemindDt.setVisibility(View.VISIBLE);
        msgRemindDt.setText(String.format(Locale.getDefault(), "%s@你", str));

        mRemindUserList = pb.getMessageArr();
        return true;
    }

    private boolean isPrivacyMsg(ProjectChatBean pb) {
        // Same parsing as isRemindMsg for type 10, driving the private-chat banner.
        if (pb == null || pb.getMessageType() != 10) {
            return false;
        }

        pb.setMessageArr(JsonUtils.json2List(pb.getMessage(), new TypeToken<List<ProjectChatBean.RemindUser>>() {
        }.getType()));
        if (ObjectUtils.isEmpty(pb.getMessageArr())) {
            return false;
        }


        String str = pb.getMessageArr().size() == 1 ? pb.getMessageArr().get(0).getUsername() : pb.getMessageArr().size() + "个人";
        msgPrivaryDt.setVisibility(View.VISIBLE);
        msgPrivaryDt.setText(String.format(Locale.getDefault(), "%s私聊你", str));

        mPrivaryUserList = pb.getMessageArr();
        return true;
    }

    private boolean isReplayMsg(ProjectChatBean pb) {
        // Same parsing for type 12, driving the comment banner.
        if (pb == null || pb.getMessageType() != 12) {
            return false;
        }

        pb.setMessageArr(JsonUtils.json2List(pb.getMessage(), new TypeToken<List<ProjectChatBean.RemindUser>>() {
        }.getType()));
        if (ObjectUtils.isEmpty(pb.getMessageArr())) {
            return false;
        }


        String str = pb.getMessageArr().size() == 1 ? pb.getMessageArr().get(0).getUsername() : pb.getMessageArr().size() + "个人";
        msgReplayDt.setVisibility(View.VISIBLE);
        msgReplayDt.setText(String.format(Locale.getDefault(), "%s评论你", str));

        mReplayUserList = pb.getMessageArr();
        return true;
    }

    /**
     * 是否是评论的实时数据
     *
     * @param pb
     * @return
     */
    private boolean isReplayDataMsg(ProjectChatBean pb, String srcMsg) {
        // Type 13 puts the first reply at the front of the loaded record with the same id; once a
        // reply is present it returns true even when that record is not loaded, so such messages
        // never become rows.
        if (pb == null || pb.getMessageType() != 13) {
            return false;
        }
        if (ObjectUtils.isNotEmpty(pb.getReply())) {
            ProjectChatBean.ReplyDTO replyDTO = pb.getReply().get(0);
            if (replyDTO == null) {
                return false;
            } else {
                for (int i = 0; i < mDatas.size(); i++) {
                    if (mDatas.get(i).getRecordId() == pb.getRecordId()) {

                        if (mDatas.get(i).getReply() == null) {
                            mDatas.get(i).setReply(new ArrayList<>());
                        }

                        mDatas.get(i).getReply().add(0, replyDTO);
                        mAdapter.notifyItemChanged(i);
                        // Only a reply on the last row scrolls, posted so the scroll runs after
                        // the change.
                        if (i >= mDatas.size() - 1) {
                            recycler.post(new Runnable() {
                                @Override
                                public void run() {
                                    recycler.smoothScrollToPosition(mDatas.size() - 1);
                                }
                            });
                        }
                        break;
                    }
                }

                return true;
            }

        }

        return false;
    }


    @Override
    public boolean onBackPressedSupport() {
        // The panel helper decides whether back is consumed; without a helper back is not handled
        // here.
        return hookOnBackPressed();
    }

    public boolean hookOnBackPressed() {
        if (mHelper != null) {
            return mHelper.hookSystemBackByPanelSwitcher();
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // mFileSelector stays null until openFileManager has run; the catch covers that case
            // and any selector failure.
            mFileSelector.obtainResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 二级评论
     *
     * @param bean
     */
    public void busRefresh(ProjectChatBean.ReplyDTO bean) {
        // Puts one reply at the front of the row given by bean.getPosition, so the position must
        // still index that record in mDatas.
        if (bean == null) {
            return;
        }
        List<ProjectChatBean.ReplyDTO> list = new ArrayList<>();
        list.add(bean);

        if (ObjectUtils.isEmpty(mDatas.get(bean.getPosition()).getReply())) {
            mDatas.get(bean.getPosition()).setReply(list);
        } else {
            mDatas.get(bean.getPosition()).getReply().addAll(0, list);
        }
        mAdapter.notifyItemChanged(bean.getPosition());

    }


    /**
     * 重新获取群组成员
     */
    @BusUtils.Bus(tag = "refresh_member_fragment", threadMode = BusUtils.ThreadMode.MAIN)
    public void busRefreshList() {
        getGroupMembers();
    }

    @BusUtils.Bus(tag = "chat_delete_record_id", threadMode = BusUtils.ThreadMode.MAIN)
    public void deleteRecord(ProjectChatBean pb) {
        try {
            // Removes the record itself, the original it copies when it is a copy, and each copy
            // of it. i-- revisits the index after a removal because the next row moves into it.
            // Example: rows [A, copy of A, B] with A deleted lose the first two and keep B.
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).getRecordId() == pb.getRecordId()) {
                    mAdapter.remove(i);
                    i--;
                    continue;
                }
                if (pb.isCopyRecord()) {
                    if (pb.getOriginal_id() == mDatas.get(i).getRecordId()) {
                        mAdapter.remove(i);
                        i--;
                        continue;
                    }
                }

                if (pb.getRecordId() == mDatas.get(i).getOriginal_id()) {
                    mAdapter.remove(i);
                    i--;
                }
            }
        } catch (Exception exception) {
            //防止 遍历的时候，删除多余的数据，导致越界问题
        }

    }

    @BusUtils.Bus(tag = "chat_disable_record_id", threadMode = BusUtils.ThreadMode.MAIN)
    public void disableRecord(ProjectChatBean pb) {
        // Toggles disable_comment on the same kinds of rows that deleteRecord matches, turning 0
        // into 1 and any other value into 0.
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getRecordId() == pb.getRecordId()) {
                mDatas.get(i).setDisable_comment(mDatas.get(i).getDisable_comment() == 0 ? 1 : 0);
                mAdapter.notifyItemChanged(i);
            }
            if (pb.isCopyRecord()) {
                if (pb.getOriginal_id() == mDatas.get(i).getRecordId()) {
                    mDatas.get(i).setDisable_comment(mDatas.get(i).getDisable_comment() == 0 ? 1 : 0);
                    mAdapter.notifyItemChanged(i);
                }
            }

            if (pb.getRecordId() == mDatas.get(i).getOriginal_id()) {
                mDatas.get(i).setDisable_comment(mDatas.get(i).getDisable_comment() == 0 ? 1 : 0);
                mAdapter.notifyItemChanged(i);
            }
        }

    }

    /**
     * 刷新是否 可以发消息 的
     */
    @BusUtils.Bus(tag = "refresh_user_info", threadMode = BusUtils.ThreadMode.MAIN)
    public void refreshUserInfo() {
        // Marks the user as verified so the send and upload checks pass without rebuilding the
        // fragment.
        mChatRoomInfo.isUserAuth = true;
    }

    @BusUtils.Bus(tag = "APP_dissolve_Custom_Group", threadMode = BusUtils.ThreadMode.MAIN)
    public void dissolveCustomGroup() {
        // A dissolved group hides the input bar and the more button, as a deleted group does.
        dealDelChat();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any reconnect request still running.
        if (mReconnetRxManager != null) {
            mReconnetRxManager.clean();
        }

        if (mHandlerAnim != null) {
            mHandlerAnim.removeCallbacksAndMessages(null); //为了防止 内存泄露
        }
    }
}
