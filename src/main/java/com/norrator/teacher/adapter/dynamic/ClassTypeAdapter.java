/*
 * Binds the rows of the choose-class dialog. Each row shows the class field name, or an empty
 * string when it is null, plus a blue dot that is visible for entries whose selector flag is set.
 */
package com.norrator.teacher.adapter.dynamic;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.ClassTypeResponseEnity;

import java.util.List;

public class ClassTypeAdapter extends BaseQuickAdapter<ClassTypeResponseEnity.DataBean, BaseViewHolder> {

    public ClassTypeAdapter(@Nullable List<ClassTypeResponseEnity.DataBean> data) {
        super(R.layout.item_dialog_choose_class, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassTypeResponseEnity.DataBean item) {
        String className = item.getField_name();

        // Both branches set the visibility because rows are recycled; without the GONE branch, a
        // row reused from a selected entry would keep its dot.
        View imgDotBlue = helper.getView(R.id.img_dot_blue_dialog_choose_class);
        if (item.isSelector()) {
            imgDotBlue.setVisibility(View.VISIBLE);
        } else {
            imgDotBlue.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_item_class_name, (null == className) ? "" : className);
    }
}
