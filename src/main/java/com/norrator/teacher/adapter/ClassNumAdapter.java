/*
 * Shows class-number entries in the same dialog row layout as the class list, with the blue dot
 * visible only when an entry's selector flag is set.
 */
package com.norrator.teacher.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.adapter2.BaseViewHolder;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.ClassANumResponseEntity;

import java.util.List;

public class ClassNumAdapter extends BaseQuickAdapter<ClassANumResponseEntity.ClassInfo,BaseViewHolder> {


    public ClassNumAdapter( @Nullable List<ClassANumResponseEntity.ClassInfo> data) {
        super(R.layout.item_dialog_choose_class, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ClassANumResponseEntity.ClassInfo item) {

        // This value may be null; the text falls back to empty further down.
        String chooseName = item.getClassNun();
        View view = helper.getView(R.id.img_dot_blue_dialog_choose_class);
        boolean selector = item.isSelector();
        if(selector){
            view.setVisibility(View.VISIBLE);
        }else{
            // GONE collapses the dot's space for unselected rows.
            view.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_item_class_name,chooseName==null?"":chooseName);

    }
}
