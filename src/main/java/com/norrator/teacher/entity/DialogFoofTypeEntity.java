/*
 * Mutable holder of a dialog's edit flag, int type and visibility flag, with no checks between
 * them.
 */
package com.norrator.teacher.entity;

public class DialogFoofTypeEntity {
    private boolean isEdit; //是否是编辑
    /**
     * No range is enforced; an unset type reads as 0.
     */
    private int type;  //类型
    private boolean isVisibile; //是否可见

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isVisibile() {
        return isVisibile;
    }

    public void setVisibile(boolean visibile) {
        isVisibile = visibile;
    }
}
