/*
 * Carries a project schedule response: a project summary, member lists grouped by side or
 * function, invite entries, and nested types for demands and child project outputs. Gson fills the
 * fields from JSON, using @SerializedName for the camelCase fields. isResponsible and isPartyB
 * read the current user's role code from project_info and return false when it is absent. Every
 * class declared here implements Serializable, and DemandDTO also plugs into pop-up lists and a
 * picker through PopListBean and IPickerViewData.
 */
package com.ralvaza.ctsitetool.bean;

import com.contrarywind.interfaces.IPickerViewData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 返回的内容
 */
public class ScheduleBean implements Serializable {

    /**
     * Stored as the raw integer; nothing in this class compares it to any value.
     */
    private int add_user_type;
    private ProjectInfoDTO project_info;
    /**
     * Six member lists share the PartyAListDTO element type; each stays null, not empty, when its
     * key is missing from the JSON, so check for null before iterating.
     */
    private List<PartyAListDTO> party_a_list;
    private List<PartyAListDTO> party_b_list;
    private List<PartyAListDTO> other_list;
    private List<PartyAListDTO> audit_list;
    private List<PartyAListDTO> finance_list;
    private List<PartyAListDTO> senior_management_list;
    /**
     * Invite entries reuse RoomInviteBean, so they carry the same PopListBean title, id and image
     * overrides as group members.
     */
    private List<RoomInviteBean> invite_info;


    public int getAdd_user_type() {
        return add_user_type;
    }

    public void setAdd_user_type(int add_user_type) {
        this.add_user_type = add_user_type;
    }

    public List<RoomInviteBean> getInvite_info() {
        return invite_info;
    }

    public void setInvite_info(List<RoomInviteBean> invite_info) {
        this.invite_info = invite_info;
    }

    public ProjectInfoDTO getProject_info() {
        return project_info;
    }

    public void setProject_info(ProjectInfoDTO project_info) {
        this.project_info = project_info;
    }

    /**
     * Each getter hands back the stored list itself, not a copy, so changes made through it alter
     * this bean.
     */
    public List<PartyAListDTO> getParty_a_list() {
        return party_a_list;
    }

    public void setParty_a_list(List<PartyAListDTO> party_a_list) {
        this.party_a_list = party_a_list;
    }

    public List<PartyAListDTO> getParty_b_list() {
        return party_b_list;
    }

    public void setParty_b_list(List<PartyAListDTO> party_b_list) {
        this.party_b_list = party_b_list;
    }

    public List<PartyAListDTO> getOther_list() {
        return other_list;
    }

    public void setOther_list(List<PartyAListDTO> other_list) {
        this.other_list = other_list;
    }

    public List<PartyAListDTO> getAudit_list() {
        return audit_list;
    }

    public void setAudit_list(List<PartyAListDTO> audit_list) {
        this.audit_list = audit_list;
    }

    public List<PartyAListDTO> getFinance_list() {
        return finance_list;
    }

    public void setFinance_list(List<PartyAListDTO> finance_list) {
        this.finance_list = finance_list;
    }

    public List<PartyAListDTO> getSenior_management_list() {
        return senior_management_list;
    }

    public void setSenior_management_list(List<PartyAListDTO> senior_management_list) {
        this.senior_management_list = senior_management_list;
    }

    /**
     * 是否负责人
     */
    public boolean isResponsible() {
        // A response without project_info yields false instead of a NullPointerException, so a
        // missing summary is treated as no special role.
        if (project_info == null) {
            return false;
        }
        // Only role code 1 passes; for example, loginUserRole 3 returns false here.
        return project_info.loginUserRole == 1;
    }

    public boolean isPartyB() {
        if (project_info == null) {
            return false;
        }
        // Role code 3 is tested here; with role 1 isResponsible is true and this is false, so the
        // two checks never both hold for one object.
        return project_info.loginUserRole == 3;
    }

    /**
     * The enclosing class reads loginUserRole directly; Java allows this private access between a
     * nested class and its enclosing class.
     */
    public static class ProjectInfoDTO implements Serializable {

        @SerializedName("project_id")
        private int projectId;
        @SerializedName("project_title")
        private String projectTitle;
        @SerializedName("project_progress")
        private double projectProgress;
        @SerializedName("user_id")
        private int userId;
        @SerializedName("user_name")
        private String userName;
        @SerializedName("head_img")
        private String headImg;
        @SerializedName("work_progress")
        private double workProgress;
        /**
         * The role code read by isResponsible (1) and isPartyB (3); any other code makes both
         * return false.
         */
        @SerializedName("login_user_role")
        private int loginUserRole;
        /**
         * Unlike its neighbours this list has no annotation, so the field name child_list itself
         * is the JSON key.
         */
        private List<ManaDto> child_list;
        /**
         * Two whole-day counts; the class does not derive workProgress from them, so all three
         * values come independently from the JSON.
         */
        @SerializedName("work_all_total_day")
        private int workAllTotalDay;
        @SerializedName("work_all_progress_day")
        private int workAllProgressDay;
        /**
         * Counts of progress applications and audits, stored as sent; no method here reads them.
         */
        @SerializedName("project_progress_apply_count")
        private int projectProgressApplyCount;
        @SerializedName("project_audit_count")
        private int projectAuditCount;
        /**
         * Demands under the project, held as DemandDTO, so they can be used as pop-up list entries
         * or picker items.
         */
        @SerializedName("demand_list")
        private List<DemandDTO> demandList;

        public List<ManaDto> getChild_list() {
            return child_list;
        }

        public void setChild_list(List<ManaDto> child_list) {
            this.child_list = child_list;
        }

        public int getProjectId() {
            return projectId;
        }

        public void setProjectId(int projectId) {
            this.projectId = projectId;
        }

        public String getProjectTitle() {
            return projectTitle;
        }

        public void setProjectTitle(String projectTitle) {
            this.projectTitle = projectTitle;
        }

        public double getProjectProgress() {
            return projectProgress;
        }

        public void setProjectProgress(double projectProgress) {
            this.projectProgress = projectProgress;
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

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public double getWorkProgress() {
            return workProgress;
        }

        public void setWorkProgress(double workProgress) {
            this.workProgress = workProgress;
        }

        public int getLoginUserRole() {
            return loginUserRole;
        }

        public void setLoginUserRole(int loginUserRole) {
            this.loginUserRole = loginUserRole;
        }

        public int getWorkAllTotalDay() {
            return workAllTotalDay;
        }

        public void setWorkAllTotalDay(int workAllTotalDay) {
            this.workAllTotalDay = workAllTotalDay;
        }

        public int getWorkAllProgressDay() {
            return workAllProgressDay;
        }

        public void setWorkAllProgressDay(int workAllProgressDay) {
            this.workAllProgressDay = workAllProgressDay;
        }

        public int getProjectProgressApplyCount() {
            return projectProgressApplyCount;
        }

        public void setProjectProgressApplyCount(int projectProgressApplyCount) {
            this.projectProgressApplyCount = projectProgressApplyCount;
        }

        public int getProjectAuditCount() {
            return projectAuditCount;
        }

        public void setProjectAuditCount(int projectAuditCount) {
            this.projectAuditCount = projectAuditCount;
        }

        public List<DemandDTO> getDemandList() {
            return demandList;
        }

        public void setDemandList(List<DemandDTO> demandList) {
            this.demandList = demandList;
        }
    }

    /**
     * Repeats DemandDTO's demand fields but adds progres_apply and lacks the chat flag and the
     * list and picker interfaces, so it cannot be passed where a PopListBean is expected.
     */
    public static class DemandInfoBean implements Serializable {

        @SerializedName("demand_id")
        private int demandId;
        @SerializedName("demand_title")
        private String demandTitle;
        @SerializedName("demand_progress")
        private double demandProgress;
        @SerializedName("demand_state")
        private int demandState;
        @SerializedName("work_progress")
        private double workProgress;
        @SerializedName("work_all_total_day")
        private int workAllTotalDay;
        @SerializedName("work_all_progress_day")
        private int workAllProgressDay;
        @SerializedName("facilitator_uid")
        private int facilitatorUid;
        @SerializedName("facilitator_user_name")
        private String facilitatorUserName;
        @SerializedName("head_img")
        private String headImg;
        /**
         * The annotation value must equal the JSON key exactly; if the spelling differs, Gson
         * leaves this field at 0.0.
         */
        @SerializedName("progres_apply")
        private double progresApply;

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

        public double getDemandProgress() {
            return demandProgress;
        }

        public void setDemandProgress(double demandProgress) {
            this.demandProgress = demandProgress;
        }

        public int getDemandState() {
            return demandState;
        }

        public void setDemandState(int demandState) {
            this.demandState = demandState;
        }

        public double getWorkProgress() {
            return workProgress;
        }

        public void setWorkProgress(double workProgress) {
            this.workProgress = workProgress;
        }

        public int getWorkAllTotalDay() {
            return workAllTotalDay;
        }

        public void setWorkAllTotalDay(int workAllTotalDay) {
            this.workAllTotalDay = workAllTotalDay;
        }

        public int getWorkAllProgressDay() {
            return workAllProgressDay;
        }

        public void setWorkAllProgressDay(int workAllProgressDay) {
            this.workAllProgressDay = workAllProgressDay;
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

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public double getProgresApply() {
            return progresApply;
        }

        public void setProgresApply(double progresApply) {
            this.progresApply = progresApply;
        }
    }


    /**
     * A demand entry that also serves as a PopListBean and an IPickerViewData: the picker shows
     * demandTitle, and list code gets demandTitle and demandId through the overrides.
     */
    public static class DemandDTO extends PopListBean implements Serializable, IPickerViewData {

        @SerializedName("demand_id")
        private int demandId;
        @SerializedName("demand_title")
        private String demandTitle;
        @SerializedName("demand_progress")
        private double demandProgress;
        @SerializedName("demand_state")
        private int demandState;
        @SerializedName("work_progress")
        private double workProgress;
        @SerializedName("work_all_total_day")
        private int workAllTotalDay;
        @SerializedName("work_all_progress_day")
        private int workAllProgressDay;
        /**
         * Facilitator id, name and head_img describe the person on the demand; none of them
         * reaches the list or picker overrides below.
         */
        @SerializedName("facilitator_uid")
        private int facilitatorUid;
        @SerializedName("facilitator_user_name")
        private String facilitatorUserName;
        @SerializedName("head_img")
        private String headImg;
        /**
         * Filled from the JSON boolean is_can_demand_chat; when the key is absent it stays false.
         */
        @SerializedName("is_can_demand_chat")
        private boolean isCanDemandChat;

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

        public double getDemandProgress() {
            return demandProgress;
        }

        public void setDemandProgress(double demandProgress) {
            this.demandProgress = demandProgress;
        }

        public int getDemandState() {
            return demandState;
        }

        public void setDemandState(int demandState) {
            this.demandState = demandState;
        }

        public double getWorkProgress() {
            return workProgress;
        }

        public void setWorkProgress(double workProgress) {
            this.workProgress = workProgress;
        }

        public int getWorkAllTotalDay() {
            return workAllTotalDay;
        }

        public void setWorkAllTotalDay(int workAllTotalDay) {
            this.workAllTotalDay = workAllTotalDay;
        }

        public int getWorkAllProgressDay() {
            return workAllProgressDay;
        }

        public void setWorkAllProgressDay(int workAllProgressDay) {
            this.workAllProgressDay = workAllProgressDay;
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

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public boolean isIsCanDemandChat() {
            return isCanDemandChat;
        }

        public void setIsCanDemandChat(boolean isCanDemandChat) {
            this.isCanDemandChat = isCanDemandChat;
        }

        /**
         * Same text as getPickerViewText; get_img is not overridden here, so headImg is not
         * exposed through the list interface.
         */
        @Override
        public String get_title() {
            return demandTitle;
        }

        /**
         * The demand id doubles as the list id, so code handling a selection gets demandId back
         * from get_id.
         */
        @Override
        public int get_id() {
            return demandId;
        }

        /**
         * The picker calls this for the row text; it returns the same demandTitle as get_title, so
         * the list and the picker show the same label.
         */
        @Override
        public String getPickerViewText() {
            return demandTitle;
        }
    }

    /**
     * One row of ProjectInfoDTO.child_list holding an output figure per user and project; no field
     * is annotated, so each one binds by its own name.
     */
    public static class ManaDto implements Serializable {

        private double output;
        private String user_name;
        private int project_id;
        private String project_name;

        /**
         * Kept as a String, so comparing two index values with compareTo is textual: "10" orders
         * before "9".
         */
        private String index;

        public double getOutput() {
            return output;
        }

        public void setOutput(double output) {
            this.output = output;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public int getProject_id() {
            return project_id;
        }

        public void setProject_id(int project_id) {
            this.project_id = project_id;
        }

        public String getProject_name() {
            return project_name;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }
    }
}
