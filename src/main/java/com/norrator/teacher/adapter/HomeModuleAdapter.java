/*
 * Draggable list of home modules, each row showing a module name and an image taken from a
 * drawable resource id.
 */
package com.norrator.teacher.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.HomemoudleEntity;

import java.util.List;

public class HomeModuleAdapter extends BaseItemDraggableAdapter<HomemoudleEntity, BaseViewHolder> {

    public HomeModuleAdapter(List<HomemoudleEntity> data) {
        super(R.layout.item_home_moudle, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomemoudleEntity item) {
        helper.setText(R.id.tv_module_name, item.getMoudleName());
        // getMoudleImg is used directly as an image resource id.
        helper.setImageResource(R.id.img_moudle_img, item.getMoudleImg());
    }
}
