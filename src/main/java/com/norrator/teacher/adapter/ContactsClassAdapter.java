/*
 * Renders contact groups as rows that show only the class name, with a null name shown as empty
 * text.
 */
package com.norrator.teacher.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.adapter2.BaseViewHolder;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.ContactsResponseEntity;

import java.util.List;

public class ContactsClassAdapter extends BaseQuickAdapter<ContactsResponseEntity.DataBean.ClassBean,BaseViewHolder> {

    public ContactsClassAdapter( @Nullable List<ContactsResponseEntity.DataBean.ClassBean> data) {
        super(R.layout.item_contacts_group_info, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ContactsResponseEntity.DataBean.ClassBean item) {

        String groupName = item.getClass_name();
        helper.setText(R.id.tv_group_name,groupName==null?"":groupName);
    }
}
