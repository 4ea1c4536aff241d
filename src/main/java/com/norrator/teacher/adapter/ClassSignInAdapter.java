/*
 * Binds each sign-in entry to a row that shows the class name and its full count, with the
 * separate class-number view hidden.
 */
package com.norrator.teacher.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.FullSihgnResponseEntity;

import java.util.List;

/**
 * 签到
 */
public class ClassSignInAdapter extends BaseQuickAdapter<FullSihgnResponseEntity.DataBean, BaseViewHolder> {
    public ClassSignInAdapter(@Nullable List<FullSihgnResponseEntity.DataBean> data) {
        super(R.layout.item_class_sign_in, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FullSihgnResponseEntity.DataBean item) {
        int count = item.getFullCount();
        // INVISIBLE hides the view but keeps its space in the row.
        helper.getView(R.id.tv_sign_in_class_number).setVisibility(View.INVISIBLE);
        String className = item.getName();
        // Appending "" turns the count into text, because an int on its own would be taken as a
        // string resource id.
        helper.setText(R.id.tv_sign_in_class_actual_number,count+"");
        // A null name shows as empty text.
        helper.setText(R.id.tv_sign_in_class_name,className==null?"":className);
    }
}
