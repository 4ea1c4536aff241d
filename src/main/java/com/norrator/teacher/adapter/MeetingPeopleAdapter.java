/*
 * Shows the participants of a past meeting with avatar and user name, using a row layout chosen by
 * the caller.
 */
package com.norrator.teacher.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.adapter2.BaseViewHolder;
import com.norrator.teacher.base.MyAppLication;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.HistoryMettingResponseEntity;

import java.util.List;

public class MeetingPeopleAdapter extends BaseQuickAdapter<HistoryMettingResponseEntity.DataBeanX.DataBean.ParticipateMsgBean,BaseViewHolder> {

    /**
     * The supplied layout must contain the avatar and name views that convert looks up.
     */
    public MeetingPeopleAdapter(int layoutResId,@Nullable List<HistoryMettingResponseEntity.DataBeanX.DataBean.ParticipateMsgBean> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryMettingResponseEntity.DataBeanX.DataBean.ParticipateMsgBean item) {
       ImageView headView=(ImageView) helper.getView(R.id.img_metting_people_head);

      // Memory and disk caching are both off, so every bind downloads the avatar again.
      RequestOptions options = RequestOptions.fitCenterTransform().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        // Uses the application context, so the request is not tied to an activity's lifecycle. The
        // head portrait value is appended to a fixed base address prefix.
        Glide.with(MyAppLication.getAppContext()).load("https://api.school.example/"+item.getHead_portrait()).apply(options).into(headView);
        helper.setText(R.id.tv_metting_people_name,item.getUser_name());

    }
}
