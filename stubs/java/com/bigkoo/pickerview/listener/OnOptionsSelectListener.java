// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from this app's calls:
// called on confirm with the selected index of each column (0 for absent columns).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
