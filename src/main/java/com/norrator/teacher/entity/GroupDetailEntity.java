/*
 * Item payload type for GroupEnytity sections; it stores no state.
 */
package com.norrator.teacher.entity;

public class GroupDetailEntity {

    public GroupDetailEntity(String value){
    }
}
