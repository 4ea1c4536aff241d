/*
 * Binds a text-only dynamic. It adds nothing to the shared row binding in DynamicItemHelper and
 * only supplies the item layout and view type 100, by which the multi-type adapter selects it.
 */
package com.norrator.teacher.adapter.dynamic;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.norrator.teacher.callback.DynamicActionListener;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.MyDynamicResponse;

/**
 * 动态 文字
 */
public class DynamicTextProvider extends BaseItemProvider<MyDynamicResponse.DataBeanX.DataBean, BaseViewHolder> {


    private DynamicActionListener listener;

    public DynamicTextProvider(DynamicActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, MyDynamicResponse.DataBeanX.DataBean item, int position) {
        DynamicItemHelper.getInstance().bindItem(helper, item, position, listener);
    }

    @Override
    public int viewType() {
        // Distinct from the 200 and 300 used by the other dynamic providers.
        return 100;
    }

    @Override
    public int layout() {
        return R.layout.item_dynamic_text;
    }
}
