/*
 * Binds each role entry to a row of the role-choice list, showing the role name and a checkbox
 * that mirrors the entry's selector flag.
 */
package com.norrator.teacher.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.adapter2.BaseViewHolder;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.ChooseRoleResponeEntiyty;
import com.norrator.teacher.util.LogUtils;

import java.util.List;

public class ChooseRoleAdapter extends BaseQuickAdapter<ChooseRoleResponeEntiyty.DataBean,BaseViewHolder> {
    List<ChooseRoleResponeEntiyty.DataBean> roles;
    public ChooseRoleAdapter(@Nullable List<ChooseRoleResponeEntiyty.DataBean> data) {
        super(R.layout.item_choose_teacher_role, data);
        roles = data;

    }


    @Override
    protected void convert(BaseViewHolder helper, ChooseRoleResponeEntiyty.DataBean item) {

        helper.setChecked(R.id.checkbox_role,item.isSelector());
        // Appending an empty string turns a null role name into the text "null" instead of passing
        // null to setText.
        helper.setText(R.id.tv_role,item.getRole_name()+"");
        LogUtils.log(item.isSelector()+"=====");
    }
}
