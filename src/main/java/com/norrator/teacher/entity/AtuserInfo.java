/*
 * Read-only nesting for a reply shaped convert.user; reaching userId takes
 * getConvert().getUser().getUserId(), and either outer level can be null when its key is absent.
 */
package com.norrator.teacher.entity;

public class AtuserInfo {

    private ConvertBean convert;

    public ConvertBean getConvert() {
        return convert;
    }

    public static class ConvertBean {

        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {

            private String userId;
            private String type;

            public String getUserId() {
                return userId;
            }

            public String getType() {
                return type;
            }
        }
    }
}
