/*
 * Parsed class roster: data holds a count and a list of ChildBean rows. getCount returns the
 * reply's own number, not the list size, so the two can differ. Each row adds a settable checked
 * flag to its read-only reply fields.
 */
package com.norrator.teacher.entity.response;

import java.io.Serializable;
import java.util.List;

public class ClassBabyInfoResponseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * count comes straight from the reply and reads 0 when the key is missing.
         */
        private int count;
        private List<ChildBean> child;

        public int getCount() {
            return count;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public static class ChildBean implements Serializable {

            private String id;
            private String user_name;
            private String head_portrait;
            /**
             * checked has a setter, unlike the other row fields; since ChildBean is Serializable,
             * the flag travels with a row that is passed on whole.
             */
            private boolean checked;

            public String getId() {
                return id;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getHead_portrait() {
                return head_portrait;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
