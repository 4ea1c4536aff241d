/*
 * Lists per-class attendance in the shared item_class_sign_in row, showing the class name and one
 * count. The signInType fixed at construction picks which count is shown, and the layout's
 * class-size column is hidden.
 */
package com.norrator.teacher.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.AttendanceResponsedsEntity;

import java.util.List;

public class ClassSignInAdapter3 extends BaseQuickAdapter<AttendanceResponsedsEntity.DataBean, BaseViewHolder> {

    /**
     * A value of 1 selects getCount, 2 selects getFullCount, and every other value selects
     * getYcount.
     */
    private int signInType;

    public ClassSignInAdapter3(@Nullable List<AttendanceResponsedsEntity.DataBean> data, int signInType) {
        super(R.layout.item_class_sign_in, data);
        this.signInType = signInType;
    }

    @Override
    protected void convert(BaseViewHolder holder, AttendanceResponsedsEntity.DataBean item) {
        // Hidden on every bind, so this adapter never shows the class-size column that
        // ClassSignInSummaryAdapter fills in the same layout.
        holder.getView(R.id.tv_sign_in_class_number).setVisibility(View.INVISIBLE);
        String className = item.getName();
        //实到人数
        int actualChildren = 0;
        if (signInType == 1) {
            actualChildren = item.getCount();
        } else if (signInType == 2) {
            actualChildren = item.getFullCount();
        } else {
            actualChildren = item.getYcount();
        }

        // Example: with signInType 3 and ycount 25, the actual-number column reads "25" with no
        // suffix.
        holder.setText(R.id.tv_sign_in_class_actual_number, actualChildren + "");
        holder.setText(R.id.tv_sign_in_class_name, className == null ? "" : className);
    }
}
