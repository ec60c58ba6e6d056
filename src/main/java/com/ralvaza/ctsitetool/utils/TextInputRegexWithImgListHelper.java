/*
 * Enables a submit view only when all four conditions hold: every registered TextView is
 * non-empty, every RegexEditText reports a match, every CheckBox is checked, and the page has
 * reported images. Each listener callback rescans only its own group, updates that group's flag
 * and passes the combined result to the SelectCallBack. By default that callback switches the
 * view's selected and enabled states together. All flags start false and only their own group's
 * scan sets them, so a group with no registered views never becomes true.
 */
package com.ralvaza.ctsitetool.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ralvaza.ctsitetool.View.RegexEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交按钮激活状态辅助类
 * 验证多个TextView内容是否不为空，多个CheckBox的选中状态
 */
public class TextInputRegexWithImgListHelper implements TextWatcher, RegexEditText.ITextChangedCallback,
        CompoundButton.OnCheckedChangeListener {
    private View mMainView;
    private SelectCallBack mCallBack;
    private List<TextView> mViewSet;
    private List<RegexEditText> mRegexEditSet;
    private List<CheckBox> mCheckBoxSet;
    private boolean isTextViewSelect;
    private boolean isImgSelect;
    private boolean isEditRegexSelect;
    private boolean isCheckBoxSelect;


    /**
     * The view starts disabled. The default callback ties its enabled state to the combined
     * result, and setSelectCallBack replaces that callback.
     */
    public TextInputRegexWithImgListHelper(View view) {
        if (view == null) {
            throw new IllegalArgumentException("The view is empty");
        }
        mMainView = view;
        view.setEnabled(false);

        setSelectCallBack(new SelectCallBack() {
            @Override
            public void onSelect(boolean select) {
                TextInputRegexWithImgListHelper.this.setEnabled(select);
            }
        });
    }

    public void addViews(TextView... views) {
        if (views == null) {
            return;
        }
        if (mViewSet == null) {
            mViewSet = new ArrayList<>(views.length - 1);
        }
        for (TextView v : views) {
            v.addTextChangedListener(this);
            mViewSet.add(v);
        }
        // Checks at once, so fields that already have text count before any typing. The argument
        // is unused, so null is passed.
        afterTextChanged(null);
    }

    public void addRegexViews(RegexEditText... views) {
        if (views == null) {
            return;
        }
        if (mRegexEditSet == null) {
            mRegexEditSet = new ArrayList<>(views.length - 1);
        }
        // Unlike addViews, no check runs here, so the regex flag stays false until some field
        // fires its callback.
        for (RegexEditText v : views) {
            v.setOnTextChangedCallback(this);
            mRegexEditSet.add(v);
        }
    }

    public void addCheckBoxViews(CheckBox... views) {
        if (views == null) {
            return;
        }
        if (mCheckBoxSet == null) {
            mCheckBoxSet = new ArrayList<>(views.length - 1);
        }
        for (CheckBox v : views) {
            v.setOnCheckedChangeListener(this);
            mCheckBoxSet.add(v);
        }
    }

    /**
     * 清空View的集合
     */
    public void removeViews() {
        if (mViewSet == null) {
            return;
        }
        // Only the text views are detached; regex fields and check boxes keep their listeners.
        // Afterwards afterTextChanged returns early, so isTextViewSelect keeps its last value.
        for (TextView v : mViewSet) {
            v.removeTextChangedListener(this);
        }
        mViewSet.clear();
        mViewSet = null;
    }

    //TextWatcher 对于输入框的监听，判定按钮

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public synchronized void afterTextChanged(Editable s) {
        if (mViewSet == null) {
            return;
        }
        // 遍历文本框检测是否激活
        for (TextView view : mViewSet) {
            // The first empty field sets the flag to false and sends false without looking at the
            // other groups. Text made only of spaces counts as filled.
            if ("".equals(view.getText().toString())) {
                isTextViewSelect = false;
                if (mCallBack != null) {
                    mCallBack.onSelect(false);
                }
                return;
            }
        }
        isTextViewSelect = true;
        if (mCallBack != null) {
            mCallBack.onSelect(isTextViewSelect && isImgSelect && isEditRegexSelect && isCheckBoxSelect);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (mCheckBoxSet == null) {
            return;
        }
        // 遍历CheckBox检测是否激活
        for (CheckBox view : mCheckBoxSet) {
            // Any unchecked box turns the group false, whichever box fired the event.
            if (!view.isChecked()) {
                isCheckBoxSelect = false;
                if (mCallBack != null) {
                    mCallBack.onSelect(false);
                }
                return;
            }
        }
        isCheckBoxSelect = true;
        if (mCallBack != null) {
            mCallBack.onSelect(isTextViewSelect && isImgSelect && isEditRegexSelect && isCheckBoxSelect);
        }
    }

    @Override
    public void changed(boolean isSelect) {
        if (mRegexEditSet == null) {
            return;
        }
        // 遍历EditText检测是否激活
        for (RegexEditText view : mRegexEditSet) {
            // Reads each field's isMatch instead of the isSelect argument, so a callback from one
            // field rechecks the whole group.
            if (!view.isMatch) {
                isEditRegexSelect = false;
                if (mCallBack != null) {
                    mCallBack.onSelect(false);
                }
                return;
            }
        }
        isEditRegexSelect = true;
        if (mCallBack != null) {
            mCallBack.onSelect(isTextViewSelect && isImgSelect && isCheckBoxSelect && isEditRegexSelect);
        }
    }

    //图片列表是否已有图片，由页面在图片增删后告知
    public void setImgSelect(boolean isImgSelect) {
        // This is the only place isImgSelect is set, so the page must call it whenever its images
        // change.
        this.isImgSelect = isImgSelect;
        if (mCallBack != null) {
            mCallBack.onSelect(isTextViewSelect && isImgSelect && isEditRegexSelect && isCheckBoxSelect);
        }
    }


    //设置按钮激活状态
    public void setEnabled(boolean isEnabled) {
        // The selected state records the last value applied, so repeating a value does nothing;
        // e.g. while the view is selected, setEnabled(true) returns at once.
        if (isEnabled == mMainView.isSelected()) {
            return;
        }
        if (isEnabled) {
            mMainView.setSelected(true);
            mMainView.setEnabled(true);
        } else {
            mMainView.setSelected(false);
            mMainView.setEnabled(false);
        }
    }


    public void setSelectCallBack(SelectCallBack callBack) {
        mCallBack = callBack;
    }


}
