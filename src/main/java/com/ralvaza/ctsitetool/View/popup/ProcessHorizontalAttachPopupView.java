/*
 * Builds a horizontal action popup for one project progress record, showing only the actions the
 * record and current user allow, and runs them. Discussion opens DiscussProcessActivity with the
 * record; closing or reopening comments and deleting call the chat service and, on success, show a
 * toast and post a bus event tagged with the list position. The popup dismisses as soon as an
 * action starts, so results reach the screen only through those toasts and bus events, and the
 * held record is not updated here.
 */
package com.ralvaza.ctsitetool.View.popup;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.BusUtils;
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
import com.ralvaza.ctsitetool.utils.MyToastUtils;
import com.ralvaza.ctsitetool.utils.UserHelper;
import com.lxj.xpopup.core.HorizontalAttachPopupView;

public class ProcessHorizontalAttachPopupView extends HorizontalAttachPopupView {
    private TextView closeTv, deleteTv, discussTv;
    private ProjectChatBean mProjectChatBean;
    private int position;

    public ProcessHorizontalAttachPopupView(@NonNull Context context, ProjectChatBean projectChatBean, int position) {
        super(context);
        this.mProjectChatBean = projectChatBean;
        this.position = position;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.process_horizontalattachpopupview;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        discussTv = findViewById(R.id.discuss_tv);
        closeTv = findViewById(R.id.close_tv);
        deleteTv = findViewById(R.id.delete_tv);
        // Discussion is offered only for records not made by a robot whose comments are enabled, a
        // disable flag of 0.
        if (!mProjectChatBean.isRobot() && mProjectChatBean.getDisable_comment() == 0) {
            discussTv.setVisibility(View.VISIBLE);
        } else discussTv.setVisibility(View.GONE);
        closeTv.setVisibility(View.GONE);
        deleteTv.setVisibility(View.GONE);
        // The owner actions start hidden and appear only when the record's user id matches the
        // logged-in user; the toggle label reads as reopening when comments are disabled (flag 1)
        // and as closing otherwise, and delete also needs can_delete equal to 1.
        if (mProjectChatBean.getUserId() == UserHelper.getUserId()) {
            closeTv.setVisibility(View.VISIBLE);
            if (mProjectChatBean.getDisable_comment() == 1) {
                closeTv.setText("打开评论");
            } else {
                closeTv.setText("关闭评论");
            }
            if (mProjectChatBean.getCan_delete() == 1) {
                deleteTv.setVisibility(View.VISIBLE);
            }
        }
        discussTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started from whatever activity App reports as current, not from this popup's
                // context.
                App.currentActivity().startActivity(new Intent(App.currentActivity(), DiscussProcessActivity.class)
                        .putExtra("id", mProjectChatBean.getRecordId()).putExtra("data", mProjectChatBean).putExtra("position", position));
                dismiss();
            }
        });
        closeTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                disableComment();
                dismiss();
            }
        });
        deleteTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                delete();
                dismiss();
            }
        });
    }

    /**
     * 删除项目进展
     */
    private void delete() {
        Api.getService(HostType.CHATROOM_JAVA).deleteChatRecord(
                UserHelper.getUserId(), mProjectChatBean.getRecordId()
        ).compose(RxHelper.handleIO())
                .compose(RxHelper.handleBaseResponse())
                .subscribe(new RxSubscriber<BaseResponse>(new RxManager(), true) {
                    @Override
                    protected void _onNext(BaseResponse dataBean) {
                        MyToastUtils.showShort(StringUtils.getString(R.string.operation_success));
                        // The event carries the list position given at construction, not the
                        // record id.
                        BusUtils.post("chat_delete_record_id", position);
                    }
                });
    }

    /**
     * 关闭项目进展评论
     */
    private void disableComment() {
        // The new flag is the opposite of the current one: 0 becomes 1 and any other value becomes
        // 0.
        int dis = mProjectChatBean.getDisable_comment();
        if (dis == 0) {
            dis = 1;
        } else dis = 0;
        // A copy is needed because dis is reassigned above and the anonymous subscriber can
        // capture only effectively final locals; for example a current flag of 1 sends 0 and shows
        // the opening message.
        int disable = dis;
        Api.getService(HostType.CHATROOM_JAVA).disableComment(
                dis, UserHelper.getUserId(), mProjectChatBean.getRecordId()
        ).compose(RxHelper.handleIO())
                .compose(RxHelper.handleBaseResponse())
                .subscribe(new RxSubscriber<BaseResponse>(new RxManager(), true) {
                    @Override
                    protected void _onNext(BaseResponse dataBean) {
                        if(disable == 0){
                            MyToastUtils.showShort("开启成功");
                        }else{
                            MyToastUtils.showShort(StringUtils.getString(R.string.operation_success));
                        }

                        BusUtils.post("chat_disable_record_id", position);
                    }
                });
    }
}
