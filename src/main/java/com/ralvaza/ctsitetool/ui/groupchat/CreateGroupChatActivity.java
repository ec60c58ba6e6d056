/*
 * Form for creating a custom group chat from a name and an optional description. The submit button
 * and name field are handed to TextInputHelper. A tap that passes the double-click check sends the
 * name and description to the chat-room service. On success it shows a toast, closes the screen
 * and posts "app_chat_fragment_refresh" so other screens can reload.
 */
package com.ralvaza.ctsitetool.ui.groupchat;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.base.BaseActivity;
import com.ralvaza.ctsitetool.rx.BaseResponse;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.utils.DoubleClickUtils;
import com.ralvaza.ctsitetool.utils.MyToastUtils;
import com.ralvaza.ctsitetool.utils.TextInputHelper;
import com.ralvaza.ctsitetool.utils.UserHelper;
import com.rengwuxian.materialedittext.MaterialEditText;

public class CreateGroupChatActivity extends BaseActivity {

  @BindView(R.id.group_chat_name_mt)
  MaterialEditText group_chat_name_mt;
  @BindView(R.id.group_chat_info_mt)
  MaterialEditText group_chat_info_mt;
  @BindView(R.id.commit_btn)
  TextView commitBtn;
  TextInputHelper textInputHelper;

  @Override
  public int getLayoutRes() {
    return R.layout.act_create_group_chat_layout;
  }

  @Override
  public void initView() {

    dealInputHelp();
    commitBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
          return;
        }
        createCustomGroup();
      }
    });
  }

  private void dealInputHelp() {
    // Only the name field is registered with the helper; the description field is not passed to
    // it.
    textInputHelper = new TextInputHelper(commitBtn);
    textInputHelper.addViews(group_chat_name_mt);
  }

  private void createCustomGroup() {
    // The name is sent as typed and is not trimmed. For example, " Team " keeps its spaces.
    String groupName = group_chat_name_mt.getText().toString();
    String info = group_chat_info_mt.getText().toString();
    // isSpace is true for empty or whitespace-only text, so "   " stops here with a toast.
    if (StringUtils.isSpace(groupName)) {
      MyToastUtils.showShort("群名称不能全是空格");
      return;
    }

    // The true flag is passed to the subscriber for this request, as in the other submit calls.
    Api.getService(HostType.CHATROOM_JAVA)
        .createCustomGroup(UserHelper.getUserId(), groupName, info)
        .compose(RxHelper.handleIO())
        .compose(RxHelper.handleBaseResponse())
        .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
          @Override
          protected void _onNext(BaseResponse baseResponse) {
            MyToastUtils.showShort(StringUtils.getString(R.string.operation_success));
            onBackPressedSupport();
            BusUtils.post("app_chat_fragment_refresh");
          }
        });
  }
}
