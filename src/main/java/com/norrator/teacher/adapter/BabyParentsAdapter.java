/*
 * Binds each family member of a baby into an item_baby_parents_info row that shows the member's
 * name. The call and message icons are registered as child-click targets, so the host screen
 * handles those taps through the base adapter's child-click listener.
 */
package com.norrator.teacher.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.BabyInfoResponseEntity;

import java.util.List;

public class BabyParentsAdapter extends BaseQuickAdapter<BabyInfoResponseEntity.DataBean.MemberBean, BaseViewHolder> {
    public BabyParentsAdapter(@Nullable List<BabyInfoResponseEntity.DataBean.MemberBean> data) {
        super(R.layout.item_baby_parents_info, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BabyInfoResponseEntity.DataBean.MemberBean item) {
        // Appending an empty string means a null member name is shown as the text "null" rather
        // than being passed to setText as null.
        holder.setText(R.id.tv_parent_nama, item.getMember_name() + "");
        holder.addOnClickListener(R.id.img_call);
        holder.addOnClickListener(R.id.img_send_message);
    }
}
