// Stand-in for XPopup (com.lxj.xpopup), written from this app's calls: routes the back key of a
// window to its top showing popup, even while another view (a text field) has the focus.
package com.lxj.xpopup.core;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.view.WindowCallbackWrapper;

final class PopupBackKey extends WindowCallbackWrapper {
    private final Window window;

    private PopupBackKey(Window.Callback wrapped, Window window) {
        super(wrapped);
        this.window = window;
    }

    /** Wraps the window's callback once; without showing popups it only passes events on. */
    static void install(Window window) {
        Window.Callback callback = window.getCallback();
        if (callback != null && !(callback instanceof PopupBackKey)) {
            window.setCallback(new PopupBackKey(callback, window));
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            BasePopupView top = topPopup();
            if (top != null) {
                return top.handleBackKey(event);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private BasePopupView topPopup() {
        View decor = window.peekDecorView();
        if (!(decor instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) decor;
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child instanceof BasePopupView && ((BasePopupView) child).isShow()) {
                return (BasePopupView) child;
            }
        }
        return null;
    }
}
