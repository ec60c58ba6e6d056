// Stand-in for XPopup (com.lxj.xpopup), written from this app's calls: popup life-cycle callback.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {
    /** The popup has been added to the window. */
    void onShow(BasePopupView popupView);

    /** The popup has been removed from the window. */
    void onDismiss(BasePopupView popupView);

    /** The soft keyboard height changed while the popup is shown; 0 means it closed. */
    void onKeyBoardStateChanged(BasePopupView popupView, int height);
}
