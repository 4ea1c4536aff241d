package com.norrator.teacher.entity.request;

public class ModidyRequesrtEntity {
}
