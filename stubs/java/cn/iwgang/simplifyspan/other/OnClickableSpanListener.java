// Stand-in for SimplifySpan (cn.iwgang.simplifyspan), written from this app's calls:
// the callback of a clickable text unit, given the TextView of the unit and the span clicked.
package cn.iwgang.simplifyspan.other;

import android.widget.TextView;

import cn.iwgang.simplifyspan.customspan.CustomClickableSpan;

public interface OnClickableSpanListener {
    void onClick(TextView tv, CustomClickableSpan clickableSpan);
}
