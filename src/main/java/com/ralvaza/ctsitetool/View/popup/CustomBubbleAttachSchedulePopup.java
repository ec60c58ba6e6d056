/*
 * Shows a bubble popup attached to a schedule entry whose two actions forward to an ISchedulePopup
 * callback and then close the popup. The view with the edit id triggers publish and the one with
 * the delete id triggers delete; both stay visible.
 */
package com.ralvaza.ctsitetool.View.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralvaza.ctsitetool.R;
import com.lxj.xpopup.core.BubbleAttachPopupView;

/**
 * 描述：气泡效果
 */
public class CustomBubbleAttachSchedulePopup extends BubbleAttachPopupView {

    private ISchedulePopup schedulePopup;

    public CustomBubbleAttachSchedulePopup(@NonNull Context context) {
        super(context);
    }

    public CustomBubbleAttachSchedulePopup(@NonNull Context context, ISchedulePopup schedulePopup) {
        super(context);
        this.schedulePopup = schedulePopup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView editTv = findViewById(R.id.project_edit_dt);
        TextView deleteTv = findViewById(R.id.project_delete_dt);

        editTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback, as with the one-argument constructor, a tap only closes the
                // popup.
                if (schedulePopup != null)
                    schedulePopup.publish();
                dismiss();
            }
        });
        deleteTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (schedulePopup != null)
                    schedulePopup.delete();
                dismiss();
            }
        });
    }

    //返回自定义弹窗的布局
    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_schedule_click;
    }

    public interface ISchedulePopup {
        //发布项目进展
        void publish();

        //删除项目日程
        void delete();
    }

}
