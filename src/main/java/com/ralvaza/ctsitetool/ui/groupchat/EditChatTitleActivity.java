package com.ralvaza.ctsitetool.ui.groupchat;

import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.base.BaseActivity;
import com.ralvaza.ctsitetool.rx.BaseResponse;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.utils.MyToastUtils;
import com.ralvaza.ctsitetool.utils.UserHelper;

/**
 * Edits a group chat's name ("is_edit_title") or introduction. Only the group's owner
 * ("key_role" 1) may save; others read.
 */
public class EditChatTitleActivity extends BaseActivity {

    private EditText contentEt;
    private boolean isEditTitle;

    @Override
    public int getLayoutRes() {
        return R.layout.act_edit_chat_title;
    }

    @Override
    public void initView() {
        isEditTitle = getIntent().getBooleanExtra("is_edit_title", true);
        setTitleSelf(getString(isEditTitle ? R.string.edit_group_name : R.string.edit_group_info));
        contentEt = findViewById(R.id.content_et);
        contentEt.setText(getIntent().getStringExtra(isEditTitle ? "title" : "content"));
        boolean isOwner = getIntent().getIntExtra("key_role", 0) == 1;
        contentEt.setEnabled(isOwner);
        View saveTv = findViewById(R.id.save_tv);
        saveTv.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String text = contentEt.getText().toString();
        if (isEditTitle && StringUtils.isSpace(text)) {
            MyToastUtils.showShort("群名称不能全是空格");
            return;
        }
        String name = isEditTitle ? text : getIntent().getStringExtra("title");
        String info = isEditTitle ? getIntent().getStringExtra("content") : text;
        Api.getService(HostType.CHATROOM_JAVA)
                .updateCustomGroup(UserHelper.getUserId(), getIntent().getIntExtra("group_id", 0), name, info == null ? "" : info)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleBaseResponse())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse response) {
                        MyToastUtils.showShort(StringUtils.getString(R.string.operation_success));
                        BusUtils.post("refresh_member_fragment");
                        BusUtils.post("app_chat_fragment_refresh");
                        finish();
                    }
                });
    }
}
