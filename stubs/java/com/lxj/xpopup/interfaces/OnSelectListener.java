// Stand-in for XPopup (com.lxj.xpopup), written from this app's calls: the list pick listener.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    /**
     * The picked row's position and its text.
     */
    void onSelect(int position, String text);
}
