/*
 * Grid of chosen contacts shown by their head portraits, each with a delete button, followed by an
 * add tile. Relative portrait paths are prefixed with a fixed base address before loading. Both
 * the portraits and the add icon load without disk or memory caching. Deleting removes the contact
 * from the shared list and refreshes, and each getView call reports the current list to the
 * ContactListListener.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.norrator.teacher.callback.ContactListListener;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.ContactEntity;

import java.util.ArrayList;

public class PublishedImageAdapter extends BaseAdapter {

    /**
     * With this cap the add tile would only drop at Integer.MAX_VALUE - 1 contacts, so in practice
     * it is always shown.
     */
    private int maxCount = Integer.MAX_VALUE;
    private ArrayList<ContactEntity.DataBean> photos;
    private LayoutInflater inflater;
    private Context context;
    private ContactListListener listener;

    public PublishedImageAdapter(ArrayList<ContactEntity.DataBean> photos, Context context, ContactListListener mListener) {
        this.photos = photos;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = mListener;
    }


    @Override
    public int getCount() {
        // One extra slot is added for the add tile: 4 contacts give 5 tiles, and a null list gives
        // only the add tile.
        int count = (photos == null) ? 1 : photos.size() + 1;
        if (count >= maxCount) {
            return photos.size();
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (photos != null && position < photos.size()) {
            // Thumbnails are scaled to 100 by 100 and not cached, so each bind fetches the image
            // again.
            RequestOptions loader = RequestOptions.fitCenterTransform().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).override(100, 100);
            String url;
            // Any portrait containing "http" is used as a full URL. Otherwise it is treated as a
            // path under the fixed base address.
            if (photos.get(position).getHead_portrait().contains("http"))
                url = photos.get(position).getHead_portrait();
            else
                url = "https://api.school.example/" + photos.get(position).getHead_portrait();
            Glide.with(context).load(url).apply(loader).into(holder.image);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the contact from the caller's list at the position captured at bind
                    // time. The refresh then rebinds every row with current positions.
                    photos.remove(position);
                    notifyDataSetChanged();
                }
            });
        } else {
            // The add tile loads the add_notice drawable at 60 by 60.
            RequestOptions loader = RequestOptions.fitCenterTransform().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).override(60, 60);
            Glide.with(context).load(R.drawable.add_notice).apply(loader).into(holder.image);
            holder.deleteButton.setVisibility(View.GONE);
        }
        // Runs on every bind, so the listener receives the same list many times per layout pass,
        // including after a deletion.
        if (listener!=null){
            listener.onContactsLoaded(photos);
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
