package com.norrator.teacher.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.a.a.b_2;
import com.chad.library.a.a.d_2;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.FullSihgnResponseEntity;

import java.util.List;

/**
 * 签到
 */
public class ClassSignInAdapter extends b_2<FullSihgnResponseEntity.DataBean, d_2> {
    public ClassSignInAdapter(@Nullable List<FullSihgnResponseEntity.DataBean> data) {
        super(R.layout.item_class_sign_in, data);
    }

    @Override
    protected void a(d_2 helper, FullSihgnResponseEntity.DataBean item) {
        int count = item.getFullCount();
        // INVISIBLE rather than GONE, so the hidden number still takes its space in the row.
        helper.b(R.id.tv_sign_in_class_number).setVisibility(View.INVISIBLE);
        String className = item.getName();
        helper.a(R.id.tv_sign_in_class_actual_number,count+"");
        helper.a(R.id.tv_sign_in_class_name,className==null?"":className);
    }
}
