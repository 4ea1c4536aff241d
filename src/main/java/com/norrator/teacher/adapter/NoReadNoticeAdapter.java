/*
 * Lists the people who have not read a notice, reusing the sign-in detail row layout with its
 * checkbox hidden. Each entry carries p_ and t_ name and avatar fields, the t_ ones typed as
 * Object. The p_ values are shown when non-empty, and the t_ values are used only as a fallback.
 */
package com.norrator.teacher.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.NoReadNoticeResponseEntity;
import com.norrator.teacher.util.ImageLoader;
import com.norrator.teacher.timeselector.util.StringUtils;

import java.util.List;

public class NoReadNoticeAdapter extends BaseQuickAdapter<NoReadNoticeResponseEntity.DataBean,BaseViewHolder> {

    public NoReadNoticeAdapter(@Nullable List<NoReadNoticeResponseEntity.DataBean> data) {
        super(R.layout.item_class_detail,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoReadNoticeResponseEntity.DataBean item) {

        // The row layout is shared with the sign-in list, and the checkbox it contains has no role
        // in this list.
        View view = helper.getView(R.id.checkbox_change_shifts);
        view.setVisibility(View.GONE);

        ImageView img_header = (ImageView) helper.getView(R.id.img_baby_header);
        TextView tv_name = (TextView) helper.getView(R.id.tv_baby_name_class_detail);

        String p_user_name = item.getP_user_name();
        String p_head_portrait = item.getP_head_portrait();

        Object t_user_name = item.getT_user_name();
        Object t_head_portrait = item.getT_head_portrait();

        // Example: an empty p_user_name with a non-null t_user_name shows the t_ value through
        // toString; if both are missing, the view keeps whatever text the recycled row had.
        if(TextUtils.isEmpty(p_user_name)){
            if(t_user_name!=null){
                tv_name.setText(t_user_name.toString());
            }
        }else{
            tv_name.setText(p_user_name==null?"":p_user_name);
        }

        // Follows the same fallback order for the avatar, tested with StringUtils.isEmpty rather
        // than TextUtils; the default baby drawable is passed to the loader in both branches.
        if(StringUtils.isEmpty(p_head_portrait)){
            if(t_head_portrait!=null){
                ImageLoader.loadImage(img_header,t_head_portrait.toString(),R.drawable.default_baby_heade);
            }
        }else{
            ImageLoader.loadImage(img_header,p_head_portrait.toString(),R.drawable.default_baby_heade);
        }


    }
}
