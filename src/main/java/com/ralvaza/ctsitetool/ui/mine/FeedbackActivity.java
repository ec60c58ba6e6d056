/*
 * Collects a written feedback note with optional images and submits it to the chat-room service. A
 * tap on the commit button checks the text first. If images were picked, they are uploaded through
 * UpImageEs and the returned url goes to commit; otherwise commit gets an empty string. Picked
 * images reach imgListView through onActivityResult.
 */
package com.ralvaza.ctsitetool.ui.mine;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.ImgListView;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.base.BaseActivity;
import com.ralvaza.ctsitetool.rx.BaseResponse;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.utils.DoubleClickUtils;
import com.ralvaza.ctsitetool.utils.GlideEngine;
import com.ralvaza.ctsitetool.utils.MyToastUtils;
import com.ralvaza.ctsitetool.utils.SpUtils;
import com.ralvaza.ctsitetool.websocket.IUploadCallback;
import com.ralvaza.ctsitetool.websocket.UpImageEs;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseActivity {
    /**
     * Holds the picked image paths; getImages is read only when the commit button is tapped.
     */
    @BindView(R.id.imgListView)
    ImgListView imgListView;
    @BindView(R.id.feedback_et)
    MaterialEditText feedbackEt;

    @OnClick({R.id.commit_btn})
    public void click(View view) {
        // A quick repeat tap is dropped here, so it cannot start a second upload or submission.
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) return;
        switch (view.getId()) {
            case R.id.commit_btn:
                // Since the field is an EditText, ObjectUtils.isEmpty only catches a missing view.
                // length() counts the current untrimmed text, so 14 characters are rejected and 15
                // pass.
                if (ObjectUtils.isEmpty(feedbackEt) || feedbackEt.length() < 15) {
                    MyToastUtils.showShort("请填写15~200字的反馈说明");
                    return;
                }
                final List<String> list = imgListView.getImages();
                // When images are picked, submission happens only inside onSuccess, with the
                // uploaded url as the images argument.
                if(ObjectUtils.isNotEmpty(list)) {
                    // upload the images first, then submit with the returned image data
                    UpImageEs.getInstance().uploadPaths2EsOss(list, mRxManager, new IUploadCallback() {
                        @Override
                        public void onSuccess(String url, String fileName) {
                            commit(url);
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                }else {
                    commit("");
                }
                break;
        }
    }

    /**
     * Sends the user id, the trimmed text and the images string. Code 200 shows a success toast
     * and closes the screen. Any other code shows the server message, or a generic error when the
     * message is empty.
     */
    private void commit(String images) {
        Api.getService(HostType.CHATROOM_JAVA)
                .feedback(SpUtils.getUserId(), feedbackEt.getText().toString().trim(), images, 3)
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true){
                    @Override
                    protected void _onNext(BaseResponse data) {
                        if (data.getCode() == 200) {
                            MyToastUtils.showShort(R.string.operation_success);
                            onBackPressedSupport();
                        } else if (ObjectUtils.isNotEmpty(data.getMessage())) {
                            MyToastUtils.showShort(data.getMessage());
                        } else
                            MyToastUtils.showShort(R.string.operation_error);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 2500 are handled. A null or empty path list from
        // GlideEngine.transfor leaves imgListView unchanged.
        if (requestCode == 2500) {
            ArrayList<String> list = GlideEngine.transfor(data);
            if (ObjectUtils.isEmpty(list)) return;
            imgListView.addImageList(list);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_feedback_layout;
    }
}
