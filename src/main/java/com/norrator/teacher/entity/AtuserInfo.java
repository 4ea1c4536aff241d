package com.norrator.teacher.entity;

public class AtuserInfo {

    public static class ConvertBean {

        public static class UserBean {
        }
    }
}
