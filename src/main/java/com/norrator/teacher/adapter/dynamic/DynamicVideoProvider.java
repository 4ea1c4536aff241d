/*
 * Binds a video dynamic. After the shared row binding it loads the video cover into a thumbnail
 * sized from the cover's stored width and height. Known dimensions choose a landscape or portrait
 * frame in dp, and unknown ones keep the layout's default size. Taps on the thumbnail go to
 * DynamicClickListener with the video URL and the cover URL.
 */
package com.norrator.teacher.adapter.dynamic;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.norrator.teacher.base.MyAppLication;
import com.norrator.teacher.callback.DynamicActionListener;
import com.norrator.teacher.callback.DynamicClickListener;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.MyDynamicResponse;
import com.norrator.teacher.util.ImageLoader;
import com.miaml.wxplayer.DensityUtils;

/**
 * 视频
 */
public class DynamicVideoProvider extends BaseItemProvider<MyDynamicResponse.DataBeanX.DataBean, BaseViewHolder> {

    private DynamicActionListener listener;

    public DynamicVideoProvider(DynamicActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, MyDynamicResponse.DataBeanX.DataBean item, int position) {
        DynamicItemHelper.getInstance().bindItem(helper, item, position, listener);
        MyDynamicResponse.VideoInfo videoInfo=item.getDynamic_content().getVideo();
        ImageView video_img= (ImageView) helper.getView(R.id.video_img);
          MyDynamicResponse.ImageInfo  img=videoInfo.getVideoImg();
        // A zero width or height marks the cover size as unknown, so the thumbnail keeps whatever
        // size the layout gives it.
        if(img.getWidth()==0||img.getHeight()==0){
            ImageLoader.loadImage(video_img,videoInfo.getVideoImg().getImgUrl(),R.drawable.default_video_img);

        }else{
            // The cast requires video_img's parent in the item layout to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) video_img.getLayoutParams();
            // A wider-than-tall cover gets a 270 by 180 dp frame; a square or taller one gets 215
            // by 270 dp. For example, a 1280 by 720 cover takes the 270 by 180 frame, converted to
            // pixels for the screen density.
            if(img.getWidth()>img.getHeight()){//横图
                layoutParams.width=DensityUtils.dpToPx(MyAppLication.getAppContext(),270.0F);
                layoutParams.height=DensityUtils.dpToPx(MyAppLication.getAppContext(),180.0F);
            }else{//竖图
                layoutParams.width=DensityUtils.dpToPx(MyAppLication.getAppContext(),215.0F);
                layoutParams.height=DensityUtils.dpToPx(MyAppLication.getAppContext(),270.0F);
            }
            video_img.setLayoutParams(layoutParams);
            ImageLoader.loadImage(video_img,videoInfo.getVideoImg().getImgUrl(),R.drawable.default_video_img);
        }
        video_img.setOnClickListener(new DynamicClickListener(4,videoInfo.getVideoUrl(),video_img,img.getImgUrl(),listener));

    }



    @Override
    public int viewType() {
        return 300;
    }

    @Override
    public int layout() {
        return R.layout.item_dynamic_video;
    }
}
