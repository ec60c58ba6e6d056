/*
 * A base subscriber that shows a loading dialog from onStart until the first item, an error or
 * completion, then routes results to the _onNext, _onError and _onComplete hooks. onNext calls
 * _onNext and then _onComplete, so _onComplete follows each item. onComplete itself only closes
 * the dialog. onError maps failures to user-facing text, and shows a maintenance dialog for API
 * code 444.
 */
package com.ralvaza.ctsitetool.api;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadDialog;
import com.ralvaza.ctsitetool.app.App;
import com.ralvaza.ctsitetool.app.AppManager;
import com.ralvaza.ctsitetool.rx.ApiException;
import com.ralvaza.ctsitetool.utils.MaterialDialogOnclickCallback;
import com.ralvaza.ctsitetool.utils.MaterialDialogUtils;

import io.reactivex.subscribers.ResourceSubscriber;

public abstract class CommonSubscriber<T> extends ResourceSubscriber<T> {
    private Context mContext;
    private String msg;
    private boolean showDialog;

    public CommonSubscriber(Context context) {
        this(context, "",true);
    }

    public CommonSubscriber() {
        this(null, "",true);
    }

    public CommonSubscriber(boolean showDialog) {
        this(null, "",showDialog);
    }
    public CommonSubscriber(Context context,boolean showDialog) {
        this(context, "",showDialog);
    }
    public CommonSubscriber(Context context, String msg,boolean showDialog) {
        this.mContext = context;
        this.msg = msg;
        this.showDialog = showDialog;
    }
    /**
     * The flag is read at start and at each terminal event. Toggling it after onStart can leave a
     * dialog open or cancel one that was never shown.
     */
    public void showDialog(){
        this.showDialog = true;
    }
    public void hideDialog(){
        this.showDialog = false;
    }

    @Override
    public void onComplete() {
        if(showDialog){
            LoadDialog.cancelDialog();
        }
    }

    @Override
    public void onStart() {
        // super.onStart requests an unbounded number of items. Without it, the subscriber would
        // request none and no item would arrive.
        super.onStart();
        if(showDialog) {
            new LoadDialog.Builder().setMsg(msg).setCancelable(true).show();
        }
    }

    @Override
    public void onNext(T t) {
        if(showDialog){
            LoadDialog.cancelDialog();
        }
        _onNext(t);
        _onComplete();
    }

    @Override
    public void onError(Throwable e) {
        if(showDialog){
            LoadDialog.cancelDialog();
        }
        e.printStackTrace();
        if (!NetworkUtils.isConnected()) {
            LogUtils.d(R.string.net_error);
            _onError(App.getAppContext().getString(R.string.net_error));
            // no network: _onComplete is not called
            return;
        } else if (e instanceof ApiException) {
            // code 444: server under maintenance
            if(((ApiException) e).getCode() == 444){
                // Code 444 shows a confirm-only dialog on the current activity and skips _onError,
                // so the caller gets only _onComplete.
                MaterialDialogUtils.showOnlyConfirmDialog(AppManager.getAppManager().currentActivity(), "温馨提示", "尊敬的用户您好，示例平台版本正在升级维护中，预计维护时间21:00-2:00，请您稍后登录。", new MaterialDialogOnclickCallback() {
                    @Override
                    public void onConfirm() {

                    }
                });
            }else{
                LogUtils.d(e.getMessage());
                _onError(e.getMessage());
            }

        } else if ("timeout".equals(e.getMessage())||(e.getMessage() != null && e.getMessage().contains("Failed to connect to"))) {
            // Reached only while connected: a message of exactly timeout, or one containing Failed
            // to connect to, gets the fixed retry text, and a null message falls through to the
            // last branch.
            _onError("连接超时，请稍候再试");
        } else {
            LogUtils.d(e.getMessage());
            _onError(e.getMessage());
        }
        _onComplete();
    }

    protected abstract void _onNext(T t);


    protected void _onError(String msg) {
    }

    protected void _onComplete() {

    }
}
