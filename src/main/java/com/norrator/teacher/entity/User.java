package com.norrator.teacher.entity;

import java.io.Serializable;

public class User implements Serializable {

    private String userId;
    private String userName;
    private String type;

    public User(String userId, String userName, String type) {
        this.userId = userId;
        this.userName = userName;
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
