/*
 * Empty type with no fields, constructors or methods of its own.
 */
package com.norrator.teacher.entity;

public class MyDynamivEntity {
}
