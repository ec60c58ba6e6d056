/*
 * Restricts an annotated String parameter to one of the nine module keys declared below, so lint
 * flags any other string passed there.
 */
package com.ralvaza.ctsitetool.utils;

import androidx.annotation.StringDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A new key must be declared as a constant and listed here. With SOURCE retention the check exists
 * only at build time, and nothing is enforced at runtime.
 */
@StringDef({
        PhoneCodeModule.REGISTER,
        PhoneCodeModule.LOGIN_PSW,
        PhoneCodeModule.VERTIFICATION_BANK,
        PhoneCodeModule.SET_PAY_PSW,
        PhoneCodeModule.BIND_PHONE,
        PhoneCodeModule.FINGER_PRINT,
        PhoneCodeModule.SIGNOUT,
        PhoneCodeModule.CREATE_MULTI_USER,
        PhoneCodeModule.MODULE_ORDER_PAY,
})
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.PARAMETER})
public @interface PhoneCodeModule {
    public static final String REGISTER = "gdbApp_Module_register";
    public static final String LOGIN_PSW = "Module_login_psw";
    public static final String VERTIFICATION_BANK = "Module_vertification_bank";
    public static final String SET_PAY_PSW = "Module_set_pay_psw";
    public static final String BIND_PHONE = "Module_bind_phone";
    public static final String FINGER_PRINT = "Module_fingerprint";
    public static final String SIGNOUT = "Module_signout";
    public static final String CREATE_MULTI_USER = "Module_multi_user";
    public static final String MODULE_ORDER_PAY = "Module_order_pay";
}
