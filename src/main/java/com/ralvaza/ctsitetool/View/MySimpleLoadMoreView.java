package com.ralvaza.ctsitetool.View;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.ralvaza.ctsitetool.R;

/**
 * The app's load-more footer: a spinner with "loading", a "failed, tap to retry" text or a "no
 * more data" text, from view_load_more.
 */
public class MySimpleLoadMoreView extends LoadMoreView {

    @Override
    protected int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.view_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.view_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.view_load_more_end;
    }
}
