/*
 * Lists teachers in item_teacher_list rows with the user name and the role name, showing empty
 * text when either is null.
 */
package com.norrator.teacher.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.TeacherListResponseEntity;

import java.util.List;

public class TeacherListAdapter extends BaseQuickAdapter<TeacherListResponseEntity.DataBean, BaseViewHolder> {

    public TeacherListAdapter(@Nullable List<TeacherListResponseEntity.DataBean> data) {
        super(R.layout.item_teacher_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TeacherListResponseEntity.DataBean item) {
        holder.setText(R.id.tv_teacher, item.getUser_name() == null ? "" : item.getUser_name());
        // The trailing empty-string concatenation runs only when the role name is non-null, so it
        // leaves that text as it is.
        holder.setText(R.id.tv_teacher_role, item.getRole_name() == null ? "" : item.getRole_name() + "");

    }
}
