/*
 * Defines a positioned popup that shows a short message text from the popup_qq_msg layout and can
 * be dragged away to the left.
 */
package com.ralvaza.ctsitetool.utils.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralvaza.ctsitetool.R;
import com.lxj.xpopup.core.PositionPopupView;
import com.lxj.xpopup.enums.DragOrientation;

@SuppressLint("ViewConstructor")
public class QQMsgPopup extends PositionPopupView {
    public QQMsgPopup(@NonNull Context context, String tip) {
        super(context);
        // Posts the text update so the msgTip lookup runs after the constructor returns, not while
        // the popup is still being constructed.
        post(new Runnable() {
            @Override
            public void run() {
                ((TextView)findViewById(R.id.msgTip)).setText(tip);
            }
        });
    }
    /**
     * Without a tip, msgTip keeps whatever text the layout gives it.
     */
    public QQMsgPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected DragOrientation getDragOrientation() {
        return DragOrientation.DragToLeft;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_qq_msg;
    }

}
