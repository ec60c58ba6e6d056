package com.ralvaza.ctsitetool.bean;

/**
 * Item of the my-project answer (ApiService.getMyProject). No caller reads a member.
 */
public class ProjectOrderBean {
}
