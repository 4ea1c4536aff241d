/*
 * Gson fills DataBean's ten fixed fields from the numeric keys of the data object, and toString
 * turns the present ones back into one text that screens split. ClassInfo is a separate holder,
 * not filled from this reply, that pairs one class number string with a selector flag.
 */
package com.norrator.teacher.entity.response;

import com.google.gson.annotations.SerializedName;

/**
 * data is an object keyed "1", "2", ... (one key per class number the school offers); callers read
 * it only through DataBean.toString().
 */
public class ClassANumResponseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        @SerializedName("1")
        private String _$1;
        @SerializedName("2")
        private String _$2;
        @SerializedName("3")
        private String _$3;
        @SerializedName("4")
        private String _$4;
        @SerializedName("5")
        private String _$5;
        @SerializedName("6")
        private String _$6;
        @SerializedName("7")
        private String _$7;
        @SerializedName("8")
        private String _$8;
        @SerializedName("9")
        private String _$9;
        @SerializedName("10")
        private String _$10;

        /**
         * Prints "DataBean{_$1='v1',_$2='v2'}": keys in order, no space after the commas, absent
         * keys left out. CreateClassActivity and EditorClassActivity split this text to list the
         * class numbers.
         */
        @Override
        public String toString() {
            // Array order fixes output order: index 0 holds _$1, so i + 1 below gives back the key
            // number.
            String[] values = {_$1, _$2, _$3, _$4, _$5, _$6, _$7, _$8, _$9, _$10};
            StringBuilder sb = new StringBuilder("DataBean{");
            for (int i = 0; i < values.length; i++) {
                // Absent keys are left out entirely, leaving no empty slot between commas.
                if (values[i] == null) {
                    continue;
                }
                // A comma goes before every entry but the first: the builder grows past its
                // "DataBean{" start only after one entry has been added.
                if (sb.length() > "DataBean{".length()) {
                    sb.append(',');
                }
                // Example: _$1 = "A" and _$3 = "C", with the rest null, give
                // DataBean{_$1='A',_$3='C'}.
                sb.append("_$").append(i + 1).append("='").append(values[i]).append('\'');
            }
            // With every key absent the result is DataBean{}.
            return sb.append('}').toString();
        }
    }

    /**
     * classNun is held exactly as the caller sets it, and selector starts false.
     */
    public static class ClassInfo {

        private String classNun;
        private boolean selector;

        public String getClassNun() {
            return classNun;
        }

        public void setClassNun(String classNun) {
            this.classNun = classNun;
        }

        public boolean isSelector() {
            return selector;
        }

        public void setSelector(boolean selector) {
            this.selector = selector;
        }
    }
}
