package com.ralvaza.ctsitetool.bean;

/**
 * One project of the approval project picker (chat/Chatroom/select_project). Each field name is
 * its JSON key.
 */
public class SProjectBean extends PopListBean {

	private int project_id;
	private String project_name;

	public int getProject_id() {
		return project_id;
	}

	/**
	 * The picker shows get_title, so it shows the project name.
	 */
	@Override
	public String get_title() {
		return project_name;
	}

	@Override
	public int get_id() {
		return project_id;
	}
}
