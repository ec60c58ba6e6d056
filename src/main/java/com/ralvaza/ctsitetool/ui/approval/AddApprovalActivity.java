/*
 * Builds a form that submits an order-progress approval request. The user picks an approval type,
 * then a project, then an order under that project, types a note, and submits. Project and order
 * lists come from the server and are kept in fields. Picking a project stores its id and clears
 * any chosen order, and the order picker opens only once a project id is set. The submit button is
 * enabled only while the project label, order label and note are all non-empty. When opened from
 * the group approval screen, the project comes from the intent and cannot be changed, so no
 * project list is loaded.
 */
package com.ralvaza.ctsitetool.ui.approval;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadingTip;
import com.ralvaza.ctsitetool.View.SettView;
import com.ralvaza.ctsitetool.View.popup.AttachListSelectPopupView;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.base.BaseActivity;
import com.ralvaza.ctsitetool.bean.PopListBean;
import com.ralvaza.ctsitetool.bean.SDemandBean;
import com.ralvaza.ctsitetool.bean.SProjectBean;
import com.ralvaza.ctsitetool.rx.BaseResponse;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.utils.DoubleClickUtils;
import com.ralvaza.ctsitetool.utils.MyToastUtils;
import com.ralvaza.ctsitetool.utils.SpUtils;
import com.ralvaza.ctsitetool.utils.TextWatcherHelper;
import com.ralvaza.ctsitetool.utils.UserHelper;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.ArrayList;
import java.util.List;

public class AddApprovalActivity extends BaseActivity{

    @BindView(R.id.select_approval_sv)
    SettView selectApprovalSv;
    @BindView(R.id.select_approval_ll)
    LinearLayout select_approval_ll;
    @BindView(R.id.select_project_sv)
    SettView selectProjectSv;
    @BindView(R.id.select_order_sv)
    SettView selectOrderSv;
    @BindView(R.id.tv_1)
    TextView orderOwnerTv;
    @BindView(R.id.tv_2)
    TextView orderProgressTv;
    @BindView(R.id.et_1)
    EditText contentEt;
    @BindView(R.id.commit_btn)
    TextView commit_btn;

    private boolean isFromGroupApproval;
    private String projectName;
    /**
     * Id of the chosen order sent on submit; 0 means none, and resetDemandList sets it back to 0.
     */
    private int selectDemandId;
    private List<SDemandBean> sDemandBeanList;
    /**
     * Id of the chosen project; 0 means none and blocks the order picker. It is set from the
     * intent or by the project picker.
     */
    private int selectProjectId;
    private List<SProjectBean> sProjectBeanList;

    /**
     * Options of the approval-type picker; each entry's select flag marks the current choice.
     */
    private List<PopListBean> filters = new ArrayList<>();

    @Override
    public int getLayoutRes() {
        return R.layout.act_add_approval;
    }

    @Override
    public void initView() {
        // The group path calls showContentView at once, while the other path waits for loadData to
        // show content or an error.
        showLoading();
        isFromGroupApproval=getIntent().getBooleanExtra("data",false);//是否从集团审核跳转而来
        selectProjectId=getIntent().getIntExtra("gdb_project_id",0);//集团审核跳转携带
        projectName=getIntent().getStringExtra("title");//集团审核跳转携带
        filters.add(new PopListBean(0, "订单进度",true));
        PopListBean popListBean = new PopListBean(1, "发起审图(开发中，敬请期待)");
        popListBean.setFrozen(true);
        filters.add(popListBean);
        /**
         * 从集团详情审核入口，不能再选择项目
         */
        if(isFromGroupApproval){
            selectProjectSv.setRightArrowVisibility(View.GONE);
            selectProjectSv.setLeftText(projectName);
            showContentView();
        }else {
            selectProjectSv.setRightArrowVisibility(View.VISIBLE);
            loadData();
        }
        // The watchers are added after the project label may have been set above, so that first
        // set does not run a watcher; the button state is next checked on the first change to any
        // of the three fields.
        dealInput();
    }

    /**
     * Adds the same enable check to the project label, the order label and the note, so a change
     * to any one re-checks all three. For example, clearing the order label in resetDemandList
     * disables the button even when a note is typed.
     */
    private void dealInput() {
        selectProjectSv.getLeftText().addTextChangedListener(new TextWatcherHelper(){
            @Override
            public void afterTextChanged(Editable s) {
                if(ObjectUtils.isNotEmpty(selectProjectSv.getLeftTextContent())&&ObjectUtils.isNotEmpty(selectOrderSv.getLeftTextContent())
                        &&ObjectUtils.isNotEmpty(contentEt.getText())){
                    commit_btn.setEnabled(true);
                }else {
                    commit_btn.setEnabled(false);
                }
            }
        });
        selectOrderSv.getLeftText().addTextChangedListener(new TextWatcherHelper(){
            @Override
            public void afterTextChanged(Editable s) {
                if(ObjectUtils.isNotEmpty(selectProjectSv.getLeftTextContent())&&ObjectUtils.isNotEmpty(selectOrderSv.getLeftTextContent())
                        &&ObjectUtils.isNotEmpty(contentEt.getText())){
                    commit_btn.setEnabled(true);
                }else {
                    commit_btn.setEnabled(false);
                }
            }
        });
        contentEt.addTextChangedListener(new TextWatcherHelper(){
            @Override
            public void afterTextChanged(Editable s) {
                if(ObjectUtils.isNotEmpty(selectProjectSv.getLeftTextContent())&&ObjectUtils.isNotEmpty(selectOrderSv.getLeftTextContent())
                        &&ObjectUtils.isNotEmpty(contentEt.getText())){
                    commit_btn.setEnabled(true);
                }else {
                    commit_btn.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void reload() {
        loadData();
    }

    /**
     * First load. An empty or missing project list puts the screen into the no-data state, and
     * reload() retries it.
     */
    private void loadData() {
        // Unlike getSProjectList, this keeps the whole BaseResponse, so a null response or empty
        // data turns into the no-data screen instead of a toast.
        Api.getService(HostType.CHATROOM_JAVA).getSProjectList(SpUtils.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleBaseResponseGenerics())
                .subscribe(new RxSubscriber<BaseResponse<List<SProjectBean>>>(mRxManager){
                    @Override
                    protected void _onNext(BaseResponse<List<SProjectBean>> listBaseResponse) {
                        if(listBaseResponse==null||ObjectUtils.isEmpty(listBaseResponse.getData())){
                            showError(LoadingTip.NO_DATA);
                        }else {
                            sProjectBeanList=listBaseResponse.getData();
                            showContentView();
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // Runs the base handler first, then switches the page to the error state
                        // for that code.
                        super._onError(code, message);
                        showError(code);
                    }
                });
    }

    @OnClick({R.id.select_approval_sv,R.id.select_project_sv,R.id.select_order_sv,R.id.commit_btn})
    public void click(View view) {
        // Repeat taps on the same view are dropped before any request or popup starts.
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.select_approval_sv:
                showPopue(selectApprovalSv);
                break;
            case R.id.select_project_sv:
                // In the group path the project is fixed, so taps here are ignored.
                if(isFromGroupApproval)return;
                // Fetches the list lazily if the first load stored none, and opens the picker once
                // it arrives.
                if(ObjectUtils.isEmpty(sProjectBeanList)){
                    getSProjectList();
                }else {
                    showProjectPopue(selectProjectSv);
                }
                break;
            case R.id.select_order_sv:
                // Orders are listed per project, so a project id is needed first; the toast asks
                // the user to choose a project.
                if(selectProjectId==0){
                    MyToastUtils.showShort("请先选择项目");
                    return;
                }
                // Orders are fetched again on every tap, so the picker shows the server's current
                // list for the chosen project.
                getSDemandList(selectProjectId);
                break;
            case R.id.commit_btn:
                // The button is enabled only while the order label is non-empty, and that label is
                // filled only when an order is picked, so an order id has been stored by then.
                demandProgressApply(selectDemandId,contentEt.getText().toString());
                break;
        }
    }

    /**
     * Shows the approval-type choices anchored under selectApprovalSv, at most 200 dp tall; the tv
     * argument only receives the chosen text.
     */
    private void showPopue(SettView tv) {
        AttachListSelectPopupView popupView = new AttachListSelectPopupView<>(this);
        popupView.setStringData(filters).setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                tv.setLeftText(text);
                // Clears every select flag and then marks the tapped entry, so one option stays
                // selected.
                for (PopListBean lb : filters) {
                    lb.setSelect(false);
                }
                filters.get(position).setSelect(true);
            }
        });
        new XPopup.Builder(this)
                .isDarkTheme(false)
                .hasShadowBg(false) // 去掉半透明背景
                .atView(selectApprovalSv)
                .maxHeight(SizeUtils.dp2px(200))
                .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                .asCustom(popupView)
                .show();
    }

    /**
     * Used when the project list is still empty. An empty result only shows a toast and leaves the
     * list empty, so the next tap tries again.
     */
    private void getSProjectList() {
        Api.getService(HostType.CHATROOM_JAVA).getSProjectList(SpUtils.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<List<SProjectBean>>(mRxManager,true){
                    @Override
                    protected void _onNext(List<SProjectBean> list) {
                        if(ObjectUtils.isEmpty(list)){
                            MyToastUtils.showShort("暂无数据");
                        }else {
                            sProjectBeanList=list;
                            showProjectPopue(selectProjectSv);
                        }
                    }
                });
    }

    private void showProjectPopue(SettView tv) {
        AttachListSelectPopupView popupView = new AttachListSelectPopupView<>(this);
        popupView.setStringData(sProjectBeanList).setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                // Picking the project that is already chosen does nothing, so the chosen order and
                // its details are kept.
                if(selectProjectId==sProjectBeanList.get(position).getProject_id()){
                    return;
                }
                tv.setLeftText(text);
                for (PopListBean lb : sProjectBeanList) {
                    lb.setSelect(false);
                }
                sProjectBeanList.get(position).setSelect(true);
                // The new project id is stored, then any order chosen under the old project is
                // dropped.
                selectProjectId=sProjectBeanList.get(position).getProject_id();
                resetDemandList();
            }
        });
        // The popup matches the project row's width and is capped at 240 dp.
        new XPopup.Builder(this)
                .isDarkTheme(false)
                .hasShadowBg(false) // 去掉半透明背景
                .atView(selectProjectSv)
                .popupWidth(selectProjectSv.getWidth())
                .maxHeight(SizeUtils.dp2px(240))
                .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                .asCustom(popupView)
                .show();
    }

    /**
     * 如果再次选择了项目，那么订单及后面的都应该被重置
     */
    private void resetDemandList() {
        // With no order list loaded there is nothing to clear: the order label is only filled from
        // a non-empty list, and this method empties the list whenever it clears the label.
        if(ObjectUtils.isEmpty(sDemandBeanList))return;
        sDemandBeanList.clear();
        // Clearing the label also disables the submit button through its text watcher.
        selectOrderSv.setLeftText("");
        selectDemandId=0;
        orderOwnerTv.setText("");
        orderProgressTv.setText("");
    }

    /**
     * An empty result shows a toast and keeps the previous list; otherwise the new list replaces
     * it and the picker opens.
     */
    private void getSDemandList(int selectProjectId) {
        Api.getService(HostType.CHATROOM_JAVA).getSDemandList(SpUtils.getUserId(),selectProjectId)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<List<SDemandBean>>(mRxManager,true){
                    @Override
                    protected void _onNext(List<SDemandBean> list) {
                        if(ObjectUtils.isEmpty(list)){
                            MyToastUtils.showShort("暂无数据");
                        }else {
                            sDemandBeanList=list;
                            showOrderPopue(selectOrderSv);
                        }
                    }
                });
    }

    private void showOrderPopue(SettView tv) {
        AttachListSelectPopupView popupView = new AttachListSelectPopupView<>(this);
        popupView.setStringData(sDemandBeanList).setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                tv.setLeftText(text);
                for (PopListBean lb : sDemandBeanList) {
                    lb.setSelect(false);
                }
                sDemandBeanList.get(position).setSelect(true);
                // Stores the order id for submit and shows that order's owner name and progress.
                selectDemandId=sDemandBeanList.get(position).getId();
                orderOwnerTv.setText(sDemandBeanList.get(position).getUser_name());

                // A zero progress is shown as "0%", and any other value as the number with "%".
                if(sDemandBeanList.get(position).getDemand_progress()==0){
                    orderProgressTv.setText("0%");
                }else {
                    orderProgressTv.setText(sDemandBeanList.get(position).getDemand_progress() + "%");
                }

            }
        });
        new XPopup.Builder(this)
                .isDarkTheme(false)
                .hasShadowBg(false) // 去掉半透明背景
                .atView(tv)
                .popupWidth(tv.getWidth())
                .maxHeight(SizeUtils.dp2px(240))
                .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                .asCustom(popupView)
                .show();
    }

    /**
     * On success shows the server message, or the generic success text when it is empty. It then
     * closes this screen and posts the refresh tag for any bus subscriber of it.
     */
    private void demandProgressApply(int selectDemandId, String content) {
        Api.getService(HostType.CHATROOM_JAVA).demandProgressApply(UserHelper.getUserId(),selectDemandId,content)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleBaseResponse())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager,true){
                    @Override
                    protected void _onNext(BaseResponse baseResponse) {
                        MyToastUtils.showShort(ObjectUtils.isEmpty(baseResponse.getMessage())?getString(R.string.operation_success):baseResponse.getMessage());
                        onBackPressedSupport();
                        BusUtils.post("app_approval_list_refresh");
                    }
                });
    }
}
