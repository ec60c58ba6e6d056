/*
 * Lists the accounts linked to a user id passed in the launching intent and returns the account
 * the user picks to the caller. initView reads the id and builds the adapter. getMultiUserList
 * fills the adapter, and reload repeats that fetch after an error. Picking an account that is not
 * frozen calls setRedisUser, which sends the choice with this device's id, loads that account's
 * profile and hands it back through go2Preview as the activity result.
 */
package com.ralvaza.ctsitetool.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.SpacesItemDecoration;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.base.BaseActivity;
import com.ralvaza.ctsitetool.bean.UserAccountBean;
import com.ralvaza.ctsitetool.bean.UserBean;
import com.ralvaza.ctsitetool.rx.BaseData;
import com.ralvaza.ctsitetool.rx.BaseResponse;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.utils.MyToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LoginAccountListActivity extends BaseActivity {


    @BindView(R.id.account_rv)
    RecyclerView accountRv;

    private BaseQuickAdapter<UserAccountBean, BaseViewHolder> adapter;
    private List<UserAccountBean> datas;
    private int userId;

    @Override
    public void initView() {
        showLoading();
        // -1 marks a missing "id" extra. The screen then shows a server-error toast and closes
        // without building the list.
        userId = getIntent().getIntExtra("id", -1);
        if (userId == -1) {
            MyToastUtils.showShort("服务器异常，请稍后再试");
            onBackPressedSupport();
            return;
        }
        datas = new ArrayList<>();
        adapter = new BaseQuickAdapter<UserAccountBean, BaseViewHolder>(R.layout.item_choose_account, datas) {
            @Override
            protected void convert(BaseViewHolder holder, UserAccountBean item) {
                holder.setText(R.id.account_name_tv, item.getNick_name() + "(UID" + item.getUser_id() + ")");
                holder.setText(R.id.account_date_tv, "注册时间：" + item.getCreate_time());
                // Frozen accounts are drawn in the third content colour; active ones use the first
                // and second content colours for name and date.
                if (item.isIs_freeze()) {
                    holder.setTextColor(R.id.account_name_tv, ColorUtils.getColor(R.color.third_content_color));
                    holder.setTextColor(R.id.account_date_tv, ColorUtils.getColor(R.color.third_content_color));
                } else {
                    holder.setTextColor(R.id.account_name_tv, ColorUtils.getColor(R.color.first_content_color));
                    holder.setTextColor(R.id.account_date_tv, ColorUtils.getColor(R.color.second_content_color));
                }

            }
        };
        accountRv.setLayoutManager(new LinearLayoutManager(this));
        accountRv.setAdapter(adapter);
        accountRv.addItemDecoration(new SpacesItemDecoration(0, 0, 12));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on frozen accounts do nothing, so only active accounts can be chosen.
                if (datas.get(position).isIs_freeze()) {
                    return;
                }
                setRedisUser(datas.get(position).getUser_id());
            }
        });
    }

    private void setRedisUser(final int id) {

        // The profile request runs only after the first response passes handleBaseResponse. A
        // failure in either step reaches the subscriber's error handling, and go2Preview is not
        // called.
        Api.getService(HostType.USER)
                .setRedisUser(id, DeviceUtils.getUniqueDeviceId())
                .subscribeOn(Schedulers.io())
                .compose(RxHelper.handleBaseResponse())
                .flatMap(new Function<BaseResponse, ObservableSource<UserBean>>() {
                    @Override
                    public ObservableSource<UserBean> apply(BaseResponse baseResponse) throws Exception {
                        return Api.getService(HostType.USER).getUserInfo(id).compose(RxHelper.handleRespose());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<UserBean>(mRxManager, true) {
                    @Override
                    protected void _onNext(UserBean user) {

                        go2Preview(user);
                    }
                });

    }

    /**
     * Sends an agreement acceptance for the user and, once it succeeds, returns that same user
     * through go2Preview.
     */
    private void agreementAgree(final UserBean userBean) {
        Api.getService(HostType.USER).agreementAgree(userBean.getUserId(), 11)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleBaseResponse())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse baseResponse) {
                        go2Preview(userBean);
                    }
                });
    }

    /**
     * The chosen user goes back under the "data" extra with RESULT_OK, and the activity closes.
     */
    private void go2Preview(UserBean userBean) {
        Intent intent = new Intent();
        intent.putExtra("data", userBean);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void initData() {
        getMultiUserList();
    }

    @Override
    public void reload() {
        showLoading();
        getMultiUserList();
    }

    private void getMultiUserList() {
        // Accounts are fetched in a single request with arguments 0 and 100. No load-more is wired
        // up, so the screen shows only what that request returns.
        Api.getService(HostType.USER).getMultiUserList(userId, 0, 100)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleData())
                .subscribe(new RxSubscriber<BaseData<UserAccountBean>>(mRxManager) {
                    @Override
                    protected void _onNext(BaseData<UserAccountBean> data) {
                        // datas is replaced by the server's list and then given to the adapter, so
                        // click positions still index datas.
                        datas = data.getItems();
                        // An empty or missing list hides the recycler but still leaves the loading
                        // state.
                        if (ObjectUtils.isEmpty(datas)) {
                            accountRv.setVisibility(View.GONE);
                            showContentView();
                        } else {
                            adapter.setNewData(datas);
                            accountRv.setVisibility(View.VISIBLE);
                            showContentView();
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        // On failure the loading tip switches to the state for the error code,
                        // from which reload can fetch again.
                        mLoadingTip.changeState(code);
                    }
                });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_account_list;
    }
}
