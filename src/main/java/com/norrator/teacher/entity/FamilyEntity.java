/*
 * Mutable row with a role label, a choose flag and an int type; every field has a plain getter and
 * setter, and no values are checked.
 */
package com.norrator.teacher.entity;

public class FamilyEntity {

    private String role;
    private boolean choose;
    private int type;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
