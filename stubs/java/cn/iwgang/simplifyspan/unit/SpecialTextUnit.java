// Stand-in for SimplifySpan (cn.iwgang.simplifyspan), written from this app's calls:
// a piece of text with optional colour, style, underline and click handling.
package cn.iwgang.simplifyspan.unit;

public class SpecialTextUnit {
    private final String text;
    private Integer textColor;
    private Integer textStyle;
    private boolean underline;
    private SpecialClickableUnit clickableUnit;

    public SpecialTextUnit(String text) {
        this.text = text == null ? "" : text;
    }

    public SpecialTextUnit(String text, int textColor) {
        this(text);
        this.textColor = textColor;
    }

    public SpecialTextUnit setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    /** A {@link android.graphics.Typeface} style, e.g. Typeface.BOLD. */
    public SpecialTextUnit setTextStyle(int textStyle) {
        this.textStyle = textStyle;
        return this;
    }

    public SpecialTextUnit showUnderline() {
        this.underline = true;
        return this;
    }

    public SpecialTextUnit setClickableUnit(SpecialClickableUnit clickableUnit) {
        this.clickableUnit = clickableUnit;
        return this;
    }

    public String getText() {
        return text;
    }

    /** The colour set, or null for the text's own colour. */
    public Integer getTextColor() {
        return textColor;
    }

    /** The style set, or null for none. */
    public Integer getTextStyle() {
        return textStyle;
    }

    public boolean isShowUnderline() {
        return underline;
    }

    public SpecialClickableUnit getClickableUnit() {
        return clickableUnit;
    }
}
