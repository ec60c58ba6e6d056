// Stand-in for XPopup (com.lxj.xpopup), written from this app's calls: the settings a popup is
// shown with, filled by XPopup.Builder and read by the popup classes (and by the app's popups:
// autoDismiss, isDarkTheme, borderRadius).
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    /** The view an attach popup shows next to. */
    public View atView;
    /** Dims the screen behind the popup. */
    public boolean hasShadowBg = true;
    /** A touch outside the content, and a pick in a list popup, dismiss the popup. */
    public boolean autoDismiss = true;
    public boolean isDarkTheme;
    /** Corner radius in px for popup backgrounds. */
    public float borderRadius;
    /** After dismissal the popup drops its anchor and callback and cannot be shown again. */
    public boolean isDestroyOnDismiss;
    /** Dark status bar icons while the popup shows. */
    public boolean isLightStatusBar;
    /** Centres the content horizontally (on the screen, or on the anchor for attach popups). */
    public boolean isCenterHorizontal;
    /** Exact content width in px, 0 for the content's own width. */
    public int popupWidth;
    /** Largest content height in px, 0 for no limit but the screen. */
    public int maxHeight;
    /** Vertical offset in px (from the anchor, or from the top for position popups). */
    public int offsetY;
    public PopupPosition popupPosition;
    public XPopupCallback xPopupCallback;
}
