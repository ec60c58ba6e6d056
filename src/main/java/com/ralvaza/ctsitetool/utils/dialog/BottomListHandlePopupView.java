/*
 * Shows a bottom sheet of actions for one chat record and carries out the chosen action. The
 * constructor builds the action list from the record and the current user through createDatas,
 * then onCreate binds that list to a RecyclerView whose click handler switches on the row's
 * HandleType. Discussing opens an activity, toggling comments and deleting call the chat-room
 * service and announce success on BusUtils, reporting opens a ReportDialog, and going back hands
 * the original id to an optional listener. Every tap then dismisses the sheet.
 */
package com.ralvaza.ctsitetool.utils.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.api.RxManager;
import com.ralvaza.ctsitetool.app.App;
import com.ralvaza.ctsitetool.bean.ProjectChatBean;
import com.ralvaza.ctsitetool.rx.BaseResponse;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.ui.project.DiscussProcessActivity;
import com.ralvaza.ctsitetool.ui.project.report.ReportDialog;
import com.ralvaza.ctsitetool.utils.MyToastUtils;
import com.ralvaza.ctsitetool.utils.UserHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 自定义底部列表Popup。
 */
public class BottomListHandlePopupView extends BottomPopupView {

    /**
     * Action rows built once in the constructor; adapter positions index straight into this list.
     */
    List<ItemBean> datas;
    RecyclerView recycler;
    TextView cancelTv;
    private BaseQuickAdapter<ItemBean, BaseViewHolder> mAdapter;
    ProjectChatBean mProjectChatBean;
    /**
     * Passed through unchanged to DiscussProcessActivity as the "position" extra.
     */
    private int mPosition;
    private OnBackListener onBackListener;

    public BottomListHandlePopupView(@NonNull Context context, ProjectChatBean projectChatBean, int position) {
        super(context);
        mProjectChatBean = projectChatBean;
        mPosition = position;
        // The list must exist before addInnerContent, because onCreate hands it to the adapter.
        datas = createDatas(projectChatBean);
        addInnerContent();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The layout must contain a view with id recycler, which is used without a null check; the
        // cancel text is optional.
        recycler = findViewById(R.id.recycler);
        cancelTv = findViewById(R.id.cancel_tv);
        if (cancelTv != null) {
            cancelTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        mAdapter = new BaseQuickAdapter<ItemBean, BaseViewHolder>(R.layout.item_bottom_handle_list, datas) {
            @Override
            protected void convert(BaseViewHolder helper, ItemBean item) {
                helper.setText(R.id.title_tv, item.title);
            }
        };
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(mAdapter);
        recycler.addItemDecoration(new DefaultItemDecoration(ColorUtils.getColor(R.color.divider_line_color),
                -1,
                1
        ));
        // Each tap runs its action and then dismisses; the network calls started by delete and
        // disableComment keep running after the sheet closes.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (datas.get(position).handleType) {
                    // Starts the discussion screen from whichever activity is current, passing the
                    // record id, the whole record and this popup's list position.
                    case DISCUSS_COMMENT:
                        //讨论本条
                        App.currentActivity().startActivity(new Intent(App.currentActivity(), DiscussProcessActivity.class)
                                .putExtra("id", mProjectChatBean.getRecordId())
                                .putExtra("data", mProjectChatBean)
                                .putExtra("position", mPosition)
                        );
                        break;
                    // Both rows call the same method, which flips the record's current setting
                    // instead of reading the row type.
                    case OPEN_COMMENT:
                    case CLOSE_COMMENT:
                        //关闭打开评论
                        disableComment();
                        break;
                    case BACK_COMMENT:
                        //返回原消息
                        if (onBackListener != null) {
                            onBackListener.onBack(mProjectChatBean.getOriginal_id());
                        }
                        break;
                    case DELETE_COMMENT:
                        delete();
                        break;
                    case REPORT_COMMENT:
                        report();
                        break;
                }
                dismiss();
            }
        });
    }


    /**
     * Returns this so the listener can be chained onto the constructor before the popup is shown.
     */
    public BottomListHandlePopupView setOnBackListener(OnBackListener onBackListener) {
        this.onBackListener = onBackListener;
        return this;
    }
    /**
     * Asks the chat-room service to delete the record as the current user, through the RxHelper
     * transformers; on _onNext it toasts and posts the record under "chat_delete_record_id" so
     * subscribers can remove it.
     */
    private void delete() {
        Api.getService(HostType.CHATROOM_JAVA).deleteChatRecord(UserHelper.getUserId(), mProjectChatBean.getRecordId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleBaseResponse())
                .subscribe(new RxSubscriber<BaseResponse>(new RxManager(), true) {
                    @Override
                    protected void _onNext(BaseResponse baseResponse) {
                        MyToastUtils.showShort(StringUtils.getString(R.string.operation_success));
                        BusUtils.post("chat_delete_record_id", mProjectChatBean);
                    }
                });

    }

    /**
     * Opens a separate single-use report popup for this record; this sheet is dismissed right
     * after, while the report popup stays.
     */
    private void report() {
        new XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)//对于只使用一次的弹窗，推荐设置这个
                .isLightStatusBar(true)
                .asCustom(new ReportDialog(getContext(), mProjectChatBean))
                .show();
    }

    private void disableComment() {
        // Flips the flag: 0 becomes 1 (closing comments) and any other value becomes 0 (opening
        // them). For a record with disable_comment 1 this sends 0 and the toast reads 开启成功; for 0
        // it sends 1 and shows the generic success text.
        int disable = mProjectChatBean.getDisable_comment() == 0 ? 1 : 0;
        Api.getService(HostType.CHATROOM_JAVA).disableComment(disable, UserHelper.getUserId(), mProjectChatBean.getRecordId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleBaseResponse())
                .subscribe(new RxSubscriber<BaseResponse>(new RxManager(), true) {
                    @Override
                    protected void _onNext(BaseResponse baseResponse) {
                        if (disable == 0) {
                            MyToastUtils.showShort("开启成功");
                        } else {
                            MyToastUtils.showShort(StringUtils.getString(R.string.operation_success));
                        }
                        // The same record object is posted on "chat_disable_record_id" so
                        // subscribers can refresh it.
                        BusUtils.post("chat_disable_record_id", mProjectChatBean);
                    }
                });
    }

    /**
     * Rows are added in a fixed order: discuss, the comment toggle, back to original, then delete
     * or report. Example: the user's own non-copied, non-robot record with disable_comment 0 and
     * can_delete 1 gives 讨论本条, 关闭评论, 删除消息; another user's copied record with comments disabled
     * gives only 返回原消息 and 举报.
     */
    public static List<ItemBean> createDatas(ProjectChatBean projectChatBean) {
        List<ItemBean> itemBeans = new ArrayList<>();
        if (!projectChatBean.isRobot() && projectChatBean.getDisable_comment() == 0) {
            itemBeans.add(new ItemBean("讨论本条", HandleType.DISCUSS_COMMENT));
        }
        // Only the record's author sees the toggle; disable_comment 1 offers opening, any other
        // value offers closing.
        if (projectChatBean.getUserId() == UserHelper.getUserId()) {
            if (projectChatBean.getDisable_comment() == 1) {
                itemBeans.add(new ItemBean("打开评论", HandleType.OPEN_COMMENT));
            } else {
                itemBeans.add(new ItemBean("关闭评论", HandleType.CLOSE_COMMENT));
            }
        }

        if (projectChatBean.isCopyRecord()) {
            itemBeans.add(new ItemBean("返回原消息", HandleType.BACK_COMMENT));
        }
        // An author gets delete only when can_delete is 1 and never gets report; everyone else
        // always gets report.
        if (projectChatBean.getUserId() == UserHelper.getUserId()) {
            if (projectChatBean.getCan_delete() == 1) {
                itemBeans.add(new ItemBean("删除消息", HandleType.DELETE_COMMENT));
            }
        } else {
            itemBeans.add(new ItemBean("举报", HandleType.REPORT_COMMENT));
        }
        return itemBeans;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.v_bottom_handle_list_popue;
    }


    /**
     * One constant per action the click handler can run.
     */
    enum HandleType {
        DISCUSS_COMMENT,
        OPEN_COMMENT,
        CLOSE_COMMENT,
        BACK_COMMENT,
        DELETE_COMMENT,
        REPORT_COMMENT,
    }

    /**
     * One row: the label shown in title_tv and the action it triggers.
     */
    public static class ItemBean {
        String title;
        HandleType handleType;

        public ItemBean(String title, HandleType handleType) {
            this.title = title;
            this.handleType = handleType;
        }
    }

    /**
     * Receives the original_id of a copied record when its back row is tapped.
     */
    public interface OnBackListener {
        void onBack(int original_id);
    }
}
