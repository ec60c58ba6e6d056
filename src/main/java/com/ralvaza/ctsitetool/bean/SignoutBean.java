package com.ralvaza.ctsitetool.bean;

import java.util.List;

/**
 * Data of a refused account cancellation (user_cancel, code 400): a message and the reasons, one
 * a line. Each field name is its JSON key.
 */
public class SignoutBean {

	private String message;
	private List<String> error_items;

	public String getMessage() {
		return message;
	}

	public List<String> getError_items() {
		return error_items;
	}
}
