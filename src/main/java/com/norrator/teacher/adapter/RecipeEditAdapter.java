/*
 * Backs a grid of recipe images in an editor. Each stored path gets a cell with a delete button,
 * and one extra add cell is shown while room remains. getCount and getView share the paths list:
 * positions below its size are images, and the position just past it is the add cell. Deleting
 * removes the path from this same list, refreshes the grid and then reports the position to
 * OnDeleteListener. setImages replaces the list reference, while setImageUrls refills the current
 * list from a comma-separated string.
 */
package com.norrator.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.util.DrawableLoader;
import com.norrator.teacher.util.ImageLoader;
import com.norrator.teacher.util.LogUtils;

import java.util.List;

public class RecipeEditAdapter extends BaseAdapter {

    private List<String> paths;

    private Context context;

    /**
     * Caps the cells, counting the add cell: once the paths plus one reach 4, the add cell is
     * dropped.
     */
    private int maxCount = 4;
    private LayoutInflater inflater;
    private OnDeleteListener listener;

    public interface OnDeleteListener{
        void onItemDeleted(int position);
    }

    public void setDeleteListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    public RecipeEditAdapter(List<String> paths, Context context){
        this.paths = paths;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Example: 2 paths give 3 cells, the last being the add cell; 3 paths give 4, which hits
        // maxCount, so only the 3 image cells show. With null paths the count is 1, the add cell
        // alone.
        int count = 1;
        if(paths!=null){
            count += paths.size();
        }
        if(count >= maxCount){
            return paths.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setImages(List<String> paths) {
        this.paths = paths;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled cell keeps its ViewHolder in the view tag, so the view lookups run only once
        // per inflated cell.
        ViewHolder holder = null;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_add_recipes_dialog, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // A position at or past the list size is the add cell, and its delete button is hidden.
        if(paths == null || position >= paths.size()){
                Glide.with(context).load(R.drawable.add_recipes).transition(new DrawableLoader(context)).into(holder.imageView);
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.deleteButton.setVisibility(View.GONE);
        }else{
            // A path containing the app's package name is loaded as given; any other path is
            // treated as relative and appended to the fixed server base address.
            if(paths.get(position).contains("com.norrator.teacher.ebabyteacher")) {
                ImageLoader.loadImageDiskCache(holder.imageView, paths.get(position), R.drawable.add_recipes);
            }else{
                ImageLoader.loadImageDiskCache(holder.imageView, "https://api.kindergarten.example/"+paths.get(position), R.drawable.add_recipes);
            }
                holder.deleteButton.setVisibility(View.VISIBLE);
            // The handler captures the position from this bind. Removal, refresh and callback run
            // in that order, so onItemDeleted sees the list already shortened. Any exception in
            // these steps is caught and ignored.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        paths.remove(position);
                        notifyDataSetChanged();
                        if(listener!=null){
                            listener.onItemDeleted(position);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Clears the current list in place and adds each comma-separated entry, e.g. "a.jpg,b.jpg"
     * gives two paths; an empty string only clears the list. The list object is kept, so a caller
     * holding the same list sees the change.
     */
    public void setImageUrls(String path) {
        if (paths != null && paths.size() != 0) {
            paths.clear();
        }
        if (!TextUtils.isEmpty(path)) {
            String[] urls = path.split(",");
            for (int i = 0; i < urls.length; i++) {
                paths.add(urls[i]);
                LogUtils.log("url===  " + urls[i]);
            }
        }
        notifyDataSetChanged();
    }

    public class ViewHolder{

        public final ImageView imageView;

        public final Button deleteButton;

        public final View root;

        public ViewHolder(View view) {
            // Both views must exist in the row layout, because the bind code uses them without a
            // null check.
            imageView = (ImageView) view.findViewById(R.id.iv_image);
            deleteButton = (Button) view.findViewById(R.id.bt_del);
            root = view;
        }
    }
}
