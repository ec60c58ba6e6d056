package com.ralvaza.ctsitetool.bean;

/**
 * Payload of the "refresh_main_tab_by_index" event: an unread count for the main tab at the given
 * index.
 */
public class TabUnreadBean {

	private int unreadCount;
	private int tabIndex;

	public TabUnreadBean(int unreadCount, int tabIndex) {
		this.unreadCount = unreadCount;
		this.tabIndex = tabIndex;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public int getTabIndex() {
		return tabIndex;
	}
}
