/*
 * Lets the user pick one demand from a list passed in the intent, enter a progress value and
 * submit it. initView reads the list, and the picker callback stores the chosen demand id and
 * shows its title and current progress. The commit click validates both inputs before
 * demandProgressApply sends them through the CHATROOM service. The result is reported in a toast.
 */
package com.ralvaza.ctsitetool.ui.project;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.base.BaseActivity;
import com.ralvaza.ctsitetool.bean.ScheduleBean;
import com.ralvaza.ctsitetool.rx.BaseResponse;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.utils.DoubleClickUtils;
import com.ralvaza.ctsitetool.utils.MyToastUtils;
import com.ralvaza.ctsitetool.utils.NationPicker;

import java.util.List;

public class FillProgressActivity extends BaseActivity {
    @BindView(R.id.select_demand_tv)
    TextView selectDemandTv;
    @BindView(R.id.current_progress_tv)
    TextView currentProgressTv;
    @BindView(R.id.progress_et)
    EditText progressEt;
    /**
     * Zero means no demand has been picked yet, since the field keeps its int default until onPick
     * sets it.
     */
    private int mDemandId;
    private List<ScheduleBean.DemandDTO> demandDTOS;


    @Override
    public void initView() {
        demandDTOS = (List<ScheduleBean.DemandDTO>) getIntent().getSerializableExtra("data");

    }

    @OnClick({R.id.select_demand_tv, R.id.commit_tv})
    public void click(View v) {
        // Taps that DoubleClickUtils reports as a double click are ignored before any branch runs.
        if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;
        switch (v.getId()) {
            case R.id.select_demand_tv:
                // The keyboard is hidden first so it does not cover the picker.
                KeyboardUtils.hideSoftInput(this);
                showDemands();
                break;
            case R.id.commit_tv:
                if (mDemandId == 0) {
                    MyToastUtils.showShort("请选择订单");
                    return;
                }
                if (ObjectUtils.isEmpty(progressEt.getText().toString().trim())) {
                    MyToastUtils.showShort("请填写进度");
                    return;
                }
                // The checks run in order: no demand, then empty text, then above 100. For
                // example, "85" passes and is sent as 85.0, while "120" is rejected here.
                if (Integer.parseInt(progressEt.getText().toString().trim()) > 100) {
                    MyToastUtils.showShort("进度不能大于100");
                    return;
                }
                demandProgressApply(mDemandId, Double.parseDouble(progressEt.getText().toString().trim()));
                break;
        }
    }

    private void showDemands() {
        NationPicker.showPicker(this, "选择订单", demandDTOS, new NationPicker.INationPickCallback<ScheduleBean.DemandDTO>() {
            @Override
            public void onPick(ScheduleBean.DemandDTO demandDTO) {
                mDemandId = demandDTO.getDemandId();
                selectDemandTv.setText(demandDTO.get_title());
                // A zero progress is written as a literal 0%, and any other value is shown as the
                // value followed by a percent sign.
                if (demandDTO.getDemandProgress() == 0) {
                    currentProgressTv.setText("0%");
                } else {
                    currentProgressTv.setText(demandDTO.getDemandProgress() + "%");
                }

            }
        });
    }

    private void demandProgressApply(int demandId, double demandProgress) {
        // The call passes through RxHelper.handleIO and handleBaseResponse before the subscriber
        // receives the response.
        Api.getService(HostType.CHATROOM)
                .demandProgressApply(demandId, demandProgress)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleBaseResponse())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse baseResponse) {
                        // Code 200 shows the success string. Otherwise the server's message is
                        // shown when it is present, else a generic error string.
                        if (baseResponse.getCode() == 200) {
                            MyToastUtils.showShort(getString(R.string.operation_success));
                        } else if (ObjectUtils.isNotEmpty(baseResponse.getMessage())) {
                            MyToastUtils.showShort(baseResponse.getMessage());
                        } else
                            MyToastUtils.showShort(getString(R.string.operation_error));
                    }
                });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_fill_progess;
    }
}
