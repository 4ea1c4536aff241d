/*
 * Backs a recipe image grid that can be editable or read-only. It follows the same scheme as the
 * edit adapter: image cells come first, then one add cell, with a cap of 3 cells counting the add
 * cell. When editable is false, the delete button is not made visible and no image is loaded into
 * the add cell. getCount still counts that cell while the list is below the cap. Deleting edits
 * the shared paths list in place and refreshes the grid, with no callback.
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
import com.norrator.teacher.util.DrawableLoader;
import com.norrator.teacher.util.ImageLoader;
import com.norrator.teacher.util.JsonUtils;
import com.norrator.teacher.util.LogUtils;

import java.util.List;

public class RecipeImageAdapter extends BaseAdapter {

    private List<String> paths;

    private Context context;

    /**
     * Controls whether delete buttons and the add picture are shown; the two-argument constructor
     * sets it to true.
     */
    private boolean editable;

    private int maxCount = 3;
    private LayoutInflater inflater;

    /** The weekly recipe editor's grid: pictures can be deleted and added. */
    public RecipeImageAdapter(List<String> paths, Context context){
        this.paths = paths;
        this.context = context;
        this.editable = true;
        inflater = LayoutInflater.from(context);
    }

    public RecipeImageAdapter(List<String> paths, Context context, boolean editable){
        this.paths = paths;
        this.context = context;
        this.editable = editable;
        inflater = LayoutInflater.from(context);
        LogUtils.log("path  "+JsonUtils.toJson(paths));
    }


    @Override
    public int getCount() {
        // Example: 1 path gives 2 cells, the image and the add cell; 2 paths reach maxCount 3, so
        // only the 2 image cells show; null paths give a single add cell.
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_upload_recipes, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // When not editable, the add cell keeps whatever the inflated or recycled view holds,
        // since nothing is loaded into it.
        if(paths == null || position >= paths.size()){
            if(editable) {
                Glide.with(context).load(R.drawable.add_recipes).transition(new DrawableLoader(context)).into(holder.imageView);
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.deleteButton.setVisibility(View.GONE);
            }
        }else{
            LogUtils.log("datas   "+paths.size());
            // A path containing the app's package name is loaded as given; any other path gets the
            // fixed server base address put in front.
            if(paths.get(position).contains("com.norrator.teacher.ebabyteacher")) {
                ImageLoader.loadImageDiskCache(holder.imageView, paths.get(position), R.drawable.add_recipes);
            }else{
                ImageLoader.loadImageDiskCache(holder.imageView, "https://api.kindergarten.example/"+paths.get(position), R.drawable.add_recipes);
            }
            // The button is only made visible here, never hidden, so in read-only mode it keeps
            // the visibility from the row layout or the recycled cell.
            if(editable) {
                holder.deleteButton.setVisibility(View.VISIBLE);
            }
            // The handler is set in both modes; it removes the path at the captured position and
            // refreshes the grid, and any exception is caught and ignored.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        paths.remove(position);
                        notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                }
            });
        }
        return convertView;
    }

    public class ViewHolder{

        public final ImageView imageView;

        public final Button deleteButton;

        public final View root;

        public ViewHolder(View view) {
            // Both views are looked up once per inflated cell and reused whenever the cell is
            // recycled.
            imageView = (ImageView) view.findViewById(R.id.iv_image);
            deleteButton = (Button) view.findViewById(R.id.bt_del);
            root = view;
        }
    }
}
