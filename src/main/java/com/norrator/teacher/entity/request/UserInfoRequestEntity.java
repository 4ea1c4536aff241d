/*
 * Request holder for a single token string, null until set.
 */
package com.norrator.teacher.entity.request;

public class UserInfoRequestEntity {

    String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
