/*
 * Sectioned-list entry for groups: a header with a title and a more flag, or an item wrapping one
 * GroupDetailEntity.
 */
package com.norrator.teacher.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class GroupEnytity extends SectionEntity<GroupDetailEntity>{
    private boolean isMore; //是否是更多
    public GroupEnytity(boolean isHeader, String header,boolean isMore) {
        super(isHeader, header);
        this.isMore=isMore;
    }

    /**
     * The item constructor leaves isMore at its default of false.
     */
    public GroupEnytity(GroupDetailEntity groupDetailEntity) {
        super(groupDetailEntity);

    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean isMore) {
        this.isMore = isMore;
    }
}
