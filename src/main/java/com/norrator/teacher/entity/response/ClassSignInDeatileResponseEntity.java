/*
 * Holds a sign-in detail payload: one data object carrying two int counts, scount and wcount, and
 * a list of per-child entries. Nothing in these classes assigns data, scount, wcount or child, so
 * they keep Java defaults (null or 0) until filled from outside. Callers should check data and
 * child for null before walking them.
 */
package com.norrator.teacher.entity.response;

import java.util.List;

public class ClassSignInDeatileResponseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int scount;
        private int wcount;
        private List<ChildBean> child;

        public int getScount() {
            return scount;
        }

        public int getWcount() {
            return wcount;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        /**
         * Unlike the levels above it, an entry is partly mutable: user_name, head_portrait, type
         * and selector have setters, while id does not, so edits never change which entry it is.
         */
        public static class ChildBean {

            private String id;
            private String user_name;
            private String head_portrait;
            private int type;
            /**
             * Java default is false; the setter lets a caller flip it on one entry without
             * touching the others.
             */
            private boolean selector;

            public String getId() {
                return id;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getHead_portrait() {
                return head_portrait;
            }

            public void setHead_portrait(String head_portrait) {
                this.head_portrait = head_portrait;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public boolean isSelector() {
                return selector;
            }

            public void setSelector(boolean selector) {
                this.selector = selector;
            }
        }
    }
}
