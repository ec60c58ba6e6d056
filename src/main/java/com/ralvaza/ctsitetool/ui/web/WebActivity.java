/*
 * Shows a web page whose title and address arrive as intent extras, using the base class's loading
 * and error states. initView and reload both check connectivity before calling load. load
 * reapplies the WebView settings and client on every call. When a page finishes, injected scripts
 * shrink oversized images and recolor the body text, and then the content view replaces the
 * loading state.
 */
package com.ralvaza.ctsitetool.ui.web;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadingTip;
import com.ralvaza.ctsitetool.app.App;
import com.ralvaza.ctsitetool.base.BaseActivity;
import com.ralvaza.ctsitetool.utils.MyToastUtils;
import com.ralvaza.ctsitetool.utils.Utils;

public class WebActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;

    /**
     * 接收传过来的链接，如果有就直接访问
     */
    private String mUrl;

    @Override
    public void initView() {
        showLoading();
        title.setText(getIntent().getStringExtra("title"));
        // mUrl is kept so reload can retry the same address; a missing extra leaves it null.
        mUrl = getIntent().getStringExtra("url");
        // When offline, the no-network state is shown instead of loading. reload() retries the load
        // later.
        if (!NetworkUtils.isConnected()) {
            showError(LoadingTip.NO_NET);
        } else
            load(mUrl);
    }

    @Override
    public void reload() {
        // An offline retry only shows a toast and leaves the current error state in place.
        if (!NetworkUtils.isConnected()) {
            MyToastUtils.showShort(StringUtils.getString(R.string.net_error));
            return;
        }
        showLoading();

        load(mUrl);

    }

    private void load(String url) {

        // Settings and the page client are reapplied before every load, so a retry after an error
        // gets the same configuration.
        initWebView();
        webView.loadUrl(url);
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
        settings.setLoadWithOverviewMode(false); // 不缩放至屏幕的大小
        settings.setSupportZoom(true); // 支持缩放
        settings.setBuiltInZoomControls(true); // 设置内置的缩放控件
        settings.setDisplayZoomControls(false); // 隐藏原生的缩放控件

        settings.setUseWideViewPort(false); // 关闭webview中HTML5的viewport属性的支持

        settings.setBlockNetworkImage(false); // 不阻止加载网络图片
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setJavaScriptEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The limit is the screen width in dp minus 20. If px2dp gives 360, images wider
                // than 340 are set to width 340, and narrower ones are left unchanged.
                String screenW = String.valueOf(Utils.px2dp(App.SCREEN_WIDTH) - 20);
                view.loadUrl("javascript:function ResizeImages() {" +
                        "var myimg,oldwidth;" +
                        "var maxwidth = document.body.clientWidth;" + // 屏幕宽度
                        "for(i=0;i <document.images.length;i++){" +
                        "myimg = document.images[i];" +
                        "if(myimg.width > " + screenW + "){" + // 判断图片宽度
                        "oldwidth = myimg.width;" +
                        "myimg.width =" + screenW + ";" +// 图片宽度
                        "}" +
                        "}" +
                        "}");
                // The previous call only declares ResizeImages; this call runs it.
                view.loadUrl("javascript:ResizeImages();");

                view.loadUrl("javascript:function modifyTextColor(){" +
                        "document.getElementsByTagName('body')[0].style.webkitTextFillColor='#6A6868'" +
                        "};" + "modifyTextColor();");
                // This runs only once the page has finished and the scripts have been issued, so
                // the loading view stays up until then.
                showContentView();
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_webview;
    }
}
