/*
 * Holds one chat message record with one field per snake_case key and plain getters and setters,
 * so no name mapping or logic is involved. Ids, codes and flags are ints that default to 0. Text
 * and media paths are Strings that default to null, and three fields are untyped Objects.
 */
package com.ralvaza.ctsitetool.bean;

public class ChatRecordBean {

	/**
	 * content_type and message_type are separate int codes; the bean gives neither value any
	 * meaning.
	 */
	private int content_type;
	private String create_time;
	/**
	 * A second time string stored beside create_time; the two are independent, and setting one
	 * never updates the other.
	 */
	private String create_time_query;
	private int group_id;
	/**
	 * Typed as Object, so it holds whatever value was stored, such as a number, text or null.
	 * Callers must check the runtime type before casting, because a JSON number placed in an
	 * Object field may not arrive as an Integer.
	 */
	private Object project_id;
	private String project_name;
	private int demand_id;
	private String file_src;
	private String head_img;
	private String message;
	private int message_type;
	private int record_id;
	/**
	 * Also an Object, like project_id and to_who, so the same type check applies before use.
	 */
	private Object reply_count;
	private int user_id;
	private String user_name;
	private String user_name_suffix;
	private Object to_who;
	/**
	 * Defaults to 0 when unset; private_user_name is set independently and may still be null.
	 */
	private int private_user_id;
	private String private_user_name;
	private String cover_img;
	/**
	 * Stored as an int; the bean does not tie it to cover_img or file_src.
	 */
	private int video_duration;
	/**
	 * disable_comment and can_delete are int flags, not booleans, so callers test their numeric
	 * value; any int is accepted.
	 */
	private int disable_comment;
	private int can_delete;

	public int getContent_type() {
		return content_type;
	}

	public void setContent_type(int content_type) {
		this.content_type = content_type;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getCreate_time_query() {
		return create_time_query;
	}

	public void setCreate_time_query(String create_time_query) {
		this.create_time_query = create_time_query;
	}

	public int getGroup_id() {
		return group_id;
	}

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}

	public Object getProject_id() {
		return project_id;
	}

	public void setProject_id(Object project_id) {
		this.project_id = project_id;
	}

	public String getProject_name() {
		return project_name;
	}

	public void setProject_name(String project_name) {
		this.project_name = project_name;
	}

	public int getDemand_id() {
		return demand_id;
	}

	public void setDemand_id(int demand_id) {
		this.demand_id = demand_id;
	}

	public String getFile_src() {
		return file_src;
	}

	public void setFile_src(String file_src) {
		this.file_src = file_src;
	}

	public String getHead_img() {
		return head_img;
	}

	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getMessage_type() {
		return message_type;
	}

	public void setMessage_type(int message_type) {
		this.message_type = message_type;
	}

	public int getRecord_id() {
		return record_id;
	}

	public void setRecord_id(int record_id) {
		this.record_id = record_id;
	}

	public Object getReply_count() {
		return reply_count;
	}

	public void setReply_count(Object reply_count) {
		this.reply_count = reply_count;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_name_suffix() {
		return user_name_suffix;
	}

	public void setUser_name_suffix(String user_name_suffix) {
		this.user_name_suffix = user_name_suffix;
	}

	public Object getTo_who() {
		return to_who;
	}

	public void setTo_who(Object to_who) {
		this.to_who = to_who;
	}

	public int getPrivate_user_id() {
		return private_user_id;
	}

	public void setPrivate_user_id(int private_user_id) {
		this.private_user_id = private_user_id;
	}

	public String getPrivate_user_name() {
		return private_user_name;
	}

	public void setPrivate_user_name(String private_user_name) {
		this.private_user_name = private_user_name;
	}

	public String getCover_img() {
		return cover_img;
	}

	public void setCover_img(String cover_img) {
		this.cover_img = cover_img;
	}

	public int getVideo_duration() {
		return video_duration;
	}

	public void setVideo_duration(int video_duration) {
		this.video_duration = video_duration;
	}

	public int getDisable_comment() {
		return disable_comment;
	}

	public void setDisable_comment(int disable_comment) {
		this.disable_comment = disable_comment;
	}

	public int getCan_delete() {
		return can_delete;
	}

	public void setCan_delete(int can_delete) {
		this.can_delete = can_delete;
	}
}
