package com.ralvaza.ctsitetool.bean;

/**
 * One order of the approval order picker (chat/Chatroom/select_demand). Each field name is its
 * JSON key.
 */
public class SDemandBean extends PopListBean {

	/**
	 * The demand id the approval is submitted for.
	 */
	private int id;
	private String demand_title;
	private String user_name;
	/**
	 * A double, as demand_progress is in ScheduleBean and ProjectDemandBean; 0.0 when absent.
	 */
	private double demand_progress;

	public int getId() {
		return id;
	}

	public String getUser_name() {
		return user_name;
	}

	public double getDemand_progress() {
		return demand_progress;
	}

	/**
	 * The picker shows get_title, so it shows the demand title.
	 */
	@Override
	public String get_title() {
		return demand_title;
	}

	@Override
	public int get_id() {
		return id;
	}
}
