/*
 * Binds the chat messages of a project's process feed into a multi-type list. Each
 * ProjectChatBean's item type picks one of twelve layouts, paired as the other party's and the
 * user's own version of the same content. convert first fills the parts every row shares: avatar,
 * name, relative time, privacy or mention badge and an optional background flash. It then fills
 * the type-specific body and finishes with setReply, which renders the reply thread. Single images
 * are sized by loadPic, which writes the computed size back onto the bean so later binds skip the
 * measuring; nine-grid images use the nested CustomAdapter, which opens a preview on tap.
 */
package com.ralvaza.ctsitetool.ui.project;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.ArgbEvaluator;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.DrawableTextView;
import com.ralvaza.ctsitetool.View.TextShowMoreLayout;
import com.ralvaza.ctsitetool.View.UserCircleView;
import com.ralvaza.ctsitetool.app.App;
import com.ralvaza.ctsitetool.bean.ProjectChatBean;
import com.ralvaza.ctsitetool.ui.preview.PreviewActivity;
import com.ralvaza.ctsitetool.utils.Arith;
import com.ralvaza.ctsitetool.utils.FileHelper;
import com.ralvaza.ctsitetool.utils.Utils;
import com.ralvaza.ctsitetool.utils.glide.GlideApp;
import com.ralvaza.ctsitetool.utils.glide.GlideHelper;
import com.ralvaza.widget.nineview.NineGridView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PocessMultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<ProjectChatBean, BaseViewHolder> {

    /**
     * Registers the type-to-layout map in pairs: 1/4 picture, 11/12 two pictures, 2/5 text, 3/6
     * file, 7/8 video and 9/10 nine-grid. convert handles each pair in one switch case, so both
     * layouts of a pair must use the same view ids.
     */
    public PocessMultipleItemQuickAdapter(List<ProjectChatBean> data) {
        super(data);
        //对方的布局
        addItemType(1, R.layout.item_process_pic);
        addItemType(11, R.layout.item_process_pic_two);
        addItemType(2, R.layout.item_process_text);
        addItemType(3, R.layout.item_process_file);
        addItemType(7, R.layout.item_process_video);
        addItemType(9, R.layout.item_process_nine);
        //自己的布局
        addItemType(4, R.layout.item_process_pic_my);
        addItemType(12, R.layout.item_process_pic_two_my);
        addItemType(5, R.layout.item_process_text_my);
        addItemType(6, R.layout.item_process_file_my);
        addItemType(8, R.layout.item_process_video_my);
        addItemType(10, R.layout.item_process_nine_my);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectChatBean item) {
        // An empty item returns before anything is set, so a recycled row keeps whatever the
        // previous message put into it.
        if (ObjectUtils.isEmpty(item)) {
            return;
        }
        // The flash runs on every bind while the item's isAnim flag is true.
        initAnim(item, helper.getConvertView(), item.isAnim());
        helper.addOnLongClickListener(R.id.userhead_uv);
        helper.addOnClickListener(R.id.userhead_uv);
        // Robot messages hide the more button and get no click listener for it; all other rows
        // route its clicks to the adapter's child-click listener.
        if (item.isRobot()) {
            helper.setGone(R.id.item_more_v, false);
        } else {
            helper.setGone(R.id.item_more_v, true);
            helper.addOnClickListener(R.id.item_more_v);
        }
        UserCircleView iv_head = helper.getView(R.id.userhead_uv);
        GlideHelper.getInstance().displayHeadView(item.getHeadImg(), iv_head);
        // Badge precedence: a non-zero privateUserId shows the privacy icon and wins over a
        // non-empty toWho, which shows the mention icon. Robot rows never show a badge.
        View remind_ic = helper.getView(R.id.remind_b_ic);
        if (item.isRobot()) {
            remind_ic.setVisibility(View.GONE);
        } else {
            if (item.getPrivateUserId() != 0) {
                remind_ic.setVisibility(View.VISIBLE);
                remind_ic.setBackgroundResource(R.mipmap.privacy_b_ic);
            } else if (ObjectUtils.isNotEmpty(item.getToWho())) {
                remind_ic.setVisibility(View.VISIBLE);
                remind_ic.setBackgroundResource(R.mipmap.remind_b_ic);
            } else {
                remind_ic.setVisibility(View.GONE);
            }
        }
        TextView tvNickName = helper.getView(R.id.name_tv);
        dealName(item, tvNickName);
        helper.setText(R.id.date_tv, dealTime(item.getCreateTime()));
        // Cases are keyed on the view type registered in the constructor. Every branch ends with
        // setReply, so the reply area is reset on each bind.
        switch (helper.getItemViewType()) {
            case 1:
            case 4:
                // The label uses the same precedence as the badge. Private rows get the private
                // colour and mention rows the o6 colour, both as the name suffix followed by a
                // full-width colon; otherwise the label is hidden.
                if (item.getPrivateUserId() != 0) {
                    helper.setTextColor(R.id.file_privacy_tv, ColorUtils.getColor(R.color.privary_color));
                    helper.setText(R.id.file_privacy_tv, item.getUserNameSuffix() + "：");
                    helper.setGone(R.id.file_privacy_tv, true);
                } else {
                    if (ObjectUtils.isNotEmpty(item.getToWho())) {
                        helper.setTextColor(R.id.file_privacy_tv, ColorUtils.getColor(R.color.o6_color));
                        helper.setText(R.id.file_privacy_tv, item.getUserNameSuffix() + "：");
                        helper.setGone(R.id.file_privacy_tv, true);
                    } else {
                        helper.setGone(R.id.file_privacy_tv, false);
                    }
                }
                ImageView pic = helper.getView(R.id.content_iv);
                loadPic(item, pic);
                helper.addOnClickListener(R.id.content_iv);
                setReply(helper, item);
                break;
            case 2:
            // Text rows have no separate label; dealItemText folds the colour and the private
            // prefix into the message itself.
            case 5:
                dealItemText(item, helper);
                setReply(helper, item);
                break;
            case 9:
            case 10:
                if (item.getPrivateUserId() != 0) {
                    helper.setTextColor(R.id.file_privacy_tv, ColorUtils.getColor(R.color.privary_color));
                    helper.setText(R.id.file_privacy_tv, item.getUserNameSuffix() + "：");
                    helper.setGone(R.id.file_privacy_tv, true);
                } else {
                    if (ObjectUtils.isNotEmpty(item.getToWho())) {
                        helper.setTextColor(R.id.file_privacy_tv, ColorUtils.getColor(R.color.o6_color));
                        helper.setText(R.id.file_privacy_tv, item.getUserNameSuffix() + "：");
                        helper.setGone(R.id.file_privacy_tv, true);
                    } else {
                        helper.setGone(R.id.file_privacy_tv, false);
                    }
                }
                NineGridView contentNineview = helper.getView(R.id.content_nv);
                loadNineView(item, contentNineview);
                setReply(helper, item);
                break;
            case 7:
            case 8:
                // Video rows reuse loadPic for the thumbnail, so the thumbnail gets the same
                // sizing and caching as a picture.
                ImageView video = helper.getView(R.id.video_iv);
                loadPic(item, video);
                helper.addOnClickListener(R.id.video_iv);
                setReply(helper, item);
                break;
            case 3:
            case 6:
                if (item.getPrivateUserId() != 0) {
                    helper.setTextColor(R.id.file_privacy_tv, ColorUtils.getColor(R.color.privary_color));
                    helper.setText(R.id.file_privacy_tv, item.getUserNameSuffix() + "：");
                    helper.setGone(R.id.file_privacy_tv, true);
                } else {
                    if (ObjectUtils.isNotEmpty(item.getToWho())) {
                        helper.setTextColor(R.id.file_privacy_tv, ColorUtils.getColor(R.color.o6_color));
                        helper.setText(R.id.file_privacy_tv, item.getUserNameSuffix() + "：");
                        helper.setGone(R.id.file_privacy_tv, true);
                    } else {
                        helper.setGone(R.id.file_privacy_tv, false);
                    }
                }
                // The message text is shown as the file name, and the left icon is chosen by
                // FileHelper from the file source.
                helper.setText(R.id.filename_dt, item.getMessage());
                DrawableTextView contentTv = helper.getView(R.id.filename_dt);
                contentTv.setLeftDraw(FileHelper.getFileDraw(item.getFileSrc()));
                helper.addOnClickListener(R.id.filename_dt);
                setReply(helper, item);
                break;
            case 11:
            case 12:
                if (item.getPrivateUserId() != 0) {
                    helper.setTextColor(R.id.file_privacy_tv, ColorUtils.getColor(R.color.privary_color));
                    helper.setText(R.id.file_privacy_tv, item.getUserNameSuffix() + "：");
                    helper.setGone(R.id.file_privacy_tv, true);
                } else {
                    if (ObjectUtils.isNotEmpty(item.getToWho())) {
                        helper.setTextColor(R.id.file_privacy_tv, ColorUtils.getColor(R.color.o6_color));
                        helper.setText(R.id.file_privacy_tv, item.getUserNameSuffix() + "：");
                        helper.setGone(R.id.file_privacy_tv, true);
                    } else {
                        helper.setGone(R.id.file_privacy_tv, false);
                    }
                }
                ImageView pic_left = helper.getView(R.id.pic_1);
                ImageView pic_right = helper.getView(R.id.pic_2);
                // Both views take the item's stored picWidth and picHeight directly, unlike
                // loadPic, which measures when those are zero.
                pic_left.getLayoutParams().width = item.getPicWidth();
                pic_left.getLayoutParams().height = item.getPicHeight();
                pic_right.getLayoutParams().width = item.getPicWidth();
                pic_right.getLayoutParams().height = item.getPicHeight();
                List<String> filePath = Utils.convertImages(item.getFileSrc());
                // Images are loaded and made clickable only when the source splits into exactly
                // two paths; for any other count nothing is loaded or wired here.
                if (filePath.size() == 2) {
                    GlideHelper.getInstance().display(filePath.get(0), pic_left);
                    GlideHelper.getInstance().display(filePath.get(1), pic_right);
                    helper.addOnClickListener(R.id.pic_1);
                    helper.addOnClickListener(R.id.pic_2);
                }
                setReply(helper, item);
                break;
        }
    }

    /**
     * Adapter for the nine-picture grid. The paths are copied into an ArrayList so the same list
     * can be put into the preview Intent as a Serializable extra.
     */
    static class CustomAdapter extends NineGridView.Adapter {
        private ArrayList<String> mPicTiems = null;

        CustomAdapter(List<String> imgs) {
            mPicTiems = new ArrayList<>(imgs);
        }

        @Override
        public int getItemCount() {
            return mPicTiems.size();
        }

        @Override
        public View onCreateItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nine_pic, parent, false);
        }

        @Override
        public void onBindItemView(View itemView, int imgWidth, int position) {
            ImageView imageView = itemView.findViewById(R.id.item_iv);
            GlideHelper.getInstance().display(mPicTiems.get(position), imageView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the preview from whatever activity App reports as current, passing
                    // the whole list and the tapped index so the preview can page through all the
                    // pictures.
                    App.currentActivity().startActivity(new Intent(App.currentActivity(), PreviewActivity.class).putExtra("img_url_list", mPicTiems).putExtra("img_url_position", position));

                }
            });
        }
    }

    /**
     * An empty time falls back to the current time string, so an undated message reads as sent
     * now. Otherwise the time is parsed with TimeUtils' default pattern and handed, as millis with
     * a pattern, to Utils.getFriendlyTimeSpanByNow.
     */
    private String dealTime(String projectTime) {
        String dataTime = "";
        if (ObjectUtils.isEmpty(projectTime)) {
            return TimeUtils.getNowString();
        } else {
            dataTime = Utils.getFriendlyTimeSpanByNow(TimeUtils.string2Millis(projectTime), "yyyy-MM-dd HH:mm:ss");
        }
        return dataTime;
    }

    private void dealName(ProjectChatBean item, TextView tvNickName) {
        tvNickName.setText(item.getUserName());
    }

    /**
     * Colour precedence is robot, then private, then mention (non-empty toWho), then the default
     * content colour. Robot text is parsed as HTML: compact mode on API 24 and up, the legacy
     * single-argument call below that. Private messages are prefixed with the name suffix and a
     * full-width colon, while mention messages only change colour. An empty message hides the
     * view.
     */
    private void dealItemText(ProjectChatBean item, BaseViewHolder helper) {
        if (item.isRobot()) {
            helper.setTextColor(R.id.content_tv, ColorUtils.getColor(R.color.first_content_color));
        } else if (item.getPrivateUserId() != 0) {
            helper.setTextColor(R.id.content_tv, ColorUtils.getColor(R.color.privary_color));
        } else {
            if (ObjectUtils.isNotEmpty(item.getToWho())) {
                helper.setTextColor(R.id.content_tv, ColorUtils.getColor(R.color.o6_color));
            } else {
                helper.setTextColor(R.id.content_tv, ColorUtils.getColor(R.color.first_content_color));
            }
        }
        if (ObjectUtils.isNotEmpty(item.getMessage())) {
            helper.setGone(R.id.content_tv, true);
            if (item.isRobot()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    helper.setText(R.id.content_tv, Html.fromHtml(item.getMessage(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    helper.setText(R.id.content_tv, Html.fromHtml(item.getMessage()));
                }
            } else {
                if (item.getPrivateUserId() != 0) {
                    helper.setText(R.id.content_tv, item.getUserNameSuffix() + "：" + item.getMessage());
                } else {
                    helper.setText(R.id.content_tv, item.getMessage());
                }
            }
        } else {
            helper.setGone(R.id.content_tv, false);
        }
    }

    private void loadPic(final ProjectChatBean item, final ImageView imageView) {
        // The view keeps the item of its latest bind, so a fetch that ends after the row was reused
        // for another message leaves the view alone.
        imageView.setTag(imageView.getId(), item);
        // Three sizing paths: the size already stored on the bean, then the server-reported
        // img_width/img_height, then a download that measures the bitmap itself.
        if (item.getPicWidth() != 0 && item.getPicHeight() != 0) {
            imageView.getLayoutParams().width = item.getPicWidth();
            imageView.getLayoutParams().height = item.getPicHeight();
            GlideHelper.getInstance().display(item.getFileSrc(), imageView);
        } else {
            if (item.getImg_width() != 0 && item.getImg_height() != 0) {
                int imgWidth = item.getImg_width();
                int imgHeght = item.getImg_height();
                // The long side is capped at dp2px(200) and the short side follows the ratio, kept
                // to two decimals, but never goes below dp2px(50). At density 3 an 800x400 image
                // gives ratio 0.5, width min(800,600)=600 and height max(300,150)=300. A 200x2000
                // image gives ratio 0.1, height 600 and width max(60,150)=150.
                if (imgWidth > imgHeght) {
                    double divide = Arith.div(imgHeght, imgWidth, 2);
                    imageView.getLayoutParams().width = Math.min(imgWidth, SizeUtils.dp2px(200));
                    imageView.getLayoutParams().height = Math.max((int) (divide * imageView.getLayoutParams().width), SizeUtils.dp2px(50));
                } else {
                    double divide = Arith.div(imgWidth, imgHeght, 2);
                    imageView.getLayoutParams().height = Math.min(imgHeght, SizeUtils.dp2px(200));
                    imageView.getLayoutParams().width = Math.max((int) (divide * imageView.getLayoutParams().height), SizeUtils.dp2px(50));
                }
                // Storing the result on the bean lets the next bind of this item take the first
                // branch without recomputing.
                item.setPicWidth(imageView.getLayoutParams().width);
                item.setPicHeight(imageView.getLayoutParams().height);
                GlideHelper.getInstance().display(item.getFileSrc(), imageView);
            } else {
                // The image is fetched as a Bitmap from the header URL made by createPicHeaderUrl,
                // only to learn its pixel size. The application context is used, so the request is
                // not tied to any activity's lifecycle.
                GlideApp.with(App.getInstance())
                        .asBitmap()
                        .load(GlideHelper.createPicHeaderUrl(item.getFileSrc()))
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (imageView.getTag(imageView.getId()) != item) return;
                                int imgWidth = resource.getWidth();
                                int imgHeght = resource.getHeight();
                                // Same clamping as the img_width branch, applied to the decoded
                                // bitmap's real dimensions.
                                if (imgWidth > imgHeght) {
                                    double divide = Arith.div(imgHeght, imgWidth, 2);
                                    imageView.getLayoutParams().width = Math.min(imgWidth, SizeUtils.dp2px(200));
                                    imageView.getLayoutParams().height = Math.max((int) (divide * imageView.getLayoutParams().width), SizeUtils.dp2px(50));
                                } else {
                                    double divide = Arith.div(imgWidth, imgHeght, 2);
                                    imageView.getLayoutParams().height = Math.min(imgHeght, SizeUtils.dp2px(200));
                                    imageView.getLayoutParams().width = Math.max((int) (divide * imageView.getLayoutParams().height), SizeUtils.dp2px(50));
                                }
                                item.setPicWidth(imageView.getLayoutParams().width);
                                item.setPicHeight(imageView.getLayoutParams().height);
                                // The error drawable fills the newly sized view until the
                                // following display call loads the picture into it.
                                imageView.setImageResource(R.drawable.pic_loading_error_drawable);
                                GlideHelper.getInstance().display(item.getFileSrc(), imageView);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                // On failure the view becomes a fixed 100dp square with the error
                                // image. No size is stored on the bean, so the next bind of this
                                // item tries the download again.
                                if (imageView.getTag(imageView.getId()) != item) return;
                                imageView.getLayoutParams().width = SizeUtils.dp2px(100);
                                imageView.getLayoutParams().height = SizeUtils.dp2px(100);
                                imageView.setImageResource(R.drawable.pic_loading_error_drawable);
                            }

                            // Nothing needs releasing here because the target never keeps the
                            // bitmap it receives.
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            }
        }
    }

    private void loadNineView(ProjectChatBean item, NineGridView contentNineview) {
        // A new grid adapter is created on every bind, built from the paths parsed out of the file
        // source.
        contentNineview.setAdapter(new CustomAdapter(Utils.convertImages(item.getFileSrc())));
    }

    private void setReply(BaseViewHolder helper, ProjectChatBean item) {
        // The approve view is always hidden, and the reply view is hidden before any checks. This
        // makes sure a recycled row never shows stale replies when this item has none or has
        // comments disabled.
        helper.setGone(R.id.approve_tv, false);
        if (item.getDisable_comment() == 1) {
            helper.setGone(R.id.reply_msg_tv, false);
            return;
        }
        List<ProjectChatBean.ReplyDTO> replyDTOList = item.getReply();
        helper.setGone(R.id.reply_msg_tv, false);
        if (ObjectUtils.isEmpty(replyDTOList)) {
            return;
        }
        helper.setGone(R.id.reply_msg_tv, true);
        TextShowMoreLayout tvBtn = helper.getView(R.id.reply_msg_tv);
        // htmlPosition maps the start of each reply's name to the index just past its colon.
        // atPosition maps, for replies with a file URL, the start of the message to its end.
        // fileUrlList holds those URLs in reply order. For replies (Ann, "hi") and (Bo, "pic.jpg"
        // with a URL), the text is "Ann：hi\nBo：pic.jpg", htmlPosition is {0→4, 7→10} and
        // atPosition is {10→17}.
        SparseArray<Integer> htmlPosition = new SparseArray<>();
        SparseArray<Integer> atPosition = new SparseArray<>();
        ArrayList<String> fileUrlList = new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < replyDTOList.size(); i++) {
            // The added 1 counts the single full-width colon appended after the name below.
            htmlPosition.put(stringBuilder.length(), stringBuilder.length() + replyDTOList.get(i).getUserName().length() + 1);
            if (ObjectUtils.isNotEmpty(replyDTOList.get(i).getFile_url())) {
                // SparseArray keeps its keys sorted, and every reply grows the builder by at least
                // the colon, so keys strictly increase. That makes valueAt(size-1) the entry just
                // put for this reply.
                atPosition.put(htmlPosition.valueAt(htmlPosition.size() - 1), htmlPosition.valueAt(htmlPosition.size() - 1) + replyDTOList.get(i).getMessage().length());
                fileUrlList.add(replyDTOList.get(i).getFile_url());
            }
            stringBuilder.append(replyDTOList.get(i).getUserName());
            stringBuilder.append("：");
            stringBuilder.append(replyDTOList.get(i).getMessage());
            if (i != replyDTOList.size() - 1) {
                stringBuilder.append("\n");
            }
        }
        // The show-more flag is set when more than three replies arrived or the item's total
        // replyCount exceeds three. The last argument tells the layout whether the message is
        // private.
        if (replyDTOList.size() > 3 || item.getReplyCount() > 3) {
            tvBtn.setMyContent(item, helper.getLayoutPosition(), htmlPosition, atPosition, fileUrlList, stringBuilder.toString(), true, item.getPrivateUserId() != 0);
        } else {
            tvBtn.setMyContent(item, helper.getLayoutPosition(), htmlPosition, atPosition, fileUrlList, stringBuilder.toString(), false, item.getPrivateUserId() != 0);
        }
        // Clicks on tvBtn00 inside the reply layout are routed to the adapter's child-click
        // listener.
        helper.addOnClickListener(R.id.tvBtn00);
    }

    //条目背景闪烁动画
    private void initAnim(ProjectChatBean item, View contentView, boolean isAnim) {
        // A false isAnim skips the flash entirely and leaves the row's background untouched.
        if (!isAnim) return;
        int flashbgColor = ColorUtils.getColor(R.color.item_flush_bg);
        int unFlashbgColor = ColorUtils.getColor(R.color.transparent); //原色
        // The colour is interpolated per ARGB channel over 3000 ms from the flash colour to
        // transparent. Each frame is written to the row's background, so the row ends with a
        // transparent background.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(ArgbEvaluator.getInstance(), flashbgColor, unFlashbgColor);
        valueAnimator.setDuration(3000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentColor = (int) animation.getAnimatedValue();
                contentView.setBackgroundColor(currentColor);
            }
        });
        valueAnimator.start();
    }

}
