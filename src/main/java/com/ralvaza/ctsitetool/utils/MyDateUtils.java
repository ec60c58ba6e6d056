/*
 * Reformats a date-time string to date-only text by parsing it with the library's default pattern
 * and printing it as year-month-day.
 */
package com.ralvaza.ctsitetool.utils;

import com.blankj.utilcode.util.TimeUtils;

public class MyDateUtils {

    public static final String DATE_EDIT_FORMAT = "yyyy-MM-dd";

    public static String formatStringDate(String lastStrInfo){
        return TimeUtils.date2String(TimeUtils.string2Date(lastStrInfo),DATE_EDIT_FORMAT);
    }

}
