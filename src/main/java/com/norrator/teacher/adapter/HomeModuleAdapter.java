package com.norrator.teacher.adapter;

import com.chad.library.a.a.a_2;
import com.chad.library.a.a.d_2;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.HomemoudleEntity;

import java.util.List;

public class HomeModuleAdapter extends a_2<HomemoudleEntity, d_2> {

    public HomeModuleAdapter(List<HomemoudleEntity> data) {
        super(R.layout.item_home_moudle, data);
    }

    /**
     * Binds the same name and image fields as HomeModulePagerAdapter, on the same item layout.
     */
    @Override
    protected void a(d_2 helper, HomemoudleEntity item) {
        helper.a(R.id.tv_module_name, item.getMoudleName());
        helper.b(R.id.img_moudle_img, item.getMoudleImg());
    }
}
