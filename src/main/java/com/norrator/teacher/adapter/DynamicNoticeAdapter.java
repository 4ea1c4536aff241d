/*
 * Renders one row of the interaction notice list: the actor's avatar, name and formatted time, the
 * notice text, a three-column grid of attached pictures, and a styled line quoting the content the
 * notice refers to. The current user's id is read once from saved login data and decides whether
 * that quoted line is labelled as the user's own. The notice type decides both whether the reply
 * button shows and how the quoted line is built. Reply clicks are routed to the adapter's
 * child-click listener.
 */
package com.norrator.teacher.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.DynamicNoticeresponseEntity;
import com.norrator.teacher.entity.response.LoginResponse;
import com.norrator.teacher.timeselector.util.DateUtils;
import com.norrator.teacher.util.AppPrefs;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.ImageLoader;

import java.util.List;

public class DynamicNoticeAdapter extends BaseQuickAdapter<DynamicNoticeresponseEntity.DataBean, BaseViewHolder> {
    /**
     * Null when no login response is saved; in that case no receiver id can match, so quoted lines
     * for types 7 and 8 always take the sender's name as prefix.
     */
    private String userId;

    public DynamicNoticeAdapter(@Nullable List<DynamicNoticeresponseEntity.DataBean> data) {
        super(R.layout.item_dynamic_notice, data);
        LoginResponse loginResponse = AppPrefs.getInstance().getLoginResponse();
        if (loginResponse != null) {
            userId = loginResponse.getData().getUser_id();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicNoticeresponseEntity.DataBean item) {


        ImageView ImgRespComment = (ImageView) helper.getView(R.id.img_response_comment);
        ImageView imgDynamicDetail = (ImageView) helper.getView(R.id.img_dynamic_head);
        TextView tvDynamicName = (TextView) helper.getView(R.id.tv_dynamic_name);
        TextView tvDynamicTime = (TextView) helper.getView(R.id.tv_dynamic_time);
        TextView tvDynamicZanOrCommon = (TextView) helper.getView(R.id.tv_zan_or_common);
        TextView tvCommentParent = (TextView) helper.getView(R.id.tv_comment_parent);
        TextView tvNewTitle = (TextView) helper.getView(R.id.tv_news_title);
        RecyclerView recy_img = (RecyclerView) helper.getView(R.id.recycle_img);
        List<String> content_img = item.getContent_img();


        // A fresh picture adapter is built on every bind, so a recycled row never keeps the
        // previous row's pictures.
        recy_img.setVisibility(View.VISIBLE);
        recy_img.setLayoutManager(new GridLayoutManager(recy_img.getContext(), 3));
        DynamicNoticePictureAdapter dynamicNoticePictureAdapter = new DynamicNoticePictureAdapter(content_img);
        recy_img.setAdapter(dynamicNoticePictureAdapter);


        //设置时间
        int create_time = item.getCreate_time();
        String head_portrait = item.getHead_portrait();
        String userName = item.getUser_name();
        tvDynamicTime.setText(DateUtils.formatTime(create_time));
        ImageLoader.loadAvatar(imgDynamicDetail, head_portrait, R.drawable.small_teacher_header);
        tvDynamicName.setText((null == userName) ? "" : userName);
        //设置评论和赞状态
        String news_content = item.getNews_content();
        Object comment_content = item.getComment_content();
        String content_title = item.getContent_title();
        if (TextUtils.isEmpty(content_title)) {
            content_title = "";
        }


        // comment is never null: a null comment_content leaves it empty, otherwise it holds the
        // object's string form, so the later isEmpty checks only test for empty text.
        String comment = "";
        if (comment_content != null) {
            comment = comment + comment_content;
        }
        int news_type = item.getNews_type();


        // Types 3, 7 and 8 hide the reply button; every other type shows it and turns a null
        // notice text into an empty string.
        if (news_type != 3 && news_type != 7 && news_type != 8) {
            ImgRespComment.setVisibility(View.VISIBLE);
            tvDynamicZanOrCommon.setText((null == news_content) ? "" : news_content);
        } else {
            ImgRespComment.setVisibility(View.GONE);
            tvDynamicZanOrCommon.setText(news_content);
        }

        // For types 7 and 8 the quoted line starts with "我: " when the receiver is the logged-in
        // user, otherwise with the sender's name and a colon; for example, a sender named abc
        // gives "abc: ", whose length 5 is passed as the styled span.
        String prefix = "";
        String receive_id = item.getReceive_id();
        if (!TextUtils.isEmpty(receive_id) && receive_id.equals(userId)) {
            prefix = "我: ";
        } else {
            prefix = item.getUser_name() + ": ";
        }


        // The second argument of setStyledPrefixText is the length of the leading label, and "我: "
        // is three characters, hence the literal 3. Type 3 always quotes the content title. Types
        // 5, 9, 7 and 8 quote the comment when it is non-empty and fall back to the title. Any
        // other type sets no quoted text here.
        switch (news_type) {
            case 3: {
                CommonUtils.setStyledPrefixText(
                        "我: " + content_title, 3, tvCommentParent);
                break;
            }
            case 5:
            case 9: {

                if (!TextUtils.isEmpty(comment + "")) {

                    CommonUtils.setStyledPrefixText(
                            "我: " + comment, 3, tvCommentParent);

                } else {
                    CommonUtils.setStyledPrefixText(
                            "我: " + content_title, 3, tvCommentParent);
                }

                break;
            }
            case 7: {
                if (!TextUtils.isEmpty(comment + "")) {
                    CommonUtils.setStyledPrefixText(
                            prefix + comment, prefix.length(), tvCommentParent);
                } else
                    CommonUtils.setStyledPrefixText(
                            prefix + content_title, prefix.length(), tvCommentParent);
                break;
            }
            case 8: {
                if (!TextUtils.isEmpty(comment + "")) {
                    CommonUtils.setStyledPrefixText(
                            prefix + comment, prefix.length(), tvCommentParent);
                } else {
                    CommonUtils.setStyledPrefixText(
                            prefix + content_title, prefix.length(), tvCommentParent);
                }
                break;
            }
            default: {
                break;
            }
        }
        // Registers the reply button so its click reaches the listener set through
        // setOnItemChildClickListener on this adapter.
        helper.addOnClickListener(R.id.img_response_comment);


    }


}
