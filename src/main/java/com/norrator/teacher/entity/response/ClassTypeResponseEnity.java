/*
 * Models a response whose data is a list of id and field_name entries, each with a mutable
 * selector flag.
 */
package com.norrator.teacher.entity.response;

import java.util.List;

public class ClassTypeResponseEnity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String field_name;
        /**
         * The only settable field; it starts false, so a caller can mark entries without
         * rebuilding the list.
         */
        private boolean selector;

        public String getId() {
            return id;
        }

        public String getField_name() {
            return field_name;
        }

        public boolean isSelector() {
            return selector;
        }

        public void setSelector(boolean selector) {
            this.selector = selector;
        }
    }
}
