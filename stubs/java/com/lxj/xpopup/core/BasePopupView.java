// Stand-in for XPopup (com.lxj.xpopup), written from this app's calls: the popup base class with
// show/dismiss/isShow, the getImplLayoutId/addInnerContent/onCreate/doAfterDismiss hooks, theme hooks
// and the popupInfo settings.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * A popup is a full-screen layer added on top of its activity's decor view: the layer dims the
 * screen (hasShadowBg) and holds a container with the layout of getImplLayoutId(). Subclasses
 * decide where the container goes (placePopupContent). A touch outside the container dismisses
 * the popup when popupInfo.autoDismiss is on, and so does the back key.
 */
public abstract class BasePopupView extends FrameLayout {
    private static final int SHADOW_COLOR = 0x7F000000;

    /** Set by XPopup.Builder.asCustom; a popup shown without a builder uses the defaults. */
    public PopupInfo popupInfo;

    private final FrameLayout popupContentView;
    private final Rect area = new Rect();
    private final Rect hitRect = new Rect();
    private final Point contentPosition = new Point();
    private final int[] location = new int[2];
    private final int[] lastAnchorLocation = new int[2];
    private boolean anchorPlaced;

    private boolean contentAdded;
    private boolean created;
    private boolean showing;
    private boolean destroyed;
    private boolean removing;
    private boolean downOutside;
    private Window window;
    private View previousFocus;
    private Boolean statusBarWasLight;
    private ViewTreeObserver observer;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private int keyboardHeight;

    public BasePopupView(@NonNull Context context) {
        super(context);
        popupInfo = new PopupInfo();
        popupInfo.borderRadius = XPopupUtils.dp2px(context, 12);
        popupContentView = new FrameLayout(context);
        addView(popupContentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setFocusableInTouchMode(true);
    }

    /** The layout shown inside the popup. */
    protected abstract int getImplLayoutId();

    /**
     * Inflates getImplLayoutId() into the popup, once. Subclasses may call it early (for example
     * from their constructor, once the fields the layout id depends on are set); otherwise show()
     * calls it.
     */
    protected void addInnerContent() {
        if (contentAdded) {
            return;
        }
        contentAdded = true;
        int layoutId = getImplLayoutId();
        if (layoutId != 0) {
            LayoutInflater.from(getContext()).inflate(layoutId, popupContentView, true);
        }
    }

    /** Called once, at the first show(), after the content is inflated and before it is added. */
    protected void onCreate() {
    }

    /** Called after each dismissal, once the popup is off the screen. */
    protected void doAfterDismiss() {
    }

    /**
     * Theme hooks the subclasses override to recolour their own views; the base layer has nothing
     * theme-dependent of its own.
     */
    protected void applyDarkTheme() {
    }

    protected void applyLightTheme() {
    }

    /** Called once before onCreate, for subclasses that style the content container. */
    protected void initPopupContent() {
    }

    /** The container that holds the inflated layout. */
    protected FrameLayout getPopupContentView() {
        return popupContentView;
    }

    /** The colour of the layer behind the content. */
    protected int getOverlayColor() {
        return popupInfo.hasShadowBg ? SHADOW_COLOR : Color.TRANSPARENT;
    }

    public boolean isShow() {
        return showing;
    }

    /**
     * Adds the popup over the current screen of the activity its context belongs to. Does nothing
     * if it is already showing, was destroyed on dismiss, or the activity is gone.
     */
    public BasePopupView show() {
        if (showing || destroyed) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing() || activity.getWindow() == null) {
            return this;
        }
        window = activity.getWindow();
        ViewGroup decor = (ViewGroup) window.getDecorView();
        if (!contentAdded) {
            addInnerContent();
        }
        if (!created) {
            created = true;
            initPopupContent();
            onCreate();
        }
        setBackgroundColor(getOverlayColor());
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        showing = true;
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Back key: the layer takes focus (unless the user is typing in a text field, which keeps
        // it), and the window's key callback passes the back key to the top popup either way.
        View focused = decor.findFocus();
        if (focused == null || !focused.onCheckIsTextEditor()) {
            previousFocus = focused;
            requestFocus();
        }
        PopupBackKey.install(window);

        if (popupInfo.isLightStatusBar) {
            WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, decor);
            statusBarWasLight = controller.isAppearanceLightStatusBars();
            controller.setAppearanceLightStatusBars(true);
        }

        keyboardHeight = readKeyboardHeight();
        observer = getViewTreeObserver();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onWindowLayout();
            }
        };
        observer.addOnGlobalLayoutListener(layoutListener);

        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onShow(this);
        }
        return this;
    }

    /** Removes the popup; the callback's onDismiss and then doAfterDismiss follow. */
    public void dismiss() {
        if (!showing) {
            return;
        }
        stopWatchingLayout();
        // Focus goes back to where it was only if this popup still holds it (a popup shown from
        // this one keeps its own).
        boolean hadFocus = hasFocus();
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            removing = true;
            try {
                ((ViewGroup) parent).removeView(this);
            } finally {
                removing = false;
            }
        }
        if (hadFocus && previousFocus != null && previousFocus.isAttachedToWindow()) {
            previousFocus.requestFocus();
        }
        previousFocus = null;
        finishDismiss();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The window went away under a showing popup (its activity was destroyed).
        if (showing && !removing) {
            stopWatchingLayout();
            previousFocus = null;
            finishDismiss();
        }
    }

    private void finishDismiss() {
        showing = false;
        if (statusBarWasLight != null && window != null) {
            new WindowInsetsControllerCompat(window, window.getDecorView())
                    .setAppearanceLightStatusBars(statusBarWasLight);
        }
        statusBarWasLight = null;
        popupContentView.setTranslationX(0);
        popupContentView.setTranslationY(0);
        XPopupCallback callback = popupInfo.xPopupCallback;
        if (callback != null) {
            callback.onDismiss(this);
        }
        doAfterDismiss();
        if (popupInfo.isDestroyOnDismiss) {
            destroyed = true;
            popupInfo.atView = null;
            popupInfo.xPopupCallback = null;
            window = null;
        }
    }

    private void stopWatchingLayout() {
        if (observer != null && observer.isAlive()) {
            observer.removeOnGlobalLayoutListener(layoutListener);
        }
        observer = null;
        layoutListener = null;
    }

    /** Reports keyboard height changes and follows the anchor when it moves. */
    private void onWindowLayout() {
        if (!showing) {
            return;
        }
        int height = readKeyboardHeight();
        if (height != keyboardHeight) {
            keyboardHeight = height;
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onKeyBoardStateChanged(this, height);
            }
        }
        View anchor = popupInfo.atView;
        if (showing && anchorPlaced && anchor != null && anchor.isAttachedToWindow()) {
            anchor.getLocationInWindow(location);
            if (location[0] != lastAnchorLocation[0] || location[1] != lastAnchorLocation[1]) {
                requestLayout();
            }
        }
    }

    private int readKeyboardHeight() {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(this);
        if (insets == null || !insets.isVisible(WindowInsetsCompat.Type.ime())) {
            return 0;
        }
        return insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
    }

    // ------------------------------------------------------------------ layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        area.set(0, 0, width, height);
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(this);
        if (insets != null) {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime());
            area.set(bars.left, bars.top, Math.max(bars.left, width - bars.right),
                    Math.max(bars.top, height - bars.bottom));
        }
        placePopupContent(popupContentView, area, contentPosition);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        popupContentView.layout(contentPosition.x, contentPosition.y,
                contentPosition.x + popupContentView.getMeasuredWidth(),
                contentPosition.y + popupContentView.getMeasuredHeight());
    }

    /**
     * Measures the content container and sets outPosition to its top-left corner, in this layer's
     * coordinates. area is the part of the layer free of system bars and keyboard. The base popup
     * centres the content there.
     */
    protected void placePopupContent(View content, Rect area, Point outPosition) {
        content.measure(contentWidthSpec(area.width()), contentHeightSpec(area.height()));
        outPosition.set(area.centerX() - content.getMeasuredWidth() / 2,
                area.centerY() - content.getMeasuredHeight() / 2);
    }

    /** popupWidth exactly when set, otherwise up to the available width. */
    protected int contentWidthSpec(int available) {
        available = Math.max(0, available);
        if (popupInfo.popupWidth > 0) {
            return MeasureSpec.makeMeasureSpec(Math.min(popupInfo.popupWidth, available), MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST);
    }

    /** Up to the available height, and no more than maxHeight when set. */
    protected int contentHeightSpec(int available) {
        available = Math.max(0, available);
        if (popupInfo.maxHeight > 0) {
            available = Math.min(available, popupInfo.maxHeight);
        }
        return MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST);
    }

    /** The anchor (popupInfo.atView) in this layer's coordinates, or null without one. */
    protected Rect getAnchorRect() {
        View anchor = popupInfo.atView;
        if (anchor == null || !anchor.isAttachedToWindow()) {
            return null;
        }
        anchor.getLocationInWindow(lastAnchorLocation);
        anchorPlaced = true;
        getLocationInWindow(location);
        int left = lastAnchorLocation[0] - location[0];
        int top = lastAnchorLocation[1] - location[1];
        return new Rect(left, top, left + anchor.getWidth(), top + anchor.getHeight());
    }

    protected static int clamp(int value, int min, int max) {
        return max < min ? min : Math.max(min, Math.min(value, max));
    }

    // ------------------------------------------------------------------ input

    /** Whether the point (layer coordinates) is on the content. */
    protected boolean isInContent(float x, float y) {
        popupContentView.getHitRect(hitRect);
        return hitRect.contains((int) x, (int) y);
    }

    /**
     * The layer takes every touch the content leaves, so nothing reaches the screen below. A tap
     * that starts and ends outside the content dismisses when autoDismiss is on.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downOutside = !isInContent(x, y);
                break;
            case MotionEvent.ACTION_UP:
                if (downOutside && !isInContent(x, y) && popupInfo.autoDismiss) {
                    dismiss();
                }
                downOutside = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                downOutside = false;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && showing) {
            return handleBackKey(event);
        }
        return super.dispatchKeyEvent(event);
    }

    /** Takes the back key; its release dismisses the popup. */
    boolean handleBackKey(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
            dismiss();
        }
        return true;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
