/*
 * Shows a titled bottom list of PopListBean items, each with an avatar image and a label, and
 * reports which row was tapped. The caller supplies the items and the title; onCreate binds them
 * to a RecyclerView and highlights rows whose isSelect is true. A tap passes the row position and
 * title to the OnSelectListener and then dismisses the popup, while the cancel text and close icon
 * only dismiss.
 */
package com.ralvaza.ctsitetool.utils.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.UserCircleView;
import com.ralvaza.ctsitetool.app.App;
import com.ralvaza.ctsitetool.bean.PopListBean;
import com.ralvaza.ctsitetool.utils.glide.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.List;

/**
 * Description: 自定义底部列表Popup。
 */
public class BottomListPopupStartView<T extends PopListBean> extends BottomPopupView {

    List<T> datas;
    RecyclerView recycler;
    TextView cancelTv;
    ImageView closeIv;
    TextView popup_title_tv;
    private BaseQuickAdapter<T, BaseViewHolder> mAdapter;
    private OnSelectListener selectListener;
    int checkedPosition = -1;
    String mTitle;

    /**
     * Keeps the caller's list reference itself, so the adapter shows exactly the list given.
     */
    public BottomListPopupStartView(@NonNull Context context, List<T> datas, String title) {
        super(context);
        this.datas = datas;
        mTitle = title;
        addInnerContent();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recycler = findViewById(R.id.recycler);
        cancelTv = findViewById(R.id.cancel_tv);
        closeIv = findViewById(R.id.close_iv);
        // The layout must provide recycler and popup_title_tv, which are used without null checks;
        // cancel_tv and close_iv are optional.
        popup_title_tv = findViewById(R.id.popup_title_tv);
        popup_title_tv.setText(mTitle);
        if (cancelTv != null) {
            cancelTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        if (closeIv != null) {
            closeIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        mAdapter = new BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_bottom_list, datas) {
            @Override
            protected void convert(BaseViewHolder helper, T item) {
                UserCircleView itemViews = helper.getView(R.id.user_head_uv);
                // A non-zero get_imgObj wins; only when it returns 0 does the row fall back to
                // get_img, and either value goes to GlideHelper as a plain Object.
                Object img = null;
                if (item.get_imgObj() != 0) {
                    img = item.get_imgObj();
                } else {
                    img = item.get_img();
                }
                GlideHelper.getInstance().displayHeadView(App.currentActivity(), img, itemViews);
                helper.setText(R.id.title_tv, item.get_title());
                // Selected rows get the blue title colour and others the normal content colour;
                // both branches set it because recycled holders keep the previous row's colour.
                if (item.isSelect()){
                    helper.setTextColor(R.id.title_tv, ColorUtils.getColor(R.color.btn_blue));
                }else{
                    helper.setTextColor(R.id.title_tv, ColorUtils.getColor(R.color.first_content_color));
                }
                // The check mark is visible only for a selected row and gone otherwise.
                helper.setGone(R.id.iv_select, item.isSelect());
            }
        };
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // setOnSelectListener must be called before the user can tap, since the listener
                // is called without a null check.
                selectListener.onSelect(position, datas.get(position).get_title());
                dismiss();
            }
        });
    }

    /**
     * Returns this so it can be chained before the popup is shown.
     */
    public BottomListPopupStartView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    public BottomListPopupStartView setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.v_bottom_list_popue;
    }
}
