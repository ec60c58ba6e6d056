/*
 * Reads the logged-in user and login state through SpUtils, which stores the user as JSON. Each
 * getter reads and parses the stored user again, so results follow the latest saveUser. On login
 * success the user is saved, and the login info is saved too when the array has exactly two
 * entries and a non-empty first entry.
 */
package com.ralvaza.ctsitetool.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.ObjectUtils;
import com.ralvaza.ctsitetool.bean.UserBean;

import java.util.Locale;

public class UserHelper {
    public static boolean isLogin() {
        // Logged in means a parseable user is stored under "user".
        return !ObjectUtils.isEmpty(SpUtils.getUser());
    }

    public static UserBean getUser() {
        return SpUtils.getUser();
    }

    public static int getUserId() {
        if (ObjectUtils.isNotEmpty(getUser())) {
            return getUser().getUserId();
        }
        return 0;
    }

    public static String getUserPhone() {
        if (ObjectUtils.isNotEmpty(getUser())) {
            return getUser().getSafePhone();
        }
        return "";
    }

    public static String getHeadImg() {
        if (ObjectUtils.isEmpty(getUser())) {
            return null;
        }
        if (!TextUtils.isEmpty(getUser().getHeadImg())) {
            return getUser().getHeadImg();
        }
        return null;
    }

    public static boolean isPersonal() {
        UserBean user = getUser();
        if (user == null) {
            return false;
        }
        // Only the value 1 counts as personal, whereas SpUtils.isPersonOrCompany returns true for
        // any nonzero value.
        if (getUser().getIsPersonOrCompany() == 1) {
            return true;
        }
        return false;
    }

    public static void saveUser2Local(UserBean data) {
        if (data != null) {
            SpUtils.saveUser(data);
        }
    }

    public static void dealLoginSuccess(UserBean data, String[] loginInfo) {
        saveUser2Local(data);
        if (ObjectUtils.isNotEmpty(loginInfo)) {
            // Any other shape leaves the previously stored loginInfo unchanged.
            if (loginInfo.length == 2) {
                if (ObjectUtils.isNotEmpty(loginInfo[0])) {
                    SpUtils.saveLoginInfo(loginInfo);
                }
            }
        }
    }

    public static void dealLoginSuccess(UserBean data) {
        saveUser2Local(data);
    }

    public static boolean isAgreeServiceAgareement() {
        if (ObjectUtils.isEmpty(getUser())) {
            return true;
        }

        // Returns true when no user is saved or the record id is 0; any other id gives false.
        if (getUser().getLogin_tip_record_id() == 0) {
            return true;
        }
        return false;
    }


    public static String getUserName(UserBean bean) {
        if (bean == null) {
            return "";
        }
        if (TextUtils.isEmpty(bean.getNick_name())) {
            // Falls back to "UID" followed by the id; e.g. id 42 with no nickname gives "UID42".
            return String.format(Locale.getDefault(), "UID%d", bean.getUserId());

        } else {
            return bean.getNick_name();
        }
    }
}
