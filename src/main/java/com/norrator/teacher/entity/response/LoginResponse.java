/*
 * Holds a login result inside a data object: user id, name, portrait and two token strings, all
 * read-only.
 */
package com.norrator.teacher.entity.response;

public class LoginResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String user_id;
        private String user_name;
        /**
         * token and could_token are separate strings with their own getters; nothing here links
         * one to the other.
         */
        private String token;
        private String head_portrait;
        private String could_token;

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getToken() {
            return token;
        }

        public String getHead_portrait() {
            return head_portrait;
        }

        public String getCould_token() {
            return could_token;
        }
    }
}
