// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from this app's calls:
// the settings a builder collects and hands to the picker it builds.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public final Context context;

    public String titleText = "";
    /** Wheel text size in sp; 0 keeps the platform's size. */
    public int contentTextSize;
    public int dividerColor = 0xFFD5D5D5;
    /** Wheel text colour; null keeps the platform's colour. */
    public Integer textColorCenter;
    /** true: a label is shown once beside its wheel; false: every item carries the label. */
    public boolean centerLabel = true;

    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;
    public int option1;

    public OnTimeSelectListener timeSelectListener;
    /** Which of year, month, day, hours, minutes, seconds get a wheel. */
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = {"", "", "", "", "", ""};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
