package com.ralvaza.ctsitetool.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One file of a chat room's file list (chat/Chatroom/project_chat_room_file_list).
 */
public class ProjectDataBean {

	@SerializedName("file_name")
	private String fileName;
	/**
	 * The file type is read from the suffix of this URL.
	 */
	@SerializedName("file_url")
	private String fileUrl;
	@SerializedName("user_id")
	private int userId;
	@SerializedName("user_name")
	private String userName;
	@SerializedName("create_time")
	private String createTime;

	public String getFileName() {
		return fileName;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getCreateTime() {
		return createTime;
	}
}
