package com.ralvaza.ctsitetool.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One group-invitation notice of the notice list (chat/app_chat/notice_list).
 */
public class NoticeBean {

	/**
	 * Notice id, sent back as "id" by handle_notice.
	 */
	private int id;
	private String message;
	@SerializedName("create_time")
	private String createTime;
	/**
	 * 0 is pending; any other value is handled and shown through statusName.
	 */
	private int status;
	@SerializedName("status_name")
	private String statusName;
	@SerializedName("group_id")
	private int groupId;
	@SerializedName("group_name")
	private String groupName;

	public int getId() {
		return id;
	}

	public String getMessage() {
		return message;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getStatus() {
		return status;
	}

	public String getStatusName() {
		return statusName;
	}

	public int getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}
}
