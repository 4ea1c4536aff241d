/*
 * Holds a parsed attendance reply: a list of DataBean rows, each with an id, a name, a class name
 * and four int counts. Nothing in the class sets a field, so all values come from whatever fills
 * them from outside, such as a JSON parser. getData returns null when the reply had no data.
 */
package com.norrator.teacher.entity;

import java.util.List;

public class AttendanceResponsedsEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;
        private String class_name;
        /**
         * An int count reads 0 both when the reply says 0 and when the key is missing.
         */
        private int count;
        private int fullCount;
        private int ycount;
        private int scount;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getClass_name() {
            return class_name;
        }

        public int getCount() {
            return count;
        }

        public int getFullCount() {
            return fullCount;
        }

        public int getYcount() {
            return ycount;
        }

        public int getScount() {
            return scount;
        }
    }
}
