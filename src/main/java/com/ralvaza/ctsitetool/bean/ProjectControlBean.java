/*
 * Holds one project-control group entry whose snake_case field names match keys one-to-one, with
 * plain getters and setters and no logic. Three fields are untyped Objects, and one is a list of
 * member names.
 */
package com.ralvaza.ctsitetool.bean;

import java.util.List;

public class ProjectControlBean {

    private int group_id;
    /**
     * project_id, demand_name and demand_str are Object, so callers must check the runtime type
     * before casting, while demand_id in the same entry is a plain int.
     */
    private Object project_id;
    private String project_name;
    private int demand_id;
    private Object demand_name;
    private int user_id;
    private String user_name;
    /**
     * An int code; the bean gives its values no meaning.
     */
    private int group_type;
    private String project_str;
    private Object demand_str;
    /**
     * A double stored as given, with no rounding or unit change.
     */
    private double output_value;
    private int not_read_count;
    /**
     * Null until set; an empty list and null are different states for callers.
     */
    private List<String> group_user_names;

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

    public Object getDemand_name() {
        return demand_name;
    }

    public void setDemand_name(Object demand_name) {
        this.demand_name = demand_name;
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

    public int getGroup_type() {
        return group_type;
    }

    public void setGroup_type(int group_type) {
        this.group_type = group_type;
    }

    public String getProject_str() {
        return project_str;
    }

    public void setProject_str(String project_str) {
        this.project_str = project_str;
    }

    public Object getDemand_str() {
        return demand_str;
    }

    public void setDemand_str(Object demand_str) {
        this.demand_str = demand_str;
    }

    public double getOutput_value() {
        return output_value;
    }

    public void setOutput_value(double output_value) {
        this.output_value = output_value;
    }

    public int getNot_read_count() {
        return not_read_count;
    }

    public void setNot_read_count(int not_read_count) {
        this.not_read_count = not_read_count;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result show up in
     * this bean.
     */
    public List<String> getGroup_user_names() {
        return group_user_names;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setGroup_user_names(List<String> group_user_names) {
        this.group_user_names = group_user_names;
    }
}
