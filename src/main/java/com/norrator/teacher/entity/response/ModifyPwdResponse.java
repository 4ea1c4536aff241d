/*
 * Carries an int code and a msg string at the top level with no data object; code reads 0 when
 * absent.
 */
package com.norrator.teacher.entity.response;

public class ModifyPwdResponse {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
