// Stand-in for SimplifySpan (cn.iwgang.simplifyspan), written from this app's calls:
// the clickable span put on a SpecialTextUnit that has a SpecialClickableUnit.
package cn.iwgang.simplifyspan.customspan;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

public class CustomClickableSpan extends ClickableSpan {
    private final SpecialTextUnit textUnit;
    private final SpecialClickableUnit clickableUnit;

    public CustomClickableSpan(SpecialTextUnit textUnit, SpecialClickableUnit clickableUnit) {
        this.textUnit = textUnit;
        this.clickableUnit = clickableUnit;
    }

    @Override
    public void onClick(View widget) {
        if (clickableUnit.getListener() != null) {
            clickableUnit.getListener().onClick(clickableUnit.getTextView(), this);
        }
    }

    /** Uses the unit's colour (the link colour if none) and underlines only when asked. */
    @Override
    public void updateDrawState(TextPaint ds) {
        Integer color = textUnit.getTextColor();
        ds.setColor(color != null ? color : ds.linkColor);
        ds.setUnderlineText(textUnit.isShowUnderline());
    }
}
