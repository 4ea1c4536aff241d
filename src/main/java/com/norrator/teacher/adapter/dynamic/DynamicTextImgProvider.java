/*
 * Binds a dynamic with text and pictures. After the shared row binding it builds a nested image
 * grid whose column count follows the image count: one column for one image, two for two to four,
 * and three otherwise. These match the cell sizes DynamicDetailImageAdapter chooses for the same
 * counts. Picture clicks go to ImageItemClickListener with the grid, the row position and the
 * image list.
 */
package com.norrator.teacher.adapter.dynamic;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.norrator.teacher.adapter.DynamicDetailImageAdapter;
import com.norrator.teacher.base.MyAppLication;
import com.norrator.teacher.callback.DynamicActionListener;
import com.norrator.teacher.callback.ImageItemClickListener;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.MyDynamicResponse;

import java.util.List;

/**
 * 动态 文字+图片
 */
public class DynamicTextImgProvider extends BaseItemProvider<MyDynamicResponse.DataBeanX.DataBean, BaseViewHolder> {

    private DynamicActionListener listener;

    public DynamicTextImgProvider(DynamicActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, MyDynamicResponse.DataBeanX.DataBean item, int position) {
        DynamicItemHelper.getInstance().bindItem(helper, item, position, listener);
        List<MyDynamicResponse.ImageInfo> images = item.getDynamic_content().getImg();

        RecyclerView recPicture = (RecyclerView) helper.getView(R.id.recycle_dynamic_img__picture);
        // The row position tag lets code holding only the grid view find its row.
        recPicture.setTag(helper.getLayoutPosition());

        GridLayoutManager gridLayoutManager;
        // An empty image list falls into the three-column branch.
        if (images.size() == 1) {
            gridLayoutManager = new GridLayoutManager(MyAppLication.getAppContext(), 1);

        } else if (images.size() >= 2 && images.size() < 5) {

            gridLayoutManager = new GridLayoutManager(MyAppLication.getAppContext(), 2);
        } else {
            gridLayoutManager = new GridLayoutManager(MyAppLication.getAppContext(), 3);
        }

        // A new adapter on every bind keeps a recycled row from showing another dynamic's images.
        DynamicDetailImageAdapter adapter = new DynamicDetailImageAdapter(R.layout.item_dunamic_detail_img, images);

        recPicture.setLayoutManager(gridLayoutManager);

        recPicture.setAdapter(adapter);

        adapter.setOnItemClickListener(new ImageItemClickListener(recPicture, helper.getLayoutPosition(), images, listener));
    }

    @Override
    public int viewType() {
        // Must differ from the 100 and 300 of the text and video providers, so the multi-type
        // adapter picks this provider and its layout for text-plus-image items.
        return 200;
    }

    @Override
    public int layout() {
        return R.layout.item_dynamic_text_img;
    }
}
