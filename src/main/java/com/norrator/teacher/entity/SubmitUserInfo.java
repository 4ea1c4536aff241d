/*
 * Write-only pair of user_id and user_type strings; it has only setters, so nothing in the class
 * reads them back.
 */
package com.norrator.teacher.entity;

public class SubmitUserInfo {

    private String user_id;
    private String user_type;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }
}
