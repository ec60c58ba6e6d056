package com.ralvaza.ctsitetool.View.timepicker;

import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

/**
 * A month picker's answer: "yyyy-MM", or "至今" when the month of the range's end is picked.
 */
public interface OnTimeSelectNowListener extends OnTimeSelectListener {

    void onTimeSelect(String time, View v);
}
