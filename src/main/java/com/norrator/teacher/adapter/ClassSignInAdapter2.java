/*
 * Binds each child of a class sign-in detail into a row with the child's name, an avatar and a
 * checkbox that reflects the sign-in type. Type 3 hides the checkbox, type 1 shows it checked, and
 * any other type shows it unchecked.
 */
package com.norrator.teacher.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.ClassSignInDeatileResponseEntity;
import com.norrator.teacher.util.ImageLoader;

import java.util.List;

/**
 * 签到详情的列表显示
 */

public class ClassSignInAdapter2 extends BaseQuickAdapter<ClassSignInDeatileResponseEntity.DataBean.ChildBean,BaseViewHolder> {
    public ClassSignInAdapter2( @Nullable List<ClassSignInDeatileResponseEntity.DataBean.ChildBean> data) {
        super(R.layout.item_class_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassSignInDeatileResponseEntity.DataBean.ChildBean item) {
        String user_name = item.getUser_name();
        helper.setText(R.id.tv_baby_name_class_detail,user_name==null?"":user_name);
        CheckBox checkBox = (CheckBox) helper.getView(R.id.checkbox_change_shifts);
        // The default baby drawable is passed to the loader along with the avatar address.
        ImageLoader.loadImage((ImageView) helper.getView(R.id.img_baby_header), item.getHead_portrait(), R.drawable.default_baby_heade);

        int state = item.getType();
        // Visibility and checked state are each set in both branches because rows are recycled;
        // e.g. a type 3 row ends up hidden and also unchecked.
        if(state==3){
            checkBox.setVisibility(View.GONE);
        }else{
            checkBox.setVisibility(View.VISIBLE);
        }
        if(state==1){
            checkBox.setChecked(true);
        }else{
            checkBox.setChecked(false);
        }
    }
}
