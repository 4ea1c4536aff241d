/*
 * Carries comment fields (dynamic_id, user_type, token, contents) beside phone, code, new_pwd,
 * confirm and date; callers set only what a given request needs, and the rest stay null when the
 * body is built.
 */
package com.norrator.teacher.entity.request;

public class CommentRequestEntity {

    private String dynamic_id;
    private String user_type;
    private String token;
    private String contents;
    private String phone;
    private String code;
    /**
     * new_pwd and confirm are held separately, and nothing here compares them.
     */
    private String new_pwd;
    private String confirm;
    private String date;

    public void setDynamic_id(String dynamic_id) {
        this.dynamic_id = dynamic_id;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNew_pwd(String new_pwd) {
        this.new_pwd = new_pwd;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
