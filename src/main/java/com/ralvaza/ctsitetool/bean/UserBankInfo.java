package com.ralvaza.ctsitetool.bean;

import java.io.Serializable;

/**
 * Bank details nested in UserBean under "userBankInfo". No caller reads a member yet. It must stay
 * Serializable and fastjson round-trippable, as UserBean is.
 */
public class UserBankInfo implements Serializable {
}
