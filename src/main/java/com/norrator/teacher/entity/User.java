/*
 * User record whose three strings are set once in the constructor; only getters follow, so an
 * instance never changes after it is built.
 */
package com.norrator.teacher.entity;

import java.io.Serializable;

public class User implements Serializable {

    private String userId;
    private String userName;
    private String type;

    /**
     * No argument is checked, so null ids or names are kept as given.
     */
    public User(String userId, String userName, String type) {
        this.userId = userId;
        this.userName = userName;
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getType() {
        return type;
    }
}
