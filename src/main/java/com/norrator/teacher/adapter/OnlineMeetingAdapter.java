/*
 * Plain RecyclerView adapter for the people in an online meeting. Each row shows the entry's name
 * and an avatar loaded from a fixed base address plus the entry's head portrait. Rows are bound by
 * position from the shared list, and removeItem deletes an entry and redraws. The listener gets
 * the whole list on every bind, and again when a removal empties the list.
 */
package com.norrator.teacher.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norrator.teacher.adapter2.BaseViewHolder;
import com.norrator.teacher.callback.SortModelListListener;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.SortModel;
import com.norrator.teacher.util.ImageLoader;

import java.util.List;

public class OnlineMeetingAdapter extends RecyclerView.Adapter{
    private Context context;
    private LayoutInflater inflater;
    private List<SortModel> items;
    private SortModelListListener listener;

    public OnlineMeetingAdapter(Context context,List<SortModel> items,SortModelListListener listener) {

        this.context=context;
        // The inflater is created once from the context and reused for every view holder.
        inflater= LayoutInflater.from(context);
        this.items=items;
        this.listener=listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView add the row itself, while parent
        // still supplies the layout params.
        return new BaseViewHolder(inflater.inflate(R.layout.item_online_metting,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder vh = (BaseViewHolder) holder;
        ImageView imgv = (ImageView) vh.findView(R.id.img_online_metting_img);
        ImageLoader.loadImage(imgv,"https://api.school.example/"+items.get(position).getHead_portrait(),R.drawable.default_header);
        vh.setText2(R.id.tv_online_meeting_user_name,items.get(position).getName());
        // Runs on every bind, so the listener can receive the same list many times while
        // scrolling.
        if(listener!=null){
            listener.onModelsSorted(items);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return items != null? items.size() : 0;
    }

    /**
     * Removes by index and redraws everything; an index outside the list throws. Here the listener
     * is called only when the last entry is removed; non-empty lists reach it through the next
     * bind.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
        if(items.size()==0){
            if(listener!=null){
                listener.onModelsSorted(items);
            }
        }
    }
}
