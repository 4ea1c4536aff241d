/*
 * Holds the row binding common to every dynamic list item type: avatar, name, formatted time,
 * optional text, like state and counts, and the like and delete click handlers. The row position
 * is stored in view tags, and the handlers carry the dynamic's id. The text, text-plus-image and
 * video providers each call bindItem first and then add their own content. It also serializes a
 * list of dynamics to JSON and stores it in app preferences. One instance is created lazily and
 * shared.
 */
package com.norrator.teacher.adapter.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrator.teacher.adapter.MyDynamicAdapter;
import com.norrator.teacher.callback.DynamicActionListener;
import com.norrator.teacher.callback.DynamicClickListener;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.MyDynamicResponse;
import com.norrator.teacher.timeselector.util.DateUtils;
import com.norrator.teacher.util.AppPrefs;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.ImageLoader;
import com.norrator.teacher.util.JsonUtils;

import java.io.IOException;
import java.util.List;

/**
 * @Description 动态列表项绑定辅助类
 */
public class DynamicItemHelper {

    private final String userName;//当前登录用户

    /**
     * volatile plus the second null check inside the lock lets the double-checked lazy creation
     * publish a fully built instance to other threads.
     */
    private volatile static DynamicItemHelper instance;

    /**
     * Reads the logged-in user name once, so getLoginResponse must be non-null when the first
     * getInstance call runs, and a later login change does not reach this instance.
     */
    private DynamicItemHelper() {
        userName = AppPrefs.getInstance().getLoginResponse().getData().getUser_name();
    }

    public static DynamicItemHelper getInstance() {
        if (instance == null) {
            synchronized (DynamicItemHelper.class) {
                if (instance == null) {
                    instance = new DynamicItemHelper();
                }
            }
        }
        return instance;
    }


    public void bindItem(BaseViewHolder helper, MyDynamicResponse.DataBeanX.DataBean item,
                         int position, DynamicActionListener listener) {
        ImageView imgDynamicDetail = (ImageView) helper.getView(R.id.img_dynamic_head);
        RequestOptions.fitCenterTransform().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.default_header).skipMemoryCache(true);

        //加载头像
        ImageLoader.loadAvatar(imgDynamicDetail, item.getHead_portrait(), R.drawable.small_teacher_header);
        //设置用户名
        helper.setText(R.id.tv_dynamic_name, item.getUser_name());
        //设置时间
        helper.setText(R.id.tv_dynamic_time, DateUtils.formatDisplayTime(DateUtils.parseTimestamp(Integer.valueOf(item.getDynamic_time()))));
        //设置文字
        TextView tvDynamicTextContent = (TextView) helper.getView(R.id.tv_dynamic_text_content);
        String content =item.getDynamic_content().getText();
        // Only null text hides the text view; an empty string still shows it, blank.
        if (content!=null) {
            tvDynamicTextContent.setVisibility(View.VISIBLE);
            tvDynamicTextContent.setText(content);
        } else {
            tvDynamicTextContent.setVisibility(View.GONE);
        }

        // These two views exist in the shared layouts and are hidden on every bind.
        View recDynamicImgPicture=helper.getView(R.id.recycle_comment_text);
        recDynamicImgPicture.setVisibility(View.GONE);

        TextView tvDynamicNameText=(TextView)helper.getView(R.id.tv_snap_name_text);
        tvDynamicNameText.setVisibility(View.GONE);

        // The comment button, like icon and delete area carry the adapter layout position as a
        // tag, so click handling can find the row.
        helper.getView(R.id.img_ping_dynamic_detail).setTag(helper.getLayoutPosition());  // 评论
        ImageView imgDynamicZan = (ImageView) helper.getView(R.id.img_dynamic_zan);

        // Any positive is_fabulous counts as liked and shows the filled icon.
        if(item.getIs_fabulous()>0){
            imgDynamicZan.setBackgroundResource(R.drawable.zan);
        }else{
            imgDynamicZan.setBackgroundResource(R.drawable.zan_unselector);
        }

        TextView tvZan = (TextView) helper.getView(R.id.tv_zan_num);
        tvZan.setText(item.getDynamic_fabulous_number()+"");
        //设置评论个数
        TextView tvCommonNum = (TextView) helper.getView(R.id.tv_common_num);
        tvCommonNum.setText(item.getDynamic_comment_number()+"");

        View zanLayout = helper.getView(R.id.rl_dynamic_zan);
        // 点赞
        imgDynamicZan.setTag(helper.getLayoutPosition());
        // The handler sits on the whole like area, while the icon and count views are handed to it
        // so it can update them.
        zanLayout.setOnClickListener(new DynamicClickListener(item.getDynamic_id(), imgDynamicZan, tvZan, listener));
        // 动态删除
        View viewDel = helper.getView(R.id.ll_deldete_dynamic);
        viewDel.setTag(helper.getLayoutPosition());
        // The delete handler receives the creator's id along with the dynamic id.
        viewDel.setOnClickListener(new DynamicClickListener(item.getDynamic_id(), item.getDynamic_create_id(), viewDel, listener));

    }

    /**
     * Converts the list to JSON, passes it through CommonUtils.serialize and saves the result with
     * AppPrefs.setDynamic. If serialize throws IOException, nothing is saved and the caller is not
     * told.
     */
    public void cacheDynamics(List<MyDynamicResponse.DataBeanX.DataBean> mDatas) {
        try {
            String json = CommonUtils.serialize(JsonUtils.toJson(mDatas));
            AppPrefs.getInstance().setDynamic(json);
        } catch (IOException e) {

        }
    }

    public List<MyDynamicResponse.DataBeanX.DataBean> filterDynamics(String commentContent, List<MyDynamicResponse.DataBeanX.DataBean> dynamics, int indexInPage,
                                                                     MyDynamicAdapter mAdapter, int page, boolean classSelected) {
        return dynamics;
    }


}
