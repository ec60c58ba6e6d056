/*
 * Holds one project list entry for Gson-style mapping. Most fields use @SerializedName to turn
 * snake_case keys into camelCase names, while group_id and not_read_count keep the key as the
 * field name. It has plain getters and setters and no logic.
 */
package com.ralvaza.ctsitetool.bean;

import com.google.gson.annotations.SerializedName;

public class ProjectBean {

	/**
	 * Unannotated, so the JSON key must be group_id, exactly as the field is named.
	 */
	private int group_id;
	private int not_read_count;
	@SerializedName("project_id")
	private int projectId;
	@SerializedName("project_name")
	private String projectName;
	@SerializedName("create_time")
	private String createTime;
	@SerializedName("user_id")
	private int userId;
	@SerializedName("user_name")
	private String userName;
	@SerializedName("sub_task")
	private int subTask;
	/**
	 * A double with no range check or rounding here.
	 */
	@SerializedName("project_progress")
	private double projectProgress;
	/**
	 * Stored only as a boolean flag, not as a structure of audit details.
	 */
	@SerializedName("project_audit_info")
	private boolean projectAuditInfo;
	/**
	 * The field is isCanDel, the JSON key is is_can_del, and the accessors are isCanDel and
	 * setCanDel. Changing the annotation, not the accessors, changes which key fills it.
	 */
	@SerializedName("is_can_del")
	private boolean isCanDel;

	public int getGroup_id() {
		return group_id;
	}

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}

	public int getNot_read_count() {
		return not_read_count;
	}

	public void setNot_read_count(int not_read_count) {
		this.not_read_count = not_read_count;
	}

	public int getProjectId() {
		return projectId;
	}

	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getSubTask() {
		return subTask;
	}

	public void setSubTask(int subTask) {
		this.subTask = subTask;
	}

	public double getProjectProgress() {
		return projectProgress;
	}

	public void setProjectProgress(double projectProgress) {
		this.projectProgress = projectProgress;
	}

	public boolean isProjectAuditInfo() {
		return projectAuditInfo;
	}

	public void setProjectAuditInfo(boolean projectAuditInfo) {
		this.projectAuditInfo = projectAuditInfo;
	}

	public boolean isCanDel() {
		return isCanDel;
	}

	public void setCanDel(boolean canDel) {
		isCanDel = canDel;
	}
}
