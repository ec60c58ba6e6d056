// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from this app's calls:
// a date/time picker with a wheel for each field chosen by setType (year, month, day, hours,
// minutes, seconds), kept within the range; 确定 calls OnTimeSelectListener.onTimeSelect(date, v).
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Calendar current = Calendar.getInstance();
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final NumberPicker[] columns = new NumberPicker[FIELDS.length];

    public TimePickerView(PickerOptions options) {
        super(options);
        if (options.startDate != null) {
            start.setTimeInMillis(options.startDate.getTimeInMillis());
        } else {
            start.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
            start.set(Calendar.MILLISECOND, 0);
        }
        if (options.endDate != null) {
            end.setTimeInMillis(options.endDate.getTimeInMillis());
        } else {
            end.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
            end.set(Calendar.MILLISECOND, 999);
        }
        if (end.before(start)) {
            end.setTimeInMillis(start.getTimeInMillis());
        }
        if (options.date != null) {
            current.setTimeInMillis(options.date.getTimeInMillis());
        }
        clamp();

        for (int i = 0; i < FIELDS.length; i++) {
            if (options.type == null || i >= options.type.length || !options.type[i]) {
                continue;
            }
            final int column = i;
            columns[i] = addWheel();
            columns[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    setField(column, min(column) + newVal);
                    refresh();
                }
            });
            String label = label(i);
            if (TimePickerView.this.options.centerLabel && !label.isEmpty()) {
                addLabel(label);
            }
        }
        refresh();
    }

    @Override
    protected void onSubmit(View v) {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(current.getTime(), v);
        }
    }

    /** Sets a field of the current time; month and year changes keep the day within the month. */
    private void setField(int column, int value) {
        if (column <= 1) {
            int day = current.get(Calendar.DAY_OF_MONTH);
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(FIELDS[column], value);
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            current.set(FIELDS[column], value);
        }
        clamp();
    }

    private void clamp() {
        if (current.before(start)) {
            current.setTimeInMillis(start.getTimeInMillis());
        } else if (current.after(end)) {
            current.setTimeInMillis(end.getTimeInMillis());
        }
    }

    /** Whether current has the same fields as other in every column before this one. */
    private boolean sameBefore(Calendar other, int column) {
        for (int i = 0; i < column; i++) {
            if (current.get(FIELDS[i]) != other.get(FIELDS[i])) {
                return false;
            }
        }
        return true;
    }

    private int min(int column) {
        return sameBefore(start, column) ? start.get(FIELDS[column]) : current.getActualMinimum(FIELDS[column]);
    }

    private int max(int column) {
        return sameBefore(end, column) ? end.get(FIELDS[column]) : current.getActualMaximum(FIELDS[column]);
    }

    private void refresh() {
        for (int i = 0; i < FIELDS.length; i++) {
            if (columns[i] == null) {
                continue;
            }
            int min = min(i);
            int max = max(i);
            String suffix = options.centerLabel ? "" : label(i);
            String[] texts = new String[max - min + 1];
            for (int k = 0; k < texts.length; k++) {
                int value = min + k;
                // Months are 0-based in Calendar and shown 1-based.
                int shown = FIELDS[i] == Calendar.MONTH ? value + 1 : value;
                texts[k] = (i == 0 || shown >= 10 ? String.valueOf(shown) : "0" + shown) + suffix;
            }
            setItems(columns[i], texts, current.get(FIELDS[i]) - min);
        }
    }

    private String label(int column) {
        String[] labels = options.labels;
        return labels != null && column < labels.length && labels[column] != null ? labels[column] : "";
    }
}
