/*
 * Holds a comment list reply: an int code, status and msg strings, and a list of DataBean, each
 * describing one comment with its author, the cover_ user fields, membership ints, a pid string
 * and an int time. All accessors store and return fields as given, with no parsing or checks.
 * Field names use snake_case and must keep their spelling if a mapper binds them by name. The
 * accessors for cover_comment_user_name are spelled differently from that field.
 */
package com.norrator.teacher.entity.response;

import java.util.List;

public class CommentListResponsEntity {

    private int code;
    private String status;
    private String msg;
    /**
     * Null until set; getData returns this same list, so changes made through it affect the
     * entity.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One comment entry with string ids and int type, flag and time fields; unset ints read 0 and
     * unset strings read null.
     */
    public static class DataBean {

        private String comment_id;
        private String comment_user_id;
        private int comment_user_type;
        private String comment_content;
        private String cover_comment_user_id;
        /**
         * Typed int here, unlike the Object-typed field of the same name in
         * DynamicDetailRespoinseEntity's CommentBean.
         */
        private int cover_comment_user_type;
        private String comment_user_name;
        private String comment_user_head_portrait;
        private int comment_user_is_member;
        private int comment_user_member_type;
        /**
         * Read and written by getCover_coemment_user_name and setCover_coemment_user_name, whose
         * spelling differs from this field's.
         */
        private String cover_comment_user_name;
        /**
         * A field separate from comment_user_name; setting one leaves the other unchanged.
         */
        private String cemment_user_name;
        private String comment_pid;
        /**
         * Stored as a 32-bit int, so values above 2147483647 cannot be held.
         */
        private int comment_time;

        public String getComment_id() {
            return comment_id;
        }

        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
        }

        public String getComment_user_id() {
            return comment_user_id;
        }

        public void setComment_user_id(String comment_user_id) {
            this.comment_user_id = comment_user_id;
        }

        public int getComment_user_type() {
            return comment_user_type;
        }

        public void setComment_user_type(int comment_user_type) {
            this.comment_user_type = comment_user_type;
        }

        public String getComment_content() {
            return comment_content;
        }

        public void setComment_content(String comment_content) {
            this.comment_content = comment_content;
        }

        /**
         * comment_pid is kept as a string and never parsed here.
         */
        public String getComment_pid() {
            return comment_pid;
        }

        public void setComment_pid(String comment_pid) {
            this.comment_pid = comment_pid;
        }

        public int getComment_time() {
            return comment_time;
        }

        public void setComment_time(int comment_time) {
            this.comment_time = comment_time;
        }

        public String getCover_comment_user_id() {
            return cover_comment_user_id;
        }

        public void setCover_comment_user_id(String cover_comment_user_id) {
            this.cover_comment_user_id = cover_comment_user_id;
        }

        public int getCover_comment_user_type() {
            return cover_comment_user_type;
        }

        public void setCover_comment_user_type(int cover_comment_user_type) {
            this.cover_comment_user_type = cover_comment_user_type;
        }

        public String getComment_user_name() {
            return comment_user_name;
        }

        public void setComment_user_name(String comment_user_name) {
            this.comment_user_name = comment_user_name;
        }

        public String getComment_user_head_portrait() {
            return comment_user_head_portrait;
        }

        public void setComment_user_head_portrait(String comment_user_head_portrait) {
            this.comment_user_head_portrait = comment_user_head_portrait;
        }

        public int getComment_user_is_member() {
            return comment_user_is_member;
        }

        public void setComment_user_is_member(int comment_user_is_member) {
            this.comment_user_is_member = comment_user_is_member;
        }

        /**
         * Member type is a raw int with no range check.
         */
        public int getComment_user_member_type() {
            return comment_user_member_type;
        }

        public void setComment_user_member_type(int comment_user_member_type) {
            this.comment_user_member_type = comment_user_member_type;
        }

        /**
         * Returns cover_comment_user_name despite the accessor's different spelling.
         */
        public String getCover_coemment_user_name() {
            return cover_comment_user_name;
        }

        public void setCover_coemment_user_name(String cover_comment_user_name) {
            this.cover_comment_user_name = cover_comment_user_name;
        }

        /**
         * Reads cemment_user_name only, never comment_user_name.
         */
        public String getCemment_user_name() {
            return cemment_user_name;
        }

        public void setCemment_user_name(String cemment_user_name) {
            this.cemment_user_name = cemment_user_name;
        }
    }
}
