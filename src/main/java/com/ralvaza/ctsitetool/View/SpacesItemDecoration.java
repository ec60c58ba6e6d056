package com.ralvaza.ctsitetool.View;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * List spacing in dp: a left and right margin for every row and a gap below each row.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int left;
    private final int right;
    private final int bottom;

    public SpacesItemDecoration(int leftDp, int rightDp, int bottomDp) {
        this.left = SizeUtils.dp2px(leftDp);
        this.right = SizeUtils.dp2px(rightDp);
        this.bottom = SizeUtils.dp2px(bottomDp);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = left;
        outRect.right = right;
        outRect.bottom = bottom;
    }
}
