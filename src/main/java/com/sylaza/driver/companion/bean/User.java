/*
 * Carries a user's profile as private string fields, each with a plain getter and setter, plus a
 * public shareCode that has no accessors. Implementing Serializable lets it be written with Java
 * serialization.
 */
package com.sylaza.driver.companion.bean;

import java.io.Serializable;

/**
 * The logged-in user (and the author of posts, answers and comments), as the server sends it and
 * as LoginUtil keeps it in preferences (fastjson).
 */
public class User implements Serializable {
    /**
     * id and uid are kept as separate opaque strings; nothing in this class derives one from the
     * other.
     */
    private String id;
    private String uid;
    private String nick;
    private String account;
    private String icon;
    /**
     * "1" male, "2" female.
     */
    private String sex;
    private String label;
    private String tag;
    private String desc;
    private String carName;
    /**
     * Added to shared links (ShareUtil).
     */
    public String shareCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSex() {
        return sex;
    }

    /**
     * Stores any string; nothing here limits the value to the two codes documented on the field.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }
}
