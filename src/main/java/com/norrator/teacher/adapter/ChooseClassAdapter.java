/*
 * Renders a list of classes to choose from, each row showing the class name and its checked state
 * as either a blue dot or a checkbox. The mode string given at construction picks the style once
 * for all rows. The checked flag lives on each data item, so the caller changes it and refreshes
 * the adapter to change what is shown.
 */
package com.norrator.teacher.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.ClassListResponseEntity;

import java.util.List;

public class ChooseClassAdapter extends BaseQuickAdapter<ClassListResponseEntity.DataBean, BaseViewHolder> {

    private String mode;
    private   List<ClassListResponseEntity.DataBean> items;
    public ChooseClassAdapter(@Nullable List<ClassListResponseEntity.DataBean> data, String mode) {
        super(R.layout.item_choose_calss, data);
        this.mode = mode;
        this.items = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassListResponseEntity.DataBean item) {
        holder.setText(R.id.tv_class_name_choose, item.getName() + "");
        View imgSelectedDot = holder.getView(R.id.img_dot_blue_choose_class);
        CheckBox cbClass = holder.getView(R.id.checkbox_class);
        // Any mode other than "dot" takes the checkbox branch, and mode must be non-null or equals
        // throws. In dot mode the checkbox's visibility is not touched, so it keeps what the
        // layout gives it.
        if (mode.equals("dot")) {
            if (item.isChecked()) {
                imgSelectedDot.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE instead of GONE keeps the dot's space, so class names stay aligned
                // whether or not a row is checked.
                imgSelectedDot.setVisibility(View.INVISIBLE);
            }
        } else {
            cbClass.setVisibility(View.VISIBLE);
            cbClass.setChecked(item.isChecked());
        }
    }
}
