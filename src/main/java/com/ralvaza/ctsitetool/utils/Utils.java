/*
 * Static helpers used across the app. They mask sensitive strings, split and join lists on "|" or
 * "," separators, and format money, percentages and dates with DecimalFormat and SimpleDateFormat.
 * They also build relative-time text, open picker dialogs that report the chosen date as a string
 * through OnTimeSetListener, copy files, encode bitmaps, and run the logout flows. The only
 * mutable shared state is the per-thread date format used by getfriendlyTime. Each logout flow
 * shows a dialog, and on confirm asks the server to delete the push device token, then clears
 * local data whether or not that request succeeds. Many helpers need App.getInstance() or
 * App.currentActivity() to be ready when they are called.
 */
package com.ralvaza.ctsitetool.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.ralvaza.ctsitetool.View.timepicker.OnTimeSelectNowListener;
import com.ralvaza.ctsitetool.View.timepicker.TimePickerNowBuilder;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.api.RxManager;
import com.ralvaza.ctsitetool.app.App;
import com.ralvaza.ctsitetool.app.AppManager;
import com.ralvaza.ctsitetool.bean.UserBean;
import com.ralvaza.ctsitetool.rx.BaseResponse;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.ui.MainActivity;
import com.ralvaza.ctsitetool.ui.login.LoginActivity;
import com.ralvaza.ctsitetool.ui.web.WebActivity;
import com.ralvaza.ctsitetool.utils.dialog.MdDailog;
import com.umeng.message.PushAgent;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.RoundingMode;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * desc: 工具类
 */

public class Utils {

    /**
     * Date patterns shared by callers. DAY_FORMAT is also used by the month picker, and
     * CHINA_MONTH_DAY_FORMAT by isPastDate to parse and compare whole days.
     */
    public static final String DATE_EDIT_FORMAT = "yyyy-MM-dd";
    public static final String DAY_FORMAT = "yyyy-MM";
    public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String AUTH_DATE_FORMAT = "yyyyMMddHHmmss";
    public static final String MONTH_DAY_FORMAT = "yyyy.MM.dd";
    public static final String MONTH_DAY_FORMAT_SLASH = "yyyy/MM/dd";
    public static final String CHINA_MONTH_DAY_FORMAT = "yyyy年MM月dd日";
    public static final String CHATROOM_DATE_FORMAT = "yyyy-MM-dd_HH:mm:ss";


    /**
     * Landline pattern: a 0, then 2–4 digits, a hyphen, and 7–8 digits. It is used through
     * Pattern.matches, so the whole input must fit: "010-12345678" matches, but "010 12345678" and
     * "010-12345678x" do not.
     */
    public static final String REGEX_TEL = "^0\\d{2,4}-\\d{7,8}";

    /**
     * SimpleDateFormat keeps mutable parse state, so each thread gets its own instance. It uses
     * the default locale and time zone, and getfriendlyTime relies on that to compare local
     * calendar days as strings.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormater2 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    /**
     * 以"|"分隔
     *
     * @param content
     * @return
     */
    public static List<String> splitToList(String content) {
        // A null or empty input gives an empty list instead of [""]. The pipe is escaped because
        // split takes a regex. String.split drops trailing empty pieces, so "a||b|" gives ["a",
        // "", "b"].
        String[] array = TextUtils.isEmpty(content) ? new String[0] : content.split("\\|");
        List<String> dates = new ArrayList<>();
        for (String s : array) {
            dates.add(s);
        }
        return dates;
    }

    /**
     * Returns null for an empty password. Otherwise it takes the 16 hex characters at indexes 8–23
     * of the 32-character salted digest and upper-cases them.
     */
    public static String MD5PWD(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            LogUtils.e("密码不能为空");
            return null;
        }
        String MD5 = MD5(pwd);
        String substring = MD5.substring(8, 8 + 16).toUpperCase();
        return substring;
    }

    /**
     * 对字符串进行md5加密
     *
     * @param string
     * @return
     */
    public static String MD5(String string) {

        // A fixed suffix is appended before hashing, so the result never equals a plain MD5 of the
        // caller's text. Every caller that must produce matching values has to go through this
        // method.
        string = string + "gi3dwalk%";
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        // Each of the 16 digest bytes becomes two lowercase hex digits, giving 32 characters.
        // toHexString drops leading zeros, so bytes below 0x10 get an explicit "0": byte 0x0A
        // becomes "0a", not "a".
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            if ((b & 0xFF) < 0x10)
                hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }

        return hex.toString();
    }

    /**
     * A null or empty text returns false without compiling the regex. Otherwise Pattern.matches
     * needs the entire text to match, not just a substring.
     */
    public static boolean isMatch(String regex, CharSequence text) {
        boolean flag = false;
        if (text != null && text.length() > 0) {
            flag = Pattern.matches(regex, text);
        }
        return flag;
    }

    /**
     * Keeps the first three and last four characters around four stars, e.g. "13812345678" →
     * "138****5678". Input shorter than four characters makes substring throw; the catch then
     * returns the input unchanged.
     */
    public static String subPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        String str = phone;
        try {
            str = str.substring(0, 3) + "****" + str.substring(str.length() - 4);
        } catch (Exception e) {

        }
        return str;
    }

    /**
     * Keeps only the first character and adds a single star whatever the length, e.g. "Alice" →
     * "A*".
     */
    public static String subName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        String str = name;
        try {
            str = str.substring(0, 1) + "*";
        } catch (Exception e) {

        }
        return str;
    }

    /**
     * Keeps the first three and last four characters with ten stars between. Input shorter than
     * four characters throws inside the try and comes back unchanged.
     */
    public static String subIdCard(String IdCard) {
        if (TextUtils.isEmpty(IdCard)) {
            return "";
        }
        String str = IdCard;
        try {
            str = str.substring(0, 3) + "**********" + str.substring(str.length() - 4);
        } catch (Exception e) {

        }
        return str;
    }

    /**
     * Default scale of two decimals, e.g. 1234.5 → "1,234.50".
     */
    public static String formatCurrency(double money) {
        return formatCurrency(money, 2);
    }

    /**
     * Min and max fraction digits are both set to roundingScale, so exactly that many decimals are
     * printed, padding with zeros if needed. HALF_UP rounds, and the pattern groups thousands:
     * 1234.567 at scale 2 → "1,234.57", and at scale 0 → "1,235".
     */
    public static String formatCurrency(double money, int roundingScale) {
        String roundMode = "###,###,##0";
        DecimalFormat df = new DecimalFormat(roundMode);
        df.setMinimumFractionDigits(roundingScale);
        df.setMaximumFractionDigits(roundingScale);
        df.setRoundingMode(RoundingMode.HALF_UP);//设置四舍五入
        return df.format(money);
    }

    public static String formatCurrencyDown(double money) {
        return formatCurrencyDown(money, 2);
    }

    /**
     * Truncates instead of rounding and falls back to "0.00" on any exception. The Double.toString
     * form picks the pattern. With fewer than three fraction digits, two decimals are required and
     * a third is optional. Otherwise exactly two decimals remain after RoundingMode.DOWN.
     * Examples: 1234.5 → "1,234.50" and 1234.567 → "1,234.56".
     */
    public static String formatCurrencyDown(double money, int roundingScale) {
        String moneyString = "0.00";
        try {
            String roundMode;
            DecimalFormat df;
            String content = String.valueOf(money);
            if (content.contains(".") && content.split("\\.")[1].length() < 3) {
                roundMode = "###,###,##0.00#";
                df = new DecimalFormat(roundMode);
            } else {
                roundMode = "###,###,##0.00";
                df = new DecimalFormat(roundMode);
            }
            df.setRoundingMode(RoundingMode.DOWN);//直接舍去 不进位
            moneyString = df.format(money);
        } catch (Exception e) {

        }
        return moneyString;
    }

    /**
     * Prefixes the yuan sign to the two-decimal truncated amount.
     */
    public static String formatCurrencySymbolDown(double money) {
        return "¥" + formatCurrencyDown(money);
    }

    /**
     * Prefixes the yuan sign to the two-decimal rounded amount, e.g. 12.345 → "¥12.35".
     */
    public static String formatCurrencySymbol(double money) {
        return "¥" + formatCurrency(money);
    }

    /**
     * "#.##" keeps at most two decimals and drops trailing zeros, using DecimalFormat's default
     * HALF_EVEN rounding. The text is then parsed back into a double, e.g. 3.14159 → 3.14.
     */
    public static double formatDouble2(double d) {
        // 保留两位小数
        DecimalFormat df = new DecimalFormat("#.##");
        return Double.parseDouble(df.format(d));
    }

    /**
     * Compares Arith.round at 0 places with Arith.round at `round` places. If they are equal the
     * value is printed with no decimals; otherwise it gets exactly `round` decimals. Thousands
     * commas are removed in both cases.
     */
    public static String formatPrice(double price, int round) {
        // 保留小数位数，格式化价格
        if (Arith.round(price, 0) == Arith.round(price, round)) {
            return formatCurrency(price, 0).replace(",", "");
        } else {
            return formatCurrency(price, round).replace(",", "");
        }
    }

    /**
     * 格式化价格
     *
     * @param price
     * @return
     */
    public static String formatPrice(double price) {
        return formatPrice(price, 2);
    }

    /**
     * Steps i down from `round` to 1. It stops at the first i where rounding to i places differs
     * from rounding to i−1 places, which is the fewest decimals that still change the value, and
     * formats with i places. If no step differs, the price has no decimals.
     */
    public static String formatPrices(double price, int round) {
        // 保留小数位数，格式化价格
        for (int i = round; i > 0; i--) {
            if (Arith.round(price, i) != Arith.round(price, i - 1)) {
                return formatPrice(price, i);
            }
        }
        return formatPrice(price, 0);
    }

    public static String formatPrices(double price) {
        // Considers up to four decimal places.
        return formatPrices(price, 4);

    }

    /**
     * 格式化为千分比，保留三位小数
     *
     * @param f
     * @return
     */
    public static String formatThousand(double f) {
        // The ‰ in the pattern makes DecimalFormat multiply by 1000, and "0.000" forces three
        // decimals with HALF_UP, e.g. 0.0123 → "12.300‰".
        String roundMode = "0.000‰";
        DecimalFormat df = new DecimalFormat(roundMode);
        df.setRoundingMode(RoundingMode.HALF_UP);//设置四舍五入
        return df.format(f);
    }

    /**
     * @param string
     * @return 去除","并转成double
     */
    public static double parseCurrency(String string) {
        // Removes only thousands commas before parsing, so "1,234.50" → 1234.5. Any other
        // character, such as a currency sign, makes Double.parseDouble throw
        // NumberFormatException.
        if (string.contains(",")) {
            string = string.replace(",", "");
        }
        return Double.parseDouble(string);
    }


    /**
     * dip转为PX
     */
    public static int dp2px(float dpValue) {
        // Adding 0.5f before the int cast rounds positive values to the nearest pixel, e.g. 10dp
        // at density 2.75 → 27.5 + 0.5 → 28.
        DisplayMetrics mDisplayMetrics = App.getInstance().getResources().getDisplayMetrics();
        int px = (int) (dpValue * mDisplayMetrics.density + 0.5f);
        return px;

    }

    //px转dp

    public static int px2dp(float pxValue) {
        // Inverse of dp2px with the same round-half-up trick, e.g. 28px at density 2.75 → 10.18 +
        // 0.5 → 10.
        DisplayMetrics mDisplayMetrics = App.getInstance().getResources().getDisplayMetrics();
        return (int) (pxValue / mDisplayMetrics.density + 0.5f);
    }


    /**
     * Strips characters that are special in URLs (+ / ? % # & = and spaces) and puts the current
     * millisecond time in front as a folder-like prefix, e.g. "a b.jpg" → "<millis>/ab.jpg". If
     * nothing is left after stripping, only the timestamp is returned.
     */
    public static String changePicName(String picture) {
        String name = picture.replace("+", "").replace("/", "").replace("?", "").replace("%", "")
                .replace("#", "").replace("&", "").replace("=", "").replace(" ", "").trim();
        if (TextUtils.isEmpty(name)) {
            return TimeUtils.getNowMills() + "";
        } else {
            return TimeUtils.getNowMills() + "/" + name;
        }
    }


    /**
     * Copies the whole source in one transferFrom call starting at position 0. IOExceptions are
     * printed, not thrown, so callers cannot tell if the copy failed. The finally block closes
     * whichever channels were opened, even when opening the destination fails.
     */
    public static void copyFileUsingFileChannels(File source, File dest) {
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            inputChannel = new FileInputStream(source).getChannel();
            outputChannel = new FileOutputStream(dest).getChannel();
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputChannel != null) {
                try {
                    inputChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputChannel != null) {
                try {
                    outputChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 银行卡号添加空格
     * @param
     * @return
     */
    public static String formatBank(String bankNo) {
        // Puts a space before every fourth character after the first, e.g. "6222021234567890" →
        // "6222 0212 3456 7890". Null or empty returns "".
        String bank = "";
        if(TextUtils.isEmpty(bankNo)){
            return "";
        }
        char[] arr = bankNo.toCharArray();
        StringBuilder bankBuilder = new StringBuilder();
        for (int i = 0; i < arr.length; i++) {
            if (i % 4 == 0 && i > 0) {
                bankBuilder.append(" ");
            }
            bankBuilder.append(arr[i]);
        }
        bank = bankBuilder.toString();
        return bank;
    }



    /**
     * Whole ratings stay as they are; any fractional part becomes .5 on top of the floor. So 3.0 →
     * 3.0, 3.2 → 3.5 and 3.9 → 3.5.
     */
    public static float floorStar(float rate) {
        float r = (float) Math.floor(rate);
        return r == rate ? rate : r + 0.5f;
    }


    /**
     * 图片分割
     */
    public static ArrayList<String> convertImages2String(String images){
        ArrayList<String> imgs = new ArrayList<>();
        if(!TextUtils.isEmpty(images)){
            String [] mImages;
            // "|" is preferred as the separator whenever it is present, so a string containing
            // both characters is split only on pipes. A string with neither separator gives a
            // one-element list.
            if(images.contains("|")){
                mImages = TextUtils.split(images,"\\|");
            }else{
                mImages = TextUtils.split(images, ",");
            }

            for (String image : mImages) {
                imgs.add(image);
            }
        }
        return imgs;
    }

    /**
     * 对images字符串进行split
     * @return
     */
    public static ArrayList<String> convertImages(String images){
        ArrayList<String> imgs = new ArrayList<>();
        if(!TextUtils.isEmpty(images)){
            String [] mImages;
            // Same splitting rule as convertImages2String; the two methods return equal lists for
            // the same input.
            if(images.contains("|")){
                mImages = TextUtils.split(images,"\\|");
            }else{
                mImages = TextUtils.split(images, ",");
            }
            imgs.addAll(Arrays.asList(mImages));
        }
        return imgs;
    }



    /**
     * 显示时间选择器
     * @param defaultTime
     * @param onTimeSetListener
     */
    public static void showDate(String title,long startTime,long defaultTime,final OnTimeSetListener onTimeSetListener){

        //设置当前时间
        Calendar selectedDate = Calendar.getInstance();
        // The initial selection is defaultTime shifted back by the default zone's offset at the
        // current moment. For example, under UTC+8, 28,800,000 ms are subtracted.
        selectedDate.setTimeInMillis(defaultTime-TimeZone.getDefault().getOffset(System.currentTimeMillis()));

        //设置开始时间
        Calendar startDate = Calendar.getInstance();
        startDate.setTimeInMillis(startTime);

        //设置结束时间
        Calendar endDate = Calendar.getInstance();
        // The selectable range runs from startTime to seventy years later on the same month and
        // day. set(y, m, d) changes only the date fields, so endDate keeps the current time of
        // day.
        endDate.set(startDate.get(Calendar.YEAR)+70,startDate.get(Calendar.MONTH),startDate.get(Calendar.DAY_OF_MONTH));

        new TimePickerBuilder(App.currentActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Reads the picked fields back in the device's calendar so that year, month, day
                // and hour match what the wheels showed.
                Calendar instance = Calendar.getInstance();
                instance.setTime(date);
                int year = instance.get(Calendar.YEAR);
                int month = instance.get(Calendar.MONTH);
                int day = instance.get(Calendar.DAY_OF_MONTH);
                int hour = instance.get(Calendar.HOUR_OF_DAY);

                // Calendar.MONTH is zero-based, hence the +1. Nothing is zero-padded and minutes
                // and seconds are fixed, so March 7 at hour 9 becomes "<year>-3-7 9:59:59".
                onTimeSetListener.onTimeSet(year+"-"+(month+1)+"-"+day+" "+hour +":59:59");
            }
        }).setType(new boolean[]{true, true, true, true, false,false})
                .setLabel("年","月","日","时","","")
                .setDividerColor(Color.parseColor("#e3e3e3"))
                .setContentTextSize(20)
                .setTitleText(title)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build()
                .show();
    }

    /**
     * 接口回调时间
     */
    public interface OnTimeSetListener {
        void onTimeSet(String dateTime);
    }

    /**
     * Starts the selection at the current time with no title.
     */
    public static void showDateWithNoHour( OnTimeSetListener onTimeSetListener){
        showDateWithNoHour(System.currentTimeMillis(),onTimeSetListener);

    }

    /**
     * Same picker with an empty title.
     */
    public static void showDateWithNoHour(long startDate, OnTimeSetListener onTimeSetListener){
        showDateWithNoHour("",startDate,onTimeSetListener);
    }

    public static void showDateWithNoHour(String title,long startDate, final OnTimeSetListener onTimeSetListener){

        // The range runs from epoch millisecond 0 up to the current moment, so future days cannot
        // be picked. startDate is only the initial selection.
        Calendar selectedDate = Calendar.getInstance(Locale.CHINA);
        selectedDate.setTimeInMillis(startDate);

        //设置结束时间
        Calendar endDate = Calendar.getInstance();
        endDate.setTimeInMillis(System.currentTimeMillis());

        Calendar earliestDate = Calendar.getInstance();
        earliestDate.setTimeInMillis(0);

        new TimePickerBuilder(App.currentActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String result ="";
                // The picked date is formatted with TimeUtils' default pattern, so callers receive
                // a full date-time string even though only year, month and day were chosen.
                result = TimeUtils.date2String(date);
                onTimeSetListener.onTimeSet(result);
            }
        }).setType(new boolean[]{true, true, true, false, false,false})
                .setLabel("年","月","日","","","")
                .setDividerColor(Color.parseColor("#e3e3e3"))
                .setContentTextSize(20)
                .setDate(selectedDate)
                .setRangDate(earliestDate,endDate)
                .setTitleText(title)
                .build()
                .show();
    }

    /**
     * Year and month wheels only, with the same epoch-to-now range as the day picker. The result
     * is formatted with DAY_FORMAT, e.g. "yyyy-MM".
     */
    public static void showDateWithNoDay( String title,long startDate, final OnTimeSetListener onTimeSetListener){

        Calendar selectedDate = Calendar.getInstance(Locale.CHINA);
        selectedDate.setTimeInMillis(startDate);

        //设置结束时间
        Calendar endDate = Calendar.getInstance();
        endDate.setTimeInMillis(System.currentTimeMillis());

        Calendar earliestDate = Calendar.getInstance();
        earliestDate.setTimeInMillis(0);

        new TimePickerBuilder(App.currentActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String result ="";
                result = TimeUtils.date2String(date,DAY_FORMAT);
                onTimeSetListener.onTimeSet(result);
            }
        }).setType(new boolean[]{true, true, false, false, false,false})
                .setLabel("年","月","","","","")
                .setDividerColor(Color.parseColor("#e3e3e3"))
                .setContentTextSize(20)
                .setDate(selectedDate)
                .setRangDate(earliestDate,endDate)
                .setTitleText(title)
                .build()
                .show();
    }

    /**
     * Uses the custom picker, which can also return the literal "至今" in place of a month. That
     * value is passed through unchanged.
     */
    public static void showDateWithNoDayAndRightNow( String title,long startDate, final OnTimeSetListener onTimeSetListener){

        Calendar selectedDate = Calendar.getInstance(Locale.CHINA);
        selectedDate.setTimeInMillis(startDate);

        //设置结束时间
        Calendar endDate = Calendar.getInstance();
        endDate.setTimeInMillis(System.currentTimeMillis());

        Calendar earliestDate = Calendar.getInstance();
        earliestDate.setTimeInMillis(0);

        new TimePickerNowBuilder(App.currentActivity(), new OnTimeSelectNowListener() {
            @Override
            public void onTimeSelect(String time, View v) {
                if("至今".equals(time)){
                    onTimeSetListener.onTimeSet(time);

                }else{
                    // Parsing and re-formatting with "yyyy-MM" turns whatever month text the
                    // picker produced into a normalized "yyyy-MM" string.
                    String d = TimeUtils.date2String(TimeUtils.string2Date(time,"yyyy-MM"),"yyyy-MM");
                    onTimeSetListener.onTimeSet(d);

                }
            }
            // Left empty: results from this picker arrive only through the String overload above.
            @Override
            public void onTimeSelect(Date date, View v) {

            }

        }).setType(new boolean[]{true, true, false, false, false,false})
                .setLabel("","月","","","","")
                .setDividerColor(Color.parseColor("#e3e3e3"))
                .setContentTextSize(20)
                .setDate(selectedDate)
                .setRangDate(earliestDate,endDate)
                .setTitleText(title)
                .build()
                .show();
    }

    /**
     * 图片数组转字符串
     *
     * @param path
     * @return
     */
    public static String images2files(List<String> path) {
        // 将图片数组转换成字符串
        StringBuilder sb = new StringBuilder();
        // Joins with "|" and adds no trailing separator, e.g. ["a", "b"] → "a|b". A null or empty
        // list gives "".
        if (!ObjectUtils.isEmpty(path)) {
            for (int i = 0; i < path.size(); i++) {
                if (i == path.size() - 1) {
                    sb.append(path.get(i));
                } else {
                    sb.append(path.get(i));
                    sb.append("|");
                }
            }
        }
        return sb.toString();
    }

    /**
     * 图片分割
     */
    public static String[] split(String images) {
        if (images != null) {
            String[] splitimages;
            // Unlike convertImages, this checks for "," first, so a string containing both
            // separators is split on commas only.
            if (images.contains(",")) {
                splitimages = images.split(",");
            } else {
                splitimages = images.split("\\|");
            }

            List<String> imagelist = new ArrayList<>();
            for (int i = 0; i < splitimages.length; i++) {
                // Each raw piece is logged at debug level. Pieces that are blank after trimming
                // are dropped, but kept pieces are not trimmed: "a, ,b" → ["a", "b"], while "a, b"
                // → ["a", " b"].
                LogUtils.d("split[" + i + "] = " + splitimages[i]);
                if (!splitimages[i].trim().isEmpty())
                    imagelist.add(splitimages[i]);
            }

            return imagelist.toArray(new String[imagelist.size()]);
        } else {
            return new String[0];
        }
    }

    public static String[] splitWitch$(String arrivalTime) {
        String[] strings;
        if (arrivalTime != null) {
            // The regex is an alternation of an escaped "$" and the full-width "￥", so the text is
            // split on either character, e.g. "10$20￥30" → ["10", "20", "30"]. Null gives an empty
            // array.
            strings = arrivalTime.split("\\$\\|￥");
        } else {
            strings = new String[0];
        }
        return strings;
    }

    /**
     * 将字符串数组转成字符串 用|分隔
     *
     * @param time
     * @return
     */
    public static String arr2String(List<String> time) {
        // 将字符串数组转换成字符串
        if (!ObjectUtils.isEmpty(time)) {
            // The empty check above guarantees size ≥ 1, so appending the last item after the loop
            // is always valid. The output matches images2files.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < time.size() - 1; i++) {
                sb.append(time.get(i));
                sb.append("|");
            }
            sb.append(time.get(time.size() - 1));
            return sb.toString();
        }
        return "";

    }

    /**
     * 隐藏软键盘
     *
     * @param activity
     */
    public static void hideSoftInput(Activity activity) {
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // When nothing has focus, a new unattached View serves as the source of a window token, so
        // the hide call is still made.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 退出登陆
     *
     * @param activity
     * @param msg
     */
    public static void loginOut(final Activity activity, String msg) {
        // An empty message is replaced with the default re-login prompt. Only the confirm callback
        // starts the server logout, so dismissing the dialog leaves the user logged in.
        MaterialDialogUtils.showSimpleDialog(activity, ObjectUtils.isEmpty(msg) ? "出现异常，请重新登录" : msg, new MaterialDialogOnclickCallback() {
            @Override
            public void onConfirm() {
                loginoutApi(activity);
            }
        });
    }

    /**
     * 灵活性退出登陆
     **/
    public static void loginOutLock(Activity activity, String msg) {
        // Same flow as loginOut, but shown through the shared MdDailog instance.
        String msg1 = ObjectUtils.isEmpty(msg) ? "出现异常，请重新登录" : msg;
        MdDailog.getInstance().show(activity, msg1, new MaterialDialogOnclickCallback() {
            @Override
            public void onConfirm() {
                loginoutApi(activity);
            }
        });
    }

    /**
     * 强制性退出登陆
     **/
    public static void loginOutForce(final Activity activity, String msg) {
        // Same logout flow through the confirm-only dialog, with the same default prompt.
        MaterialDialogUtils.showOnlyConfirmDialog(activity, ObjectUtils.isEmpty(msg) ? "出现异常，请重新登录" : msg, new MaterialDialogOnclickCallback() {
            @Override
            public void onConfirm() {
                loginoutApi(activity);
            }
        });
    }

    public static void loginoutApi(final Activity activity) {
        // Sends the push registration id and the current user id so the server can unbind this
        // device. Both values must be read before SpUtils.ClearData runs in the success handler.
        Api.getService(HostType.CHATROOM_JAVA)
                .deleteDeviceToken(PushAgent.getInstance(App.currentActivity()).getRegistrationId(), UserHelper.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleBaseResponse())
                .subscribe(new RxSubscriber<BaseResponse>(new RxManager(), false) {
                    @Override
                    protected void _onNext(BaseResponse response) {
                        // Local cleanup clears stored data, resets the push badge to 0 and cancels
                        // every notification, then opens MainActivity from the calling activity.
                        SpUtils.ClearData();
                        LogUtils.d("友盟退出成功");
                        PushAgent.getInstance(App.getInstance()).setBadgeNum(0);
                        //退出移除通知栏
                        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                        manager.cancelAll();
                        Intent intent = new Intent(activity, MainActivity.class);
                        activity.startActivity(intent);
                    }

                    @Override
                    protected void _onError(int code, String e) {
                        // The error path runs the success handler with a null response, which it
                        // never reads, so the user is logged out locally even when the token
                        // delete fails.
                        super._onError(code, e);
                        LogUtils.d("友盟退出失败");
                        // 设备令牌未能删除（如离线）时，本地照样退出
                        _onNext(null);
                    }
                });
    }

    /**
     * 退出并且跳转到登录页面
     *
     * @param activity
     * @param msg
     */
    public static void loginOutLock2Login(Activity activity, String msg) {
        // Same as loginOutLock, except that confirming leads to the login screen instead of the
        // main screen.
        String msg1 = ObjectUtils.isEmpty(msg) ? "出现异常，请重新登录" : msg;
        MdDailog.getInstance().show(activity, msg1, new MaterialDialogOnclickCallback() {
            @Override
            public void onConfirm() {
                loginoutApi2Login(activity);
            }
        });
    }

    public static void loginoutApi2Login(final Activity activity) {
        // The server call and the error-to-success fallback are the same as in loginoutApi; only
        // the final navigation differs.
        Api.getService(HostType.CHATROOM_JAVA)
                .deleteDeviceToken(PushAgent.getInstance(App.currentActivity()).getRegistrationId(), UserHelper.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleBaseResponse())
                .subscribe(new RxSubscriber<BaseResponse>(new RxManager(), false) {
                    @Override
                    protected void _onNext(BaseResponse response) {
                        SpUtils.ClearData();
                        LogUtils.d("友盟退出成功");
                        PushAgent.getInstance(App.getInstance()).setBadgeNum(0);
                        //退出移除通知栏
                        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                        // After the same cleanup as loginoutApi, every activity tracked by
                        // AppManager is finished before LoginActivity is started from the passed
                        // activity.
                        manager.cancelAll();

                        //清空所有activity
                        AppManager.getAppManager().finishAllActivity();

                        //去登录页面
                        activity.startActivity(new Intent(activity, LoginActivity.class));

                    }

                    @Override
                    protected void _onError(int code, String e) {
                        super._onError(code, e);
                        LogUtils.d("友盟退出失败");
                        // 设备令牌未能删除（如离线）时，本地照样退出
                        _onNext(null);
                    }
                });
    }


    /**
     * @param time 2010-03-10 11:15:30
     * @return 2010-03-10
     * @summary Format data
     */
    public static String formatDate(String time) {
        // Parses the full "yyyy-MM-dd HH:mm:ss" form and reformats only the date part. A string
        // that does not parse is returned unchanged.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = sdf.parse(time);
            sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(date);
        } catch (ParseException e) {
            return time;
        }
    }


    /**
     * @param src src
     * @return String
     * @summary 全角转半角
     */
    public static String ToDBC(String src) {
        // Works on a char copy, so the input String is never modified.
        char[] ca = src.toCharArray();
        for (int i = 0; i < ca.length; i++) {
            if (ca[i] == '\u3000') {// 全角空格为12288，半角空格为32
                ca[i] = ' ';
                continue;
            }
            // Chars 65281–65374 are the full-width forms of ASCII 33–126, so subtracting 65248
            // maps each one to its ASCII twin, e.g. full-width A (65313) → 'A' (65).
            if (ca[i] > 65280 && ca[i] < 65375) {
                // 其他字符半角(33-126)与全角(65281-65374)的对应关系是：均相差65248
                ca[i] = (char) (ca[i] - 65248);
            }
        }
        return new String(ca);
    }

    /**
     * @param money money
     * @return String
     * @summary 金额最后加元
     */
    public static String moneyAddYuan(double money) {
        // Appends a space and the yuan unit to the two-decimal amount, e.g. 1234.5 → "1,234.50 元".
        return Utils.formatCurrency(money) + " 元";
    }

    /**
     * @param money money
     * @return String
     * @summary 金额最后加元
     */
    public static String moneyAddYuanWithSymbol(double money) {
        // Puts the symbol in front and the unit after, e.g. 1234.5 → "¥1,234.50 元".
        return Utils.formatCurrencySymbol(money) + " 元";
    }

    /**
     * @param value value
     * @param size  size
     * @param star  star
     * @return String
     * @summary 隐藏客户敏感信息，前size位替换为*，star为true时每4位加空格
     */
    public static String hideKeyInfo(String value, int size, boolean star) {
        // Masks the first `size` characters with '*'. When star is true, a space follows every
        // fourth position, masked or not. Tracing "1234567890" with size 6 and star true gives
        // "**** **78 90". A length that is a multiple of four leaves a trailing space; a negative
        // size returns the input unchanged.
        if (ObjectUtils.isEmpty(value)) {
            return "";
        }
        if (size < 0) {
            return value;
        }
        StringBuilder sb = new StringBuilder();

        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (i < size) {
                if (star && (i + 1) % 4 == 0) {
                    sb.append("* ");
                } else {
                    sb.append("*");
                }
            } else {
                if (star && (i + 1) % 4 == 0) {
                    sb.append(chars[i]);
                    sb.append(" ");
                } else {
                    sb.append(chars[i]);
                }
            }
        }
        return sb.toString();
    }

    /**
     * @param phone phone
     * @return String
     * @summary 隐藏电话号码
     */
    public static String hidePhoneNumInfo(String phone) {

        try {

            if (ObjectUtils.isEmpty(phone)) {
                return "";
            }
            // Strings shorter than ten characters are returned unmasked.
            if (phone.length() < 10) {
                return phone;
            }

            // Masks the four digits after the first three in each run of eleven digits, e.g.
            // "13812345678" → "138****5678". Text without such a run passes through unchanged.
            return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");

        } catch (Exception e) {
            return phone;
        }

    }


    /**
     * @param per per
     * @return String
     * @summary 转带“%”号的百分比
     */
    public static String formatPercentNoZero(double per) {
        // The % suffix makes DecimalFormat multiply by 100. "#.##" keeps up to two decimals
        // without trailing zeros, so 0.125 → "12.5%" and 0.5 → "50%".
        DecimalFormat df = new DecimalFormat("#.##%");
        return df.format(per);
    }

    /**
     * 显示几天前或几分钟前
     *
     * @param time 毫秒数
     * @return 字符串
     */
    public static String getfriendlyTime(Long time) {
        String ftime = "";
        if (time == null) {
            return ftime;
        }
        Date date = new Date();
        date.setTime(time);

        Calendar now = Calendar.getInstance();
        // Same-day detection compares "yyyy-MM-dd" strings made by the thread-local formatter, so
        // it follows the device's local calendar day, not a 24-hour window.
        String curDate = dateFormater2.get().format(now.getTime());// 当前日期
        String paramDate = dateFormater2.get().format(date);// 参数日期

        if (curDate.equals(paramDate)) // 当天
        {
            // Within the same day: under one minute gives "刚刚", under one hour gives whole minutes
            // (at least 1), and anything later gives whole hours. For example, a difference of 2h
            // 59m gives "2小时前".
            int hour = (int) ((now.getTimeInMillis() - date.getTime()) / 3600000);
            if (hour == 0)
                if ((now.getTimeInMillis() - date.getTime()) / 60000 < 1) {
                    ftime = "刚刚";
                } else {
                    ftime = Math.max(
                            (now.getTimeInMillis() - date.getTime()) / 60000, 1)
                            + "分钟前";
                }

            else
                ftime = hour + "小时前";
            return ftime;
        }

        // 按本地时区的日界计算相差天数
        long lt = (date.getTime() + TimeZone.getDefault().getOffset(date.getTime())) / 86400000;
        long ct = (now.getTimeInMillis() + TimeZone.getDefault().getOffset(now.getTimeInMillis())) / 86400000;
        int days = (int) (ct - lt);
        if (days == 0) {
            int hour = (int) ((now.getTimeInMillis() - date.getTime()) / 3600000);
            if (hour == 0)
                ftime = Math.max(
                        (now.getTimeInMillis() - date.getTime()) / 60000, 1)
                        + "分钟前";
            else
                ftime = hour + "小时前";
        } else if (days == 1) {
            // One index back is "昨天" and two is "前天". Three to ten gives "N天前", and more than ten
            // falls back to the plain date. A negative difference, meaning a future time on
            // another day, matches no branch and returns "".
            ftime = "昨天";
        } else if (days == 2) {
            ftime = "前天";
        } else if (days > 2 && days <= 10) {
            ftime = days + "天前";
        } else if (days > 10) {
            ftime = dateFormater2.get().format(date);
        }
        return ftime;
    }

    /**
     * 取给定时长的描述
     *
     * @param millis 时长
     * @return 时长的描述
     */
    public static String getFitTimeSpan(long millis, int precision) {
        // A non-positive precision returns null. Precision is capped at five, one per unit from
        // days down to milliseconds, and a negative duration is treated as zero.
        if (precision <= 0) return null;

        //共有多少单位
        precision = Math.min(precision, 5);

        String[] units = new String[]{"天", "小时", "分钟", "秒", "毫秒"};
        StringBuilder sb = new StringBuilder();

        if (millis < 0) millis = 0;
        // Unit lengths in milliseconds, in the same order as the units array: day, hour, minute,
        // second, millisecond.
        int[] unitLen = new int[]{86400000, 3600000, 60000, 1000, 1};

        for (int i = 0; i < precision; ++i) {
            int mode = unitLen[i];
            // Each unit takes its whole quotient and leaves the remainder for the next unit. For
            // example, 90,061,001 ms at precision 4 gives 1 day, 1 hour, 1 minute and 1 second.
            long mul = millis / mode;

            if (millis >= mode) {
                millis -= mul * mode;
            }

            // Every unit is printed, including zeros, padded to at least two digits: the trace
            // above gives "01天01小时01分钟01秒", and 100 days gives "100天".
            sb.append(new DecimalFormat("00").format(mul)).append(units[i]);
        }
        return sb.toString();
    }


    public static CharSequence getClickableHtml(String html) {
        if (ObjectUtils.isEmpty(html)) {
            return null;
        }
        // The parsed HTML is copied into a mutable builder so that new spans can be added over
        // each existing link.
        Spanned spannedHtml = Html.fromHtml(html);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);

        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        // Each URLSpan found in the parsed text gets a matching clickable span through
        // setLinkClickable.
        for (URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }


    private static void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder,
                                         final URLSpan urlSpan) {
        // The new span reuses the link's start, end and flags so that it covers exactly the same
        // text.
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // 处理超链接跳转
                Activity activity = AppManager.getAppManager().currentActivity();
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("title", "发票开具规则");
                intent.putExtra("url", "");
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                // Draws the link in opaque orange (red 255, green 111, blue 38) with an underline,
                // in place of the default link style.
                textPaint.setColor(Color.argb(0xff, 0xff, 0x6f, 0x26));
                textPaint.setUnderlineText(true);
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    public static String getCreateTime(String time) {

        // Compares the first ten characters, the date part of "yyyy-MM-dd HH:mm:ss", with today's.
        // For today it returns the text from index 11 on, the time part; otherwise it returns the
        // date. Input shorter than ten characters throws.
        String date = TimeUtils.getNowString().substring(0, 10);
        String mtime = time.substring(0, 10);
        if (date.equals(mtime)) {
            return time.substring(11, time.length());
        }
        return time.substring(0, 10);
    }


    /**
     * 判断String是否包含字母
     * @param str
     * @return
     */
    public static boolean judgeContainsStr(String str) {
        // True when the text contains at least one ASCII letter. matches() must cover the whole
        // string and "." does not match line terminators, so any input containing a newline
        // returns false.
        String regex=".*[a-zA-Z]+.*";
        Matcher m= Pattern.compile(regex).matcher(str);
        return m.matches();
    }

    /**
     * 获取assets目录下json文件返回String
     *
     * @param context
     * @param fileName fileName
     * @return fileName
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            // readLine strips line breaks, so the file's lines are joined with nothing between
            // them; JSON parsing is unaffected. On IOException, whatever was read so far, possibly
            // "", is returned.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * 将集合中的String按照“|”分割,例如["2333","666"]转换成"2333|666"
     *
     * @param source
     * @return
     */
    public static String append(List<String> source) {
        // Joins with "|" by default, e.g. ["2333", "666"] → "2333|666".
        return append(source, "|");
    }

    public static String append(List<String> source, String c) {
        // A null list returns null, while an empty list returns "".
        if (source == null) {
            return null;
        }
        StringBuffer sbf = new StringBuffer();
        for (int i = 0; i < source.size(); i++) {
            if (i == source.size() - 1) {
                // Null or empty items become a single space so that positions survive a later
                // split, e.g. ["a", "", "b"] → "a| |b".
                String item = TextUtils.isEmpty(source.get(i)) ? " " : source.get(i);
                sbf.append(item);
            } else {
                String item = TextUtils.isEmpty(source.get(i)) ? " " : source.get(i);
                sbf.append(item).append(c);
            }
        }
        return sbf.toString();
    }

    public static String pathToBase64(String file) {
        String base64 = null;
        try {
            // Decodes a downsampled bitmap and encodes it as Base64 JPEG. Any failure, including a
            // file that cannot be decoded, is printed and null is returned.
            Bitmap bitmap = compressImageFromFile(file);
            base64 = bitmapToBase64(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base64;
    }

    /***
     * 将Bitmap转换成base64字符串
     * @param bitmap
     * @return
     * @throws Exception
     */
    public static String bitmapToBase64(Bitmap bitmap) throws Exception {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Quality 100 keeps JPEG compression as light as possible. Base64.DEFAULT produces
                // output that wraps across lines.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A null bitmap or a failed compression leaves result null, and that is reported as a
        // checked Exception rather than a null return.
        if (result == null) {
            throw new Exception("图片有问题");
        } else {
            return result;
        }
    }


    /**
     * 根据文件 生成对应的图片
     * @param filePath
     * @return
     */
    public static Bitmap compressImageFromFile(String filePath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;//只读边,不读内容
        // With inJustDecodeBounds set, this decode only fills outWidth and outHeight; the returned
        // bitmap is discarded. The flag must be cleared before the real decode below.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;
        float ww = 480f;
        int be = 1;
        // The sample factor comes from the long side: width against 480 for landscape, height
        // against 800 for portrait. Square images keep factor 1. For example, 4000×3000 gives 8
        // and 3000×4000 gives 5.
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        // Guards against a zero factor, for example when the bounds decode reports no size.
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;//设置采样率
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        newOpts.inPurgeable = true;
        newOpts.inInputShareable = true;
        bitmap = BitmapFactory.decodeFile(filePath, newOpts);
        return bitmap;
    }


    /**
     * 将时间毫秒转化成 今天 日期
     * @param time 时间戳
     * @return
     */
    public static String getFriendlyTimeSpanByNow(long time) {
        return getFriendlyTimeSpanByNow(time,"yyyy-MM-dd");
    }
    public static String getFriendlyTimeSpanByNow(long time,String format) {
        long now = System.currentTimeMillis();
        long span = now - time;
        // Under one second gives "刚刚", under a minute gives seconds, and under an hour gives
        // minutes. A future time has a negative span and also gives "刚刚".
        if (span < 1000) {
            return "刚刚";
        } else if (span < 60 * 1000) {
            return String.format(Locale.getDefault(), "%d秒前", span / 1000);
        } else if (span < 60 * 60 * 1000) {
            return String.format(Locale.getDefault(), "%d分钟前", span / (60 * 1000));
        } else if (time >= getWeeOfToday()) {
            // %tR prints 24-hour "HH:mm", so a time after local midnight today looks like
            // "今天09:05". Older times use the given date pattern.
            return String.format("今天%tR", time);
        } else {
            return TimeUtils.millis2String(time, format);
        }
    }

    /**
     * Today's local midnight, found by zeroing the hour, minute, second and millisecond fields of
     * the current Calendar.
     */
    private static long getWeeOfToday() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }


    //复制文件
    public static void copy(File temp_file, File new_File) {
        FileInputStream fosfrom = null;
        FileOutputStream fosto = null;
        try {
            fosfrom = new FileInputStream(temp_file);
            fosto = new FileOutputStream(new_File);
            byte bt[] = new byte[1024];
            int c;
            // Copies in 1 KB chunks until read returns -1 at end of file. Exceptions are printed
            // and the copy stops silently.
            while ((c = fosfrom.read(bt)) > 0) {
                fosto.write(bt, 0, c);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (fosfrom != null) {
                    fosfrom.close();
                }
                if (fosto != null) {
                    fosto.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 将集合转字符串
     *
     * @param list
     * @param paths
     * @return
     */
    public static String appendImgs(List<String> list, Map<String, String> paths) {
        StringBuilder builder = new StringBuilder();

        // A null list always shows a toast and returns "". Otherwise the list is comma-joined, and
        // when paths is non-null, each entry that has a mapping is replaced by its mapped value,
        // e.g. ["a", "b"] with {b → x} → "a,x".
        if (paths != null || list == null) {
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (i != list.size() - 1) {
                        if (paths.get(list.get(i)) == null) {
                            builder.append(list.get(i));
                            builder.append(",");
                        } else {
                            builder.append(paths.get(list.get(i)));
                            builder.append(",");
                        }
                    } else {
                        if (paths.get(list.get(i)) == null) {
                            builder.append(list.get(i));
                        } else {
                            builder.append(paths.get(list.get(i)));
                        }
                    }
                }
            } else {
                MyToastUtils.showShort( "图片上传失败，数据出现异常");
                return "";
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (i != list.size() - 1) {
                    builder.append(list.get(i));
                    builder.append(",");
                } else {
                    builder.append(list.get(i));
                }
            }
        }
        return builder.toString();
    }



    /**
     * 将map集合中的value取出，并用“,”拼接,将集合转成字符串
     *
     * @param picMap
     * @return
     */
    public static String map2String(Map<String, String> picMap) {
        StringBuilder mBuilder = new StringBuilder();
        Collection<String> values = picMap.values();
        // Values are joined in the map's own iteration order and the trailing comma is then
        // removed. An empty map gives "".
        for (String value : values) {
            mBuilder.append(value);
            mBuilder.append(",");
        }
        if (mBuilder.length() > 0) {
            mBuilder.deleteCharAt(mBuilder.length() - 1);
        }
        return mBuilder.toString();
    }

    /**
     * 让银行卡字符串每四个空格
     * @param src
     * @return
     */
    public static String bankCardAdd(String src) {
        if(ObjectUtils.isEmpty(src)){
            return  "";
        }
        StringBuilder sb = new StringBuilder(src);
        // A space is inserted at positions 0, 5, 10 and so on; each insert shifts the text, giving
        // groups of four. The leading space is then deleted. For example, "123456789" becomes "
        // 1234 5678 9" and then "1234 5678 9".
        int length = src.length()/4 + src.length();
        for (int i = 0; i < length; i++) {
            if (i % 5==0){
                sb.insert(i, " ");
            }
        }
        sb.deleteCharAt(0);
        return sb.toString();
    }

    /**
     *   去掉字符串中所有的空格
     * @param src
     * @return
     */
    public static  String relaceAll(String src){
        if(ObjectUtils.isEmpty(src)){
            return  "";
        }
       // Removes only ASCII spaces; tabs and full-width spaces stay.
       return src.replace(" ","");
    }

    /**
     * 判断座机号
     * @param phone
     * @return
     */
    public static boolean isTel(CharSequence phone){
        return  isMatch(REGEX_TEL,phone);
    }


    public static boolean isNeedGuild() {
        // A guide is needed while the stored guide flag is still false.
        return !SpUtils.getGuide(App.getInstance());
    }
    /**
     * 判断是否是今天之前的日期
     * @param date
     * @return
     */
    public static boolean isPastDate(String date) {
        if(ObjectUtils.isEmpty(date)){
            return  false;
        }

        try{
            // Both dates go through the same "yyyy年MM月dd日" pattern, so today is reduced to its
            // local midnight. Only dates strictly before today return true, and today itself
            // returns false.
            Long aLong = TimeUtils.string2Millis(date, CHINA_MONTH_DAY_FORMAT);
            String date2String = TimeUtils.date2String(new Date(), CHINA_MONTH_DAY_FORMAT);
            Long compareLong = TimeUtils.string2Millis(date2String,CHINA_MONTH_DAY_FORMAT);
            return  compareLong > aLong;
        }catch (Exception e){
            return false;
        }
    }


    /**
     * 更新本地登录信息并跳转首页
     * @param activity
     * @param mUserBeanBody
     */
    public static void updateUserInfoAndToken(Activity activity, UserBean mUserBeanBody) {
        // 保存用户信息
        UserHelper.dealLoginSuccess(mUserBeanBody);
        // Saves the login first so that MainActivity starts with the new session, then initializes
        // the SDKs.
        Intent intent = new Intent(activity,MainActivity.class);
        activity.startActivity(intent);
        App.getInstance().initSDKAfterAgreed();
    }

    /**
     * 更新本地登录信息（含第三方登录信息）并跳转首页
     * @param activity
     * @param userBeanBody
     * @param oauth
     */
    public static void updateUserInfoAndToken(Activity activity, UserBean userBeanBody, String[] oauth) {
        // 保存用户信息
        UserHelper.dealLoginSuccess(userBeanBody,oauth);
        // Saves the login together with the third-party binding data and opens MainActivity.
        // Unlike the other overload, it does not call initSDKAfterAgreed.
        Intent intent = new Intent(activity,MainActivity.class);
        activity.startActivity(intent);
    }

    public static String toJSONString(Object... objects) {
      Map<Object,Object> map = new HashMap<>();

        // Arguments are alternating key, value pairs; an odd count returns null.
        if(objects.length % 2 != 0){
            Log.d("请求参数解析","参数位数不对请检查链接");
            return null;
        }else {
            for (int i = 0; i < objects.length; i+=2) {
                // Pairs with a null key or value are skipped and logged. The map is a HashMap, so
                // key order in the JSON is not the argument order, e.g. ("id", 1, "name", null) →
                // {"id":1}.
                if(objects[i] != null && objects[i + 1] != null){
                    map.put(objects[i],objects[i + 1]);
                }else {
                    Log.d("请求参数解析","JavaHttp: " + objects[i] + "==null");
                }
            }
        }
        LogUtils.json(JSON.toJSONString(map));
        return JSON.toJSONString(map);
    }


    public static boolean isAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // True when some installed activity can handle ACTION_VIEW for this fixed URI scheme.
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }


    /**
     * 将<br/>替换为换行符
     * @param value
     * @return
     */
    public static String removeBr(String value) {
        String bracket = value;
        // Only the exact "<br/>" form is replaced; "<br>" and "<br />" stay as they are.
        if (value.contains("<br/>")) {
            bracket = value.replace("<br/>", "\n");
        }
        return bracket;
    }

    /**
     * 输入框加限制
     * @param editTexts
     */
    public static void setEditTextNoSymbol(EditText... editTexts){
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern pattern = Pattern.compile("[<>]");
                Matcher matcher = pattern.matcher(source.toString());
                // Returning "" rejects the whole inserted chunk when it contains any < or >
                // character, so pasting "a<b" inserts nothing. Returning null accepts the input
                // unchanged.
                if (matcher.find()) return "";
                return null;
            }
        };
        for (EditText editText : editTexts) {
            // setFilters replaces any filters already on the field, such as a length limit, with
            // this single filter.
            editText.setFilters(new InputFilter[]{filter});
        }
    }

    public static String removeBTag(String kw) {
        if (TextUtils.isEmpty(kw)){
            return kw;
        }
        // Removes only the lowercase <b> and </b> tags; any other markup stays.
        return kw.replace("<b>", "").replace("</b>", "");
    }

    /**
     * 去除空格
     * @param source
     * @return
     */
    public static String removeSpace(String source){
        if(TextUtils.isEmpty(source)){
            return "";
        }
        // replaceAll with a single-space pattern removes ASCII spaces only, exactly like replace("
        // ", "").
        return  source.replaceAll(" ","");
    }

    /**
    * 设置未读消息角标数
    * @param unreadTextView
    * @param unreadMsgNum
    */
    public static void setUnreadMsgNumber(TextView unreadTextView, int unreadMsgNum) {
        // Counts above 99 are shown as "99+", and zero or negative counts hide the badge with
        // GONE.
        if (unreadMsgNum > 0) {
            unreadTextView.setVisibility(View.VISIBLE);
            unreadTextView.setText(unreadMsgNum>99?"99+":("" + unreadMsgNum));
        } else {
            unreadTextView.setVisibility(View.GONE);
        }
    }

    /**
     * 将价格转化为 万、亿 的形式
     * @param elastic_inventory
     * @return
     */
    public static String simplifyPrice(double elastic_inventory){
        try{
            String value = Arith.double2string(elastic_inventory);
            Log.d("fsdd1111",value);

            // Normalizes the text form: a trailing "." is dropped and a ".0" or ".00" fraction is
            // removed, so "120000.00" → "120000". Text that is empty or starts with "." is
            // returned with the yuan unit straight away.
            if(!TextUtils.isEmpty(value) && !value.startsWith(".")){
                if(value.endsWith(".")){
                    value = value.substring(0,value.length() - 1);
                }
                if(value.contains(".")){
                    String result = value.substring(value.indexOf("."));

                    if(".0".equals(result) || ".00".equals(result)){
                        value = value.substring(0,value.indexOf("."));
                    }
                }
            }else {
                return value + "元";
            }

            // Zero or negative amounts show "-", and amounts under 10,000 show the normalized
            // value plus the yuan unit.
            if(elastic_inventory <= 0){
                return "-";
            }else if(elastic_inventory < 10000){
                return value + "元";
            }else if(elastic_inventory >= 10000 && elastic_inventory < 100000000){
                if(value.contains(".")){
                    // The last four integer digits, plus any decimals, form the yuan part and the
                    // digits before them form the 万 part. "123456.78" → "12万3456.78元". A yuan part
                    // of exactly "0000", which is only possible without decimals, shows just 万,
                    // e.g. "120000" → "12万".
                    String yuan = value.substring(value.indexOf(".") - 4);
                    String wan = value.substring(0,value.indexOf(".") - 4);

                    if("0000".equals(yuan)){
                        return String.format(Locale.getDefault(),"%s万",wan);
                    }
                    return String.format(Locale.getDefault(),"%s万%s元",wan,yuan);
                }else{
                    String yuan = value.substring(value.length() - 4);
                    String wan = value.substring(0,value.length() - 4);

                    if("0000".equals(yuan)){
                        return String.format(Locale.getDefault(),"%s万",wan);
                    }
                    return String.format(Locale.getDefault(),"%s万%s元",wan,yuan);
                }
            }else{
                if(value.contains(".")){
                    // From 100,000,000 up, the integer digits split into 亿, a four-digit 万 group
                    // and a four-digit yuan group, with the decimals kept on yuan. "123456789" →
                    // "1亿2345万6789元". Zero groups are kept: "100000000" → "1亿0000万0000元".
                    String yuan = value.substring(value.indexOf(".") - 4);
                    String wan = value.substring(value.indexOf(".") - 8,value.indexOf(".") - 4);
                    String yi = value.substring(0,value.indexOf(".") - 8);

                    return String.format(Locale.getDefault(),"%s亿%s万%s元",yi,wan,yuan);

                }else{
                    String yuan = value.substring(value.length() - 4);
                    String wan = value.substring(value.length() - 8,value.length() - 4);
                    String yi = value.substring(0,value.length() - 8);
                    Log.d("f1233",yuan+"\t"+wan+"\t"+yi);

                    return String.format(Locale.getDefault(),"%s亿%s万%s元",yi,wan,yuan);

                }
            }

        }catch (Exception e){
            Log.d("f1233","e="+e);

            // Any failure, such as a substring index out of range, falls back to Double.toString
            // of the amount plus the yuan unit.
            return String.valueOf(elastic_inventory) + "元";
        }

    }
}
