/*
 * Models a list of entries, each with a p_ pair and a t_ pair of name and portrait.
 */
package com.norrator.teacher.entity.response;

import java.util.List;

public class NoReadNoticeResponseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String p_user_name;
        private String p_head_portrait;
        /**
         * The t_ pair is typed as Object while the p_ pair is String, so check for null and
         * instanceof String before showing either t_ value.
         */
        private Object t_user_name;
        private Object t_head_portrait;

        public String getP_user_name() {
            return p_user_name;
        }

        public String getP_head_portrait() {
            return p_head_portrait;
        }

        public Object getT_user_name() {
            return t_user_name;
        }

        public Object getT_head_portrait() {
            return t_head_portrait;
        }
    }
}
