/*
 * Binds each comment into a row showing the commenter's avatar, name, formatted time and the
 * comment text. When the comment answers another user, the text is built as a reply prefix plus
 * the comment. That text goes to CommonUtils.setTextWithPrefix together with the prefix length, so
 * the helper can treat the leading part apart from the rest. Taps on the avatar are registered as
 * child clicks, which the hosting screen receives through the adapter's item-child click listener.
 */
package com.norrator.teacher.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.CommentListResponsEntity;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.ImageLoader;
import com.norrator.teacher.util.LogUtils;
import com.norrator.teacher.timeselector.util.DateUtils;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentListResponsEntity.DataBean, BaseViewHolder> {
    public CommentAdapter(@Nullable List<CommentListResponsEntity.DataBean> data) {
        super(R.layout.item_dyanmic_title, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentListResponsEntity.DataBean item) {
        ImageView img_head = (ImageView) helper.getView(R.id.img_dynamic_head);
        TextView tv_name = (TextView) helper.getView(R.id.tv_dynamic_name);
        TextView tv_time = (TextView) helper.getView(R.id.tv_dynamic_time);
        TextView tv_comment = (TextView) helper.getView(R.id.tv_dynamic_text_content);
        String name = item.getComment_user_name();
        int time = item.getComment_time();
        String comment = item.getComment_content();
        // Registers the avatar view so its taps reach the adapter's item-child click listener.
        helper.addOnClickListener(R.id.img_dynamic_head);


        String cover_comment_user_name = item.getCover_coemment_user_name();

        LogUtils.log("cover_comment_user_name  "+cover_comment_user_name);
        if(!TextUtils.isEmpty(cover_comment_user_name)) {
            // Example: replying to a user named "ab" gives the prefix "回复 ab: ", whose length is
            // 7, and the full text is that prefix followed by the comment.
            String text_comment = "回复 " + cover_comment_user_name + ": " ;
            String comments = text_comment + comment;

          int prefixLength =  text_comment.length();
            CommonUtils.setTextWithPrefix(comments,prefixLength,tv_comment);
        }else{
            tv_comment.setText(comment==null?"":comment);
        }

        // DateUtils.formatTime turns the integer comment time into display text; a null result
        // shows as empty.
        String time_comment = DateUtils.formatTime(time);
        tv_time.setText(time_comment==null?"":time_comment);

        String head_portrait = item.getComment_user_head_portrait();
        ImageLoader.loadImage(img_head, head_portrait, R.drawable.default_header);
        tv_name.setText(name==null?"":name);
        item.getComment_user_is_member();//是否为vip用户

        helper.addOnClickListener(R.id.img_dynamic_head);

    }
}
