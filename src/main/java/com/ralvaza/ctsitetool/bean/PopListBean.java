/*
 * Holds one pop-up list item: an id, a title, an image held as both an int and a String, and
 * select and frozen flags. It is Serializable and has no logic beyond its constructors and
 * accessors.
 */
package com.ralvaza.ctsitetool.bean;

import java.io.Serializable;

public class PopListBean  implements Serializable {
    /**
     * Leaves every field at its default: 0, null and false.
     */
    public PopListBean(){

    }

    /**
     * _imgObj is an int and _img a String; they are set separately, and no constructor sets
     * _imgObj.
     */
    private int _imgObj;
    private int _id;
    private String _title;
    private String _img;
    private boolean isSelect;
    private  boolean isFrozen;
    public int get_imgObj() {
        return _imgObj;
    }

    public void set_imgObj(int _imgObj) {
        this._imgObj = _imgObj;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String get_title() {
        return _title;
    }

    public void set_title(String _title) {
        this._title = _title;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isFrozen() {
        return isFrozen;
    }

    public void setFrozen(boolean frozen) {
        isFrozen = frozen;
    }

    public String get_img() {
        return _img;
    }

    public void set_img(String _img) {
        this._img = _img;
    }

    /**
     * Sets only the id and title; _img stays null and both flags stay false.
     */
    public PopListBean(int _id, String _title) {
        this._id = _id;
        this._title = _title;
    }

    public PopListBean(int _id, String _title,String _img) {
        this._id = _id;
        this._title = _title;
        this._img = _img;
    }
    /**
     * Sets the selected state up front. No constructor sets isFrozen, so it starts false until
     * setFrozen is called.
     */
    public PopListBean(int _id, String _title, boolean isSelect) {
        this._id = _id;
        this._title = _title;
        this.isSelect = isSelect;
    }
}
