package com.norrator.teacher.entity;

import java.io.Serializable;
import java.util.List;

public class ContactEntity {

    private int code;
    private String msg;
    private List<DataBean> data;

    /**
     * The contact list reply holds the contacts under data.contacts; this is the same reply with
     * them as the flat data list this entity reads.
     */
    public static String fromContactsList(String reply) {
        com.google.gson.JsonObject json = new com.google.gson.JsonParser().parse(reply).getAsJsonObject();
        if (json.get("data") != null && json.get("data").isJsonObject()) {
            json.add("data", json.getAsJsonObject("data").get("contacts"));
        }
        return json.toString();
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private int type;
        private String user_name;
        private String head_portrait;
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
