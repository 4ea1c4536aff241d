/*
 * Summarizes attendance per class in the same item_class_sign_in row used by ClassSignInAdapter3.
 * It shows the class name, the class size taken from ycount and the actual attendance taken from
 * scount, with the 人 suffix after each count.
 */
package com.norrator.teacher.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.AttendanceResponsedsEntity;

import java.util.List;

public class ClassSignInSummaryAdapter extends BaseQuickAdapter<AttendanceResponsedsEntity.DataBean, BaseViewHolder> {

    public ClassSignInSummaryAdapter(@Nullable List<AttendanceResponsedsEntity.DataBean> data) {
        super(R.layout.item_class_sign_in, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AttendanceResponsedsEntity.DataBean item) {
        String className = item.getClass_name();
        //班级人数
        int classChildren = item.getYcount();
        //实到人数
        int actualChildren = item.getScount();

        holder.setText(R.id.tv_sign_in_class_name, className == null ? "" : className);
        // For ycount 30 and scount 28 the row reads "30人" and "28人"; a null class name shows as
        // empty text.
        holder.setText(R.id.tv_sign_in_class_number, classChildren + "人");
        holder.setText(R.id.tv_sign_in_class_actual_number, actualChildren + "人");
    }
}
