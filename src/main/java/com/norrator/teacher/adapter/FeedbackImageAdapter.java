/*
 * Backs the feedback screenshot slots: each stored image path or URL gets a cell with a delete
 * button, and one add-icon cell follows them while there is room. Deleting edits the held list in
 * place and redraws, and setData swaps in a new list. Cells are recycled through a ViewHolder kept
 * in the view's tag.
 */
package com.norrator.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norrator.teacher.ebabyteacher.R;

import java.util.List;

public class FeedbackImageAdapter extends BaseAdapter {

    private List<String> items;
    private LayoutInflater inflater ;
    /**
     * Caps the cells: once the images plus the add cell would reach five, the add cell is dropped.
     */
    private int maxCount = 5;
    private Context context;

    public FeedbackImageAdapter(List<String> data,Context context){
        items = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Worked example: three images give 1 + 3 = 4 cells, the last being the add cell. Four
        // images give 5, which meets maxCount, so the count falls back to 4 and no add cell shows.
        // A null list gives a single add cell.
        int count = 1;
        if(items != null)count+=items.size();
        if(count >=maxCount)count = items.size();
        return count;
    }

    public void setData(List<String> data){
        items = data;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.item_feedback, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Positions past the image list are the add cell. Clearing the Glide request there stops a
        // pending image load from landing in a recycled view.
        if(items!=null && position<items.size()) {
            Glide.with(context).load(items.get(position)).into(holder.imageView);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes from the same list object passed to the constructor or setData, so
                    // the caller's list shrinks too.
                    items.remove(position);
                    notifyDataSetChanged();
                }
            });
        }else {
            Glide.with(context).clear(holder.imageView);
            holder.imageView.setBackgroundResource(R.drawable.image_add);
            holder.deleteButton.setVisibility(View.GONE);
        }
        return view;
    }

    public class ViewHolder{
        public final ImageView imageView;
        public final Button deleteButton;
        public final View itemView;

        public ViewHolder(View view){
            imageView = (ImageView)view.findViewById(R.id.iv_image);
            deleteButton = (Button)view.findViewById(R.id.bt_del);
            itemView = view;
        }
    }

}
