package com.ralvaza.ctsitetool.View.dialog;

import com.ralvaza.ctsitetool.R;

/**
 * The consent dialog of the first launch: the terms text and the refuse and agree buttons. Only
 * those buttons close it.
 */
public class ProtocolDialog extends CenterDialog {

    public ProtocolDialog() {
        setCancelable(false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_protocol;
    }
}
