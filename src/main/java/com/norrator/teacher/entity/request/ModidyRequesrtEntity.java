/*
 * Password-change body holding the current pwd, new_pwd, confirm_pwd and token as given. Nothing
 * here checks that new_pwd equals confirm_pwd, so any such check falls to the caller.
 */
package com.norrator.teacher.entity.request;

public class ModidyRequesrtEntity {

    private String pwd;
    private String new_pwd;
    private String confirm_pwd;
    private String token;

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setNew_pwd(String new_pwd) {
        this.new_pwd = new_pwd;
    }

    public void setConfirm_pwd(String confirm_pwd) {
        this.confirm_pwd = confirm_pwd;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
