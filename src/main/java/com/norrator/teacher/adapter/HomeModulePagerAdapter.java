/*
 * Lays home modules out in horizontal snap-paged rows and redraws a row of page dots in a given
 * container each time a page is selected. bindRecyclerView wires the layout manager and snap
 * helper to a RecyclerView. setContainer must be called before any page is selected, because
 * onPageSelected draws into that container.
 */
package com.norrator.teacher.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.HomemoudleEntity;
import com.norrator.teacher.util.LogUtils;
import com.norrator.teacher.view.HorizontalPageLayoutManager;
import com.norrator.teacher.view.PageSnapHelper;

import java.util.List;

public class HomeModulePagerAdapter extends BaseQuickAdapter<HomemoudleEntity, BaseViewHolder> implements PageSnapHelper.PageSelectedListener {

    /**
     * The same list handed to the base adapter; its size sets the number of dots.
     */
    private List<HomemoudleEntity> moduleList;
    private LinearLayout container;

    public HomeModulePagerAdapter(@Nullable List<HomemoudleEntity> data) {
        super(R.layout.item_home_moudle, data);
        this.moduleList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomemoudleEntity item) {
        helper.setText(R.id.tv_module_name, item.getMoudleName());
        helper.setImageResource(R.id.img_moudle_img, item.getMoudleImg());
    }

    public void bindRecyclerView(RecyclerView recyclerView) {
        // onPageSelected divides the module count by the same 4 to count pages.
        HorizontalPageLayoutManager layoutManager = new HorizontalPageLayoutManager(1, 4);
        PageSnapHelper pageSnapHelper = new PageSnapHelper();
        pageSnapHelper.attachToRecyclerView(recyclerView);
        pageSnapHelper.setOnPageSelectedListener(this);
        recyclerView.setLayoutManager(layoutManager);
        pageSnapHelper.reset();
        // Reset, then snap to the first page so the list starts at page 0.
        pageSnapHelper.snapToPage(0);
        recyclerView.setHorizontalScrollBarEnabled(true);

    }

    public void setContainer(LinearLayout linearLayout){
        this.container = linearLayout;
    }

    @Override
    public void onPageSelected(int position) {
        // All dots are rebuilt from scratch on each selection.
        container.removeAllViews();
        // Ceiling division: 9 modules give 9/4 = 2 with remainder 1, so 3 dots, while 8 modules
        // give exactly 2.
        int size = moduleList.size()/4;
        if (moduleList.size()%4!=0){
            size ++;
        }
        TextView[] dots = new TextView[size];
        LinearLayout.LayoutParams lp;
        LogUtils.log("size  0   --  " + size);
        for (int i = 0; i < dots.length; i++) {
            TextView dot = new TextView(container.getContext());
            //设置每个圆点的大小
            if(i == position){
                lp = new LinearLayout.LayoutParams(60, 10);
                dot.setBackgroundResource(R.drawable.shape_dot_line);
            } else {
                lp = new LinearLayout.LayoutParams(10, 10);
                dot.setBackgroundResource(R.drawable.shape_dot);
            }
            // Each dot after the first is spaced 30 from its left neighbour.
            if (i != 0){
                lp.leftMargin = 30;
            }
            dot.setLayoutParams(lp);
            dots[i] = dot;
            container.addView(dots[i]);
        }
    }
}
