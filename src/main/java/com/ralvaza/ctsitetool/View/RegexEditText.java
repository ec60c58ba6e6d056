package com.ralvaza.ctsitetool.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.ralvaza.ctsitetool.R;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * EditText that checks its whole text against the ret_regex pattern from the layout after every
 * change, keeps the result in isMatch and reports it to the callback. Without a pattern any
 * non-empty text matches.
 */
public class RegexEditText extends AppCompatEditText {

    /**
     * Whether the current text matches; kept up to date on every change.
     */
    public boolean isMatch;
    private Pattern mPattern;
    private ITextChangedCallback mCallback;

    public RegexEditText(Context context) {
        this(context, null);
    }

    public RegexEditText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public RegexEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RegexEditText, defStyleAttr, 0);
        String regex = a.getString(R.styleable.RegexEditText_ret_regex);
        a.recycle();
        if (!TextUtils.isEmpty(regex)) {
            try {
                mPattern = Pattern.compile(regex);
            } catch (PatternSyntaxException e) {
                throw new IllegalArgumentException("Bad ret_regex: " + regex, e);
            }
        }
        isMatch = check(getText());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                isMatch = check(s);
                if (mCallback != null) {
                    mCallback.changed(isMatch);
                }
            }
        });
    }

    private boolean check(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        return mPattern == null || mPattern.matcher(text).matches();
    }

    public void setOnTextChangedCallback(ITextChangedCallback callback) {
        mCallback = callback;
    }

    public interface ITextChangedCallback {
        /**
         * Called after each change with whether the new text matches.
         */
        void changed(boolean isSelect);
    }
}
