/*
 * Binds selectable class entries for choosing a notice's range; each row shows the class name and
 * its selection state. The style field picks one of two looks. Style 1 centres the name and marks
 * selection by text colour; any other value marks selection by showing a dot view. Selection comes
 * from each item's isSelector flag, so callers change that flag and refresh the list to move the
 * selection.
 */
package com.norrator.teacher.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.NoticeRangeResponseEntity;

import java.util.List;

/**
 * 通知范围
 */

public class ClassRangeAdapter extends BaseQuickAdapter<NoticeRangeResponseEntity.DataBean,BaseViewHolder> {
    /**
     * Stays 0 with the one-argument constructor, which gives the dot look.
     */
    private int style;//1：班级名居中，选中时改变文字颜色  其他：选中时显示圆点
    public ClassRangeAdapter( @Nullable List<NoticeRangeResponseEntity.DataBean> data) {
        super(R.layout.item_choose_calss, data);
    }

    public ClassRangeAdapter( @Nullable List<NoticeRangeResponseEntity.DataBean> data,int style) {
        super(R.layout.item_choose_calss, data);
        this.style = style;
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeRangeResponseEntity.DataBean item) {
        String name = item.getName();
        TextView tv_class = (TextView) helper.getView(R.id.tv_class_name_choose);
        tv_class.setText(name==null?"":name);
        View img = helper.getView(R.id.img_dot_blue_choose_class);
        if(style==1){
            // The name's params are cast to RelativeLayout's, so the row layout must hold the name
            // inside a RelativeLayout for this to work.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_class.getLayoutParams();
            //居中显示
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv_class.setLayoutParams(params);
        }
        // Both branches set either colour or visibility, so a recycled row does not carry over the
        // previous item's selection look.
        if(item.isSelector()){
            //选中
             if(style==1){
                 tv_class.setTextColor(tv_class.getContext().getResources().getColor(R.color.blue3));
             }else{
                 img.setVisibility(View.VISIBLE);
             }
        }else{
            if(style==1){
                tv_class.setTextColor(tv_class.getContext().getResources().getColor(R.color.textcolor_2));
            }else{
                img.setVisibility(View.GONE);
            }
        }
    }
}
