/*
 * Shows one chat message, passed in through the intent, as a header above a paged list of its
 * replies, and lets the user post text or single-image replies. initView reads the intent extras,
 * wires the adapter, header, send-button enabling and a PanelSwitchHelper, then loads the first
 * page. loadData fetches pages of ten: showContent replaces the list and showMoreContent appends
 * to it. Image replies go from the gallery or camera picker to uploadMedia, which uploads through
 * a lifecycle-observed EsurfingOss and passes the built URL to sendReply. A successful send clears
 * the input and reloads the list from page one.
 */
package com.ralvaza.ctsitetool.ui.project;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.AutoHidePanelRecyclerView;
import com.ralvaza.ctsitetool.View.DrawableTextView;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadDialog;
import com.ralvaza.ctsitetool.View.UserCircleView;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.app.App;
import com.ralvaza.ctsitetool.app.AppManager;
import com.ralvaza.ctsitetool.base.BaseActivity;
import com.ralvaza.ctsitetool.bean.ProjectChatBean;
import com.ralvaza.ctsitetool.bean.ReplyBean;
import com.ralvaza.ctsitetool.bean.ReplySendBean;
import com.ralvaza.ctsitetool.rx.BaseData;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.ui.preview.PreviewActivity;
import com.ralvaza.ctsitetool.ui.project.config.PicWaterHelper;
import com.ralvaza.ctsitetool.utils.Arith;
import com.ralvaza.ctsitetool.utils.DoubleClickUtils;
import com.ralvaza.ctsitetool.utils.FileHelper;
import com.ralvaza.ctsitetool.utils.GlideEngine;
import com.ralvaza.ctsitetool.utils.MyToastUtils;
import com.ralvaza.ctsitetool.utils.OpenFileUtils;
import com.ralvaza.ctsitetool.utils.PermissionsUtils;
import com.ralvaza.ctsitetool.utils.TextWatcherHelper;
import com.ralvaza.ctsitetool.utils.UserHelper;
import com.ralvaza.ctsitetool.utils.Utils;
import com.ralvaza.ctsitetool.utils.dialog.BottomReplyPopupView;
import com.ralvaza.ctsitetool.utils.glide.GlideApp;
import com.ralvaza.ctsitetool.utils.glide.GlideHelper;
import com.ralvaza.ctsitetool.websocket.EsurfingOss;
import com.ralvaza.ctsitetool.websocket.IUploadCallback;
import com.ralvaza.widget.nineview.NineGridView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.effective.android.panel.PanelSwitchHelper;
import com.effective.android.panel.interfaces.ContentScrollMeasurer;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

public class DiscussProcessActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycler)
    AutoHidePanelRecyclerView recycler;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.send_tv)
    TextView sendTv;
    private PanelSwitchHelper mHelper;
    /**
     * Backing list handed to the adapter. Child-click positions index into it, and its size
     * decides which page the next load-more requests.
     */
    private List<ReplyBean> mDatas;
    private DiscussMultipleItemQuickAdapter mAdapter;
    private ProjectChatBean mProjectChatBean;
    /**
     * Pixels between the bottom of the last visible row and the recycler's padded bottom. It is
     * positive while the list is shorter than the view, and it is refreshed on every scroll.
     */
    private int unfilledHeight = 0;
    private EsurfingOss aliOss;
    /**
     * Record whose replies are listed and answered; it is -1 when the intent carries no "id"
     * extra.
     */
    private int mRecordId;
    private int position;

    @Override
    public int getLayoutRes() {
        return R.layout.act_discuss_process;
    }

    @Override
    public void initView() {
        // Both the reply-list request and sendReply use this id, so it must be read before
        // loadData runs at the end of this method.
        mRecordId = getIntent().getIntExtra("id", -1);
        position = getIntent().getIntExtra("position", 0);
        // fillHead checks this for null before touching the header views.
        mProjectChatBean = (ProjectChatBean) getIntent().getSerializableExtra("data");
        mDatas = new ArrayList<>();
        // The adapter gets the header message as well as the shared reply list.
        mAdapter = new DiscussMultipleItemQuickAdapter(mProjectChatBean, mDatas);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(mAdapter);
        mSwipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this,recycler);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Any open keyboard or panel is handed to the panel helper before the popup
                    // appears. The popup is then built for the clicked reply together with the
                    // header message's group and record ids.
                    case R.id.item_more_v:
                        if (mHelper != null){
                            mHelper.hookSystemBackByPanelSwitcher();
                        }
                        new XPopup.Builder(DiscussProcessActivity.this)
                                .isViewMode(true)
                                .isDestroyOnDismiss(true)
                                .asCustom(new BottomReplyPopupView(DiscussProcessActivity.this,mDatas.get(position),mProjectChatBean.getGroupId(),mProjectChatBean.getRecordId())).show();
                        break;
                    // A single-image list is enough because PreviewActivity takes a list of URLs
                    // under "img_url_list".
                    case R.id.content_iv:
                        List<String> urlList = new ArrayList<>();
                        urlList.add(mDatas.get(position).getFile_url());
                        startActivity(new Intent(mActivity, PreviewActivity.class).putExtra("img_url_list", (ArrayList<String>) urlList));
                        break;
                }
            }
        });
        // The header is inflated without a parent and added to the adapter before fillHead fills
        // its views.
        View inflate = LayoutInflater.from(this).inflate(R.layout.v_discuss_header, null);
        mAdapter.addHeaderView(inflate);
        fillHead(inflate);
        editText.setHint("回复 "+mProjectChatBean.getUserName());
        // The send button is enabled for any non-empty text, including whitespace only. click()
        // trims the text and rejects blank input separately.
        editText.addTextChangedListener(new TextWatcherHelper() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s!=null&&s.length()>0){
                    sendTv.setEnabled(true);
                }else {
                    sendTv.setEnabled(false);
                }
            }
        });
        // Tracks blank space below the last row. For example, with a 1000 px recycler, no bottom
        // padding and the last child's bottom at 700, unfilledHeight becomes 300; if rows overflow
        // the view, it goes negative.
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    int childCount = recyclerView.getChildCount();
                    if (childCount > 0) {
                        View view = recyclerView.getChildAt(childCount - 1);
                        int bottom = view.getBottom();
                        int rvBottom = recycler.getHeight() - recycler.getPaddingBottom();
                        unfilledHeight = rvBottom - bottom;
                    }
                }
            }
        });
        // The measurer subtracts the blank space from the default scroll distance. For example, a
        // default of 600 with 300 px unfilled scrolls the recycler only 300, so a short list is
        // not pushed further than the panel needs.
        if (mHelper == null) {
            mHelper = new PanelSwitchHelper.Builder(this)
                    .addContentScrollMeasurer(new ContentScrollMeasurer() {
                        @Override
                        public int getScrollDistance(int defaultScrollDistance) {
                            return (defaultScrollDistance - unfilledHeight);
                        }

                        @Override
                        public int getScrollViewId() {
                            return R.id.recycler;
                        }
                    })
                    .build();
        }
        recycler.setPanelSwitchHelper(mHelper);
        // Registering the uploader as a lifecycle observer ties it to this activity's lifecycle
        // events.
        aliOss= new EsurfingOss();
        getLifecycle().addObserver(aliOss);
        // The first load replaces the list with page 1 and passes false as RxSubscriber's
        // isLoading flag.
        loadData(false);
    }

    /**
     * Fills the header from mProjectChatBean. The icon, text colour and body layout each depend on
     * whether the message is private (non-zero private user id), addressed (non-empty toWho) or
     * plain, and on its content type.
     */
    private void fillHead(View headView) {
        if (mProjectChatBean != null) {
            View remindIcon=headView.findViewById(R.id.remind_b_ic);
            View privacyBg=headView.findViewById(R.id.privacy_bg_iv);
            // Robot messages never show the remind icon; the private and addressed checks below
            // apply only to non-robot messages.
            if (mProjectChatBean.isRobot()){
                // 机器人
                remindIcon.setVisibility(View.GONE);
            }else {
                // Private takes precedence over addressed, so a message with both shows the
                // privacy background and icon.
                if (mProjectChatBean.getPrivateUserId()!=0){
                    privacyBg.setVisibility(View.VISIBLE);
                    remindIcon.setVisibility(View.VISIBLE);
                    remindIcon.setBackgroundResource(R.mipmap.privacy_b_ic);
                }else if (ObjectUtils.isNotEmpty(mProjectChatBean.getToWho())){
                    remindIcon.setVisibility(View.VISIBLE);
                    remindIcon.setBackgroundResource(R.mipmap.remind_b_ic);
                }else {
                    remindIcon.setVisibility(View.GONE);
                }
            }
            TextView name_tv = headView.findViewById(R.id.name_tv);
            TextView file_privacy_tv = headView.findViewById(R.id.file_privacy_tv);
            TextView date_tv = headView.findViewById(R.id.date_tv);
            DrawableTextView filename_dt = headView.findViewById(R.id.filename_dt);
            name_tv.setText(mProjectChatBean.getUserName());
            date_tv.setText(dealTime(mProjectChatBean.getCreateTime()));
            UserCircleView userhead_uv = headView.findViewById(R.id.userhead_uv);
            GlideHelper.getInstance().displayHeadView(this, mProjectChatBean.getHeadImg(), userhead_uv);
            TextView content_tv = headView.findViewById(R.id.content_tv);
            ImageView content_iv = headView.findViewById(R.id.content_iv);
            NineGridView content_nv = headView.findViewById(R.id.content_nv);
            // The same precedence sets the text colour. With no else branch, a plain message keeps
            // the layout's default colour.
            if (mProjectChatBean.getPrivateUserId()!=0){
                content_tv.setTextColor(ColorUtils.getColor(R.color.privary_color));
            }else if (ObjectUtils.isNotEmpty(mProjectChatBean.getToWho())){
                content_tv.setTextColor(ColorUtils.getColor(R.color.o6_color));
            }
            // Content type 2 is rendered as images. A fileSrc containing "|" holds several images
            // and goes to the nine-grid; otherwise a single ImageView is used.
            if (mProjectChatBean.getContentType() == 2) {
                content_tv.setVisibility(View.GONE);
                filename_dt.setVisibility(View.GONE);
                if (ObjectUtils.isNotEmpty(mProjectChatBean.getFileSrc()) && mProjectChatBean.getFileSrc().contains("|")) {
                    content_nv.setVisibility(View.VISIBLE);
                    content_iv.setVisibility(View.GONE);
                    loadNineView(mProjectChatBean, content_nv);
                } else {
                    content_nv.setVisibility(View.GONE);
                    content_iv.setVisibility(View.VISIBLE);
                    loadImage(content_iv);
                }
                // Private image messages get the sender-suffix label with a full-width colon above
                // the image, since there is no text line to prefix.
                if (mProjectChatBean.getPrivateUserId()!=0){
                    file_privacy_tv.setVisibility(View.VISIBLE);
                    file_privacy_tv.setText(mProjectChatBean.getUserNameSuffix()+"：");
                }
            } else if (mProjectChatBean.getContentType() == 3) {
                filename_dt.setVisibility(View.VISIBLE);
                content_tv.setVisibility(View.GONE);
                content_iv.setVisibility(View.GONE);
                content_nv.setVisibility(View.GONE);
                filename_dt.setText(mProjectChatBean.getMessage());
                filename_dt.setLeftDraw(FileHelper.getFileDraw(mProjectChatBean.getFileSrc()));
                filename_dt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OpenFileUtils.openFileCheckPremission(mProjectChatBean.getFileSrc(), mProjectChatBean.getMessage());
                    }
                });
                if (mProjectChatBean.getPrivateUserId()!=0){
                    file_privacy_tv.setVisibility(View.VISIBLE);
                    file_privacy_tv.setText(mProjectChatBean.getUserNameSuffix()+"：");
                }
            } else {
                content_tv.setVisibility(View.VISIBLE);
                content_iv.setVisibility(View.GONE);
                filename_dt.setVisibility(View.GONE);
                content_nv.setVisibility(View.GONE);
                if (mProjectChatBean.getPrivateUserId()!=0){
                    content_tv.setText(mProjectChatBean.getUserNameSuffix()+"："+mProjectChatBean.getMessage());
                }else {
                    content_tv.setText(mProjectChatBean.getMessage());
                }
            }
        }
    }

    /**
     * Loads the bitmap once only to size the view, capping the longer side at 200dp and keeping
     * the aspect ratio from Arith.div.
     */
    private void loadImage(ImageView imageView) {
        GlideApp.with(App.getInstance())
                .asBitmap()
                .load(GlideHelper.createPicHeaderUrl(mProjectChatBean.getFileSrc()))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        int w = resource.getWidth();
                        int h = resource.getHeight();
                        // 宽度 > 高度
                        if (w > h) {
                            double v = Arith.div(h, w, 2);
                            imageView.getLayoutParams().width = Math.min(w, SizeUtils.dp2px(200));
                            imageView.getLayoutParams().height = (int) (v * imageView.getLayoutParams().width);
                        } else {
                            // Portrait or square images mirror this: height is capped and width is
                            // scaled by the ratio.
                            double v = Arith.div(w, h, 2);
                            imageView.getLayoutParams().height = Math.min(h, SizeUtils.dp2px(200));
                            imageView.getLayoutParams().width = (int) (v * imageView.getLayoutParams().height);
                        }
                        // The bitmap fetched here only sizes the view. The image itself is then
                        // shown through GlideHelper from the same source, with the error drawable
                        // set first.
                        imageView.setImageResource(R.drawable.pic_loading_error_drawable);
                        GlideHelper.getInstance().display(DiscussProcessActivity.this, mProjectChatBean.getFileSrc(), imageView);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // On failure the view is set to 100 by 100 raw pixels, not dp, and shows
                        // the error drawable.
                        imageView.getLayoutParams().width = 100;
                        imageView.getLayoutParams().height = 100;
                        imageView.setImageResource(R.drawable.pic_loading_error_drawable);
                    }
                });
        // A tap previews the header image by its source path, just as content_iv clicks in reply
        // rows preview the reply's file_url.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> urlList = new ArrayList<>();
                urlList.add(mProjectChatBean.getFileSrc());
                startActivity(new Intent(mActivity, PreviewActivity.class).putExtra("img_url_list", (ArrayList<String>) urlList));
            }
        });
    }

    /**
     * Utils.convertImages turns the raw fileSrc string into the nine-grid adapter's image list.
     */
    private void loadNineView(ProjectChatBean data, NineGridView mNineView) {
        mNineView.setAdapter(new PocessMultipleItemQuickAdapter.CustomAdapter(Utils.convertImages(data.getFileSrc())));
    }

    private void loadData(boolean isMore) {
        loadData(isMore, false);
    }

    private void loadData(boolean isMore, boolean isLoading) {
        // Pages are zero-based here and one-based in the request. Refresh asks for page 1;
        // load-more asks for size / 10 + 1, so with 20 replies loaded it requests page 3.
        int page = isMore ? (mDatas.size() / 10) : 0;

        Api.getService(HostType.CHATROOM_JAVA)
                .getReplyList(UserHelper.getUserId(), page + 1, 10, mRecordId)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleData())
                .subscribe(new RxSubscriber<BaseData<ReplyBean>>(mRxManager, isLoading) {
                    @Override
                    protected void _onNext(BaseData<ReplyBean> resultList) {
                        // The refresh indicator is stopped on both success and error so a
                        // pull-to-refresh never stays spinning.
                        mSwipeRefresh.setRefreshing(false);
                        if (isMore) {
                            showMoreContent(resultList);
                        } else {
                            showContent(resultList);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        mSwipeRefresh.setRefreshing(false);
                        // Only load-more failures are reported to the adapter so it can offer a
                        // retry. A failed refresh leaves the current list untouched.
                        if (isMore) {
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Every reply is typed by dealDataType before it reaches the adapter, on both this path and
     * the load-more path.
     */
    public void showContent(BaseData<ReplyBean> resultList) {
        List<ReplyBean> replies = resultList.getItems();
        for (ReplyBean data : replies) {
            dealDataType(data);
        }
        // Load-more is switched off while the list is cleared and replaced, then switched back on.
        mAdapter.setEnableLoadMore(false);
        mDatas.clear();
        mDatas.addAll(replies);
        mAdapter.setNewData(mDatas);
        mAdapter.setEnableLoadMore(true);
    }

    public void showMoreContent(BaseData<ReplyBean> resultList) {
        List<ReplyBean> replies = resultList.getItems();
        // The total check uses the count before appending. With 25 total and 20 loaded, a page of
        // 5 is appended; the next request then has 25 >= 25 and ends loading.
        if (ObjectUtils.isEmpty(replies) || mDatas.size() >= resultList.getTotal_record()) {
            mAdapter.loadMoreEnd();
        } else {
            for (ReplyBean data : replies) {
                dealDataType(data);
            }
            mAdapter.addData(replies);
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Sets type 2 for replies with a non-empty file_url and type 1 otherwise.
     */
    private void dealDataType(ReplyBean data) {
        if (ObjectUtils.isNotEmpty(data.getFile_url())) {
            data.setType(2);
        } else {
            data.setType(1);
        }
    }

    @Override
    public void onRefresh() {
        loadData(false);
    }

    @Override
    public void onLoadMoreRequested() {
        loadData(true);
    }

    @OnClick({R.id.panel_ps, R.id.panel_xc, R.id.send_tv})
    public void click(View view) {
        // Rapid repeat taps on any of the three views are dropped before any branch runs.
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) return;
        switch (view.getId()) {
            case R.id.send_tv:
                // Whitespace-only input is refused like empty input.
                if (ObjectUtils.isEmpty(editText.getText().toString().trim())) {
                    MyToastUtils.showShort("请输入内容");
                    return;
                }
                // Text replies send an empty URL; image replies fill it in from uploadMedia.
                sendReply(editText.getText().toString().trim(),"");
                break;
            case R.id.panel_xc:
                // Permission is checked against the activity AppManager reports as current. Once
                // granted, the gallery opens for a single image with the shared watermark
                // listener.
                PermissionsUtils.getInstance().checkCameraAndStoragePermission(AppManager.getAppManager().currentActivity(),
                        new PermissionsUtils.CheckPermissionListener() {
                            @Override
                            public void granted() {
                                PictureSelector.create(DiscussProcessActivity.this)
                                        .openGallery(SelectMimeType.ofImage())
                                        .setImageEngine(GlideEngine.createGlideEngine())
                                        .setMaxSelectNum(1)
                                        .setAddBitmapWatermarkListener(PicWaterHelper.getAddBitmapWatermarkListener())
                                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                                            @Override
                                            public void onResult(ArrayList<LocalMedia> result) {
                                                // The panel hook runs on both result and cancel, so
                                                // returning from the picker always goes back through
                                                // the panel helper.
                                                if (mHelper != null) mHelper.hookSystemBackByPanelSwitcher();
                                                if (ObjectUtils.isEmpty(result)) return;
                                                // Only the first pick is used. The watermarked file
                                                // is uploaded, and its file name becomes the reply
                                                // text.
                                                uploadMedia(result.get(0).getFileName(),result.get(0).getWatermarkPath());
                                            }
                                            @Override
                                            public void onCancel() {
                                                if (mHelper != null) mHelper.hookSystemBackByPanelSwitcher();
                                            }
                                        });
                            }
                        });
                break;
            case R.id.panel_ps:
                PermissionsUtils.getInstance().checkCameraAndStoragePermission(AppManager.getAppManager().currentActivity(),
                        new PermissionsUtils.CheckPermissionListener() {
                            @Override
                            public void granted() {
                                openCamera();
                            }
                        });
                break;
        }

    }
    /**
     * Uploads the file at watermarkPath. On success it builds the public URL from the bucket
     * constant and the returned object key, then sends a reply whose text is the file name.
     */
    private void uploadMedia(String name,String watermarkPath) {
        aliOss.upload(name, watermarkPath, true, new IUploadCallback() {
            @Override
            public void onSuccess(String objectKey,String bucketName) {
                String urlPic = String.format("%s/%s/%s", "https://files.example", EsurfingOss.STS_BUCKET, objectKey);
                sendReply(name,urlPic);
            }
            @Override
            public void onFail() {

            }
        });
    }
    /**
     * Same flow as the gallery branch, but the image is captured with the camera; it is reached
     * only after the permission check in click().
     */
    private void openCamera() {
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setAddBitmapWatermarkListener(PicWaterHelper.getAddBitmapWatermarkListener())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (mHelper != null) mHelper.hookSystemBackByPanelSwitcher();
                        if (ObjectUtils.isEmpty(result)) return;
                        uploadMedia(result.get(0).getFileName(),result.get(0).getWatermarkPath());
                    }
                    @Override
                    public void onCancel() {
                        if (mHelper != null) mHelper.hookSystemBackByPanelSwitcher();
                    }
                });
    }
    /**
     * Posts a reply for mRecordId from the current user. On success it clears the input, which
     * also disables the send button through the text watcher, and reloads page 1 with the loading
     * flag set.
     */
    private void sendReply(String content, String url) {
        Api.getService(HostType.CHATROOM_JAVA)
                .sendReply(mRecordId, UserHelper.getUserId(),content,url)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<ReplySendBean>(mRxManager,true) {
                    @Override
                    protected void _onNext(ReplySendBean replySendBean) {
                        editText.setText("");
                        loadData(false,true);
                        // LoadDialog is cancelled on success, error and completion, so whichever
                        // callback fires, the dialog does not outlive the request.
                        LoadDialog.cancelDialog();
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        LoadDialog.cancelDialog();
                    }
                    @Override
                    protected void _onComplete() {
                        super._onComplete();
                        LoadDialog.cancelDialog();
                    }
                });
    }
    /**
     * An empty createTime shows the current time. Otherwise the string is parsed as yyyy-MM-dd
     * HH:mm:ss and turned into a span relative to now by Utils.getFriendlyTimeSpanByNow.
     */
    private String dealTime(String createTime) {
        if (ObjectUtils.isEmpty(createTime)) return TimeUtils.getNowString();
        return Utils.getFriendlyTimeSpanByNow(TimeUtils.string2Millis(createTime), "yyyy-MM-dd HH:mm:ss");
    }
}
