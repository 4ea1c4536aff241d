/*
 * Lists the users of one contact group, each row showing a name and an avatar loaded with a
 * default header drawable.
 */
package com.norrator.teacher.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.adapter2.BaseViewHolder;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.ContactsResponseEntity;
import com.norrator.teacher.util.ImageLoader;

import java.util.List;

public class ContactsAdapter extends BaseQuickAdapter<ContactsResponseEntity.DataBean.ClassBean.UserBean ,BaseViewHolder> {


    public ContactsAdapter( @Nullable List<ContactsResponseEntity.DataBean.ClassBean.UserBean> data) {
        super(R.layout.item_contacts, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ContactsResponseEntity.DataBean.ClassBean.UserBean item) {
        // The catalog view in this row layout is always hidden here, so these rows never show it.
        helper.getView(R.id.catalog).setVisibility(View.GONE);
        String user_name = item.getUser_name();
        // A null name is replaced with empty text before it is set.
        if(user_name==null){
            user_name="";
        }
        helper.setText(R.id.title,user_name);
        ImageView imageView=(ImageView)helper.getView(R.id.img_head_contacts);
        // The raw head portrait value is passed to the loader together with a default drawable
        // resource.
        ImageLoader.loadImage(imageView,item.getHead_portrait(),R.drawable.small_teacher_header);
    }
}
