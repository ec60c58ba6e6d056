/*
 * Full-screen popup for reporting one chat message. It shows the sender and a one-line preview,
 * records which of four reasons is chosen, and on submit sends a report request carrying the
 * message's group, record and reply ids. The chosen reason is held in mSelectType: the radio group
 * listener writes it and the submit handler reads it. Network subscriptions are registered with
 * mRxManager, which is cleaned once the dialog has dismissed.
 */
package com.ralvaza.ctsitetool.ui.project.report;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.media3.common.util.Log;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.api.RxManager;
import com.ralvaza.ctsitetool.bean.ProjectChatBean;
import com.ralvaza.ctsitetool.rx.BaseResponse;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.utils.DoubleClickUtils;
import com.ralvaza.ctsitetool.utils.MyToastUtils;
import com.ralvaza.ctsitetool.utils.SpUtils;
import com.ralvaza.ctsitetool.utils.Utils;
import com.lxj.xpopup.impl.FullScreenPopupView;

import java.util.List;

/**
 * 举报对话框
 */
public class ReportDialog extends FullScreenPopupView {

    /**
     * Collects the subscriptions this dialog starts. It is created in the constructor and cleaned
     * in doAfterDismiss.
     */
    public RxManager mRxManager;
    ProjectChatBean mProjectChatBean;
    /**
     * Reason code sent with the report, from 1 to 4, matching rb1 to rb4. It starts at 1, so a
     * submit without touching the radio group still sends reason 1.
     */
    private int mSelectType = 1;

    public ReportDialog(Context context, ProjectChatBean projectChatBean) {
        super(context);
        mProjectChatBean = projectChatBean;
        mRxManager = new RxManager();
        Log.d("fgfd3233",GsonUtils.toJson(mProjectChatBean));
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_report;
    }

    @Override
    protected void doAfterDismiss() {
        // The superclass dismissal runs first and the subscriptions are cleaned after it. The null
        // check covers the case where this public field was cleared from outside.
        super.doAfterDismiss();
        if (mRxManager!=null){
            mRxManager.clean();
        }
    }

    @Override
    protected void addInnerContent() {
        super.addInnerContent();
        RadioGroup rg = findViewById(R.id.rg0);
        TextView reportUserTv = findViewById(R.id.report_user_tv);
        TextView reportMessageTv = findViewById(R.id.report_message_tv);

        ImageView closeIv = findViewById(R.id.close_iv);
        TextView commitBtn = findViewById(R.id.commit_btn);

        // With no message bean, the header and preview keep their layout text and no listeners are
        // attached, so neither the close icon nor the submit button responds.
        if (mProjectChatBean == null) {
            return;
        }
        // Header is the fixed prefix, then the sender name in the bl6_color colour, then the fixed
        // suffix.
        reportUserTv.setText(new SimplifySpanBuild()
                .append("举报")
                .append(new SpecialTextUnit(mProjectChatBean.getUserName()).setTextColor(ColorUtils.getColor(R.color.bl6_color)))
                .append("的消息：")
                .build()
        );

        // A nonzero private user id puts the name suffix between the name and the colon. Otherwise
        // only the name comes before the colon and the preview.
        if (mProjectChatBean.getPrivateUserId()!=0){
            reportMessageTv.setText(mProjectChatBean.getUserName() + mProjectChatBean.getUserNameSuffix() + "：" + createMessage(mProjectChatBean));
        }else {
            reportMessageTv.setText(mProjectChatBean.getUserName() + "：" + createMessage(mProjectChatBean));
        }

        closeIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id, including -1 when the group is cleared, leaves mSelectType
                // as it was.
                switch (checkedId) {
                    case R.id.rb1:
                        mSelectType = 1;
                        break;

                    case R.id.rb2:
                        mSelectType = 2;
                        break;

                    case R.id.rb3:
                        mSelectType = 3;
                        break;

                    case R.id.rb4:
                        mSelectType = 4;
                        break;
                }
            }
        });

        commitBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that DoubleClickUtils flags as a double click are ignored, so a quick
                // second tap does not send a duplicate report.
                if (DoubleClickUtils.getInstance().isDoubleClick(commitBtn)) {
                    return;
                }
                // Arguments in order: the user id from SpUtils, the group id, the record id, the
                // reason 1 to 4, the fixed value 3, and the reply id.
                Api.getService(HostType.CHATROOM_JAVA).chatReportMsg(
                                SpUtils.getUserId(),
                                mProjectChatBean.getGroupId(),
                                mProjectChatBean.getRecordId(),
                                mSelectType,
                                3,mProjectChatBean.replyId
                        )
                        .compose(RxHelper.handleIO())
                        .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                            @Override
                            protected void _onNext(BaseResponse baseResponse) {
                                // Only code 200 counts as success; it shows a toast and closes the
                                // dialog. On any other code the dialog stays open and toasts the
                                // server message, or a generic error if that message is empty.
                                if (baseResponse.getCode() == 200) {
                                    MyToastUtils.showShort(R.string.operation_success);
                                    dismiss();
                                } else {
                                    if (ObjectUtils.isNotEmpty(baseResponse.getMessage())) {
                                        MyToastUtils.showShort(baseResponse.getMessage());
                                    } else {
                                        MyToastUtils.showShort(R.string.operation_error);
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * Builds the preview from the content type. Type 2 appends one "[图片]" per entry returned by
     * Utils.convertImages, so three images give three tokens in a row. Type 3 appends a single
     * "[文件]". Any other type uses the raw message text. An empty file source gives an empty
     * string, and so does a null bean.
     */
    private String createMessage(ProjectChatBean projectChatBean) {
        if (projectChatBean == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int contentType = mProjectChatBean.getContentType();
        switch (contentType) {
            case 2:
                if (ObjectUtils.isNotEmpty(projectChatBean.getFileSrc())) {
                    List<String> list = Utils.convertImages(projectChatBean.getFileSrc());
                    for (int i = 0; i < list.size(); i++) {
                        builder.append("[图片]");
                    }
                }
                break;

            case 3:
                if (ObjectUtils.isNotEmpty(projectChatBean.getFileSrc())) {
                    builder.append("[文件]");
                }
                break;

            default:
                builder.append(projectChatBean.getMessage());
                break;
        }
        return builder.toString();
    }
}
