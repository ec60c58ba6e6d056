package com.ralvaza.ctsitetool.bean;

/**
 * Data of the send_reply answer. No caller reads a member.
 */
public class ReplySendBean {
}
