/*
 * Models a list of named groups, each with an int fullCount and a list of children holding a user
 * name and portrait.
 */
package com.norrator.teacher.entity.response;

import java.io.Serializable;
import java.util.List;

public class FullSihgnResponseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * DataBean and ChildBean are both Serializable, so a group can pass whole through Java
     * serialization as long as its list implementation is Serializable too.
     */
    public static class DataBean implements Serializable {

        private String name;
        /**
         * fullCount is its own field; nothing here ties it to child.size().
         */
        private int fullCount;
        private List<ChildBean> child;

        public String getName() {
            return name;
        }

        public int getFullCount() {
            return fullCount;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public static class ChildBean implements Serializable {

            private String user_name;
            private String head_portrait;

            public String getUser_name() {
                return user_name;
            }

            public String getHead_portrait() {
                return head_portrait;
            }
        }
    }
}
