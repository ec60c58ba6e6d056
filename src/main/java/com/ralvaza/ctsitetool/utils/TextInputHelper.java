/*
 * Keeps one view's enabled state in step with a set of text inputs. Each added input gets this
 * object as its TextWatcher, and after every edit all inputs are checked again.
 */
package com.ralvaza.ctsitetool.utils;

import android.text.Editable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Enables the given button only while every added input holds text.
 */
public class TextInputHelper extends TextWatcherHelper {

    private final TextView mainView;
    private final List<TextView> views = new ArrayList<>();

    public TextInputHelper(TextView view) {
        this.mainView = view;
    }

    public void addViews(TextView... inputs) {
        for (TextView input : inputs) {
            views.add(input);
            input.addTextChangedListener(this);
        }
        // Sets the initial state at once. The Editable argument is not read, so passing null is
        // fine.
        afterTextChanged(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
        for (TextView view : views) {
            if (view.getText().length() == 0) {
                mainView.setEnabled(false);
                return;
            }
        }
        mainView.setEnabled(true);
    }
}
