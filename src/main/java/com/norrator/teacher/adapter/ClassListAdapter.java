/*
 * Renders class choices for a picker dialog: each row shows the class name and a blue dot that is
 * visible only for checked entries.
 */
package com.norrator.teacher.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.adapter2.BaseViewHolder;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.ClassListResponseEntity;

import java.util.List;

public class ClassListAdapter extends BaseQuickAdapter<ClassListResponseEntity.DataBean,BaseViewHolder> {


    public ClassListAdapter( @Nullable List<ClassListResponseEntity.DataBean> data) {
        super(R.layout.item_dialog_choose_class, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ClassListResponseEntity.DataBean  item) {

        String chooseName = item.getClass_name();
        View view = helper.getView(R.id.img_dot_blue_dialog_choose_class);
        boolean selector = item.isChecked();
        if(selector){
            view.setVisibility(View.VISIBLE);
        }else{
            // GONE removes the dot from the layout, unlike INVISIBLE, so unchecked rows reserve no
            // space for it.
            view.setVisibility(View.GONE);
        }

        // A null class name is shown as empty text.
        helper.setText(R.id.tv_item_class_name,chooseName==null?"":chooseName);

    }
}
