/*
 * Shows each class from the class list response as a row in item_baby_management with only the
 * class name bound. It holds no state beyond the data list handed to the base adapter.
 */
package com.norrator.teacher.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.ClassListResponseEntity;

import java.util.List;

public class ClassManagementAdapter extends BaseQuickAdapter<ClassListResponseEntity.DataBean, BaseViewHolder> {

    public ClassManagementAdapter(@Nullable List<ClassListResponseEntity.DataBean> data) {
        super(R.layout.item_baby_management, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassListResponseEntity.DataBean item) {
        // The string concatenation turns a null name into the visible text "null".
        holder.setText(R.id.tv_class_name, item.getName() + "");

    }
}
