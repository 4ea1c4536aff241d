package com.norrator.teacher.entity;

public class FamilyEntity {
}
