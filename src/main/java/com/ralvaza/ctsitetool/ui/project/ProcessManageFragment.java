/*
 * Runs a project chat screen: it loads chat records in pages of 10, shows live records that arrive
 * over a WebSocket, and sends text, @-mentions and uploaded images. The project id and
 * ScheduleBean come in through the arguments set by getInstance. The ScheduleBean decides which
 * action panels the logged-in user sees and which members can be mentioned. getRoomInfo refreshes
 * it, and initPanel is run again after each refresh. Each outgoing message is built in one shared
 * messageBean, which is created in initWebSocketLife and replaced after every send. Two parallel
 * SparseArrays record where each @-mention starts and ends in the input text.
 */
package com.ralvaza.ctsitetool.ui.project;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.AutoHidePanelRecyclerView;
import com.ralvaza.ctsitetool.View.PanelItemView;
import com.ralvaza.ctsitetool.View.popup.AttachListSelectPopupView;
import com.ralvaza.ctsitetool.View.smart.ClassicsHeaderVisible;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.app.AppManager;
import com.ralvaza.ctsitetool.base.BaseFragment;
import com.ralvaza.ctsitetool.bean.PartyAListDTO;
import com.ralvaza.ctsitetool.bean.ProjectChatBean;
import com.ralvaza.ctsitetool.bean.RoomInviteBean;
import com.ralvaza.ctsitetool.bean.ScheduleBean;
import com.ralvaza.ctsitetool.rx.BaseData;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.ui.preview.PreviewActivity;
import com.ralvaza.ctsitetool.utils.DoubleClickUtils;
import com.ralvaza.ctsitetool.utils.GlideEngine;
import com.ralvaza.ctsitetool.utils.JsonUtils;
import com.ralvaza.ctsitetool.utils.MyToastUtils;
import com.ralvaza.ctsitetool.utils.OpenFileUtils;
import com.ralvaza.ctsitetool.utils.PermissionsUtils;
import com.ralvaza.ctsitetool.utils.SpUtils;
import com.ralvaza.ctsitetool.utils.TextWatcherHelper;
import com.ralvaza.ctsitetool.utils.UserHelper;
import com.ralvaza.ctsitetool.websocket.EsurfingOss;
import com.ralvaza.ctsitetool.websocket.IUploadCallback;
import com.ralvaza.ctsitetool.websocket.MessageBean;
import com.ralvaza.ctsitetool.websocket.WbMessageCallback;
import com.ralvaza.ctsitetool.websocket.WebSocketLife;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.effective.android.panel.PanelSwitchHelper;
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
import java.util.Iterator;
import java.util.List;

import okhttp3.Response;

/**
 * 过程管理Fragment
 */
public class ProcessManageFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Badge showing the project's audit count plus its pending progress-apply count; it is hidden
     * when that sum is zero.
     */
    @BindView(R.id.count_tv)
    TextView countTv;
    /**
     * Approval-progress panel, shown only to role 1 and only while progress applications are
     * pending.
     */
    @BindView(R.id.panel_spjd)
    PanelItemView panelSpjd;
    @BindView(R.id.panel_wbst)
    PanelItemView panelWbst;
    @BindView(R.id.panel_stgl)
    PanelItemView panelStgl;
    @BindView(R.id.panel_txjd)
    PanelItemView panelTxjd;
    @BindView(R.id.panel_fqst)
    PanelItemView panelFqst;
    @BindView(R.id.panel_cwgl)
    PanelItemView panelCwgl;
    @BindView(R.id.panel_tjxq)
    PanelItemView panelTjxq;
    /**
     * Message input; its text watcher opens the mention popup and keeps idArrayStart and
     * idArrayEnd in step with edits.
     */
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.send_tv)
    TextView sendTv;
    /**
     * Chat list; it gets the PanelSwitchHelper so it can cooperate with the input panel.
     */
    @BindView(R.id.recycler)
    AutoHidePanelRecyclerView recycler;
    @BindView(R.id.smartLayout)
    SmartRefreshLayout smartLayout;

    /**
     * Read from the "id" argument; used for room info and passed to the approval and fill-progress
     * screens.
     */
    private int mProjectId; //项目
    /**
     * Chat group id, set equal to the project id in init; it keys the record list, the WebSocket
     * and every MessageBean.reset.
     */
    private int mGroupId;
    /**
     * Drives panel visibility and the mention list. initPanel reads it without a null check, so
     * the "data" argument has to be supplied; getRoomInfo replaces it.
     */
    private ScheduleBean mScheduleBean;
    private WebSocketLife webSocketLife;
    private WbMessageCallback wbMessageCallback;
    /**
     * Backed by mDatas, so adapter positions and mDatas indexes refer to the same record.
     */
    private BaseQuickAdapter<ProjectChatBean, BaseViewHolder> mAdapter;
    /**
     * Records in display order; loadData replaces it or prepends to it, and WebSocket records are
     * appended to it.
     */
    private List<ProjectChatBean> mDatas;
    private View mHeaderView;
    /**
     * Mention popup, built on the first '@' and reused afterwards.
     */
    private BasePopupView mPopupView;
    /**
     * Uploader for camera and gallery images; registered as a lifecycle observer in
     * initWebSocketLife.
     */
    private EsurfingOss mAliOss;
    /**
     * Outgoing message being filled in; created in initWebSocketLife, so a send before that point
     * would find it null.
     */
    private MessageBean messageBean;
    private PanelSwitchHelper mHelper;
    /**
     * Compared by length with the new text: a longer new text means an insertion, a shorter one a
     * deletion.
     */
    private String mEditContent;//上次edittext的内容
    private SparseArray<RoomInviteBean> idArrayStart = new SparseArray<>();//@的起始位置 -> 被@的成员
    private SparseArray<RoomInviteBean> idArrayEnd = new SparseArray<>();//用于获取结尾的index(end)
    /**
     * Last page response; its last_time is the cursor for the next older page, and its more_count
     * tells whether older records remain.
     */
    private BaseData<List<ProjectChatBean>> mBaseDataProjectChatBean;

    /**
     * Stores the id and the schedule in the arguments so init can read them back, including when
     * the fragment is recreated.
     */
    public static ProcessManageFragment getInstance(int id, ScheduleBean scheduleBean) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putSerializable("data", scheduleBean);
        ProcessManageFragment fragment = new ProcessManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.frag_process_management;
    }

    /**
     * Runs in a fixed order: the adapter comes first because WebSocket records are added to it,
     * initPanel needs mScheduleBean from the arguments, initWebSocketLife creates messageBean
     * before any send, and the first page loads last.
     */
    @Override
    public void init(View view) {
        if (null != getArguments()) {
            mProjectId = getArguments().getInt("id");
            mGroupId = mProjectId;
            mScheduleBean = (ScheduleBean) getArguments().getSerializable("data");
        }

        mDatas = new ArrayList<>();
        mAdapter = new PocessMultipleItemQuickAdapter(mDatas);
        // The existing helper is kept when init runs again, so only one PanelSwitchHelper is bound
        // to this fragment.
        if (null == mHelper) {
            mHelper = new PanelSwitchHelper.Builder(this)
                    .build();
        }
        recycler.setPanelSwitchHelper(mHelper);

        recycler.setLayoutManager(new LinearLayoutManager(_mActivity));
        recycler.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        recycler.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);

        smartLayout.setRefreshHeader(new ClassicsHeaderVisible(mActivity));
        smartLayout.setPrimaryColorsId(R.color.white, R.color.prompt_color); //设置主题颜色
        // Pull-to-refresh fetches the next older page (isMore true) and does not reload the newest
        // records.
        smartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });


        editText.addTextChangedListener(new TextWatcherHelper() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mEditContent = s.toString();//上次的输入内容
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (s != null && s.length() > 0) {
                        sendTv.setEnabled(true);
                        // 新输入了@时弹出成员列表
                        if (s.charAt(s.length() - 1) == '@' && mEditContent.length() < s.length()) {
                            showInputTips(editText);
                        }

                        // 删除到@内容结尾时整段删除
                        if (mEditContent.length() > s.length()) {
                            for (int i = 0; i < idArrayEnd.size(); i++) {
                                if (s.length() == idArrayEnd.keyAt(i) - 1) {
                                    s.delete(idArrayStart.keyAt(i), s.length());
                                    idArrayStart.removeAt(i);
                                    idArrayEnd.removeAt(i);
                                    break;
                                }
                            }
                        }
                    } else {
                        sendTv.setEnabled(false);
                        // The whole text is gone, so are its mentions.
                        idArrayStart.clear();
                        idArrayEnd.clear();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Needs mScheduleBean from the arguments, because initPanel reads it directly.
        initPanel();
        initWebSocketLife();
        loadData(false);
    }

    /**
     * Hides every panel first, so a rerun after getRoomInfo starts from a clean state. It then
     * shows panels by the user's role, by ownership (project user id equal to the logged-in user)
     * and by membership in the finance list. With no project info, everything stays hidden.
     */
    private void initPanel() {
        ScheduleBean.ProjectInfoDTO projectInfoDTO = mScheduleBean.getProject_info();
        panelSpjd.setVisibility(View.GONE);
        panelStgl.setVisibility(View.GONE);
        panelTxjd.setVisibility(View.GONE);
        panelFqst.setVisibility(View.GONE);
        panelCwgl.setVisibility(View.GONE);
        panelTjxq.setVisibility(View.GONE);
        panelWbst.setVisibility(View.GONE);

        if (projectInfoDTO == null) {
            return;
        }

        // Example: an audit count of 2 and an apply count of 3 show the badge "5".
        if (projectInfoDTO.getProjectAuditCount() + projectInfoDTO.getProjectProgressApplyCount() > 0) {
            countTv.setVisibility(View.VISIBLE);
            countTv.setText(String.valueOf(projectInfoDTO.getProjectAuditCount() + projectInfoDTO.getProjectProgressApplyCount()));
        } else {
            countTv.setVisibility(View.GONE);
        }

        int role = projectInfoDTO.getLoginUserRole(); //按登录用户在项目中的角色显示面板
        if (role == 1) {
            if (projectInfoDTO.getProjectProgressApplyCount() > 0) { //有待审批进度
                panelSpjd.setVisibility(View.VISIBLE);
                panelSpjd.setDealCount(projectInfoDTO.getProjectProgressApplyCount());
            }
        }
        if (role == 3) {
            panelTxjd.setVisibility(View.VISIBLE);
            panelFqst.setVisibility(View.VISIBLE);
        }
        if (role == 5 || role == 6 || role == 7) {
            panelStgl.setVisibility(View.VISIBLE);
            panelStgl.setDealCount(projectInfoDTO.getProjectAuditCount());
        }
        // The project's user id has to match the logged-in user, and role 4 is excluded even then.
        if (role != 4 && projectInfoDTO.getUserId() == UserHelper.getUserId()) {
            panelTjxq.setVisibility(View.VISIBLE);
        }


        if (projectInfoDTO.getUserId() == UserHelper.getUserId()) {
            panelWbst.setVisibility(View.VISIBLE);
        }
        List<PartyAListDTO> finance_list = mScheduleBean.getFinance_list();  //财务名单中的用户可见财务管理
        if (ObjectUtils.isNotEmpty(finance_list)) {
            // Stops at the first match, so a user listed more than once still just reveals the
            // panel.
            for (PartyAListDTO partyAListDTO : finance_list) {
                if (partyAListDTO.getUserId() == UserHelper.getUserId()) {
                    panelCwgl.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }


    }

    /**
     * With isMore false it uses the current time as cursor, replaces the list and scrolls to the
     * end. With isMore true it uses the previous response's last_time and prepends the page. Each
     * page is reversed before it is used.
     */
    private void loadData(boolean isMore) {
        String lastTime = TimeUtils.getNowString();
        // If no page has loaded yet, a refresh falls back to the current time, which fetches the
        // newest page again and prepends it.
        if (isMore && mBaseDataProjectChatBean != null) {
            lastTime = mBaseDataProjectChatBean.getLast_time();
        }
        Api.getService(HostType.CHATROOM_JAVA).getRecordList(UserHelper.getUserId(), mGroupId, 10, lastTime)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleData())
                .subscribe(new RxSubscriber<BaseData<List<ProjectChatBean>>>(mRxManager) {
                    @Override
                    protected void _onNext(BaseData<List<ProjectChatBean>> data) {
                        smartLayout.finishRefresh();
                        // Saved before the empty check, so a null or empty response still changes
                        // the cursor for the next refresh.
                        mBaseDataProjectChatBean = data;
                        // An empty page leaves the current list as it is; only the refresh spinner
                        // stops.
                        if (data != null && !ObjectUtils.isEmpty(data.getItem())) {
                            List<ProjectChatBean> item = data.getItem();
                            Collections.reverse(item);
                            for (ProjectChatBean bean : item) {
                                // Each record gets its view type before the adapter sees it.
                                dealDataType(bean);
                            }
                            if (isMore) {
                                // When more_count is zero, the toast is shown and this page's
                                // items are not added.
                                if (mBaseDataProjectChatBean.getMore_count() == 0) {
                                    MyToastUtils.showShort("没有更多数据");
                                    return;
                                }
                                mAdapter.addData(0, item);
                            } else {
                                mDatas.clear();
                                mDatas.addAll(item);
                                mAdapter.notifyDataSetChanged();
                                recycler.scrollToPosition(mDatas.size() - 1);
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // Stops the refresh header on failure as well, so it does not keep
                        // spinning.
                        super._onError(code, message);
                        smartLayout.finishRefresh();
                    }
                });
    }

    //按内容类型设置条目类型
    private void dealDataType(ProjectChatBean projectChatBean) {
        // Maps content type to adapter view type: 2 (image) gives 1, 3 gives 3, and any other
        // value, text included, gives 2.
        switch (projectChatBean.getContentType()) {
            case 2://图片
                projectChatBean.setType(1);
                break;
            case 3:
                projectChatBean.setType(3);
                break;
            default:
                projectChatBean.setType(2);
                break;
        }
    }

    @OnClick({R.id.panel_spjd, R.id.panel_wbst, R.id.panel_stgl, R.id.panel_txjd, R.id.panel_fqst, R.id.panel_cwgl,
            R.id.panel_tjxq,R.id.panel_xc, R.id.panel_ps, R.id.send_tv})
    public void click(View v) {
        // Repeated taps caught by DoubleClickUtils are ignored, so a double tap does not open two
        // screens or send twice.
        if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.panel_spjd:// 审批进度
                startActivity(new Intent(mActivity, ApprovalProgressActivity.class)
                        .putExtra("id", mProjectId));
                break;
            case R.id.panel_wbst:
                MyToastUtils.showShort("功能开发中..");
                break;
            case R.id.panel_stgl:
                MyToastUtils.showShort("功能开发中..");
                break;
            case R.id.panel_txjd: //填写进度
                ArrayList data;
                // If the demand list is null or empty, an empty list is sent instead, so
                // FillProgressActivity always receives a "data" extra.
                if(mScheduleBean!=null && mScheduleBean.getProject_info()!=null && ObjectUtils.isNotEmpty(mScheduleBean.getProject_info().getDemandList())){
                   data= (ArrayList) mScheduleBean.getProject_info().getDemandList();
                }else{
                    data= new ArrayList<>();
                }
                startActivity(new Intent(mActivity, FillProgressActivity.class).putExtra("data",data)
                        .putExtra("id", mProjectId));
                break;
            case R.id.panel_fqst:
                MyToastUtils.showShort("功能开发中..");
                break;
            case R.id.panel_cwgl:
                MyToastUtils.showShort("功能开发中..");
                break;
            case R.id.panel_tjxq:
                MyToastUtils.showShort("功能开发中..");
                break;
            case R.id.panel_ps://拍摄
                // Camera and storage permission is checked against the current top activity; after
                // it is granted, one photo is taken and uploaded with content type 2.
                PermissionsUtils.getInstance().checkCameraAndStoragePermission(AppManager.getAppManager().currentActivity(),
                        new PermissionsUtils.CheckPermissionListener() {
                            @Override
                            public void granted() {
                                PictureSelector.create(ProcessManageFragment.this)
                                        .openCamera(SelectMimeType.ofImage())
                                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                                            @Override
                                            public void onResult(ArrayList<LocalMedia> result) {
                                                // Cancelled or empty results send nothing.
                                                if (ObjectUtils.isEmpty(result)) {
                                                    return;
                                                }
                                                uploadFile(result.get(0).getFileName(), result.get(0).getRealPath(), 2);
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });

                            }
                        });
                break;
            // The gallery allows one image, so only the first result is uploaded, again as content
            // type 2.
            case R.id.panel_xc://相册
                PermissionsUtils.getInstance().checkCameraAndStoragePermission(AppManager.getAppManager().currentActivity(),
                        new PermissionsUtils.CheckPermissionListener() {
                            @Override
                            public void granted() {
                                PictureSelector.create(ProcessManageFragment.this)
                                        .openGallery(SelectMimeType.ofImage())
                                        .setImageEngine(GlideEngine.createGlideEngine())
                                        .setMaxSelectNum(1)// 最大图片选择数量
                                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                                            @Override
                                            public void onResult(ArrayList<LocalMedia> result) {
                                                if (ObjectUtils.isEmpty(result)) {
                                                    return;
                                                }
                                                uploadFile(result.get(0).getFileName(), result.get(0).getRealPath(), 2);
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                            }
                        });

                break;
            case R.id.send_tv:
                // Sends the trimmed input as content type 1. Mentioned member ids are joined with
                // commas in ascending start position, because SparseArray iterates keys in that
                // order; for example, mentions at 0 and 5 give "id0,id5".
                String sendContent = editText.getText().toString().trim();
                messageBean.setMessage(sendContent);
                messageBean.setContent_type(1);
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < idArrayStart.size(); i++) {
                    builder.append(idArrayStart.valueAt(i).get_id());
                    if (i != idArrayStart.size() - 1) {
                        builder.append(",");
                    }
                }
                // to_who is set only when the text has at least one mention.
                if (builder.length() > 0) {
                    messageBean.setTo_who(builder.toString());
                }

                webSocketLife.sent(JsonUtils.obj2Json(messageBean));
                // A fresh MessageBean, so this send's recipients and file do not carry into the
                // next one.
                messageBean = MessageBean.reset(0, mGroupId);
                break;
        }
    }

    /**
     * Uploads the file and, only on success, puts the file URL, the given content type and the
     * returned file name into messageBean, sends it and then replaces messageBean. A failed upload
     * sends nothing.
     */
    private void uploadFile(String fileName, String path, int contentType) {
        mAliOss.upload(fileName, path, true, new IUploadCallback() {
            @Override
            public void onSuccess(String fileurl, String filename) {
                // The file URL is built as base/STS_BUCKET/fileurl from the path the upload callback
                // returns.
                String fullvisit_url = String.format("%s/%s/%s", "https://files.example", EsurfingOss.STS_BUCKET, fileurl);
                messageBean.setFile_src(fullvisit_url);
                messageBean.setContent_type(contentType);
                messageBean.setMessage(filename);
                webSocketLife.sent(JsonUtils.obj2Json(messageBean));
                messageBean = MessageBean.reset(0, mGroupId);
            }

            @Override
            public void onFail() {

            }
        });

    }


    /**
     * Builds the socket callback and opens the group socket for the logged-in user. It also
     * creates the first messageBean and the uploader, and registers both the socket and the
     * uploader as lifecycle observers so they follow this fragment's lifecycle. Open, reconnect,
     * close and failure events are ignored.
     */
    private void initWebSocketLife() {
        wbMessageCallback = new WbMessageCallback() {
            @Override
            public void onOpen(Response response) {
            }

            @Override
            public void onMessage(String text) {
                // Empty frames and the literal "pong" reply are dropped before any parsing.
                if (text.isEmpty() || "pong".equals(text)) {
                    return;
                }
                // Parsing and the adapter change run inside the Runnable handed to post, not
                // directly in the socket callback.
                post(new Runnable() {
                    @Override
                    public void run() {
                        ProjectChatBean projectChatBean = dealMessage(text);
                        // Only records (message types 1 to 4) become rows, not the notices.
                        if (projectChatBean.getMessageType() < 1 || projectChatBean.getMessageType() > 4) {
                            return;
                        }
                        // Uses the same view-type mapping as loaded pages, so live rows pick the
                        // same layouts.
                        dealDataType(projectChatBean);
                        // New records are appended at the end, and the list scrolls to the new
                        // last row.
                        mAdapter.addData(projectChatBean);
                        recycler.scrollToPosition(mDatas.size() - 1);
                    }
                });
            }

            @Override
            public void onReconnected() {
            }

            @Override
            public void onClosed(int code, String reason) {
            }

            @Override
            public void onFailure(Throwable t, Response response) {
            }
        };
        // The socket is keyed by group id and the logged-in user's id.
        webSocketLife = WebSocketLife.getInstance().create().handleWebSocket(mGroupId, UserHelper.getUserId(), wbMessageCallback);
        messageBean = MessageBean.reset(0, mGroupId);
        mAliOss = new EsurfingOss();
        getLifecycle().addObserver(webSocketLife);
        getLifecycle().addObserver(mAliOss);
    }

    private ProjectChatBean dealMessage(String message) {

        // Parses one socket frame into a ProjectChatBean with JsonUtils.
        return JsonUtils.json2Obj(message, ProjectChatBean.class);
    }

    /**
     * position indexes mDatas directly, because the adapter is backed by that list.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.approve_tv: //审批进度
                startActivity(new Intent(mActivity, ApprovalProgressActivity.class)
                        .putExtra("id", mProjectId));
                break;
            case R.id.discuss_tv: // 讨论过程
                // Passes the record id, the record and its position; busRefreshReply later uses
                // that position to update the row.
                startActivity(new Intent(mActivity, DiscussProcessActivity.class)
                        .putExtra("id", mDatas.get(position).getRecordId())
                        .putExtra("data", mDatas.get(position))
                        .putExtra("position", position));
                break;
            case R.id.filename_dt:
                // Opens the record's file, using its message text as the file name.
                OpenFileUtils.openFileCheckPremission(mDatas.get(position).getFileSrc(), mDatas.get(position).getMessage());
                break;
            case R.id.content_iv:
                // The preview screen gets a list with this record's single image URL.
                ArrayList urlList = new ArrayList<String>();
                urlList.add(mDatas.get(position).getFileSrc());
                startActivity(new Intent(mActivity, PreviewActivity.class)
                        .putExtra("img_url_list", urlList));
                break;
        }
    }

    /**
     * Builds the mention popup once, anchored above the input, at most 200dp tall, and listing the
     * members in the schedule's invite info. Picking a member calls dealEdittextInput. It then
     * shows the popup if it is not already visible.
     */
    private void showInputTips(View view) {
        if (mPopupView == null) { //@功能
            // The selection reads the list the popup shows, even after getRoomInfo replaces
            // mScheduleBean.
            final List<RoomInviteBean> inviteInfo = mScheduleBean.getInvite_info();
            mPopupView = new XPopup.Builder(mActivity)
                    .isDarkTheme(false)
                    .hasShadowBg(false)
                    .atView(view)
                    .isViewMode(true)
                    .maxHeight(SizeUtils.dp2px(200))
                    .popupAnimation(PopupAnimation.ScrollAlphaFromBottom)
                    .popupPosition(PopupPosition.Top)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onKeyBoardStateChanged(BasePopupView popupView, int height) {
                            // A keyboard height of 0 means the keyboard has closed, so the popup
                            // closes with it.
                            if (height == 0) {
                                if (mPopupView != null && mPopupView.isShow()) {
                                    mPopupView.dismiss();
                                }
                            }
                        }

                    })
                    .asCustom(new AttachListSelectPopupView(mActivity,0,R.layout.item_xpopup_impl_list)
                            .setStringData(inviteInfo)
                            .isShowSelect(false)
                            .setContentGravity(Gravity.CENTER_VERTICAL)
                            .setOnSelectListener(new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String positionTitle) {
                                    // The position indexes the same captured list the popup shows.
                                    dealEdittextInput(inviteInfo.get(position));
                                }
                            }));
        }
        if (mPopupView != null && !mPopupView.isShow()) {
            mPopupView.show();
        }
    }

    private void dealEdittextInput(RoomInviteBean data) {
        String str = editText.getText().toString();
        int index = str.lastIndexOf("@");
        if (index < 0 || index != str.length() - 1) {
            return;
        }
        // The display text is stored on the member object itself, so the same object in the invite
        // list carries it.
        data.setInviteName("@" + data.getUserName() + " ");
        editText.getText().delete(str.length() - 1, str.length());
        idArrayStart.put(index, data);
        idArrayEnd.put(index + data.getInviteName().length(), null);
        editText.append(new SimplifySpanBuild()
                .append(new SpecialTextUnit(data.getInviteName(), ColorUtils.getColor(R.color.dymamic_blue)))
                .build());
    }



    /**
     * Returns true when the panel helper has handled the back press; in that case the press goes
     * no further.
     */
    @Override
    public boolean onBackPressedSupport() {
        return hookOnBackPressed();
    }

    public boolean hookOnBackPressed() {
        return null != mHelper && mHelper.hookSystemBackByPanelSwitcher();
    }

    /**
     * Replaces the reply list of the row at the reply's position with a list holding just this
     * reply, then redraws that row only.
     */
    public void busRefreshReply(ProjectChatBean.ReplyDTO replyDTO) {
        if (replyDTO != null) {
            List<ProjectChatBean.ReplyDTO> replyDTOS = new ArrayList<>();
            replyDTOS.add(replyDTO);
            mDatas.get(replyDTO.getPosition()).setReply(replyDTOS);
            mAdapter.notifyItemChanged(replyDTO.getPosition());
        }
    }

    /**
     * Reloads the newest page, which replaces the whole list and scrolls to the end.
     */
    public void busRefreshRecords() {
        loadData(false);
    }

    /**
     * Runs on the main thread for the "refresh_chat_apply_count" bus tag and fetches the room info
     * again, which updates the badge and the panels.
     */
    @BusUtils.Bus(tag = "refresh_chat_apply_count", threadMode = BusUtils.ThreadMode.MAIN)
    public void busRefreshApplyCount() {
        getRoomInfo();
    }

    /**
     * A null response is ignored. A non-null one replaces mScheduleBean and reruns initPanel, so
     * counts and panel visibility follow the new data.
     */
    private void getRoomInfo() {
        Api.getService(HostType.CHATROOM).getRoomInfo(SpUtils.getUserId(), mProjectId)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.<ScheduleBean>handleRespose())
                .subscribe(new RxSubscriber<ScheduleBean>(mRxManager) {
                    @Override
                    protected void _onNext(ScheduleBean data) {
                        if (data == null) return;
                        mScheduleBean = data;
                        initPanel();
                    }
                });
    }


}
