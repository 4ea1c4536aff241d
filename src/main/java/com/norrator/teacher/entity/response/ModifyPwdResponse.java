package com.norrator.teacher.entity.response;

public class ModifyPwdResponse {
}
