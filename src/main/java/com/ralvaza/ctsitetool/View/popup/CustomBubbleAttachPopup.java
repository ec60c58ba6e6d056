/*
 * Shows a bubble popup with edit and delete actions for an anchored item and forwards each tap to
 * an IAttachPopup callback before closing. The delete action appears only when isCanDel is set;
 * with the single-argument constructor it stays hidden and taps only close the popup, since the
 * callback is null.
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
public class CustomBubbleAttachPopup extends BubbleAttachPopupView {

    private boolean isCanDel;
    private IAttachPopup mIAttachPopup;

    public CustomBubbleAttachPopup(@NonNull Context context) {
        super(context);
    }

    public CustomBubbleAttachPopup(@NonNull Context context, boolean isCanDel, IAttachPopup mIAttachPopup) {
        super(context);
        this.isCanDel = isCanDel;
        this.mIAttachPopup = mIAttachPopup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView editTv = findViewById(R.id.project_edit_dt);
        TextView deleteTv = findViewById(R.id.project_delete_dt);
        // Visibility is set both ways so the layout's default does not decide it.
        if (!isCanDel) deleteTv.setVisibility(GONE);
        else deleteTv.setVisibility(VISIBLE);
        editTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs first and the popup closes afterwards, even when there is no
                // callback.
                if (mIAttachPopup != null)
                    mIAttachPopup.edit();
                dismiss();
            }
        });
        deleteTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIAttachPopup != null)
                    mIAttachPopup.detete();
                dismiss();
            }
        });
    }

    //返回自定义弹窗的布局
    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_project_click;
    }

    public interface IAttachPopup {
        //编辑
        void edit();

        //删除
        void detete();
    }

}
