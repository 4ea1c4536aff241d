package com.norrator.teacher.entity.response;

import java.util.List;

public class NoReadNoticeResponseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String p_user_name;
        private String p_head_portrait;
        private Object t_user_name;
        private Object t_head_portrait;

        public String getP_user_name() {
            return p_user_name;
        }

        public void setP_user_name(String p_user_name) {
            this.p_user_name = p_user_name;
        }

        public String getP_head_portrait() {
            return p_head_portrait;
        }

        public void setP_head_portrait(String p_head_portrait) {
            this.p_head_portrait = p_head_portrait;
        }

        public Object getT_user_name() {
            return t_user_name;
        }

        public void setT_user_name(Object t_user_name) {
            this.t_user_name = t_user_name;
        }

        public Object getT_head_portrait() {
            return t_head_portrait;
        }

        public void setT_head_portrait(Object t_head_portrait) {
            this.t_head_portrait = t_head_portrait;
        }
    }
}
