/*
 * Represents one group member for display in pop-up lists, filled either by Gson from JSON or by
 * the constructors and factories here. The PopListBean overrides expose userName, userId, headImg
 * and headImgRes as the title, id, image URL and image resource. The factories turn a
 * ProjectChatBean into an entry whose inviteName is the text for a mention or a private chat.
 * createDealBtn builds two action entries marked by the negative ADD_ID and DEL_ID instead of a
 * real user.
 */
package com.ralvaza.ctsitetool.bean;

import com.ralvaza.ctsitetool.R;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 群用户
 */
public class RoomInviteBean extends PopListBean {

    /**
     * Both flags default to true; because the class has a no-argument constructor, Gson runs these
     * initializers, and the flags stay true unless the JSON sets them.
     */
    private boolean enable = true;
    //是否是历史
    private boolean isEnableHis = true;
    /**
     * 角色类型
     */
    private int user_role;

    private int can_delete;
    private String nick_name;
    private int bind_id;
    private int is_del;

    /**
     * 用户Id
     */
    @SerializedName("user_id")
    private Integer userId;

    /**
     * 用户昵称
     */
    @SerializedName("user_name")
    private String userName;

    /**
     * 用户头像资源
     */
    private int headImgRes;
    /**
     * 用户头像，连接
     */
    @SerializedName("head_img")
    private String headImg;
    /**
     * 角色名称
     */
    private int role_name;
    private String company_name;
    private String inviteName;
    private int localImg;
    private int group_admin;
    private int invited_count;


    public int getGroup_admin() {
        return group_admin;
    }

    public void setGroup_admin(int group_admin) {
        this.group_admin = group_admin;
    }

    public int getCan_delete() {
        return can_delete;
    }

    public void setCan_delete(int can_delete) {
        this.can_delete = can_delete;
    }

    public int getInvited_count() {
        return invited_count;
    }

    public void setInvited_count(int invited_count) {
        this.invited_count = invited_count;
    }

    public boolean isEnableHis() {
        return isEnableHis;
    }

    public void setEnableHis(boolean enableHis) {
        isEnableHis = enableHis;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getRole_name() {
        return role_name;
    }

    public void setRole_name(int role_name) {
        this.role_name = role_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public int getIs_del() {
        return is_del;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    public int getHeadImgRes() {
        return headImgRes;
    }

    public void setHeadImgRes(int headImgRes) {
        this.headImgRes = headImgRes;
    }

    public int getBind_id() {
        return bind_id;
    }

    public void setBind_id(int bind_id) {
        this.bind_id = bind_id;
    }

    public int getUser_role() {
        return user_role;
    }

    public void setUser_role(int user_role) {
        this.user_role = user_role;
    }


    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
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

    public RoomInviteBean() {
    }

    /**
     * For entries whose avatar is a drawable resource id; headImg stays null, so get_img returns
     * null.
     */
    public RoomInviteBean(Integer user_id, String userName, int res) {
        this.userId = user_id;
        this.userName = userName;
        this.headImgRes = res;
    }

    /**
     * For entries with a remote avatar URL; headImgRes stays 0.
     */
    public RoomInviteBean(Integer user_id, String userName, String img) {
        this.userId = user_id;
        this.userName = userName;
        this.headImg = img;
    }

    @Override
    public String get_title() {
        return userName;
    }

    /**
     * Unboxes the Integer userId, so calling this before an id is set throws NullPointerException.
     */
    @Override
    public int get_id() {
        return userId;
    }

    @Override
    public String get_img() {
        return headImg;
    }

    /**
     * Returns headImgRes, not localImg, so the action entries from createDealBtn report 0 here and
     * carry their icon only in localImg.
     */
    @Override
    public int get_imgObj() {
        return headImgRes;
    }

    public String getInviteName() {
        return inviteName;
    }

    public void setInviteName(String inviteName) {
        this.inviteName = inviteName;
    }

    public static RoomInviteBean createByProjectChatBean(ProjectChatBean bean) {

        RoomInviteBean inviteBean = new RoomInviteBean(bean.getUserId(), bean.getUserName(), bean.getHeadImg());
        inviteBean.setInviteName("@" + inviteBean.getUserName() + " ");
        return inviteBean;
    }
    /**
     * Copies the same fields as createByProjectChatBean, but inviteName is the private-chat
     * prefix, then the name, then a full-width colon and a space; for example, name "Ann" gives
     * "私聊Ann： ".
     */
    public static RoomInviteBean createPrivacyByProjectChatBean(ProjectChatBean bean) {

        RoomInviteBean inviteBean = new RoomInviteBean(bean.getUserId(), bean.getUserName(), bean.getHeadImg());
        inviteBean.setInviteName("私聊" + inviteBean.getUserName() + "： ");
        return inviteBean;
    }

    public int getLocalImg() {
        return localImg;
    }

    public void setLocalImg(int localImg) {
        this.localImg = localImg;
    }

    /**
     * Negative markers stored in userId; they identify the add and delete action entries built by
     * createDealBtn rather than a member, and get_id returns them.
     */
    public static final int ADD_ID = -10;
    public static final  int DEL_ID = -11;

    /**
     * Returns a new two-element list, add first and delete second, with only userId, localImg and
     * userName set on each entry; headImg is null and headImgRes is 0.
     */
    public static List<RoomInviteBean> createDealBtn(){
        List<RoomInviteBean> dealList = new ArrayList<>();
        RoomInviteBean editBean = new RoomInviteBean();
        editBean.setUserId(ADD_ID);
        editBean.setLocalImg(R.mipmap.project_add);
        editBean.setUserName("添加");
        dealList.add(editBean);
        RoomInviteBean deleBean = new RoomInviteBean();
        deleBean.setUserId(DEL_ID);
        deleBean.setLocalImg(R.mipmap.project_dele);
        deleBean.setUserName("删除");
        dealList.add(deleBean);
        return dealList;
    }
}
