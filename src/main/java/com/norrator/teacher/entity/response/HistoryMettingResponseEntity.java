/*
 * Models meeting history with two data levels: the outer data object wraps the actual list, so
 * rows are reached with getData().getData(), and either level may be null. Each row carries a
 * theme, int start and end times, a create_time string and its participants' names and portraits.
 */
package com.norrator.teacher.entity.response;

import java.io.Serializable;
import java.util.List;

public class HistoryMettingResponseEntity {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Serializable together with ParticipateMsgBean, so one row with its participants can pass
         * through Java serialization.
         */
        public static class DataBean implements Serializable {

            private String theme;
            /**
             * start_time and end_time are ints while create_time is a String, so the two kinds of
             * time need different handling.
             */
            private int start_time;
            private int end_time;
            private String create_time;
            private List<ParticipateMsgBean> participate_msg;

            public String getTheme() {
                return theme;
            }

            public int getStart_time() {
                return start_time;
            }

            public int getEnd_time() {
                return end_time;
            }

            public String getCreate_time() {
                return create_time;
            }

            public List<ParticipateMsgBean> getParticipate_msg() {
                return participate_msg;
            }

            public static class ParticipateMsgBean implements Serializable {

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
}
