/*
 * Models a contacts payload with two lists: class groups, each holding its users, and a flat list
 * of contacts. ClassBean and UserBean are Serializable, so a class group with its users can pass
 * through Java serialization, while ContactsBean is not. A user is reached through
 * getData().getClassX().get(i).getUser(), and each level may be null.
 */
package com.norrator.teacher.entity.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class ContactsResponseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Gson maps the JSON key class onto classX, because class is a Java keyword and cannot be
         * a field name.
         */
        @SerializedName("class")
        private List<ClassBean> classX;
        private List<ContactsBean> contacts;

        public List<ClassBean> getClassX() {
            return classX;
        }

        public List<ContactsBean> getContacts() {
            return contacts;
        }

        public static class ClassBean implements Serializable {

            private String class_name;
            private List<UserBean> user;

            public String getClass_name() {
                return class_name;
            }

            /**
             * The only setter in the file, so a group's name can change while its user list stays
             * as received.
             */
            public void setClass_name(String class_name) {
                this.class_name = class_name;
            }

            public List<UserBean> getUser() {
                return user;
            }

            public static class UserBean implements Serializable {

                private String id;
                private int type;
                private String user_name;
                private String head_portrait;

                public String getId() {
                    return id;
                }

                public int getType() {
                    return type;
                }

                public String getUser_name() {
                    return user_name;
                }

                public String getHead_portrait() {
                    return head_portrait;
                }
            }
        }

        /**
         * Has the same four fields as UserBean but is a separate type and not Serializable, so the
         * two are not interchangeable.
         */
        public static class ContactsBean {

            private String id;
            private int type;
            private String user_name;
            private String head_portrait;

            public String getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getHead_portrait() {
                return head_portrait;
            }
        }
    }
}
