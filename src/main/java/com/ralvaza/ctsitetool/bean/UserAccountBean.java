package com.ralvaza.ctsitetool.bean;

/**
 * One account of the multi-account list (multi_user_list). Each field name is its JSON key.
 */
public class UserAccountBean {

	private int user_id;
	private String nick_name;
	private String create_time;
	/**
	 * A frozen account is shown muted and cannot be chosen. false when the key is missing.
	 */
	private boolean is_freeze;

	public int getUser_id() {
		return user_id;
	}

	public String getNick_name() {
		return nick_name;
	}

	public String getCreate_time() {
		return create_time;
	}

	public boolean isIs_freeze() {
		return is_freeze;
	}
}
