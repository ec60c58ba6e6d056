package com.ralvaza.ctsitetool.bean;

/**
 * Item of the app chat list answer (ApiService.getChatList). No caller reads a member.
 */
public class AppChatBean {
}
