package com.ralvaza.ctsitetool.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One chat record of a project or demand group, as the record lists and the chat socket send it.
 * Like ChatRecordBean, the fields have no annotations: each snake_case field name is itself the
 * JSON key, so renaming a field breaks the mapping. The accessors keep the names the callers use.
 * <p>
 * mType, picWidth, picHeight, isAnim, messageArr and replyId are filled on the client, not by the
 * server.
 */
public class ProjectChatBean implements Serializable, MultiItemEntity {

	private int content_type;
	private String create_time;
	/**
	 * create_time_query is the paging cursor, kept apart from create_time; both stay unparsed
	 * strings.
	 */
	private String create_time_query;
	private int group_id;
	private String file_src;
	private String head_img;
	private String message;
	private int message_type;
	private int record_id;
	/**
	 * Typed Object as in ChatRecordBean, since a string and a number may both turn up.
	 * getReplyCount reads it as an int.
	 */
	private Object reply_count;
	private int user_id;
	private String user_name;
	private String user_name_suffix;
	/**
	 * Typed Object as in ChatRecordBean; callers only test it for emptiness.
	 */
	private Object to_who;
	private int private_user_id;
	/**
	 * disable_comment and can_delete are int flags, not booleans. A missing key leaves 0.
	 */
	private int disable_comment;
	private int can_delete;
	/**
	 * Image size sent with a picture message (the keys sendMsg posts). 0 when unknown.
	 */
	private int img_width;
	private int img_height;
	/**
	 * For a copy record, the record id of the original.
	 */
	private int original_id;
	/**
	 * Approval a robot message points to; 0 or less when none.
	 */
	private int progress_audit_id;
	/**
	 * is_robot and is_copy_record are typed Object so that a boolean, a 0/1 number or a string
	 * all parse; isRobot and isCopyRecord read them as flags.
	 */
	private Object is_robot;
	private Object is_copy_record;
	/**
	 * "error" when the message is an error answer of the language model.
	 */
	private String msg_error_type;
	/**
	 * Replies shown under the record, newest first. Stays null when the key is missing.
	 */
	private List<ReplyDTO> reply;

	/**
	 * Adapter view type, set by the list screens from the content type.
	 */
	private int mType;
	/**
	 * Display size computed by the adapter and cached on the record.
	 */
	private int picWidth;
	private int picHeight;
	/**
	 * Highlight flag for the flash animation of a jumped-to record.
	 */
	private boolean isAnim;
	/**
	 * Mention, private and comment notices (message types 8, 10, 12) carry a JSON array in
	 * message; the screen parses it into this list.
	 */
	private List<RemindUser> messageArr;
	/**
	 * Set by ReplyBean.createProjectChat when a reply is reported; 0 for a plain record.
	 */
	public int replyId;

	@Override
	public int getItemType() {
		return mType;
	}

	public void setType(int type) {
		this.mType = type;
	}

	public int getContentType() {
		return content_type;
	}

	public void setContentType(int contentType) {
		this.content_type = contentType;
	}

	public String getCreateTime() {
		return create_time;
	}

	public String getCreateTimeQuery() {
		return create_time_query;
	}

	public int getGroupId() {
		return group_id;
	}

	public void setGroupId(int groupId) {
		this.group_id = groupId;
	}

	public String getFileSrc() {
		return file_src;
	}

	public void setFileSrc(String fileSrc) {
		this.file_src = fileSrc;
	}

	public String getHeadImg() {
		return head_img;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getMessageType() {
		return message_type;
	}

	public int getRecordId() {
		return record_id;
	}

	public void setRecordId(int recordId) {
		this.record_id = recordId;
	}

	/**
	 * A number or a numeric string gives its int value; anything else, or no value, gives 0.
	 */
	public int getReplyCount() {
		if (reply_count instanceof Number) {
			return ((Number) reply_count).intValue();
		}
		if (reply_count instanceof String) {
			try {
				return (int) Double.parseDouble(((String) reply_count).trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}
		return 0;
	}

	public int getUserId() {
		return user_id;
	}

	public String getUserName() {
		return user_name;
	}

	public void setUserName(String userName) {
		this.user_name = userName;
	}

	public String getUserNameSuffix() {
		return user_name_suffix;
	}

	public Object getToWho() {
		return to_who;
	}

	public int getPrivateUserId() {
		return private_user_id;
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

	public int getImg_width() {
		return img_width;
	}

	public int getImg_height() {
		return img_height;
	}

	public int getOriginal_id() {
		return original_id;
	}

	public int getProgress_audit_id() {
		return progress_audit_id;
	}

	public boolean isRobot() {
		return isFlagSet(is_robot);
	}

	public boolean isCopyRecord() {
		return isFlagSet(is_copy_record);
	}

	public String getMsgErrorType() {
		return msg_error_type;
	}

	public List<ReplyDTO> getReply() {
		return reply;
	}

	public void setReply(List<ReplyDTO> reply) {
		this.reply = reply;
	}

	public int getPicWidth() {
		return picWidth;
	}

	public void setPicWidth(int picWidth) {
		this.picWidth = picWidth;
	}

	public int getPicHeight() {
		return picHeight;
	}

	public void setPicHeight(int picHeight) {
		this.picHeight = picHeight;
	}

	public boolean isAnim() {
		return isAnim;
	}

	public void setAnim(boolean anim) {
		isAnim = anim;
	}

	public List<RemindUser> getMessageArr() {
		return messageArr;
	}

	public void setMessageArr(List<RemindUser> messageArr) {
		this.messageArr = messageArr;
	}

	/**
	 * true, a nonzero number, or the strings "true" / a nonzero number count as set; null and
	 * everything else do not.
	 */
	private static boolean isFlagSet(Object flag) {
		if (flag instanceof Boolean) {
			return (Boolean) flag;
		}
		if (flag instanceof Number) {
			return ((Number) flag).doubleValue() != 0;
		}
		if (flag instanceof String) {
			String s = ((String) flag).trim();
			if ("true".equalsIgnoreCase(s)) {
				return true;
			}
			try {
				return Double.parseDouble(s) != 0;
			} catch (NumberFormatException e) {
				return false;
			}
		}
		return false;
	}

	/**
	 * One reply under a record (key "reply"). Keys as in ReplyBean: user_name, message, file_url.
	 */
	public static class ReplyDTO implements Serializable {

		private String user_name;
		private String message;
		private String file_url;
		/**
		 * Index of the record in the chat list that the reply belongs to; set on the client.
		 */
		private int position;

		public String getUserName() {
			return user_name;
		}

		public String getMessage() {
			return message;
		}

		public String getFile_url() {
			return file_url;
		}

		public int getPosition() {
			return position;
		}
	}

	/**
	 * One entry of the JSON array that mention, private and comment notices carry in message: id
	 * is the record to jump to, username the sender shown in the banner.
	 */
	public static class RemindUser implements Serializable {

		private int id;
		private String username;

		public int getId() {
			return id;
		}

		public String getUsername() {
			return username;
		}
	}
}
