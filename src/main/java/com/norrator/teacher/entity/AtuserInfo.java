package com.norrator.teacher.entity;

public class AtuserInfo {

    private ConvertBean convert;

    public ConvertBean getConvert() {
        return convert;
    }

    public void setConvert(ConvertBean convert) {
        this.convert = convert;
    }

    public static class ConvertBean {

        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public static class UserBean {

            private String userId;
            private String userName;
            private String type;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
