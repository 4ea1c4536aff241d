/*
 * Holds a list of entries whose only field is a content string; getData() is null when no list is
 * present.
 */
package com.norrator.teacher.entity.response;

import java.util.List;

public class RecipesResponseInfo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String content;

        public String getContent() {
            return content;
        }
    }
}
