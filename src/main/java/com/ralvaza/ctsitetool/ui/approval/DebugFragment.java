package com.ralvaza.ctsitetool.ui.approval;

import android.view.View;

import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.base.BaseFragment;

public class DebugFragment extends BaseFragment {

    @Override
    public void init(View view) {
        view.findViewById(R.id.debug).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the debug view opens AddApprovalActivity directly, with no extras and no
                // login check.
                startActivity(AddApprovalActivity.class);
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.debug_layout;
    }
}
