/*
 * Carries one project audit entry, shaped for Gson. Each field's @SerializedName gives the
 * snake_case key that fills it, so the Java names can differ from the wire names. The class stores
 * and returns values without checking or converting them.
 */
package com.ralvaza.ctsitetool.bean;

import com.google.gson.annotations.SerializedName;

public class AuditInfoBean {

	/**
	 * A key absent from the JSON leaves its field at the Java default, so 0 here can mean either a
	 * real id of 0 or no value at all.
	 */
	@SerializedName("project_audit_id")
	private int projectAuditId;
	@SerializedName("demand_id")
	private int demandId;
	@SerializedName("demand_title")
	private String demandTitle;
	@SerializedName("real_name")
	private String realName;
	/**
	 * Both progress figures are plain doubles; nothing here compares them or limits their range.
	 */
	@SerializedName("demand_project_progress")
	private double demandProjectProgress;
	@SerializedName("apply_project_progress")
	private double applyProjectProgress;
	@SerializedName("create_time")
	private String createTime;

	public int getProjectAuditId() {
		return projectAuditId;
	}

	public void setProjectAuditId(int projectAuditId) {
		this.projectAuditId = projectAuditId;
	}

	public int getDemandId() {
		return demandId;
	}

	public void setDemandId(int demandId) {
		this.demandId = demandId;
	}

	public String getDemandTitle() {
		return demandTitle;
	}

	public void setDemandTitle(String demandTitle) {
		this.demandTitle = demandTitle;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public double getDemandProjectProgress() {
		return demandProjectProgress;
	}

	public void setDemandProjectProgress(double demandProjectProgress) {
		this.demandProjectProgress = demandProjectProgress;
	}

	public double getApplyProjectProgress() {
		return applyProjectProgress;
	}

	public void setApplyProjectProgress(double applyProjectProgress) {
		this.applyProjectProgress = applyProjectProgress;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
