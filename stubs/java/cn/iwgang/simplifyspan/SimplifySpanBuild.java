// Stand-in for SimplifySpan (cn.iwgang.simplifyspan), written from this app's calls:
// new SimplifySpanBuild([text]).append(String | SpecialTextUnit)...build().
package cn.iwgang.simplifyspan;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import cn.iwgang.simplifyspan.customspan.CustomClickableSpan;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

/**
 * Plain strings and styled units are appended to one SpannableStringBuilder. Each non-empty unit
 * gets colour and style spans over its own range, then either a clickable span (switching its
 * TextView to a link movement method) or an underline span. build returns that same builder, not a
 * copy.
 */
public class SimplifySpanBuild {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public SimplifySpanBuild() {
    }

    public SimplifySpanBuild(String text) {
        append(text);
    }

    public SimplifySpanBuild append(String text) {
        if (text != null) {
            builder.append(text);
        }
        return this;
    }

    public SimplifySpanBuild append(SpecialTextUnit unit) {
        if (unit == null) {
            return this;
        }
        int start = builder.length();
        builder.append(unit.getText());
        int end = builder.length();
        if (start == end) {
            return this;
        }
        int flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        if (unit.getTextColor() != null) {
            builder.setSpan(new ForegroundColorSpan(unit.getTextColor()), start, end, flags);
        }
        if (unit.getTextStyle() != null) {
            builder.setSpan(new StyleSpan(unit.getTextStyle()), start, end, flags);
        }
        SpecialClickableUnit clickable = unit.getClickableUnit();
        if (clickable != null) {
            builder.setSpan(new CustomClickableSpan(unit, clickable), start, end, flags);
            TextView tv = clickable.getTextView();
            // Links are clicked only through a LinkMovementMethod on the TextView.
            if (tv != null && !(tv.getMovementMethod() instanceof LinkMovementMethod)) {
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                tv.setHighlightColor(Color.TRANSPARENT);
            }
        } else if (unit.isShowUnderline()) {
            builder.setSpan(new UnderlineSpan(), start, end, flags);
        }
        return this;
    }

    public SpannableStringBuilder build() {
        return builder;
    }
}
