// Stand-in for XPopup (com.lxj.xpopup), written from this app's calls: the direction a
// PositionPopupView is dragged away in.
package com.lxj.xpopup.enums;

/**
 * Dragging the popup content far enough in this direction dismisses the popup.
 */
public enum DragOrientation {
    DragToUp,
    DragToBottom,
    DragToLeft,
    DragToRight
}
