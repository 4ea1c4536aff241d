/*
 * Shows meal-type rows in a food-type dialog and keeps per-row selection, edit and visibility
 * flags on the shared entity list. Each of the first four rows gets its label from its position.
 * The drawable depends on whether the entry is editable and on its type value, where selectType
 * sets 0 for the chosen row and 1 for the others. setEditPositions and setHiddenPosition take
 * one-based positions from the caller, change the flags and redraw all rows.
 */
package com.norrator.teacher.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.adapter2.BaseViewHolder;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.DialogFoofTypeEntity;
import com.norrator.teacher.view.DrawableHelper;

import java.util.List;

public class FoodTypeAdapter extends BaseQuickAdapter<DialogFoofTypeEntity,BaseViewHolder> {
    /**
     * Same list reference as the base adapter's data, so flag changes made here show on the next
     * redraw.
     */
    private List<DialogFoofTypeEntity> types;
    public FoodTypeAdapter(@Nullable List<DialogFoofTypeEntity> data) {
        super(R.layout.item_dialog_select_food_type, data);
       types=data;
    }

    @Override
    protected void convert(BaseViewHolder helper, DialogFoofTypeEntity item) {
        TextView tyChooseBreakifirst=(TextView)helper.getView(R.id.ty_choose_breakifirst);
          // Positions past 3 get no label here and keep whatever text the recycled view had.
          switch (helper.getPosition()){
              case 0:
                  tyChooseBreakifirst.setText(R.string.breakfast);
                  break;
              case 1:
                  tyChooseBreakifirst.setText(R.string.lunch);
                  break;
              case 2:
                  tyChooseBreakifirst.setText(R.string.dinner);
                  break;
              case 3:
                  tyChooseBreakifirst.setText(R.string.plus_reciper);
                  break;

              default:
                  break;
          }
        int type = item.getType();
        if(item.isEdit()){
            tyChooseBreakifirst.setTextColor(tyChooseBreakifirst.getContext().getResources().getColor(R.color.black3));
            // Type 0 marks the selected row and 1 the others. Any other value leaves the drawable
            // unchanged.
            if(type==0){

                DrawableHelper.setDrawable(tyChooseBreakifirst.getContext(),tyChooseBreakifirst,R.drawable.selector_food_type,0);


            }else if(type==1){
                DrawableHelper.setDrawable(tyChooseBreakifirst.getContext(),tyChooseBreakifirst,R.drawable.unselector_food_type,0);
            }
        }else{
            // Non-editable rows get a fixed drawable and a different text colour, whatever their
            // type.
            DrawableHelper.setDrawable(tyChooseBreakifirst.getContext(),tyChooseBreakifirst,R.drawable.img_food_unedit,0);
            tyChooseBreakifirst.setTextColor(tyChooseBreakifirst.getContext().getResources().getColor(R.color.textColor11));
        }
        // The visibile flag hides the label when true, so true means hidden.
        if(item.isVisibile()){
            tyChooseBreakifirst.setVisibility(View.INVISIBLE);
        }else{
            tyChooseBreakifirst.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Marks only selectPosition as type 0 and all other entries as 1. A position outside the list
     * leaves every entry at 1.
     */
    public void selectType(int selectPosition) {

        for(int i=0;i<types.size();i++){
            if(selectPosition==i){
                types.get(i).setType(0);
            }else{
                types.get(i).setType(1);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Each given position is one-based, so a value of 2 disables editing of the entry at index 1.
     * Every entry is made visible. Entries that are not named keep their earlier edit flag. A null
     * or empty list makes every entry visible and editable.
     */
    public void setEditPositions(List<Integer> positions) {
        if(positions!=null&&positions.size()!=0){
         for(int i=0;i<positions.size();i++){
             int index =positions.get(i).intValue();
             index=index-1;
             for(int j=0;j<types.size();j++) {
                 types.get(j).setVisibile(false);
                 if (index == j) {
                     types.get(j).setEdit(false);
                 }
             }
         }
        }else{
            for(int i=0;i<types.size();i++){
                types.get(i).setVisibile(false);
                    types.get(i).setEdit(true);

            }
        }
        notifyDataSetChanged();
    }

    /**
     * netWorkIndex is one-based. With a value of 2, only the entry at index 1 stays visible and
     * all others are hidden. A value of 0, or one past the end of the list, hides every entry.
     */
    public void setHiddenPosition(int netWorkIndex) {
        for(int i=0;i<types.size();i++){
            if(netWorkIndex==i+1){
                types.get(i).setVisibile(false);
            }else{
                types.get(i).setVisibile(true);
            }
        }
        notifyDataSetChanged();
    }
}
