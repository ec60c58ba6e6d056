// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from this app's calls:
// called each time the selection of an options picker changes, before confirm.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
