// Stand-in for Android-PickerView (com.contrarywind.interfaces), written from this app's calls:
// items implementing it are shown in a picker by getPickerViewText().
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
