/*
 * Binds the picture cells of a dynamic shown in the narrower sub panel, sizing each cell by the
 * total image count. A single image is loaded with ImageLoader.loadFitImage at the cell's existing
 * layout size. Two to four images become squares half the sub panel width, and five or more become
 * squares a third of it.
 */
package com.norrator.teacher.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrator.teacher.base.MyAppLication;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.MyDynamicResponse;
import com.norrator.teacher.util.ImageLoader;

import java.util.List;

public class DynamicShowPictureAdapter extends BaseQuickAdapter<MyDynamicResponse.ImageInfo, BaseViewHolder> {
    /**
     * The same list as the adapter data, read only for its size when choosing the cell size.
     */
    private List<MyDynamicResponse.ImageInfo> images;

    public DynamicShowPictureAdapter(@Nullable List<MyDynamicResponse.ImageInfo> data) {
        super(R.layout.item_dynamic_show_picture, data);
        this.images = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyDynamicResponse.ImageInfo item) {

        ImageView img = (ImageView) helper.getView(R.id.img_dynamic_detail_img);
        String uri = item.getImgUrl();
        if (images.size() == 1) {
            ImageLoader.loadFitImage(img, uri, R.drawable.default_dynamic_photo);
        } else if (images.size() > 1 && images.size() <= 4) {
            loadImage(img, uri, MyAppLication.subPanelHalfWidth);
        } else {
            loadImage(img, uri, MyAppLication.subPanelThirdWidth);
        }

    }

    /**
     * Sets both sides to the given pixel size, adds a 20-pixel right padding as the column gap and
     * loads the URL with the default photo placeholder; the layout cast needs a LinearLayout
     * parent.
     */
    public void loadImage(ImageView image, String uri, int withOrHeight) {
        LinearLayout.LayoutParams imgLinearLayout = (LinearLayout.LayoutParams) image.getLayoutParams();
        imgLinearLayout.width = withOrHeight;
        imgLinearLayout.height = withOrHeight;
        image.setPadding(0, 0, 20, 0);
        image.setLayoutParams(imgLinearLayout);
        ImageLoader.loadImage(image, uri, R.drawable.default_dynamic_photo);
    }
}
