/*
 * Presents a centered dialog that cannot be cancelled, holding a WebView that shows a loading
 * spinner until its page finishes, and lets the page end the dialog through a JavaScript bridge.
 * The id goes into the fragment arguments in the constructor and is read back in onViewCreated
 * before the page loads, so it survives recreation. The bridge method hops to the main thread,
 * dismisses, then runs the caller's callback.
 */
package com.ralvaza.ctsitetool.View.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ralvaza.ctsitetool.R;

/**
 * Shows a web page for userId inside a centred dialog. The page closes the dialog by calling
 * Android.showToast(). A dialog the system recreates keeps userId but has no callback.
 */
public class LoginH5Dialog extends CenterDialog {

    private boolean isLockBackKeyCode = true;//是否锁定返回键
    private IClickBtnCallBack clickBtnCallBack;
    private int userId;

    /**
     * The empty constructor is the one the framework uses to recreate the fragment, which is why
     * the id must travel in the arguments.
     */
    public LoginH5Dialog() {
    }

    public LoginH5Dialog(int userId, IClickBtnCallBack clickBtnCallBack) {
        this.userId = userId;
        this.clickBtnCallBack = clickBtnCallBack;
        Bundle args = new Bundle();
        args.putInt("userId", userId);
        setArguments(args);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        if (getDialog() != null) {
            // Neither back presses nor outside touches cancel it; the key listener below swallows
            // the back key while isLockBackKeyCode is true and lets every other key through.
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && isLockBackKeyCode) {//是否锁定返回键
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }

        LinearLayout ll = v.findViewById(R.id.dialog_view);
        ImageView iv = v.findViewById(R.id.img);
        // The overlay and its spinning image are shown before loading starts and hidden by
        // onPageFinished.
        Animation circle_anim = AnimationUtils.loadAnimation(getContext(), R.anim.loading_animation);
        iv.startAnimation(circle_anim);
        ll.setVisibility(View.VISIBLE);


        WebView webView = v.findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Registers this dialog under the name Android so page script can call the annotated
        // showToast method.
        webView.addJavascriptInterface(this, "Android");
        //混合内容按兼容模式处理
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                //页面加载完成，隐藏加载中动画
                iv.clearAnimation();
                ll.setVisibility(View.GONE);
            }
        });
        // userId is passed to the page as the id query parameter; a recreated dialog reads it
        // from its arguments.
        if (getArguments() != null) {
            userId = getArguments().getInt("userId");
        }
        webView.loadUrl("https://www.portal.example/mprompt?id=" + userId);
    }

    /**
     * Called by the page on the WebView's bridge thread, so the work is posted to the main thread.
     */
    @JavascriptInterface
    public void showToast() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Dismissing comes before the callback, so the callback runs with the dialog
                // already closing.
                dismiss();
                if (null != clickBtnCallBack) {
                    clickBtnCallBack.onClick();
                }
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_login_h5_layout;
    }


    public interface IClickBtnCallBack {
        void onClick();
    }

}
