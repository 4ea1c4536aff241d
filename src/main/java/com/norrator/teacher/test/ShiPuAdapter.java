/*
 * Binds each day entry to a row showing a type label from its code, its remark (empty when null)
 * and an image grid built from its comma-separated path. The list passed in is the one
 * ShiPuActivity edits, and each row's edit button is registered as a child click so the activity
 * can open that entry.
 */
package com.norrator.teacher.test;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrator.teacher.adapter.RecipeImageAdapter;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.CurrentDayFoodResponseEntity;
import com.norrator.teacher.timeselector.util.StringUtils;
import com.norrator.teacher.view.CustomGridview;

import java.util.ArrayList;
import java.util.List;

public class ShiPuAdapter extends BaseQuickAdapter<CurrentDayFoodResponseEntity.DataBean, BaseViewHolder> {
    private Context context;
    private RecipeImageAdapter adapter;
    private ArrayList<String> imagePaths;
    private List<CurrentDayFoodResponseEntity.DataBean> foods ;
    public ShiPuAdapter(Context context, @Nullable List<CurrentDayFoodResponseEntity.DataBean> data) {
        super(R.layout.item_shipu, data);
        this.context = context;
        foods = data ;
    }

    @Override
    protected void convert(BaseViewHolder helper, CurrentDayFoodResponseEntity.DataBean item) {
        TextView typeView = (TextView) helper.getView(R.id.tv_shipu_type);
        TextView infoView = (TextView) helper.getView(R.id.shipu_info);
        CustomGridview imgView = (CustomGridview) helper.getView(R.id.shipu_img);

        String info = item.getRemark();
        // Registering the edit button as a child view lets onItemChildClick receive it with the
        // row position.
        helper.addOnClickListener(R.id.img_edit_food);
        infoView.setText(info==null?"":info);


        // Codes 1 to 4 pick the breakfast, lunch, dinner and plus_reciper strings; any other code
        // leaves the label as the recycled view had it.
        switch (item.getType()){
            case 1:
                typeView.setText(typeView.getContext().getString(R.string.breakfast));
                break;
            case 2:
                typeView.setText(typeView.getContext().getString(R.string.lunch));
                break;
            case 3:
                typeView.setText(typeView.getContext().getString(R.string.dinner));
                break;
            case 4:
                typeView.setText(typeView.getContext().getString(R.string.plus_reciper));
                break;
        }

        //图像加载处理
        String path =  item.getPath();

        // A new list and image adapter per bind keep rows from sharing images; the fields only
        // hold the last bound row's.
        imagePaths = new ArrayList<>() ;

        if(!StringUtils.isEmpty(path)) {
         // split drops the empty piece after a trailing comma, e.g. "a,c," gives a and c.
         if(path.contains(",")){
             String[] ss = path.split(",");
             int length = ss.length;
             for (int i = 0; i < length; i++) {
                 imagePaths.add(ss[i]);
             }
         }else {
             imagePaths.add(path) ;
         }
        }
        adapter = new RecipeImageAdapter(imagePaths,context,false);
        imgView.setAdapter(adapter);

    }
}
