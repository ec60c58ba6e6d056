/*
 * Collects subscriptions in one CompositeDisposable so that clean can dispose them together while
 * keeping the container reusable.
 */
package com.ralvaza.ctsitetool.api;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RxManager {
    private CompositeDisposable mCompositeSubscription;

    public RxManager() {
        mCompositeSubscription=new CompositeDisposable();
    }

    public void addDisposable(Disposable d) {
        mCompositeSubscription.add(d);
    }

    /**
     * Disposes d directly but leaves it in the container until the next clean.
     */
    public void cancelDisposable(Disposable d) {
        d.dispose();
    }

    public void clean(){
        if (mCompositeSubscription != null && mCompositeSubscription.size()>0) {
            mCompositeSubscription.clear();
        }
    }
}
