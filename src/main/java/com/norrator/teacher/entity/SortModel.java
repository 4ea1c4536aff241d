/*
 * Plain mutable record with a getter and setter per field and no checks; selector starts false and
 * each other field starts null or 0 until set.
 */
package com.norrator.teacher.entity;

import java.io.Serializable;

/**
 * Serializable works because every field is a String, int or boolean, so a whole instance can be
 * written out as one unit.
 */
public class SortModel implements Serializable {

    private String id;
    private String name;
    private String head_portrait;
    private int type;
    private String sortLetters;
    private boolean selector;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead_portrait() {
        return head_portrait;
    }

    public void setHead_portrait(String head_portrait) {
        this.head_portrait = head_portrait;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public boolean isSelector() {
        return selector;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }
}
