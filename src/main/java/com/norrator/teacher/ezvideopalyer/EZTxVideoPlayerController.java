package com.norrator.teacher.ezvideopalyer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * The bar laid over the EZVideoPlayer: back, the camera's title, a switch to another camera of the
 * clarity list (shown only when the list has entries) and close.
 */
public class EZTxVideoPlayerController extends FrameLayout {

    public final View backView;
    public final View closeView;
    private final TextView titleView;
    private final TextView clarityView;
    private List<ClarityGroup> clarityList;
    private ClarityDialog.VideoPlayerListener listener;

    public EZTxVideoPlayerController(Context context) {
        super(context);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0x99000000);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        backView = barText(bar, "返回", 0);
        titleView = barText(bar, "", 1);
        clarityView = barText(bar, "切换", 0);
        clarityView.setVisibility(GONE);
        clarityView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new ClarityDialog(getContext(), clarityList, listener).show();
            }
        });
        closeView = barText(bar, "关闭", 0);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    private TextView barText(LinearLayout bar, String text, float weight) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding(24, 24, 24, 24);
        bar.addView(view, new LinearLayout.LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0,
                LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setClarityList(List<ClarityGroup> clarityList, ClarityDialog.VideoPlayerListener listener) {
        this.clarityList = clarityList;
        this.listener = listener;
        clarityView.setVisibility(clarityList != null && !clarityList.isEmpty() ? VISIBLE : GONE);
    }

    /**
     * Options for the camera's snapshot: the cover fills the player.
     */
    public RequestOptions getOptions() {
        return new RequestOptions().centerCrop();
    }
}
