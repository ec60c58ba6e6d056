// Stand-in for XPopup (com.lxj.xpopup), written from this app's calls: the side of the anchor an
// attach popup shows on.
package com.lxj.xpopup.enums;

/**
 * Top and Bottom are for AttachPopupView (above or below the anchor), Left and Right for
 * HorizontalAttachPopupView. Without a position the popup picks the side with room.
 */
public enum PopupPosition {
    Left,
    Right,
    Top,
    Bottom
}
