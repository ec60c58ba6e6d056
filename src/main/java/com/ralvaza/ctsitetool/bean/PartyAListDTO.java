/*
 * Describes one member entry: ids, role codes paired with display strings, a head image, plus
 * selection, enable and local image state. Three fields use @SerializedName to map snake_case keys
 * to camelCase names, and the rest keep the field name as the key. It is Serializable, and every
 * field is a primitive or a String.
 */
package com.ralvaza.ctsitetool.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PartyAListDTO  implements Serializable {

    @SerializedName("user_id")
    private int userId;
    private int demand_id;
    /**
     * role_name is an int code and role_name_str its text; they are set separately, so nothing
     * keeps them matched.
     */
    private int role_name;
    private String role_name_str;
    @SerializedName("user_name")
    private String userName;
    /**
     * The same code-and-text pairing applies to userRole and user_role_str, and again nothing
     * keeps them matched.
     */
    @SerializedName("user_role")
    private int userRole;
    private String user_role_str;
    private String head_img;
    private int bind_id;
    private int group_id;
    /**
     * The accessors are named isSelect and setSelect, but a field-based mapper still uses the
     * field name isSelect as its key.
     */
    private boolean isSelect;
    /**
     * Starts true through this initializer, which runs in the implicit no-argument constructor. A
     * new instance therefore stays enabled until setEnable(false) is called or the input sets it.
     */
    private boolean enable=true;
    /**
     * An int, unlike head_img, which is a String; the two are set independently.
     */
    private int localImg;

    public int getLocalImg() {
        return localImg;
    }

    public void setLocalImg(int localImg) {
        this.localImg = localImg;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getDemand_id() {
        return demand_id;
    }

    public void setDemand_id(int demand_id) {
        this.demand_id = demand_id;
    }

    public int getRole_name() {
        return role_name;
    }

    public void setRole_name(int role_name) {
        this.role_name = role_name;
    }

    public String getRole_name_str() {
        return role_name_str;
    }

    public void setRole_name_str(String role_name_str) {
        this.role_name_str = role_name_str;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public String getUser_role_str() {
        return user_role_str;
    }

    public void setUser_role_str(String user_role_str) {
        this.user_role_str = user_role_str;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public int getBind_id() {
        return bind_id;
    }

    public void setBind_id(int bind_id) {
        this.bind_id = bind_id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }
}
