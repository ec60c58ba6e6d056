/*
 * Generic envelope for list and single-object payloads that Gson fills from the server's data
 * object, holding either items or item alongside paging totals, unread counters and a few flags.
 * RxHelper.handleData unwraps a BaseDataResponse on code 200 and emits this object unchanged to
 * the subscriber. Apart from isLoadEnd every method is a plain getter or setter. isLoadEnd
 * compares a caller's page number with total_page and stores the answer in a field.
 */
package com.ralvaza.ctsitetool.rx;

import java.util.List;

public class BaseData<T> {
    /**
     * List responses fill items and single-object responses fill item. Whichever one the JSON
     * lacks stays null, so callers must know which shape the endpoint returns.
     */
    private List<T> items;
    private T item;
    private String guid;
    /**
     * All counters stay 0 when their key is absent. For total_page this means isLoadEnd reports
     * true even for page 0.
     */
    private int total_page, total_record, total_count, more_count, more_count_new, auditCnt, total_unread_count, unread4AuditProgress, unread4CustomGroup, unread4ProjectGroup, notReadCountTotal;
    /**
     * hasRecord has only a getter. The isLoadEnd field is written and returned only by
     * isLoadEnd(int), which overwrites it on each call.
     */
    private boolean hasRecord, isLoadEnd, is_buging;
    private double total_price, can_bug_price;
    private String last_time, next_time;
    private int is_del,is_remove;


    public int getAuditCnt() {
        return auditCnt;
    }

    public void setAuditCnt(int auditCnt) {
        this.auditCnt = auditCnt;
    }

    public int getTotal_unread_count() {
        return total_unread_count;
    }

    public void setTotal_unread_count(int total_unread_count) {
        this.total_unread_count = total_unread_count;
    }

    public int getUnread4AuditProgress() {
        return unread4AuditProgress;
    }

    public void setUnread4AuditProgress(int unread4AuditProgress) {
        this.unread4AuditProgress = unread4AuditProgress;
    }

    public int getUnread4CustomGroup() {
        return unread4CustomGroup;
    }

    public void setUnread4CustomGroup(int unread4CustomGroup) {
        this.unread4CustomGroup = unread4CustomGroup;
    }

    public int getUnread4ProjectGroup() {
        return unread4ProjectGroup;
    }

    public void setUnread4ProjectGroup(int unread4ProjectGroup) {
        this.unread4ProjectGroup = unread4ProjectGroup;
    }

    public int getNotReadCountTotal() {
        return notReadCountTotal;
    }

    public void setNotReadCountTotal(int notReadCountTotal) {
        this.notReadCountTotal = notReadCountTotal;
    }

    public int getMore_count_new() {
        return more_count_new;
    }

    public void setMore_count_new(int more_count_new) {
        this.more_count_new = more_count_new;
    }

    public String getNext_time() {
        return next_time;
    }

    public void setNext_time(String next_time) {
        this.next_time = next_time;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public int getTotal_record() {
        return total_record;
    }

    public void setTotal_record(int total_record) {
        this.total_record = total_record;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public boolean isHasRecord() {
        return hasRecord;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    /**
     * Adds one to page before comparing. With total_page 3, page 1 gives 3 <= 2, which is false,
     * and page 2 gives 3 <= 3, which is true. A total_page of 0 yields true for every page from -1
     * upward.
     */
    public boolean isLoadEnd(int page) {
        isLoadEnd = total_page <= page + 1;
        return isLoadEnd;
    }

    public boolean isIs_buging() {
        return is_buging;
    }

    public void setIs_buging(boolean is_buging) {
        this.is_buging = is_buging;
    }

    /**
     * can_bug_price and is_buging are kept exactly as parsed; nothing in this class relates them
     * to total_price.
     */
    public double getCan_bug_price() {
        return can_bug_price;
    }

    public void setCan_bug_price(double can_bug_price) {
        this.can_bug_price = can_bug_price;
    }

    public T getItem() {
        return item;
    }

    public void setItem(T item) {
        this.item = item;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public double getTotal_price() {
        return total_price;
    }

    public int getMore_count() {
        return more_count;
    }

    public void setMore_count(int more_count) {
        this.more_count = more_count;
    }

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public int getIs_del() {
        return is_del;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    public int getIs_remove() {
        return is_remove;
    }

    public void setIs_remove(int is_remove) {
        this.is_remove = is_remove;
    }
}
