/*
 * Grid adapter for picked local images. Each path is drawn from its file with a delete button, and
 * one extra add tile follows the images until the list reaches the cap. Deleting removes the file
 * from disk and the path from the list, then refreshes the grid. The paths list is the caller's
 * own reference and can be replaced through setPaths.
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

import java.io.File;
import java.util.List;

public class DynamicImageAdapter extends BaseAdapter {

    /**
     * Total tiles allowed, counting the add tile. At 9 paths the add tile disappears.
     */
    private int maxCount = 10;
    private List<String> paths;
    private LayoutInflater inflater;
    private Context context;

    public DynamicImageAdapter(List<String> paths, Context context) {
        this.paths = paths;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // One extra slot is added for the add tile: 3 paths give 4 tiles. 9 paths give 10, which
        // meets maxCount, so 9 is returned and no add tile is shown. A null list gives a lone add
        // tile.
        int count = (paths == null) ? 1 : paths.size() + 1;
        if (count >= maxCount) {
            return paths.size();
        } else {
            return count;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_hair_dynamic, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Positions past the last path are the add tile.
        if (paths != null && position < paths.size()) {
            final File file = new File(paths.get(position));
            // Glide loads the image straight from the file on disk.
            Glide.with(context).load(file).into(holder.image);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes the image file itself, when it still exists, not just its entry.
                    if(file.exists()){
                        file.delete();
                    }
                    // Uses the position captured when this row was bound. notifyDataSetChanged
                    // rebinds every row, so the captured positions are refreshed after each
                    // removal.
                    paths.remove(position);
                    notifyDataSetChanged();
                }
            });
        } else {
            // Clearing first stops a recycled row from keeping its previous image. The add icon is
            // then set as the background.
            Glide.with(context).clear(holder.image);
            holder.image.setBackgroundResource(R.drawable.image_add);
            holder.deleteButton.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class ViewHolder {
        public final ImageView image;
        public final Button deleteButton;
        public final View rootView;

        public ViewHolder(View rootView) {
            this.image = (ImageView) rootView.findViewById(R.id.iv_image);
            this.deleteButton = (Button) rootView.findViewById(R.id.bt_del);
            this.rootView = rootView;
        }
    }
}
