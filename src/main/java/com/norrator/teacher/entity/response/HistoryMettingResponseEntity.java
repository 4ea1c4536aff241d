package com.norrator.teacher.entity.response;

import java.io.Serializable;
import java.util.List;

public class HistoryMettingResponseEntity {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean implements Serializable {

            private String theme;
            private int start_time;
            private int end_time;
            private String create_time;
            private List<ParticipateMsgBean> participate_msg;

            public String getTheme() {
                return theme;
            }

            public void setTheme(String theme) {
                this.theme = theme;
            }

            public int getStart_time() {
                return start_time;
            }

            public void setStart_time(int start_time) {
                this.start_time = start_time;
            }

            public int getEnd_time() {
                return end_time;
            }

            public void setEnd_time(int end_time) {
                this.end_time = end_time;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public List<ParticipateMsgBean> getParticipate_msg() {
                return participate_msg;
            }

            public void setParticipate_msg(List<ParticipateMsgBean> participate_msg) {
                this.participate_msg = participate_msg;
            }

            public static class ParticipateMsgBean implements Serializable {

                private String user_name;
                private String head_portrait;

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
            }
        }
    }
}
