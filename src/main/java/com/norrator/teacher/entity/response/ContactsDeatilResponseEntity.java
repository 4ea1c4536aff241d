/*
 * Read-only holder for one contact's detail inside a data object; every field has a getter and
 * none has a setter.
 */
package com.norrator.teacher.entity.response;

public class ContactsDeatilResponseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        /**
         * user_type and role_type are plain ints that read 0 when absent, which cannot be told
         * apart from an explicit 0.
         */
        private int user_type;
        private int role_type;
        /**
         * Typed as Object rather than String, so callers must check for null and for the runtime
         * type before casting or displaying it.
         */
        private Object role_name;
        private String user_name;
        private String parent_name;
        private String phone;
        private String head_portrait;

        public String getId() {
            return id;
        }

        public int getUser_type() {
            return user_type;
        }

        public int getRole_type() {
            return role_type;
        }

        public Object getRole_name() {
            return role_name;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getParent_name() {
            return parent_name;
        }

        public String getPhone() {
            return phone;
        }

        public String getHead_portrait() {
            return head_portrait;
        }
    }
}
