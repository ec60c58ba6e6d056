/*
 * Holds one demand under a project, shaped for Gson: each field's @SerializedName maps its
 * snake_case key to a camelCase name. It stores ids, names, a state code with its label, day
 * counts, progress figures and two booleans, with plain accessors and no logic.
 */
package com.ralvaza.ctsitetool.bean;

import com.google.gson.annotations.SerializedName;

public class ProjectDemandBean {

	@SerializedName("demand_id")
	private int demandId;
	@SerializedName("order_no")
	private String orderNo;
	@SerializedName("demand_title")
	private String demandTitle;
	@SerializedName("create_time")
	private String createTime;
	@SerializedName("user_id")
	private int userId;
	@SerializedName("user_name")
	private String userName;
	@SerializedName("facilitator_uid")
	private int facilitatorUid;
	@SerializedName("facilitator_user_name")
	private String facilitatorUserName;
	/**
	 * demandState and demandStateName are set separately; nothing here keeps the label matched to
	 * the code.
	 */
	@SerializedName("demand_state")
	private int demandState;
	@SerializedName("demand_state_name")
	private String demandStateName;
	/**
	 * Two int day counts, and no ratio is computed here. A caller that divides them as ints gets a
	 * truncated result, for example 3 / 4 gives 0, and a total of 0 throws ArithmeticException in
	 * int division.
	 */
	@SerializedName("work_all_progress_day")
	private int workAllProgressDay;
	@SerializedName("work_all_total_day")
	private int workAllTotalDay;
	/**
	 * A double, kept separate from progresApply; neither is checked or derived from the day
	 * counts.
	 */
	@SerializedName("demand_progress")
	private double demandProgress;
	/**
	 * The JSON key drops the is prefix. The getter is named getProjectProgressApply, unlike
	 * isCanDemandChat, which uses the is form.
	 */
	@SerializedName("is_project_progress_apply")
	private boolean isProjectProgressApply;
	/**
	 * The annotation string must equal the JSON key exactly as written, or the field stays at 0.
	 */
	@SerializedName("progres_apply")
	private double progresApply;
	@SerializedName("is_can_demand_chat")
	private boolean isCanDemandChat;

	public int getDemandId() {
		return demandId;
	}

	public void setDemandId(int demandId) {
		this.demandId = demandId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getDemandTitle() {
		return demandTitle;
	}

	public void setDemandTitle(String demandTitle) {
		this.demandTitle = demandTitle;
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

	public int getFacilitatorUid() {
		return facilitatorUid;
	}

	public void setFacilitatorUid(int facilitatorUid) {
		this.facilitatorUid = facilitatorUid;
	}

	public String getFacilitatorUserName() {
		return facilitatorUserName;
	}

	public void setFacilitatorUserName(String facilitatorUserName) {
		this.facilitatorUserName = facilitatorUserName;
	}

	public int getDemandState() {
		return demandState;
	}

	public void setDemandState(int demandState) {
		this.demandState = demandState;
	}

	public String getDemandStateName() {
		return demandStateName;
	}

	public void setDemandStateName(String demandStateName) {
		this.demandStateName = demandStateName;
	}

	public int getWorkAllProgressDay() {
		return workAllProgressDay;
	}

	public void setWorkAllProgressDay(int workAllProgressDay) {
		this.workAllProgressDay = workAllProgressDay;
	}

	public int getWorkAllTotalDay() {
		return workAllTotalDay;
	}

	public void setWorkAllTotalDay(int workAllTotalDay) {
		this.workAllTotalDay = workAllTotalDay;
	}

	public double getDemandProgress() {
		return demandProgress;
	}

	public void setDemandProgress(double demandProgress) {
		this.demandProgress = demandProgress;
	}

	public boolean getProjectProgressApply() {
		return isProjectProgressApply;
	}

	public void setProjectProgressApply(boolean projectProgressApply) {
		isProjectProgressApply = projectProgressApply;
	}

	public double getProgresApply() {
		return progresApply;
	}

	public void setProgresApply(double progresApply) {
		this.progresApply = progresApply;
	}

	public boolean isCanDemandChat() {
		return isCanDemandChat;
	}

	public void setCanDemandChat(boolean canDemandChat) {
		isCanDemandChat = canDemandChat;
	}
}
