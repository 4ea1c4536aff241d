/*
 * Lists children with their sign-in state: avatar, name, a status label and a checkbox that
 * reflects whether the child's type marks attendance.
 */
package com.norrator.teacher.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.adapter2.BaseViewHolder;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.ClassSignInDeatileResponseEntity;
import com.norrator.teacher.util.ImageLoader;

import java.util.List;

public class SignInDetailAdapter extends BaseQuickAdapter<ClassSignInDeatileResponseEntity.DataBean.ChildBean,BaseViewHolder> {

    public SignInDetailAdapter( @Nullable List<ClassSignInDeatileResponseEntity.DataBean.ChildBean> data) {
        super(R.layout.item_class_sign_in_detail, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ClassSignInDeatileResponseEntity.DataBean.ChildBean item) {

        String user_name = item.getUser_name();

        // Only type 1 counts as signed in. Every other value, including 0, gets the second label
        // and a cleared checkbox.
        int type = item.getType();
        ImageView imageView=(ImageView)helper.getView(R.id.img_sign_in_babuy_head);
        // The head portrait value goes to the loader unchanged, together with a default header
        // drawable.
        ImageLoader.loadImage(imageView,item.getHead_portrait(),R.drawable.small_teacher_header);

        // A null name is shown as empty text.
        helper.setText(R.id.tv_sign_in_baby_name,user_name==null?"":user_name);
         TextView tvSignType=  (TextView) helper.getView(R.id.tv_sign_in_type);
         CheckBox checkboxSignIn=(CheckBox) helper.getView(R.id.checkbox_sign_in);
                if(type==1){
                    tvSignType.setText("出勤");
                    checkboxSignIn.setChecked(true);
                }else{
                    tvSignType.setText("缺勤");
                    checkboxSignIn.setChecked(false);
                }
    }
}
