/*
 * Shows a bottom action sheet for one reply, whose only possible action is reporting it.
 * createDatas offers 举报 only when the reply was written by someone other than the current user, so
 * for the user's own reply the list is empty and just the cancel text remains. Reporting converts
 * the reply into a ProjectChatBean, stamps it with the group and record ids given to the
 * constructor, and opens a ReportDialog with it.
 */
package com.ralvaza.ctsitetool.utils.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.bean.ProjectChatBean;
import com.ralvaza.ctsitetool.bean.ReplyBean;
import com.ralvaza.ctsitetool.ui.project.report.ReportDialog;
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
public class BottomReplyPopupView extends BottomPopupView {

    List<ItemBean> datas;
    RecyclerView recycler;
    TextView cancelTv;
    private BaseQuickAdapter<ItemBean, BaseViewHolder> mAdapter;
    ReplyBean mReplyBean;
    /**
     * Ids passed in by the caller and copied onto the converted bean in report.
     */
    private int mGroupId;
    private int mRecordId;

    public BottomReplyPopupView(@NonNull Context context, ReplyBean replyBean, int groupId, int recordId) {
        super(context);
        mReplyBean = replyBean;
        mGroupId = groupId;
        mRecordId = recordId;
        // Built before addInnerContent so the adapter created in onCreate has its rows.
        datas = createDatas(mReplyBean);
        addInnerContent();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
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
        // Every tap dismisses the sheet; only the report row starts further work.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (datas.get(position).handleType) {
                    case REPORT_COMMENT:
                        report();
                        break;
                }
                dismiss();
            }
        });
    }

    private void report() {
        // ReportDialog takes a ProjectChatBean, so the reply is converted first and given the ids
        // held here.
        ProjectChatBean bean = ReplyBean.createProjectChat(mReplyBean);
        bean.setGroupId(mGroupId);
        bean.setRecordId(mRecordId);
        new XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .isLightStatusBar(true)
                .asCustom(new ReportDialog(getContext(), bean))
                .show();
    }

    /**
     * Example: a reply whose user id equals UserHelper.getUserId() yields an empty list; any other
     * yields the single 举报 row.
     */
    public static List<ItemBean> createDatas(ReplyBean projectChatBean) {
        List<ItemBean> itemBeans = new ArrayList<>();
        if (projectChatBean.getUserId() != UserHelper.getUserId()) {
            itemBeans.add(new ItemBean("举报", HandleType.REPORT_COMMENT));
        }
        return itemBeans;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.v_bottom_handle_list_popue;
    }


    enum HandleType {
       REPORT_COMMENT
    }

    public static class ItemBean {
        String title;
        HandleType handleType;

        public ItemBean(String title, HandleType handleType) {
            this.title = title;
            this.handleType = handleType;
        }
    }
}
