/*
 * Bundles three independent parts into one data object: a single sign block of counts for one
 * class, a list of notices, and a list of named counts. Each part is read on its own and may be
 * null when absent, so check each before use. All levels are read-only.
 */
package com.norrator.teacher.entity.response;

import java.util.List;

public class HomePageResponseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private SignBean sign;
        private List<NoticeBean> notice;
        private List<CountBean> count;

        public SignBean getSign() {
            return sign;
        }

        public List<NoticeBean> getNotice() {
            return notice;
        }

        public List<CountBean> getCount() {
            return count;
        }

        public static class SignBean {

            private String class_id;
            private String class_name;
            /**
             * ycount, scount and qcount are separate ints; nothing here derives one from another,
             * and attendance is kept as a String rather than computed from them.
             */
            private int ycount;
            private int scount;
            private int qcount;
            private String attendance;

            public String getClass_id() {
                return class_id;
            }

            public String getClass_name() {
                return class_name;
            }

            public int getYcount() {
                return ycount;
            }

            public int getScount() {
                return scount;
            }

            public int getQcount() {
                return qcount;
            }

            public String getAttendance() {
                return attendance;
            }
        }

        public static class NoticeBean {

            private String subject;
            private String content;
            private int pubtime;

            public String getSubject() {
                return subject;
            }

            public String getContent() {
                return content;
            }

            /**
             * Held as an int; any conversion to a date is left to the caller.
             */
            public int getPubtime() {
                return pubtime;
            }
        }

        /**
         * Pairs a name with two ints, fullCount and yCount; nothing here relates the two values.
         */
        public static class CountBean {

            private String name;
            private int fullCount;
            private int yCount;

            public String getName() {
                return name;
            }

            public int getFullCount() {
                return fullCount;
            }

            public int getYCount() {
                return yCount;
            }
        }
    }
}
