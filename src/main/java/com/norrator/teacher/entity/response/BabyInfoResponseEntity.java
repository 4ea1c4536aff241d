/*
 * Parsed child profile: data holds the child's fields and a member list. The top level and the
 * child fields are read-only, while each MemberBean row can be changed in place through its
 * setters. Every level can be null when the reply leaves it out.
 */
package com.norrator.teacher.entity.response;

import java.util.List;

public class BabyInfoResponseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String user_name;
        /**
         * sex is an int, so a missing key reads 0, the same as an explicit 0.
         */
        private int sex;
        /**
         * birth stays a String; no date is parsed here.
         */
        private String birth;
        private String school_name;
        private String class_name;
        private String parent_name;
        private String phone;
        /**
         * null, not empty, when the reply has no member key.
         */
        private List<MemberBean> member;

        public String getId() {
            return id;
        }

        public String getUser_name() {
            return user_name;
        }

        public int getSex() {
            return sex;
        }

        public String getBirth() {
            return birth;
        }

        public String getSchool_name() {
            return school_name;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getParent_name() {
            return parent_name;
        }

        public String getPhone() {
            return phone;
        }

        /**
         * Returns the stored list itself, so adding or removing through it changes this object.
         */
        public List<MemberBean> getMember() {
            return member;
        }

        /**
         * Not Serializable, unlike the row types in other replies, so a member row cannot be
         * passed whole by Java serialization.
         */
        public static class MemberBean {

            private String id;
            private String member_name;
            private String member_phone;
            private int member_type;
            private String roleName;

            public String getId() {
                return id;
            }

            public String getMember_name() {
                return member_name;
            }

            /**
             * These setters change only this row; nothing in the class pushes the change anywhere
             * else.
             */
            public void setMember_name(String member_name) {
                this.member_name = member_name;
            }

            public String getMember_phone() {
                return member_phone;
            }

            public void setMember_phone(String member_phone) {
                this.member_phone = member_phone;
            }

            public int getMember_type() {
                return member_type;
            }

            public void setMember_type(int member_type) {
                this.member_type = member_type;
            }

            public void setRoleName(String roleName) {
                this.roleName = roleName;
            }
        }
    }
}
