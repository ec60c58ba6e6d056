/*
 * Full-screen zoomable view of one image. initView passes the integer Intent extra "data", or -1
 * when it is absent, to GlideHelper to display in the PhotoView.
 */
package com.ralvaza.ctsitetool.ui.preview;

import butterknife.BindView;

import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.base.BaseActivity;
import com.ralvaza.ctsitetool.utils.glide.GlideHelper;
import com.github.chrisbanes.photoview.PhotoView;

/**
 * 图片预览
 */

public class SinglePreViewActivity extends BaseActivity {


    @BindView(R.id.photoView)
    PhotoView photoView;

    @Override
    public int getLayoutRes() {
        return R.layout.act_single_preview;
    }

    @Override
    public void initView() {
        int data = getIntent().getIntExtra("data", -1);
        GlideHelper.getInstance().display(this,data,photoView);
    }
}
