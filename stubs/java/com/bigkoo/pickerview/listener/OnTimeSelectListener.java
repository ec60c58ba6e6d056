// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from this app's calls:
// called on confirm with the picked date and time.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
