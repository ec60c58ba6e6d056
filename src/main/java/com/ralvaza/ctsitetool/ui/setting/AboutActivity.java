package com.ralvaza.ctsitetool.ui.setting;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.customspan.CustomClickableSpan;
import cn.iwgang.simplifyspan.other.OnClickableSpanListener;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.base.BaseActivity;
import com.ralvaza.ctsitetool.bean.VersionUpdata;
import com.ralvaza.ctsitetool.rx.BaseResponse;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.ui.web.WebActivity;
import com.ralvaza.ctsitetool.utils.AppUpdateUtils;
import com.ralvaza.ctsitetool.utils.DoubleClickUtils;
import com.ralvaza.ctsitetool.utils.MyToastUtils;

import java.util.Calendar;
import java.util.Locale;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_version_num)
    TextView mTvVersionNum;
    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;
    @BindView(R.id.tv_copyright)
    TextView tvCopyRight;
    @BindView(R.id.newst_version_tv)
    TextView newstVersionTv;
    /**
     * Update dot, shown only when the server's version code is greater than the installed one.
     */
    @BindView(R.id.right_point_view)
    View rightPointView;


    @Override
    public void initView() {
        Log.d("1ertret",AppUtils.getAppVersionName()+"\t"+AppUtils.getAppVersionCode());
        // Shows the installed version name, not the code, formatted with the default locale.
        mTvVersionNum.setText(String.format(Locale.getDefault(),"当前版本号 %s",AppUtils.getAppVersionName()));
        // All three links live in one TextView: the first two share a line and a newline comes
        // before the third. Each span's click opens WebActivity with its own title and url extras.
        tvPrivacyPolicy.setText(new SimplifySpanBuild()
                .append(new SpecialTextUnit("《法律声明及隐私权政策》",ColorUtils.getColor(R.color.link_color))
                        .showUnderline()
                        .setClickableUnit(new SpecialClickableUnit(tvPrivacyPolicy, new OnClickableSpanListener() {
                            @Override
                            public void onClick(TextView tv, CustomClickableSpan clickableSpan) {
                                Intent intent=new Intent(mContext,WebActivity.class);
                                intent.putExtra("title","法律声明");
                                intent.putExtra("url","https://www.portal.example/mSinglePage?id=22");
                                startActivity(intent);
                            }
                        }))
                )
                .append(new SpecialTextUnit("《示例平台服务协议》",ColorUtils.getColor(R.color.link_color))
                        .showUnderline()
                        .setClickableUnit(new SpecialClickableUnit(tvPrivacyPolicy, new OnClickableSpanListener() {
                            @Override
                            public void onClick(TextView tv, CustomClickableSpan clickableSpan) {
                                Intent intent=new Intent(mContext,WebActivity.class);
                                intent.putExtra("title","《示例平台服务协议》");
                                intent.putExtra("url","https://www.portal.example/mSinglePage?id=19");
                                startActivity(intent);
                            }
                        }))
                )
                .append("\n")
                .append(new SpecialTextUnit("《第三方SDK清单》",ColorUtils.getColor(R.color.link_color))
                        .showUnderline()
                        .setClickableUnit(new SpecialClickableUnit(tvPrivacyPolicy, new OnClickableSpanListener() {
                            @Override
                            public void onClick(TextView tv, CustomClickableSpan clickableSpan) {
                                Intent intent=new Intent(mContext,WebActivity.class);
                                intent.putExtra("title","第三方SDK清单");
                                intent.putExtra("url","https://www.portal.example/mSinglePage?id=21");
                                startActivity(intent);
                            }
                        }))
                )
                .build());

        // The end year comes from the device calendar, so the range always ends at the device's
        // current year.
        tvCopyRight.setText("Copyright ©2023-"+ Calendar.getInstance().get(Calendar.YEAR));
        // Passing false means the automatic check on open never shows the update prompt or the
        // up-to-date toast.
        checkAppUpdate(false);
    }

    @OnClick({R.id.newst_version_cl})
    public void onViewClicked(View v) {
        // A click flagged as a double click is dropped so the check does not run twice.
        if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.newst_version_cl://检查版本更新

                checkAppUpdate(true);
                break;

        }
    }

    /**
     * isClick separates a user tap from the automatic check on open. Both paths refresh the label
     * and the dot; only a tap can prompt or toast.
     */
    private void checkAppUpdate(boolean isClick) {
        Api.getService(HostType.WK).appVersion(0)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleBaseResponseGenerics())
                .subscribe(new RxSubscriber<BaseResponse<VersionUpdata>>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse<VersionUpdata> baseResponse) {
                        VersionUpdata versionUpdata = baseResponse.getData();
                        // With null data, the label falls back to the installed version name and
                        // the dot keeps its current visibility.
                        if (versionUpdata==null){
                            newstVersionTv.setText(AppUtils.getAppVersionName());
                        }else {
                            newstVersionTv.setText(versionUpdata.getVersion_name());
                            // Compares version codes, not names. A server code of 12 against an
                            // installed 11 shows the dot; equal codes hide it.
                            if (versionUpdata.getVersion_code() > AppUtils.getAppVersionCode()) {
                                rightPointView.setVisibility(View.VISIBLE);
                            } else {
                                rightPointView.setVisibility(View.GONE);
                            }
                        }
                        if (isClick) {
                            try {
                                // The null check is repeated because the prompt needs data. Null
                                // data or a version that is not newer leads to the up-to-date
                                // toast.
                                if (versionUpdata != null && versionUpdata.getVersion_code() > AppUtils.getAppVersionCode()) {
                                    AppUpdateUtils.contrastVersion(AboutActivity.this, versionUpdata.getVersion_code(),
                                            versionUpdata.getDescription(), versionUpdata.getVersion_name(),
                                            versionUpdata.getDownload_url(), versionUpdata.isIs_compulsion_update(), true);
                                } else {
                                    MyToastUtils.showShort(R.string.current_version_is_newest);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_about_layout;
    }
}
