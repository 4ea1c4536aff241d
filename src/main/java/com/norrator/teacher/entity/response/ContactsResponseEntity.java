package com.norrator.teacher.entity.response;

import java.io.Serializable;

public class ContactsResponseEntity {

    public static class DataBean {

        public static class ClassBean implements Serializable {

            public static class UserBean implements Serializable {
            }
        }

        public static class ContactsBean {
        }
    }
}
