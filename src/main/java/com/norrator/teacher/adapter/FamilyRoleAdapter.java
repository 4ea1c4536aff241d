/*
 * Renders role choices with a blue dot marker whose placement and visibility depend on the page
 * type given at construction. For page types "homepage" and "chooseClass", the dot is moved next
 * to the role label. On "homepage", it is shown only on the row whose position, as text, equals a
 * value stored in app preferences. Types "sex" and "chooseParent" end by setting the dot from each
 * entry's chosen flag. A null or empty page type, or any other value, leaves the dot untouched.
 */
package com.norrator.teacher.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.adapter2.BaseViewHolder;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.FamilyEntity;
import com.norrator.teacher.util.AppPrefs;
import com.miaml.wxplayer.DensityUtils;

import java.util.List;

public class FamilyRoleAdapter extends BaseQuickAdapter<FamilyEntity,BaseViewHolder> {
    private String pageType;
    public FamilyRoleAdapter(@Nullable List<FamilyEntity> data,String pageType) {
        super(R.layout.item_parents_role, data);
        this.pageType=pageType;

    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyEntity item) {
        helper.setText(R.id.tv_item_role,item.getRole());
        View viewById = helper.getView(R.id.img_dot_blue);
        if(!TextUtils.isEmpty(pageType)){
            switch (pageType){
                case "homepage":
                    layoutDotIcon(helper, viewById);
                    // The stored id is compared as text with the zero-based row position, so a
                    // stored "2" marks the third row.
                    String attendanceId = AppPrefs.getInstance().getAttendanceId();
                    String adapterPostion=helper.getPosition()+"";
                    if(adapterPostion.equals(attendanceId)){
                        viewById.setVisibility(View.VISIBLE);
                    }else{
                        viewById.setVisibility(View.INVISIBLE);
                    }

                    break;
                case "chooseClass":
                    // Only the dot's layout changes here; its visibility stays as the row layout
                    // or a recycled row left it.
                    layoutDotIcon(helper, viewById);

                    break;
               case "sex":
                   String sex = AppPrefs.getInstance().getSex();
                   String adapterPostionTemp=helper.getPosition()+"";
                   if(adapterPostionTemp.equals(sex)){
                       viewById.setVisibility(View.VISIBLE);
                   }else{
                       viewById.setVisibility(View.INVISIBLE);
                   }
                   // falls through: the chosen flag decides the final state
               case "chooseParent":
                    if(item.isChoose()){
                        viewById.setVisibility(View.VISIBLE);
                    }else{
                        viewById.setVisibility(View.INVISIBLE);
                    }

                    break;
            }

        }


    }

    /**
     * Stretches the row root to full width and places the dot as a 10dp square to the left of the
     * role label, with a 24dp right margin and vertical centring. Both arguments are dereferenced,
     * so callers must pass non-null views despite the annotations.
     */
    public void layoutDotIcon(@Nullable BaseViewHolder helper, @Nullable View viewById) {
        View chooseRoot=helper.getView(R.id.rl_choose_root);
        chooseRoot.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Sizes are given in dp and converted to pixels through DensityUtils, using the dot view's
        // context.
        layoutParams.width= DensityUtils.dpToPx(viewById.getContext(),10);
        layoutParams.height=DensityUtils.dpToPx(viewById.getContext(),10);
        layoutParams.addRule(RelativeLayout.LEFT_OF,R.id.tv_item_role);
        layoutParams.rightMargin=DensityUtils.dpToPx(viewById.getContext(),24);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);


        viewById.setLayoutParams(layoutParams);
    }
}
