/*
 * Shows a list of PopListBean items in a popup attached to an anchor view, using either XPopup's
 * stock list layouts or caller-supplied ones, where 0 means stock. Callers set the data, gravity,
 * highlight flag and select listener through the chained setters before the popup is created,
 * because onCreate builds the adapter from the data held at that moment. Each row shows the title
 * in a colour picked from its selected and frozen flags, an optional image, and the chosen
 * gravity; tapping a row reports its position and title unless the item is frozen. Stock layouts
 * also get XPopup's dark or light theme.
 */
package com.ralvaza.ctsitetool.View.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.bean.PopListBean;
import com.ralvaza.ctsitetool.utils.glide.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.widget.VerticalRecyclerView;

import java.util.List;

public class AttachListSelectPopupView<T extends PopListBean> extends AttachPopupView {
    protected int contentGravity = Gravity.CENTER;
    protected int bindLayoutId;
    protected int bindItemLayoutId;
    private List<T> data;
    private OnSelectListener selectListener;
    private boolean isShowSelectColor = true;
    /**
     * Looked up in onCreate and null before then.
     */
    RecyclerView recyclerView;

    public AttachListSelectPopupView(@NonNull Context context, int bindLayoutId, int bindItemLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
        this.bindItemLayoutId = bindItemLayoutId;
        // Inflates the implementation layout chosen by getImplLayoutId into the popup, so the
        // layout ids must be set before this call.
        addInnerContent();
    }

    public AttachListSelectPopupView(@NonNull Context context) {
        this(context, 0, 0);
    }


    @Override
    protected int getImplLayoutId() {
        return bindLayoutId == 0 ? R.layout._xpopup_attach_impl_list : bindLayoutId;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        // Only a custom layout gets a linear layout manager from this code; the stock layout's
        // list is left as the library sets it up.
        if (bindLayoutId != 0) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        // A custom item layout must contain tv_text, iv_image and _ll_temp, since every row looks
        // them up.
        BaseQuickAdapter adapter = new BaseQuickAdapter<T, BaseViewHolder>(bindItemLayoutId == 0 ? R.layout._xpopup_adapter_text : bindItemLayoutId, data) {
            @Override
            protected void convert(final BaseViewHolder helper, final T item) {
                helper.setText(R.id.tv_text, item.get_title());
                // Colour priority: a selected item is highlighted only when isShowSelectColor is
                // on; otherwise a frozen item is greyed and any other uses the title colour, so
                // with highlighting off a selected frozen item is still greyed.
                if (item.isSelect() && isShowSelectColor) {
                    helper.setTextColor(R.id.tv_text, ColorUtils.getColor(R.color.btn_blue));
                } else {
                    if (item.isFrozen()) {
                        helper.setTextColor(R.id.tv_text, ColorUtils.getColor(R.color.third_content_color));
                    } else {
                        helper.setTextColor(R.id.tv_text, ColorUtils.getColor(R.color._xpopup_title_color));
                    }
                }
                // An empty or null image path hides the image view; otherwise it is shown and
                // loaded through GlideHelper.
                if (TextUtils.isEmpty(item.get_img())) {
                    helper.setGone(R.id.iv_image, false);
                } else {
                    helper.setGone(R.id.iv_image, true);
                    ImageView iv_image = helper.getView(R.id.iv_image);
                    GlideHelper.getInstance().displayHeadView(item.get_img(), iv_image);
                }
                LinearLayout llViewById = helper.getView(R.id._ll_temp);
                llViewById.setGravity(contentGravity);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A frozen row never reaches the listener but still dismisses the popup when
                // autoDismiss is set.
                if (selectListener != null && !data.get(position).isFrozen()) {
                    selectListener.onSelect(position, data.get(position).get_title());
                }
                if (popupInfo.autoDismiss) {
                    dismiss();
                }
            }
        });
        recyclerView.setAdapter(adapter);

        applyTheme();
    }


    protected void applyTheme() {
        // Theming and the rounded background apply only to the stock layout; a custom layout keeps
        // its own look.
        if (bindLayoutId == 0) {
            if (popupInfo.isDarkTheme) {
                applyDarkTheme();
            } else {
                applyLightTheme();
            }
            attachPopupContainer.setBackground(XPopupUtils.createDrawable(getResources().getColor(popupInfo.isDarkTheme ?
                    R.color._xpopup_dark_color :
                    R.color._xpopup_light_color), popupInfo.borderRadius));
        }
    }

    @Override
    protected void applyDarkTheme() {
        super.applyDarkTheme();
        ((VerticalRecyclerView) recyclerView).setupDivider(true);
    }


    @Override
    protected void applyLightTheme() {
        super.applyLightTheme();
        ((VerticalRecyclerView) recyclerView).setupDivider(false);
    }

    //---------------方便链式调用的设置---------------
    public AttachListSelectPopupView<T> setStringData(List<T> data) {
        this.data = data;
        return this;
    }

    public AttachListSelectPopupView<T> setContentGravity(int contentGravity) {
        this.contentGravity = contentGravity;
        return this;
    }

    public AttachListSelectPopupView<T> isShowSelect(boolean isShowSelect) {
        this.isShowSelectColor = isShowSelect;
        return this;
    }


    public AttachListSelectPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }
}
