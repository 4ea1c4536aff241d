package com.norrator.teacher.entity.response;

import java.io.Serializable;

public class ChooseRoleResponeEntiyty {

    public static class DataBean implements Serializable {
    }
}
