/*
 * Shows the replies of a project discussion, choosing a layout by item type: 2 for a picture
 * reply, 1 for a text reply. Every row gets the avatar, name and a relative time, plus a "more"
 * button only on other users' replies. A picture row first loads the bitmap to size its view from
 * the image's proportions, then shows the image with the regular helper. Text rows take their
 * color from the stored chat: one color for the whole chat when it has a private user id, another
 * otherwise.
 */
package com.ralvaza.ctsitetool.ui.project;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.UserCircleView;
import com.ralvaza.ctsitetool.app.App;
import com.ralvaza.ctsitetool.bean.ProjectChatBean;
import com.ralvaza.ctsitetool.bean.ReplyBean;
import com.ralvaza.ctsitetool.utils.Arith;
import com.ralvaza.ctsitetool.utils.UserHelper;
import com.ralvaza.ctsitetool.utils.Utils;
import com.ralvaza.ctsitetool.utils.glide.GlideApp;
import com.ralvaza.ctsitetool.utils.glide.GlideHelper;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 项目讨论
 */
public class DiscussMultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<ReplyBean, BaseViewHolder> {
    /**
     * Read in every text bind; it decides the text color, not the individual reply.
     */
    private ProjectChatBean mProjectChatBean;

    public DiscussMultipleItemQuickAdapter(ProjectChatBean mProjectChatBean, List<ReplyBean> data) {
        super(data);
        this.mProjectChatBean = mProjectChatBean;
        // 2: picture reply, 1: text reply
        addItemType(2, R.layout.item_discuss_pic);
        addItemType(1, R.layout.item_discuss_text);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReplyBean item) {
        // An empty item is left unbound, so the reused row keeps its previous contents.
        if (ObjectUtils.isEmpty(item)) {
            return;
        }
        UserCircleView userCircleView = helper.getView(R.id.userhead_uv);
        GlideHelper.getInstance().displayHeadView(item.getHeadImg(), userCircleView);
        helper.setText(R.id.name_tv, item.getUserName());
        helper.setText(R.id.date_tv, dealTime(item.getCreateTime()));
        // Shown only when the reply's author is not the current user, and only then wired to the
        // child-click listener.
        helper.setGone(R.id.item_more_v, item.getUserId() != UserHelper.getUserId());
        if (item.getUserId() != UserHelper.getUserId()) {
            helper.addOnClickListener(R.id.item_more_v);
        }
        switch (helper.getItemViewType()) {
            case 2:
                ImageView picIv = helper.getView(R.id.content_iv);
                loadImage(picIv, item.getFile_url());
                // Taps on the picture reach the child-click listener with this row's position.
                helper.addOnClickListener(R.id.content_iv);
                break;
            case 1:
                helper.setText(R.id.content_tv, item.getMessage());
                // Any non-zero private user id gives every text reply the privacy color.
                boolean isPrivacy = mProjectChatBean.getPrivateUserId() != 0;
                if (isPrivacy) {
                    helper.setTextColor(R.id.content_tv, ColorUtils.getColor(R.color.privary_color));
                } else {
                    helper.setTextColor(R.id.content_tv, ColorUtils.getColor(R.color.first_content_color));
                }
                break;
        }
    }

    private void loadImage(ImageView imageView, String imgUrl) {
        // The view keeps the url of its latest bind, so a load that ends after the row was reused
        // for another reply leaves the view alone.
        imageView.setTag(R.id.content_iv, imgUrl);
        // This first load only measures the image; it is bound to the application context, so it
        // is not tied to the screen's lifecycle.
        GlideApp.with(App.getInstance())
                .asBitmap()
                .load(GlideHelper.createPicHeaderUrl(imgUrl)).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (!ObjectUtils.equals(imageView.getTag(R.id.content_iv), imgUrl)) return;
                int width = resource.getWidth();
                int height = resource.getHeight();
                double scale;
                // The longer side is capped at 200 dp and the shorter side follows the ratio from
                // Arith.div. If the cap is 600 px and the ratio for an 800 by 400 image is 0.5,
                // the view becomes 600 by 300. An image smaller than the cap keeps its pixel size,
                // and a square image takes the else branch.
                if (width > height) {
                    scale = Arith.div(height, width, 2);
                    imageView.getLayoutParams().width = Math.min(width, SizeUtils.dp2px(200));
                    imageView.getLayoutParams().height = (int) (scale * imageView.getLayoutParams().width);
                } else {
                    scale = Arith.div(width, height, 2);
                    imageView.getLayoutParams().height = Math.min(height, SizeUtils.dp2px(200));
                    imageView.getLayoutParams().width = (int) (scale * imageView.getLayoutParams().height);
                }
                // The placeholder is set before the real image is shown in the resized view
                // through the current activity.
                imageView.setImageResource(R.drawable.pic_loading_error_drawable);
                GlideHelper.getInstance().display(App.currentActivity(), imgUrl, imageView);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (!ObjectUtils.equals(imageView.getTag(R.id.content_iv), imgUrl)) return;
                // The fallback size is 100 raw pixels, not dp, so it looks different on each
                // screen density.
                imageView.getLayoutParams().width = 100;
                imageView.getLayoutParams().height = 100;
                imageView.setImageResource(R.drawable.pic_loading_error_drawable);
            }
        });
    }

    /**
     * An empty time shows the current time string; otherwise the stored text is parsed to
     * milliseconds and formatted relative to now.
     */
    private String dealTime(String time) {
        String result;
        if (ObjectUtils.isEmpty(time)) {
            result = TimeUtils.getNowString();
        } else {
            result = Utils.getFriendlyTimeSpanByNow(TimeUtils.string2Millis(time), "yyyy-MM-dd HH:mm:ss");
        }
        return result;
    }
}
