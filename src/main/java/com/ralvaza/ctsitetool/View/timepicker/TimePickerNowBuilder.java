/*
 * Extends the pickerview time builder so each selection reaches the listener twice, first as the
 * Date and then as month text. The anonymous listener is created inside the super call, before the
 * instance exists. So the range end travels through a one-slot array that the listener and
 * setRangDate share, and until setRangDate runs the current month serves as the end.
 */
package com.ralvaza.ctsitetool.View.timepicker;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * TimePickerBuilder whose answer also comes as text: the picked month as "yyyy-MM", or "至今"
 * (up to now) when the picked month is that of the range's end.
 */
public class TimePickerNowBuilder extends TimePickerBuilder {

    private final Calendar[] ends;

    public TimePickerNowBuilder(Context context, final OnTimeSelectNowListener listener) {
        this(context, listener, new Calendar[1]);
    }

    private TimePickerNowBuilder(Context context, final OnTimeSelectNowListener listener, final Calendar[] end) {
        super(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                listener.onTimeSelect(date, v);
                SimpleDateFormat month = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
                String picked = month.format(date);
                // Months are compared as "yyyy-MM" text, so any day of the end month yields 至今 and
                // every other month keeps its own text.
                Calendar last = end[0] == null ? Calendar.getInstance() : end[0];
                listener.onTimeSelect(picked.equals(month.format(last.getTime())) ? "至今" : picked, v);
            }
        });
        this.ends = end;
    }

    @Override
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        ends[0] = endDate;
        return super.setRangDate(startDate, endDate);
    }
}
