/*
 * Sectioned-list entry for contacts: either a titled header with a more flag, or an item holding
 * one ContactEntity.DataBean.
 */
package com.norrator.teacher.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ClassEntity extends SectionEntity<ContactEntity.DataBean> {
    private boolean isMore;

    public ClassEntity(boolean isHeader ,String header,boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;
    }
    /**
     * Item entries never set isMore, so it stays false.
     */
    public ClassEntity(ContactEntity.DataBean t) {
        super(t);
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }
}
