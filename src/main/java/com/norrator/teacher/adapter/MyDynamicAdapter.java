/*
 * Adapter shell for dynamic-feed entries; it starts with no data and binds nothing to its rows.
 */
package com.norrator.teacher.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.adapter2.BaseViewHolder;
import com.norrator.teacher.entity.response.MyDynamicResponse;

public class MyDynamicAdapter extends BaseQuickAdapter<MyDynamicResponse.DataBeanX.DataBean,BaseViewHolder> {
    /**
     * Protected, so only subclasses or classes in this package can create it.
     */
    protected MyDynamicAdapter() {
        super(null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyDynamicResponse.DataBeanX.DataBean item) {

    }
}
