/*
 * Holds the reply for one dynamic's detail: an int code, status and msg strings, and one DataBean.
 * DataBean pairs a DetailsBean with a list of CommentBean. The DetailsBean carries the dynamic's
 * author fields, counts, and a content object typed as MyDynamicResponse.DynamicContentBean.
 * Reading a detail field means going through data and then details, and either step may be null
 * when that part was never set. Every accessor stores or returns its field directly, so nulls and
 * default zeros pass through untouched.
 */
package com.norrator.teacher.entity.response;

import java.util.List;

public class DynamicDetailRespoinseEntity {

    private int code;
    private String status;
    private String msg;
    /**
     * A single object, not a list as in CommentListResponsEntity; null until set.
     */
    private DataBean data;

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

    /**
     * Returns the stored DataBean itself; null if setData was never called.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set; callers must check it before reading fields from it.
         */
        private DetailsBean details;
        /**
         * List of comments; getComment returns this same list, so edits made through it change the
         * entity.
         */
        private List<CommentBean> comment;

        public DetailsBean getDetails() {
            return details;
        }

        public void setDetails(DetailsBean details) {
            this.details = details;
        }

        public List<CommentBean> getComment() {
            return comment;
        }

        public void setComment(List<CommentBean> comment) {
            this.comment = comment;
        }

        /**
         * Detail fields of the dynamic: string ids, int flags, counts and time, and a content
         * object; unset ints read 0 and the content reads null.
         */
        public static class DetailsBean {

            private String dynamic_id;
            private String dynamic_create_id;
            private int dynamic_type;
            /**
             * Reuses the content type nested in MyDynamicResponse, so any change to that type
             * changes what this field holds.
             */
            private MyDynamicResponse.DynamicContentBean dynamic_content;
            /**
             * Stored as a 32-bit int, capping values at 2147483647.
             */
            private int dynamic_time;
            /**
             * is_fabulous, is_member and member_type are raw ints with no range checks.
             */
            private int is_fabulous;
            private String head_portrait;
            private String user_name;
            private int is_member;
            private int member_type;
            /**
             * Counts are plain stored ints. Nothing here updates them when the comment list
             * changes, so dynamic_comment_number and the size of comment can differ.
             */
            private int dynamic_fabulous_number;
            private int dynamic_comment_number;

            public String getDynamic_id() {
                return dynamic_id;
            }

            public void setDynamic_id(String dynamic_id) {
                this.dynamic_id = dynamic_id;
            }

            public String getDynamic_create_id() {
                return dynamic_create_id;
            }

            public void setDynamic_create_id(String dynamic_create_id) {
                this.dynamic_create_id = dynamic_create_id;
            }

            public int getDynamic_type() {
                return dynamic_type;
            }

            public void setDynamic_type(int dynamic_type) {
                this.dynamic_type = dynamic_type;
            }

            /**
             * Returns the same content object held by this entity, so changes to it show here.
             */
            public MyDynamicResponse.DynamicContentBean getDynamic_content() {
                return dynamic_content;
            }

            public void setDynamic_content(MyDynamicResponse.DynamicContentBean dynamic_content) {
                this.dynamic_content = dynamic_content;
            }

            public int getDynamic_time() {
                return dynamic_time;
            }

            public void setDynamic_time(int dynamic_time) {
                this.dynamic_time = dynamic_time;
            }

            public int getIs_fabulous() {
                return is_fabulous;
            }

            public void setIs_fabulous(int is_fabulous) {
                this.is_fabulous = is_fabulous;
            }

            public String getHead_portrait() {
                return head_portrait;
            }

            public void setHead_portrait(String head_portrait) {
                this.head_portrait = head_portrait;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public int getIs_member() {
                return is_member;
            }

            public void setIs_member(int is_member) {
                this.is_member = is_member;
            }

            public int getMember_type() {
                return member_type;
            }

            public void setMember_type(int member_type) {
                this.member_type = member_type;
            }

            public int getDynamic_fabulous_number() {
                return dynamic_fabulous_number;
            }

            public void setDynamic_fabulous_number(int dynamic_fabulous_number) {
                this.dynamic_fabulous_number = dynamic_fabulous_number;
            }

            public int getDynamic_comment_number() {
                return dynamic_comment_number;
            }

            public void setDynamic_comment_number(int dynamic_comment_number) {
                this.dynamic_comment_number = dynamic_comment_number;
            }

        }

        /**
         * Per-comment entry with the same keys as CommentListResponsEntity.DataBean, but without
         * cover_comment_user_name or cemment_user_name. Code copying between the two must handle
         * those absent names and the differing cover_ types.
         */
        public static class CommentBean {

            private String comment_id;
            private String comment_user_id;
            private int comment_user_type;
            private String comment_content;
            private String comment_pid;
            /**
             * A 32-bit int time, the same type as in the details; no conversion happens here.
             */
            private int comment_time;
            /**
             * Declared as Object, so a reader must test its runtime type before casting it. It is
             * null until set, unlike the int fields, which read 0.
             */
            private Object cover_comment_user_id;
            /**
             * Also Object, though the list response types the same key as int; check it with
             * instanceof rather than casting it directly.
             */
            private Object cover_comment_user_type;
            private String comment_user_name;
            /**
             * The head portrait is kept as a string and passed through unchanged.
             */
            private String comment_user_head_portrait;
            private int comment_user_is_member;
            private int comment_user_member_type;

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

            /**
             * Returns the stored Object as is; callers cast it to the type they expect.
             */
            public Object getCover_comment_user_id() {
                return cover_comment_user_id;
            }

            public void setCover_comment_user_id(Object cover_comment_user_id) {
                this.cover_comment_user_id = cover_comment_user_id;
            }

            /**
             * No conversion to int happens here, so code written against the list response's int
             * field needs its own cast or parse.
             */
            public Object getCover_comment_user_type() {
                return cover_comment_user_type;
            }

            public void setCover_comment_user_type(Object cover_comment_user_type) {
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
             * Raw int returned unchanged; an unset value reads 0.
             */
            public int getComment_user_member_type() {
                return comment_user_member_type;
            }

            public void setComment_user_member_type(int comment_user_member_type) {
                this.comment_user_member_type = comment_user_member_type;
            }
        }
    }
}
