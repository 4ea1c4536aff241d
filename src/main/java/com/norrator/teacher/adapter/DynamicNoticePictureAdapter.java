/*
 * Fills each cell of a notice's picture grid by loading the cell's URL string into its image view
 * through ImageLoader.loadPicture. The owning row supplies the list and the three-column layout.
 */
package com.norrator.teacher.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.util.ImageLoader;

import java.util.List;

public class DynamicNoticePictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public DynamicNoticePictureAdapter(@Nullable List<String> data) {
        super(R.layout.item_dynamic_notice_picture, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView picture = (ImageView) helper.getView(R.id.img_news_picture_interaction);
        ImageLoader.loadPicture(picture, item);

    }
}
