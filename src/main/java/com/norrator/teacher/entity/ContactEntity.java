package com.norrator.teacher.entity;

import java.io.Serializable;

public class ContactEntity {

    public static class DataBean implements Serializable {
    }
}
