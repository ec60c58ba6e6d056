/*
 * Keeps a pull-to-refresh spinner and a LoadingTip status view in step with a load.
 * showContentView ends both on success. showErrorTip ends the spinner and switches the tip to an
 * empty, no-network or server-error state. Either view may be null and is then skipped, and the
 * stored callback lets a server-error reload start the next load.
 */
package com.ralvaza.ctsitetool.utils;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadingTip;
import com.ralvaza.ctsitetool.app.App;

public class RefreshHelper {
    public interface RefreshHelperCallBack {
        void refresh();
    }

    private LoadingTip mLoadedTip;
    private SwipeRefreshLayout mSwipeRefresh;
    private RefreshHelperCallBack mRefreshHelperCallBack;

    public RefreshHelper(LoadingTip mLoadedTip, SwipeRefreshLayout mSwipeRefresh,
                         RefreshHelperCallBack mRefreshHelperCallBack) {
        this.mLoadedTip = mLoadedTip;
        this.mSwipeRefresh = mSwipeRefresh;
        this.mRefreshHelperCallBack = mRefreshHelperCallBack;
    }

    public void showContentView() {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }

        if (mLoadedTip != null) {
            mLoadedTip.setLoadingFinish();
        }
    }

    // 1：无数据，2：网络错误，其他：服务错误
    public void showErrorTip(int errorType) {
        // Only picks the default text for the type and hands display to the two-argument overload,
        // so any unknown type shows the service-error text.
        switch (errorType) {
            case LoadingTip.NO_DATA:
                showErrorTip(errorType, App.getAppResources().getString(R.string.loadtip_no_data));
                break;
            case LoadingTip.NO_NET:
                showErrorTip(errorType, App.getAppResources().getString(R.string.loadtip_no_net));
                break;
            default:
                showErrorTip(errorType, App.getAppResources().getString(R.string.loadtip_service_error));
                break;
        }
    }

    public void showErrorTip(int errorType, String tip) {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }

        if (mLoadedTip != null) {
            // The tip text is used only for NO_DATA and NO_NET; both server-error branches ignore
            // it, and only SERVICE_ERROR attaches a reload action.
            switch (errorType) {
                case LoadingTip.NO_DATA:
                    mLoadedTip.setLoadingEmpty(R.mipmap.no_date_img, tip);
                    break;
                case LoadingTip.NO_NET:
                    mLoadedTip.setLoadingNetError(tip);
                    break;
                case LoadingTip.SERVICE_ERROR:
                    mLoadedTip.setLoadingSereverError();
                    // The callback field is read when reload fires, not now, so a later
                    // setRefreshHelperCallBack still takes effect, and a null one makes reload do
                    // nothing.
                    mLoadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                        @Override
                        public void reload() {
                            if (null != mRefreshHelperCallBack) {
                                mRefreshHelperCallBack.refresh();
                            }
                        }
                    });
                    break;
                default:
                    mLoadedTip.setLoadingSereverError();
                    break;
            }
        }
    }

    public void setRefreshHelperCallBack(RefreshHelperCallBack mRefreshHelperCallBack) {
        this.mRefreshHelperCallBack = mRefreshHelperCallBack;
    }
}
