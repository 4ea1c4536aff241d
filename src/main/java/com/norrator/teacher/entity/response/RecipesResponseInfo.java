package com.norrator.teacher.entity.response;

public class RecipesResponseInfo {

    public static class DataBean {
    }
}
