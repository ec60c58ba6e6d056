/*
 * Base observer for API calls. Each subscription's Disposable is handed to the page's RxManager,
 * an optional LoadDialog covers the request, and every failure is turned into an error type, a
 * message and a numeric code. Subclasses must implement _onNext and may override _onError,
 * _onErrorAndCode and _onComplete. Both error hooks run for each error, one after the other, and
 * each default shows a short toast of the message, so overriding only one of them keeps the
 * other's toast.
 */
package com.ralvaza.ctsitetool.rx;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadDialog;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadingTip;
import com.ralvaza.ctsitetool.api.RxManager;
import com.ralvaza.ctsitetool.app.AppManager;
import com.ralvaza.ctsitetool.utils.MaterialDialogOnclickCallback;
import com.ralvaza.ctsitetool.utils.MaterialDialogUtils;
import com.ralvaza.ctsitetool.utils.MyToastUtils;
import com.ralvaza.ctsitetool.utils.Utils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Rx default subscriber
 */
public abstract class RxSubscriber<T> implements Observer<T> {

    /**显示的dialog信息*/
    private String msg;

    /**管理器*/
    private RxManager rxManager;

    /**是否显示默认dialog*/
    private boolean showDialog;

    /**
     * The shortest form: no dialog and an empty message, passed on through the three-argument
     * constructor.
     */
    public RxSubscriber(RxManager rxManager){
       this(rxManager,false);
    }

    /***
     * @param rxManager
     * @param showDialog
     */
    public RxSubscriber(RxManager rxManager, boolean showDialog){
        this(rxManager,"",showDialog);
    }

    /***
     * @param rxManager
     * @param msg
     * @param showDialog
     */
    public RxSubscriber(RxManager rxManager, String msg, boolean showDialog){
        this.rxManager=rxManager;
        this.msg=msg;
        this.showDialog=showDialog;
    }

    /**
     * The dialog appears before any data arrives and is dismissed in onNext or onError.
     * addDisposable runs whether or not a dialog is shown, so rxManager must not be null here.
     */
    @Override
    public void onSubscribe(Disposable d) {
        if(showDialog){
            new LoadDialog.Builder()
                    .setMsg(msg)
                    .setCancelable(true)
                    .show();
                       }
        // 主要是将RxJava的订阅事件放到当前页面的管理类中 方便解绑
        rxManager.addDisposable(d);
    }

    /**
     * Dismissal happens on every emission and before _onNext, so the dialog is already gone when
     * subclass code updates the page.
     */
    @Override
    public void onNext(T t) {
        // 移除默认dialog
        if (showDialog){
           LoadDialog.cancelDialog();
        }
        _onNext(t);
    }

    /**
     * Connectivity is checked first. While offline, every failure, ApiException included, is
     * reported as errorType LoadingTip.NO_NET with code -1. Otherwise errorType is
     * LoadingTip.SERVICE_ERROR. The code is the server code for an ApiException, -1 when the
     * message is non-empty, and -2 when it is empty.
     */
    @Override
    public void onError(Throwable e) {
        if (showDialog){
            LoadDialog.cancelDialog();
        }

        // The raw message is logged even when the connectivity check below replaces the text the
        // user sees.
        LogUtils.d(e.getMessage());
        if (!NetworkUtils.isConnected()) {
            _onError(LoadingTip.NO_NET, StringUtils.getString(R.string.net_error));
            _onErrorAndCode(LoadingTip.NO_NET, StringUtils.getString(R.string.net_error), -1);
        } else {
            if (e instanceof ApiException) {
                ApiException apiException = (ApiException)e;
                    String errorMsg="";
                    // The toast and both hooks fall back to the data_error string resource when
                    // the server sent no message. The 444 dialog and the two logout calls below
                    // receive the raw message as it is.
                    if(ObjectUtils.isEmpty(apiException.getMessage())){
                        errorMsg= StringUtils.getString(R.string.data_error);
                    }else{
                        errorMsg=apiException.getMessage();
                    }
                    // Each special code acts on AppManager's current activity and then falls
                    // through, so _onError and _onErrorAndCode still run afterwards with the same
                    // message and the server code.
                    if (apiException.getCode() == 444) {
                        MaterialDialogUtils.showOnlyConfirmDialog(AppManager.getAppManager().currentActivity(),
                                "温馨提示", apiException.getMessage(),
                                new MaterialDialogOnclickCallback() {
                                    @Override
                                    public void onConfirm() {
                                    }
                                });
                    } else if (apiException.getCode() == 40001) {
//                      错误码40001，执行退出登录处理
                        Utils.loginOutLock(AppManager.getAppManager().currentActivity(), apiException.getMessage());
                    }else if (apiException.getCode() == 426) {
//                      错误码426，执行退出登录处理，跳转去登录页
                        Utils.loginOutLock2Login(AppManager.getAppManager().currentActivity(), apiException.getMessage());
                    }
                    _onError(LoadingTip.SERVICE_ERROR, errorMsg);
                    _onErrorAndCode(LoadingTip.SERVICE_ERROR, errorMsg, apiException.getCode());
            } else {
                if (!TextUtils.isEmpty(e.getMessage())) {
                    // "timeout" must match exactly, while "Failed to connect to" may appear
                    // anywhere in the message. Both cases get the timeout text, and any other
                    // non-empty message gets the generic server text.
                    if ("timeout".equals(e.getMessage()) || e.getMessage().contains("Failed to connect to")) {
                        _onError(LoadingTip.SERVICE_ERROR, "连接超时，请稍候再试");
                        _onErrorAndCode(LoadingTip.SERVICE_ERROR, "连接超时，请稍候再试", -1);
                    } else {
                        _onError(LoadingTip.SERVICE_ERROR, "服务器异常，请稍候再试");
                        _onErrorAndCode(LoadingTip.SERVICE_ERROR, "服务器异常，请稍候再试", -1);
                    }
                } else {
                    _onError(LoadingTip.SERVICE_ERROR, "服务器异常，请稍候再试");
                    _onErrorAndCode(LoadingTip.SERVICE_ERROR, "服务器异常，请稍候再试", -2);
                }
            }
        }
    }

    @Override
    public void onComplete() {
        _onComplete();
    }


    /**
     * By default errorType is ignored and an empty message shows nothing. Overrides decide whether
     * the toast stays.
     */
    protected void  _onError(int errorType, String errorMsg){
        if(ObjectUtils.isNotEmpty(errorMsg)){
            MyToastUtils.showShort(errorMsg);
        }
    }
    protected void _onErrorAndCode(int errorType, String errorMsg, int errorCode){
        if(ObjectUtils.isNotEmpty(errorMsg)){
            MyToastUtils.showShort(errorMsg);
        }
    }

    /**
     * Empty by default. Per the Observer contract it is not called after onError, so cleanup
     * needed on both paths has to go in the error hooks too.
     */
    protected void _onComplete(){

    }

    /**
     * Receives each emitted value after the dialog, if any, has been dismissed.
     */
    protected abstract void _onNext(T t);
}
