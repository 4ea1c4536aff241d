/*
 * Login body of phone and password held as plain Strings, stored unchanged with no check.
 */
package com.norrator.teacher.entity.request;

public class LoginRequestEntity {

    private String phone;
    private String password;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
