package com.ralvaza.ctsitetool.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralvaza.ctsitetool.R;

/**
 * One entry of the process panel: an icon with a name under it, and a red badge on the icon with
 * the number of things waiting to be dealt with. The layout sets piv_icon and piv_name; the badge
 * is hidden while the count is 0.
 */
public class PanelItemView extends LinearLayout {

    private final TextView mCountTv;

    public PanelItemView(Context context) {
        this(context, null);
    }

    public PanelItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PanelItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_panel_item, this, true);
        ImageView iconIv = findViewById(R.id.view_panel_item_icon_iv);
        TextView nameTv = findViewById(R.id.view_panel_item_name_tv);
        mCountTv = findViewById(R.id.view_panel_item_count_tv);

        GradientDrawable badge = new GradientDrawable();
        badge.setColor(0xFFF23B3B);
        badge.setCornerRadius(100 * getResources().getDisplayMetrics().density);
        mCountTv.setBackground(badge);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PanelItemView, defStyleAttr, 0);
        iconIv.setImageDrawable(a.getDrawable(R.styleable.PanelItemView_piv_icon));
        nameTv.setText(a.getText(R.styleable.PanelItemView_piv_name));
        a.recycle();
        setDealCount(0);
    }

    /**
     * Shows count on the badge, "99+" above 99; 0 or less hides the badge.
     */
    public void setDealCount(int count) {
        if (count <= 0) {
            mCountTv.setVisibility(GONE);
            return;
        }
        mCountTv.setText(count > 99 ? "99+" : String.valueOf(count));
        mCountTv.setVisibility(VISIBLE);
    }
}
