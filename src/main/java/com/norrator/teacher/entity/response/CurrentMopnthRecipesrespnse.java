package com.norrator.teacher.entity.response;

public class CurrentMopnthRecipesrespnse {

    public static class DataBean {
    }
}
