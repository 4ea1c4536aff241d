/*
 * Binds each entry into a row with the user's avatar and name. The avatar is loaded through
 * ImageLoader with the default header drawable, and the name is set straight from the item.
 */
package com.norrator.teacher.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.SnapResponseEntity;
import com.norrator.teacher.util.ImageLoader;

import java.util.List;

public class SnapAdapter extends BaseQuickAdapter<SnapResponseEntity.DataBean,BaseViewHolder> {

    public SnapAdapter( @Nullable List<SnapResponseEntity.DataBean> data) {
        super(R.layout.item_snap, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SnapResponseEntity.DataBean item) {
        ImageView img_head = (ImageView) helper.getView(R.id.img_item_zan);
        String head_portrait = item.getHead_portrait();
        // The default header drawable is passed to the loader along with the avatar address.
        ImageLoader.loadImage(img_head,head_portrait,R.drawable.default_header);
        String user_name = item.getUser_name();

        TextView tv_name = (TextView) helper.getView(R.id.tv_snap_name);
        helper.setText(R.id.tv_snap_name,user_name);
    }
}
