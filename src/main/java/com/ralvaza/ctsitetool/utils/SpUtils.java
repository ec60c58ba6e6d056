/*
 * Wraps SharedPreferences for app settings and the signed-in user. Most values go to the
 * "MySetting" file, which ClearData wipes. The fingerprint and guide flags go to a separate
 * "guide" file, and the WithNoClean helpers use the NoClearData file, so ClearData removes neither
 * of these. The user and the login info are stored as fastjson strings under "user" and
 * "loginInfo" and are parsed again on every read. Every write uses apply, which queues the change
 * instead of committing it before returning.
 */
package com.ralvaza.ctsitetool.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.ralvaza.ctsitetool.app.App;
import com.ralvaza.ctsitetool.bean.UserBean;

/**
 * SP工具类
 */
public class SpUtils {

    /**
     * Main preferences file; saveData, takeData, the plain get/put helpers and ClearData all use
     * it.
     */
    private static final String APP_SETTING_NAME = "MySetting";
    /**
     * Name of a separate preferences file, so flags written here survive ClearData.
     */
    public static final String NoClearData = "NoClearData";

    //存储用户指纹支付
    public static void saveFingerPrint(boolean isFP) {
        SharedPreferences settings = App.getInstance().getSharedPreferences("guide", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // The key is prefixed with the current user id, so each account keeps its own flag; e.g.
        // user 42 stores under "42fingerprinpay", and with no saved user the prefix is 0.
        editor.putBoolean(getUserId() + "fingerprinpay", isFP);
        editor.apply();
    }

    //获取用户指纹支付
    public static boolean getFingerPrint(String userId) {
        SharedPreferences pref = App.getInstance().getSharedPreferences("guide", Context.MODE_PRIVATE);
        // The caller must pass the same id that getUserId returned when the flag was saved, or it
        // reads the default false.
        return pref.getBoolean(userId + "fingerprinpay", false);
    }

    //存储用户指纹提示
    public static void saveFingerPrintAlert(boolean isFP) {
        SharedPreferences settings = App.getInstance().getSharedPreferences("guide", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(getUserId() + "fingerprinpayalert", isFP);
        editor.apply();
    }

    //获取用户指纹提示
    public static boolean getFingerPrintAlert(String userId) {
        SharedPreferences pref = App.getInstance().getSharedPreferences("guide", Context.MODE_PRIVATE);
        return pref.getBoolean(userId + "fingerprinpayalert", false);
    }

    //存储引导页
    public static void saveGuide(Context context, boolean isGuide) {
        // Unlike the other helpers, this uses the caller's context, and the key is shared by all
        // users.
        SharedPreferences settings = context.getSharedPreferences("guide", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("guide", isGuide);
        editor.apply();
    }

    //获取引导页
    public static boolean getGuide(Context context) {
        SharedPreferences pref = context.getSharedPreferences("guide", Context.MODE_PRIVATE);
        return pref.getBoolean("guide", false);
    }

    //存储UserBean
    public static void saveUser(UserBean userBean) {
        // Serialized with fastjson; getUser parses it back from the same "user" key.
        String str = JSON.toJSONString(userBean);
        SpUtils.saveData("user", str);
    }

    public static void saveData(String key, String data) {
        SharedPreferences settings = App.getInstance().getSharedPreferences(APP_SETTING_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, data);
        editor.apply();
    }

    public static void saveLoginInfo(String[] string) {
        // Stored as a JSON array string; getLoginInfo parses it back into a String array.
        String str = JSON.toJSONString(string);
        SpUtils.saveData("loginInfo", str);
    }

    public static void clearLocalPublishBean() {
        SharedPreferences settings = App.getInstance().getSharedPreferences(APP_SETTING_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove("local_publish_bean");
        editor.apply();
    }

    public static void clearLocalVatInvoice() {
        SharedPreferences settings = App.getInstance().getSharedPreferences(APP_SETTING_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove("local_vatinvoice_bean");
        editor.apply();
    }

    public static String takeData(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(APP_SETTING_NAME, Context.MODE_PRIVATE);
        // Returns "" when the key is absent.
        return pref.getString(key, "");
    }

    public static UserBean getUser(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(APP_SETTING_NAME, Context.MODE_PRIVATE);
        // A missing key yields null text, which fastjson parses to a null bean, and callers treat
        // that as no logged-in user.
        String string = pref.getString(key, null);
        return JSON.parseObject(string, UserBean.class);
    }

    public static String[] getLoginInfo(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(APP_SETTING_NAME, Context.MODE_PRIVATE);
        String string = pref.getString(key, null);
        return JSON.parseObject(string, String[].class);
    }

    public static UserBean getUser() {
        return getUser(App.getInstance(), "user");
    }

    public static int getUserId() {
        // getUser reads and parses the stored JSON on each call, so this parses it twice. It
        // returns 0 when no user is saved.
        if (ObjectUtils.isNotEmpty(getUser())) {
            return getUser().getUserId();
        }
        return 0;
    }

    public static String[] getLoginInfo() {
        return getLoginInfo(App.getInstance(),
                "loginInfo");
    }

    public static double getUserPB() {
        if (ObjectUtils.isNotEmpty(getUser())) {
            return getUser().getUserPB();
        }
        return 0.0;
    }

    /**
     * The numbers come from the argument, and the stored user only decides whether a balance is
     * returned; e.g. userPB 100.0 with 30.5 frozen gives 69.5.
     */
    public static double getUserBalance(UserBean userBean) {
        if (userBean == null) {
            return 0.0;
        }
        if (ObjectUtils.isNotEmpty(getUser())) {
            return userBean.getUserPB() - userBean.getFrozen_money();
        }
        return 0.0;
    }

    public static String getUserPhone() {
        if (ObjectUtils.isNotEmpty(getUser())) {
            return getUser().getSafePhone();
        }
        return "";
    }

    //判断当前用户是否为个人
    public static boolean isPersonOrCompany() {
        // Any nonzero getIsPersonOrCompany value gives true; 0 or no saved user gives false.
        if (ObjectUtils.isNotEmpty(getUser())) {
            if (getUser().getIsPersonOrCompany() == 0) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public static String takeData(String key) {
        return takeData(App.getInstance(), key);
    }

    /**
     * 清除用户数据
     */
    public static void ClearData() {
        // Clearing MySetting removes "user" and "loginInfo", which logs the user out, but it
        // leaves the "guide" and NoClearData files untouched.
        SharedPreferences settings = App.getInstance().getSharedPreferences(APP_SETTING_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.apply();
    }

    private static SharedPreferences getSharedPreferences() {
        return App
                .getInstance().getSharedPreferences(APP_SETTING_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Opens any named file through the application instance; the three-argument getBoolean and
     * putBoolean use it.
     */
    private static SharedPreferences getSharedPreferences(String settingName) {
        return App.getInstance().getSharedPreferences(settingName, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getSharedPreferences().getBoolean(key, defaultValue);
    }

    public static boolean getBooleanWithNoClean(String key, boolean defaultValue) {
        SharedPreferences sharedPreferences = App.getInstance().getSharedPreferences(NoClearData, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue, String fromSettingName) {
        return getSharedPreferences(fromSettingName).getBoolean(key, defaultValue);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        return getSharedPreferences().getString(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getSharedPreferences().getInt(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences settings = getSharedPreferences();
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void putBooleanWithNoClean(String key, boolean value) {
        SharedPreferences sharedPreferences = App.getInstance().getSharedPreferences(NoClearData, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void putBoolean(String key, boolean value, String fromSettingName) {
        SharedPreferences settings = getSharedPreferences(fromSettingName);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void putString(String key, String value) {
        SharedPreferences settings = getSharedPreferences();
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void putInt(String key, int value) {
        SharedPreferences settings = getSharedPreferences();
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.apply();
    }
}
