/*
 * Lists grade choices in the shared choose-class dialog row layout, showing each field name and a
 * blue dot on entries whose selector flag is set.
 */
package com.norrator.teacher.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.adapter2.BaseViewHolder;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.GradeResponseEntity;

import java.util.List;

public class GradeChooseAdapter extends BaseQuickAdapter<GradeResponseEntity.DataBean,BaseViewHolder> {

    public GradeChooseAdapter( @Nullable List<GradeResponseEntity.DataBean> data) {
        super(R.layout.item_dialog_choose_class, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, GradeResponseEntity.DataBean  item) {

        // This value may be null; the text falls back to empty further down.
        String chooseName = item.getField_name();
        View view = helper.getView(R.id.img_dot_blue_dialog_choose_class);
        boolean selector = item.isSelector();
        if(selector){
            view.setVisibility(View.VISIBLE);
        }else{
            // GONE collapses the dot's space for unselected rows.
            view.setVisibility(View.GONE);
        }

        // A null field name is shown as empty text.
        helper.setText(R.id.tv_item_class_name,chooseName==null?"":chooseName);

    }
}
