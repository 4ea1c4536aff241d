/*
 * Parsed contact-list reply with code, msg and the contacts. The private Contacts wrapper matches
 * the nested JSON, while getData hides that level and hands back the list. Each DataBean row adds
 * two settable flags beside its read-only reply fields.
 */
package com.norrator.teacher.entity;

import java.io.Serializable;
import java.util.List;

public class ContactEntity {

    private int code;
    private String msg;
    /**
     * The contact list reply holds the contacts under data.contacts.
     */
    private Contacts data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns null, not an empty list, when data is absent; a reply with data but no contacts also
     * gives null.
     */
    public List<DataBean> getData() {
        return data == null ? null : data.contacts;
    }

    /**
     * Private, so callers only ever see the flattened list from getData.
     */
    private static class Contacts {
        private List<DataBean> contacts;
    }

    /**
     * Serializable, so a single row can be passed on whole through Java serialization, such as in
     * a Bundle.
     */
    public static class DataBean implements Serializable {

        private String id;
        private int type;
        private String user_name;
        private String head_portrait;
        /**
         * selector and showCheckbox have setters, unlike the reply fields, so callers can flip
         * them per row; each starts false.
         */
        private boolean selector;
        private boolean showCheckbox;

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

        public boolean isSelector() {
            return selector;
        }

        public void setSelector(boolean selector) {
            this.selector = selector;
        }

        public boolean isShowCheckbox() {
            return showCheckbox;
        }

        public void setShowCheckbox(boolean showCheckbox) {
            this.showCheckbox = showCheckbox;
        }
    }
}
