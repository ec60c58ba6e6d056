/*
 * Stores one audit-progress entry with plain getters and setters and no logic: ids and names of a
 * user and a facilitator, two progress figures, a state code, demand and group links, two time
 * strings, a title and a red-point count. No field has @SerializedName, so a field-name-based JSON
 * mapper reads each one under its exact camelCase name, and renaming a field changes its key.
 */
package com.ralvaza.ctsitetool.bean;

public class AuditProgressBean {

    /**
     * Ints default to 0 and Strings to null, so an unset id reads as 0 rather than raising an
     * error.
     */
    private int id;
    private int userId;
    private String userName;
    private int facilitatorUid;
    private String facilitatorUserName;
    private String createTime;
    /**
     * Kept as doubles with no range check, and the bean does not relate projectProgress to
     * demandProgress.
     */
    private double projectProgress;
    private double demandProgress;
    /**
     * An int code; the bean gives its values no meaning and accepts any int.
     */
    private int state;
    private int demandId;
    private int groupId;
    /**
     * Held as raw text like createTime; nothing here parses or orders the two times.
     */
    private String auditTime;
    private String title;
    /**
     * An int rather than a boolean, so callers compare it numerically; any int is accepted.
     */
    private int redPoint;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public double getProjectProgress() {
        return projectProgress;
    }

    public void setProjectProgress(double projectProgress) {
        this.projectProgress = projectProgress;
    }

    public double getDemandProgress() {
        return demandProgress;
    }

    public void setDemandProgress(double demandProgress) {
        this.demandProgress = demandProgress;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getDemandId() {
        return demandId;
    }

    public void setDemandId(int demandId) {
        this.demandId = demandId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRedPoint() {
        return redPoint;
    }

    public void setRedPoint(int redPoint) {
        this.redPoint = redPoint;
    }
}
