/*
 * Parsed role list: each Serializable row has id and role_name from the reply plus a selector flag
 * that callers toggle.
 */
package com.norrator.teacher.entity.response;

import java.io.Serializable;
import java.util.List;

public class ChooseRoleResponeEntiyty {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String role_name;
        /**
         * selector reads false after parsing unless the reply carries that key; setSelector
         * touches only this row, so keeping a single row selected is up to the caller.
         */
        private boolean selector;

        public String getId() {
            return id;
        }

        public String getRole_name() {
            return role_name;
        }

        public boolean isSelector() {
            return selector;
        }

        public void setSelector(boolean selector) {
            this.selector = selector;
        }
    }
}
