/*
 * Binds the picture cells of one dynamic's image grid and sizes each cell by how many images the
 * whole list holds. A single image takes the width and height stored on its own entry. Two to four
 * images become squares half the main panel width, and five or more become squares a third of it.
 * DynamicTextImgProvider picks a column count of 1, 2 or 3 for the same counts, so the grid and
 * these cell sizes line up.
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

public class DynamicDetailImageAdapter extends BaseQuickAdapter<MyDynamicResponse.ImageInfo, BaseViewHolder> {
    /**
     * The same list handed to the superclass, kept so convert can size the current cell from the
     * total image count rather than from the item alone.
     */
    private List<MyDynamicResponse.ImageInfo> images;

    public DynamicDetailImageAdapter(int layoutResId, @Nullable List<MyDynamicResponse.ImageInfo> data) {
        super(layoutResId, data);
        this.images = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyDynamicResponse.ImageInfo item) {

        ImageView img = (ImageView) helper.getView(R.id.img_dynamic_detail_img);
        String uri = item.getImgUrl();
        if (images.size() == 1) {
            ImageLoader.loadImage(img, item.getImgUrl(), R.drawable.default_dynamic_photo);
            // The cast requires the image view's parent in the cell layout to be a LinearLayout,
            // or binding throws ClassCastException.
            LinearLayout.LayoutParams imgLinearLayout = (LinearLayout.LayoutParams) img.getLayoutParams();
            imgLinearLayout.width = item.getWidth();
            imgLinearLayout.height = item.getHeight();
            img.setLayoutParams(imgLinearLayout);
            ImageLoader.loadImage(img, uri, R.drawable.default_dynamic_photo);

        } else if (images.size() > 1 && images.size() <= 4) {
            loadImage(img, uri, MyAppLication.mainPanelHalfWidth);
        } else {
            loadImage(img, uri, MyAppLication.mainPanelThirdWidth);
        }

    }

    /**
     * Forces a square cell of the given pixel size, with a 20-pixel right padding as the gap
     * between columns, then loads the URL with the default photo as placeholder.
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
