/*
 * Displays contacts grouped under class headers in a sectioned list, where each entry is either a
 * header with a title or an item that wraps a contact. Header rows get their title text. Item rows
 * get a name, an avatar loaded over the network and a checkbox that is shown or left invisible
 * according to the contact's showCheckbox flag. selectAll and toggleItem change selection flags on
 * the shared entity list and then redraw every row. The optional listener receives the whole list
 * each time an item row is bound.
 */
package com.norrator.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.norrator.teacher.callback.ClassListListener;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.ClassEntity;
import com.norrator.teacher.entity.ContactEntity;
import com.norrator.teacher.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactsSectionAdapter extends BaseSectionQuickAdapter {
    private ArrayList<ContactEntity.DataBean> selectedItems=new ArrayList<ContactEntity.DataBean>();
    /**
     * Set once any bound item shows its checkbox; nothing in this class resets it.
     */
    private boolean hasCheckable = false;
    int extraCount=0;
    private ClassListListener listener;

    private Context context;
    /**
     * Same list reference as the base adapter's data, so selection changes made through it appear
     * after notifyDataSetChanged.
     */
    private List<ClassEntity> entities;
    public ContactsSectionAdapter(Context context,int layoutId,int headerId, List<ClassEntity> data) {
        super(layoutId,headerId,data);
        this.context=context;
        this.entities=data;
    }


    public ContactsSectionAdapter(Context context,int layoutId,int headerId, List<ClassEntity> data,ClassListListener listener) {
        super(layoutId,headerId,data);
        this.context=context;
        this.entities=data;
        this.listener=listener;

    }

    @Override
    protected void convertHead(BaseViewHolder holder, SectionEntity item) {
        // Assumes every entry in the data is a ClassEntity; any other SectionEntity would fail
        // this cast.
        convertHeader(holder, (ClassEntity) item);

    }

    protected void convertHeader(BaseViewHolder helper, ClassEntity item) {
        helper.setText(R.id.tv_contacs_group_name,item.header);
    }



    @Override
    protected void convert(BaseViewHolder helper, Object o) {
        // Item rows arrive as Object from the base class and are cast the same way as headers.
        convertItem(helper, (ClassEntity )o);
    }
    protected void convertItem(BaseViewHolder helper, ClassEntity item) {
        // For item rows, t holds the contact; header rows are bound through convertHead instead.
        ContactEntity.DataBean contact = item.t;
        // The checkbox is made visible first because a recycled row may still be INVISIBLE from a
        // contact without a checkbox.
        helper.getView(R.id.checkbox_selector_contacts).setVisibility(View.VISIBLE);
        LogUtils.log("po"+helper.getLayoutPosition()+ "mData "+entities.size());
        helper.setText(R.id.tv_contacts_name,contact.getUser_name());
        ImageView imageView=(ImageView)helper.getView(R.id.img_contacts_head);
        // Memory and disk caching are both off, so each bind fetches the avatar again while the
        // placeholder shows.
        RequestOptions options = RequestOptions.fitCenterTransform().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.defaule_small_header).skipMemoryCache(true);
        // The stored head portrait value is appended to a fixed base address prefix.
        Glide.with(context).load("https://api.school.example/"+contact.getHead_portrait()).apply(options).into(imageView);
        if(contact.isShowCheckbox()){
            helper.setChecked(R.id.checkbox_selector_contacts,contact.isSelector());
            hasCheckable = true;
        }else{
            helper.getView(R.id.checkbox_selector_contacts).setVisibility(View.INVISIBLE);
        }

        // Called on every item bind, so while scrolling the listener can receive the same list
        // many times.
        if(listener!=null){
            listener.onClassesLoaded(entities);
        }
    }

    /**
     * Sets the flag of every non-header contact to the given value and redraws all rows. A null or
     * empty list does nothing, including no redraw.
     */
    public void selectAll(boolean isSelector){
        if(entities!=null&&entities.size()!=0){
            for(int i=0;i<entities.size();i++){
                if(!entities.get(i).isHeader){
                    entities.get(i).t.setSelector(isSelector);
                }
            }
            if(selectedItems!=null){
                selectedItems.clear();
            }

            notifyDataSetChanged();
        }
    }
    /**
     * Flips the flag of the entry at pos and redraws. For a header entry whose t is null, nothing
     * changes and no redraw happens. A pos outside the list throws from List.get.
     */
    public void toggleItem(int pos) {
        if(entities!=null&&entities.size()!=0){

           ContactEntity.DataBean dataBean = entities.get(pos).t;
            if(selectedItems!=null){
                selectedItems.clear();
            }
            if(dataBean!=null){
                if (dataBean.isSelector()) {
                    dataBean.setSelector(false);
                } else {
                    dataBean.setSelector(true);
                }
                notifyDataSetChanged();
            }
        }

    }
}
