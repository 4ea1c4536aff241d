/*
 * Request body that many calls share: a caller sets only the fields its request needs, and the
 * rest stay null. Field names keep their underscores, so a serializer that writes field names uses
 * those exact keys.
 */
package com.norrator.teacher.entity.request;

public class BaseRequestentity {

    /**
     * token is a plain field like the rest; every request that needs it must set it, since nothing
     * here fills it in.
     */
    private String token;
    private String class_id;
    private String parent_id;
    private String child_id;
    private String teacher_id;
    /**
     * sign_date and date are Strings; no date format is parsed or checked here.
     */
    private String sign_date;
    private String str;
    private String notice_type;
    /**
     * contents and content are separate fields, so setting one leaves the other null.
     */
    private String contents;
    private String subject;
    private String object;
    private String class_name;
    private String class_grade;
    private String class_number;
    private String class_type;
    private String class_alias;
    /**
     * Numbers such as limit_number, class_number and page are Strings too, so callers do any
     * converting and no range is checked.
     */
    private String limit_number;
    private String entrance_time;
    private String notice_id;
    private String user_id;
    private String user_type;
    private String page;
    private String name;
    private String date;
    private String dynamic_id;
    private String port;
    /**
     * Holds JSON text as one String, so it is written out as a single string value, not as a
     * nested object.
     */
    private String remind_user_json;
    private String content;
    private String comment_id;

    /**
     * Each setter only stores its argument; none trims, checks or copies it.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setChild_id(String child_id) {
        this.child_id = child_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public void setSign_date(String sign_date) {
        this.sign_date = sign_date;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public void setNotice_type(String notice_type) {
        this.notice_type = notice_type;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public void setClass_grade(String class_grade) {
        this.class_grade = class_grade;
    }

    public void setClass_number(String class_number) {
        this.class_number = class_number;
    }

    public void setClass_type(String class_type) {
        this.class_type = class_type;
    }

    public void setClass_alias(String class_alias) {
        this.class_alias = class_alias;
    }

    public void setLimit_number(String limit_number) {
        this.limit_number = limit_number;
    }

    public void setEntrance_time(String entrance_time) {
        this.entrance_time = entrance_time;
    }

    public void setNotice_id(String notice_id) {
        this.notice_id = notice_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDynamic_id(String dynamic_id) {
        this.dynamic_id = dynamic_id;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setRemind_user_json(String remind_user_json) {
        this.remind_user_json = remind_user_json;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }
}
