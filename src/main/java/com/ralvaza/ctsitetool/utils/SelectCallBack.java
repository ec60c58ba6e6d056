package com.ralvaza.ctsitetool.utils;

/**
 * Reports a single boolean selection change to a listener.
 */
public interface SelectCallBack {
    void onSelect(boolean isSelected);
}
