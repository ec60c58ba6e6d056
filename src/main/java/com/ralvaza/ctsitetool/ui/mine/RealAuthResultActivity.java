/*
 * Shows the real-name verification result for the user passed in through the intent, choosing one
 * of two panels from a status code. initView reads the user and authentication beans from the
 * "data" and "data2" extras and closes the screen if either is missing. It then hides both panels
 * and reveals and fills the one that matches the code.
 */
package com.ralvaza.ctsitetool.ui.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.base.BaseActivity;
import com.ralvaza.ctsitetool.bean.AuthenticationInfoBean;
import com.ralvaza.ctsitetool.bean.UserBean;
import com.ralvaza.ctsitetool.utils.MyToastUtils;
import com.ralvaza.ctsitetool.utils.Utils;

public class RealAuthResultActivity extends BaseActivity {

    @BindView(R.id.gdb_auth_ll)
    LinearLayout gdbAuthLl;
    @BindView(R.id.phone_tv)
    TextView phone_tv;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.idcard_tv)
    TextView idcard_tv;

    @BindView(R.id.verified_state_cl)
    ConstraintLayout verifiedStateCl;

    @BindView(R.id.verified_state_bg)
    TextView verifiedStateBg;
    @BindView(R.id.verified_state_tip_tv)
    TextView verifiedStateTipTv;

    /**
     * Filled from the "data2" extra; supplies the status code, the real name and the ID number
     * shown in the detail panel.
     */
    private AuthenticationInfoBean mAuthenticationInfoBean;
    /**
     * Filled from the "data" extra; only its safe phone is displayed.
     */
    private UserBean mUserBean;


    @Override
    public int getLayoutRes() {
        return R.layout.act_real_auth;
    }

    @Override
    public void initView() {
        mUserBean = (UserBean) getIntent().getSerializableExtra("data");
        mAuthenticationInfoBean = (AuthenticationInfoBean) getIntent().getSerializableExtra("data2");
        // Without both beans nothing can be shown, so a toast is raised and the screen closes; the
        // return keeps the switch below from dereferencing a null bean.
        if (mAuthenticationInfoBean == null || mUserBean == null) {
            MyToastUtils.showShort(R.string.data_error);
            onBackPressedSupport();
            return;
        }
        // Both panels start hidden, so codes 1 to 5 reveal exactly one of them and any other code
        // leaves both hidden.
        gdbAuthLl.setVisibility(View.GONE);

        verifiedStateCl.setVisibility(View.GONE);

        // Code 1 fills the detail panel, and codes 2 to 5 use the status panel. Codes 2 and 4
        // share the under-review image and tip, codes 3 and 5 share the passed image, and the
        // title tells personal from enterprise.
        switch (mAuthenticationInfoBean.getIs_gdb_certificate()) {
            case 1://个人已认证
                gdbAuthLl.setVisibility(View.VISIBLE);
                // The phone and name go through the Utils helpers before display, while the ID
                // number is shown as stored.
                phone_tv.setText(Utils.subPhone(mUserBean.getSafePhone()));
                name_tv.setText(Utils.subName(mAuthenticationInfoBean.getRealName()));
                idcard_tv.setText(mAuthenticationInfoBean.getIDNo());
                break;

            case 2://个人认证提交审核中
                verifiedStateCl.setVisibility(View.VISIBLE);
                setTitleSelf("个人认证");
                verifiedStateBg.setBackgroundResource(R.mipmap.bgshenhe_verified);
                // Unlike cases 3 and 5, the image view's text is not set here, so it keeps
                // whatever the layout gives it.
                verifiedStateTipTv.setText("您提交的认证信息正在审核中，\n如有问题请联系客服\n13000000000");

                break;
            case 3://个人认证提已认证

                verifiedStateCl.setVisibility(View.VISIBLE);
                setTitleSelf("个人认证");
                verifiedStateBg.setBackgroundResource(R.mipmap.bgtongguo_verified);
                verifiedStateBg.setText("个人认证信息已通过");
                verifiedStateTipTv.setText("认证信息已保密，且无法修改，如您\n需修改认证信息请联系客服\n13000000000");
                break;
            case 4://企业认证提交审核中
                verifiedStateCl.setVisibility(View.VISIBLE);
                setTitleSelf("企业认证");
                verifiedStateBg.setBackgroundResource(R.mipmap.bgshenhe_verified);
                verifiedStateTipTv.setText("您提交的认证信息正在审核中，\n如有问题请联系客服\n13000000000");

                break;
            case 5://企业认证提已认证

                verifiedStateCl.setVisibility(View.VISIBLE);
                setTitleSelf("企业认证");
                verifiedStateBg.setBackgroundResource(R.mipmap.bgtongguo_verified);
                verifiedStateBg.setText("企业认证信息已通过");
                verifiedStateTipTv.setText("认证信息已保密，且无法修改，如您\n需修改认证信息请联系客服\n13000000000");
                break;
        }

    }
}
