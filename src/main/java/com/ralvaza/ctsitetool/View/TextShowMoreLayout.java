/*
 * Shows one chat record's text, colored by whether it is the user's own, and tapping it opens the
 * discussion screen for that record. After posting to the view, it lays the text out with a
 * StaticLayout at the measured width to decide whether to show the "more" button and where to cut
 * the text with "...". It then adds clickable, highlighted spans over picture ranges, which open a
 * preview, and colored spans over user-name ranges. toDBC is a standalone helper that converts
 * full-width characters to half-width.
 */
package com.ralvaza.ctsitetool.View;

import android.content.Context;
import android.content.Intent;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ColorUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.app.App;
import com.ralvaza.ctsitetool.bean.ProjectChatBean;
import com.ralvaza.ctsitetool.ui.preview.PreviewActivity;
import com.ralvaza.ctsitetool.ui.project.DiscussProcessActivity;
import com.ralvaza.ctsitetool.utils.CustomMovementMethod;

import java.util.ArrayList;

public class TextShowMoreLayout extends FrameLayout {

    /**
     * 是否为更多数据
     */
    private boolean isMoreData;

    /**
     * Width taken from onSizeChanged; it is 0 until the view has been sized once, and
     * createWorkingLayout subtracts padding from it.
     */
    private int mContentWidth;

    private TextView tv00, tvBtn00;

    public TextShowMoreLayout(@NonNull Context context) {
        this(context, null);
    }

    public TextShowMoreLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextShowMoreLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.v_text_more_cl, this);
        tv00 = findViewById(R.id.tv00);
        tvBtn00 = findViewById(R.id.tvBtn00);
        // ClickableSpans only receive taps when the TextView has a movement method; this one comes
        // from CustomMovementMethod.
        tv00.setMovementMethod(CustomMovementMethod.getInstance());
    }

    /**
     * Records the new width so later text layouts wrap at the width the view actually has.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 获取内容布局宽度
        mContentWidth = w;
    }

    /**
     * picSArr and userNameSArr map a start offset (key) to an end offset (value) in working;
     * picUrlList is passed whole to the preview.
     */
    public void setMyContent(ProjectChatBean item, int position, SparseArray<Integer> userNameSArr,
                             SparseArray<Integer> picSArr,
                             ArrayList<String> picUrlList,
                             String working, boolean isMoreData, boolean isMine) {

        if (isMine) {
            tv00.setTextColor(ColorUtils.getColor(R.color.privary_color));
        } else {
            tv00.setTextColor(ColorUtils.getColor(R.color.second_content_color));
        }
        // The plain text is set first; if the posted work below throws, this is what stays on
        // screen.
        tv00.setText(working);

        // The layout work runs later through post, so it reads mContentWidth when it runs rather
        // than when this method is called.
        this.post(new Runnable() {
            @Override
            public void run() {
                tv00.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens DiscussProcessActivity from App's current activity with the record
                        // id, the record itself and its list position.
                        App.currentActivity().startActivity(new Intent(App.currentActivity(), DiscussProcessActivity.class)
                                .putExtra("id", item.getRecordId())
                                .putExtra("data", item)
                                .putExtra("position", position));
                    }
                });

                // The catch prints any exception thrown by the layout or substring steps and
                // leaves the earlier plain text in place.
                try {
                    // 创建文本布局
                    Layout layout = createWorkingLayout(tv00, working);
                    // 获取文本行数
                    int lines = layout.getLineCount();
                    // 获取layout的宽度
                    int layoutWidth = layout.getWidth();
                    // 行尾需预留约5个字的宽度
                    float filterW = sp2px(14) * 5;

                    // 设置默认没有更多
                    tvBtn00.setVisibility(GONE);

                    String workingR = working;

                    // More than three lines: the button shows. If the third line (index 2) ends
                    // within filterW of the right edge, the text is cut six characters before that
                    // line's end and "..." is added. For example, with layoutWidth 1000, line
                    // width 850 and filterW 210, 150 < 210, so a line end of 60 gives substring(0,
                    // 54) plus "...". Otherwise, with more than four lines, the same test runs on
                    // the second-to-last line.
                    if (!isMoreData && lines > 3) {
                        tvBtn00.setVisibility(VISIBLE);
                        if (layoutWidth - layout.getLineWidth(2) < filterW) {
                            StringBuilder sb = new StringBuilder(working.substring(0, layout.getLineEnd(2) - 6));
                            sb.append("...");
                            workingR = sb.toString();
                        } else if (lines > 4) {
                            if (layoutWidth - layout.getLineWidth(lines - 2) < filterW) {
                                StringBuilder sb = new StringBuilder(working.substring(0, layout.getLineEnd(lines - 2) - 6));
                                sb.append("...");
                                workingR = sb.toString();
                            }
                        }
                    } else if (isMoreData) {
                        // With more data the button always shows, and the line tested is the last
                        // one up to the third: 1 line uses index 0, 2 lines index 1, and 3 or more
                        // index 2.
                        tvBtn00.setVisibility(VISIBLE);
                        int targetInt = 0;
                        switch (lines) {
                            case 1:
                                targetInt = 0;
                                break;
                            case 2:
                                targetInt = 1;
                                break;
                            default:
                                targetInt = 2;
                        }

                        if (layoutWidth - layout.getLineWidth(targetInt) < filterW) {
                            StringBuilder sb = new StringBuilder(working.substring(0, layout.getLineEnd(targetInt) - 6));
                            sb.append("...");
                            workingR = sb.toString();
                        }

                    }
                    // Spans are applied to the possibly shortened text, so offsets are checked
                    // against its length.
                    Spannable spannable = new SpannableString(workingR);
                    // 设置标签点击
                    for (int i = 0; i < picSArr.size(); i++) {

                        // A range is added only when its end offset fits in the text, so picture
                        // ranges cut off by the "..." truncation get no span.
                        if (picSArr.valueAt(i) <= spannable.length()) {
                            int finalI = i;
                            spannable.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View widget) {
                                    // SparseArray keeps keys in ascending order, so i is the
                                    // picture's rank by start offset and is sent as the preview's
                                    // starting index.
                                    App.currentActivity().startActivity(new Intent(App.currentActivity(), PreviewActivity.class)
                                            .putExtra("img_url_list", picUrlList)
                                            .putExtra("img_url_position", finalI));
                                }

                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    super.updateDrawState(ds);
                                    // Drops the underline that ClickableSpan draws by default,
                                    // leaving only the blue color set below.
                                    ds.setUnderlineText(false);
                                }
                            }, picSArr.keyAt(i), picSArr.valueAt(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            // 设置字体高亮的颜色
                            spannable.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.btn_blue)),
                                    picSArr.keyAt(i),
                                    picSArr.valueAt(i),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        }
                    }

                    for (int i = 0; i < userNameSArr.size(); i++) {

                        // User names are colored but not clickable; ranges past the end of the
                        // text are skipped, as with pictures.
                        if (userNameSArr.valueAt(i) <= spannable.length()) {
                            // 设置用户名颜色
                            spannable.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.first_content_color)),
                                    userNameSArr.keyAt(i),
                                    userNameSArr.valueAt(i),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        }
                    }

                    tv00.setText(spannable);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * 创建文本布局
     */
    private Layout createWorkingLayout(TextView tvContent, String working) {
        // 创建文本布局
        return new StaticLayout(working, tvContent.getPaint(), mContentWidth - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_NORMAL, tvContent.getLineSpacingMultiplier(),
                tvContent.getLineSpacingExtra(), false);
    }

    /**
     * Converts sp to pixels using the font-scaled density; with a scaledDensity of 3, 14 sp
     * becomes 42 px, so filterW is 210.
     */
    private float sp2px(float spValue) {
        final float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return spValue * fontScale;
    }

    /**
     * 全角转换为半角
     */
    public static String toDBC(String input) {
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // U+3000, the full-width space, becomes an ASCII space.
            if (chars[i] == '\u3000') {
                chars[i] = ' ';
            } else if (chars[i] > '\uFF00' && chars[i] < '\uFF5F') {
                // Characters U+FF01 to U+FF5E move down by 65248 (0xFEE0) to ASCII 0x21 to 0x7E;
                // for example, U+FF21 becomes 'A'.
                chars[i] = (char) (chars[i] - 65248);
            }
        }
        return new String(chars);
    }

}
