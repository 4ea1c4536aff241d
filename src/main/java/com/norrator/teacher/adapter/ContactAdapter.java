/*
 * Feeds a ListView of contacts grouped by sort letter, with a letter header above the first
 * contact of each group, the contact name, a head portrait and a selection checkbox. Grouping uses
 * SectionIndexer: a row's section is the character code of the first letter of its sort letters,
 * and getView asks getPositionForSection whether that row comes first in its section. The list has
 * to be ordered by sort letter already, or a group split across the list gets a header only at its
 * first row. When a listener is supplied, it receives the whole list each time a row is bound.
 */
package com.norrator.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.norrator.teacher.callback.SortModelListListener;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.SortModel;

import java.util.List;

public class ContactAdapter extends BaseAdapter implements SectionIndexer {
    private Context context;
    private List<SortModel> models;
    /**
     * Applied only when a row view is inflated, and nothing here hides the checkbox again
     * afterwards.
     */
    private boolean showCheckBox;
    private SortModelListListener checkListener;

    public ContactAdapter(Context context, List<SortModel> models) {
        this.context = context;
        this.models = models;
    }

    public ContactAdapter(Context context, List<SortModel> models, boolean showCheckBox, SortModelListListener checkListener) {
        this.context = context;
        this.models = models;
        this.showCheckBox = showCheckBox;
        this.checkListener = checkListener;
    }


    /**
     * Replaces the backing list reference and redraws. The list is not copied, so later changes
     * the caller makes to it appear on the next redraw.
     */
    public void setData(List<SortModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    @Override
    public int getSectionForPosition(int position) {
        // sortLetters must be non-empty, or charAt(0) throws StringIndexOutOfBoundsException; the
        // letter is used as it is, without upper-casing.
        return models.get(position).getSortLetters().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    @Override
    public int getPositionForSection(int section) {
        // Linear scan from the top, so each getView call costs O(n) and returns -1 when no row
        // matches. Example: sort letters A, A, B give position 0 for section 65 and position 2 for
        // section 66.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = models.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        // Returns null; this adapter's own getView uses only the position and section lookups.
        return null;
    }

    /**
     * model渲染
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final SortModel sortModel = models.get(position);
        // Child views are found once per inflated row and cached in a ViewHolder stored in the
        // tag, which recycled views reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contacts, null);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.title);
            viewHolder.catalogText = (TextView) convertView.findViewById(R.id.catalog);
            viewHolder.headImage = (ImageView) convertView.findViewById(R.id.img_head_contacts);
            viewHolder.selectBox = (CheckBox) convertView.findViewById(R.id.checkbox_selector_contacts);
            if (showCheckBox) {
                viewHolder.selectBox.setVisibility(View.VISIBLE);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //根据position获取首字母的Char ascii值
        int section = getSectionForPosition(position);
        //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            // With letters A, A, B, row 1 looks up section 65 and gets position 0, so it hides its
            // header, while rows 0 and 2 show "A" and "B".
            viewHolder.catalogText.setVisibility(View.VISIBLE);
            viewHolder.catalogText.setText(sortModel.getSortLetters());
        } else {
            viewHolder.catalogText.setVisibility(View.GONE);
        }

        viewHolder.titleText.setText(models.get(position).getName());
        com.norrator.teacher.util.ImageLoader.loadImage(viewHolder.headImage, models.get(position).getHead_portrait(), R.drawable.small_teacher_header);
        // The check state comes from the model's selector flag on every bind, so a recycled row
        // never keeps the previous contact's tick.
        viewHolder.selectBox.setChecked(models.get(position).isSelector());
        // Runs with the full list on each row bind, not once per data change.
        if (checkListener != null) {
            checkListener.onModelsSorted(models);
        }

        return convertView;

    }


    static final class ViewHolder {
        TextView catalogText;
        TextView titleText;
        ImageView headImage;
        CheckBox selectBox;//选择框
    }
}
