// Stand-in for XPopup (com.lxj.xpopup), written from this app's calls: the animations it names.
package com.lxj.xpopup.enums;

/**
 * The entry animation a popup asks for. This stand-in shows and removes popups at once, so the
 * value is only kept in the popup's PopupInfo.
 */
public enum PopupAnimation {
    ScrollAlphaFromTop,
    ScrollAlphaFromBottom
}
