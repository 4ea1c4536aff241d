/*
 * Renders a class's children as rows with name, avatar and an optional checkbox, and lets the
 * caller flip one child's checked flag by position. The checkable flag chosen at construction
 * decides whether the checkbox shows. toggleChild changes the shared child list in place and then
 * hands the whole list to the listener, if one was given. It does not redraw rows, so the caller
 * must refresh the list after a toggle.
 */
package com.norrator.teacher.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.adapter2.BaseViewHolder;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.ClassBabyInfoResponseEntity;
import com.norrator.teacher.util.ImageLoader;

import java.util.List;

public class ClassBabyAdapter extends BaseQuickAdapter<ClassBabyInfoResponseEntity.DataBean.ChildBean,BaseViewHolder> {
    private boolean checkable;
    private OnSelectionChangedListener listener;
    /**
     * Same list reference as the base adapter's data, so flags changed through it appear in rows
     * once they are rebound.
     */
    private List<ClassBabyInfoResponseEntity.DataBean.ChildBean> children;

    public ClassBabyAdapter( @Nullable List<ClassBabyInfoResponseEntity.DataBean.ChildBean> data,boolean checkable) {
        super(R.layout.item_class_detail, data);
        this.checkable = checkable;
        this.children = data;

    }
    /**
     * Only this constructor sets the listener; with the other one, toggleChild updates flags
     * without any callback.
     */
    public ClassBabyAdapter( @Nullable List<ClassBabyInfoResponseEntity.DataBean.ChildBean> data,boolean checkable,OnSelectionChangedListener listener) {
        super(R.layout.item_class_detail, data);
        this.checkable = checkable;
        this.children = data;
        this.listener=listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassBabyInfoResponseEntity.DataBean.ChildBean item) {


        if(checkable){
            helper.getView(R.id.checkbox_change_shifts).setVisibility(View.VISIBLE);
            helper.setChecked(R.id.checkbox_change_shifts,item.isChecked());
        }else{
            // INVISIBLE rather than GONE keeps the checkbox's space in the row layout when the
            // list is not checkable.
            helper.getView(R.id.checkbox_change_shifts).setVisibility(View.INVISIBLE);
        }
        View rootView = helper.getView(R.id.rl_root_view_chang_class_item);

        helper.setText(R.id.tv_baby_name_class_detail,item.getUser_name());

        ImageView imageview = (ImageView) helper.getView(R.id.img_baby_header);
        // tag the row with its position so the avatar is only loaded for the matching row
        rootView.setTag(helper.getLayoutPosition());
        if(rootView.getTag()!=null&&(int)rootView.getTag()==helper.getLayoutPosition()){
            ImageLoader.loadImage(imageview,item.getHead_portrait(),R.drawable.moren);
        }

    }
  public interface OnSelectionChangedListener {
      void onSelectionChanged(List<ClassBabyInfoResponseEntity.DataBean.ChildBean> items);
  }
    /**
     * Flips the checked flag of the child at position. A null or empty list skips the flip, but
     * the listener is still called, possibly with null. A position outside a non-empty list throws
     * from List.get.
     */
    public void toggleChild(int position){

        if(children!=null&&children.size()!=0) {
            ClassBabyInfoResponseEntity.DataBean.ChildBean item = children.get(position);
            if (item != null) {
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }
            }
        }
        if(listener!=null){
            listener.onSelectionChanged(children);
        }

    }
}
