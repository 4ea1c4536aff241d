/*
 * Shows one past meeting: theme, start, end and creation times, participant avatars, host name and
 * avatar, and the meeting length. initData takes the meeting object and its position from the
 * bundle under "mettingInfo" and "position" and the host name from the inherited login response.
 * initView then builds a six-column participant grid and calls showMeetingInfo to fill the text
 * views from the same meeting object. Times are integer fields formatted through DateUtils.
 */
package com.norrator.teacher.activity;

import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrator.teacher.adapter.MeetingPeopleAdapter;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.HistoryMettingResponseEntity;
import com.norrator.teacher.entity.response.LoginResponse;
import com.norrator.teacher.timeselector.util.DateUtils;
import com.norrator.teacher.util.AppPrefs;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.ImageLoader;
import com.norrator.teacher.view.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class MettingDetailActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private List<String> participants = new ArrayList<>();
    /**
     * The meeting being shown; initView and showMeetingInfo read it directly, so it must be
     * present before the view is built.
     */
    private HistoryMettingResponseEntity.DataBeanX.DataBean meetingInfo;
    private int position;
    /**
     * Name of the logged-in user, shown as the meeting host.
     */
    private String hostName;
    @Override
    public void initData(Bundle savedInstanceState) {
        // The meeting comes only from this bundle, so the screen needs "mettingInfo" set in it to
        // build.
        if (savedInstanceState != null) {
            meetingInfo = (HistoryMettingResponseEntity.DataBeanX.DataBean) savedInstanceState.getSerializable("mettingInfo");
            position = savedInstanceState.getInt("position");
        }
        // Read from the loginResponse inherited from BaseActivity.
        hostName = loginResponse.getData().getUser_name();
    }

    @Override
    public void initView(View view) {
        recyclerView = (RecyclerView) findView(R.id.recycleview_metting_detail);
        TextView theme = (TextView) findView(R.id.tv_metting_theme_detail);
        TextView startTime = (TextView) findView(R.id.tv_start_time);
        TextView startTimePeriod = (TextView) findView(R.id.tv_start_time_period);
        TextView hostNameTv = (TextView) findView(R.id.tv_host_name);
        ImageView hostHead = (ImageView) findView(R.id.img_host_head);
        TextView endTime = (TextView) findView(R.id.tv_end_time);
        TextView endTimePeriod = (TextView) findView(R.id.tv_end_time_period);
        TextView createTime = (TextView) findView(R.id.tv_create_time);
        TextView participantsNum = (TextView) findView(R.id.tv_metting_people_num);
        TextView duration = (TextView) findView(R.id.tv_duration_of_meetings);
        // Six avatars per row, laid out top to bottom.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 6);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets participate_msg itself, the same list whose size becomes the
        // participant count.
        MeetingPeopleAdapter meetingPeopleAdapter = new MeetingPeopleAdapter(R.layout.item_metting_people, meetingInfo.getParticipate_msg());
        recyclerView.setAdapter(meetingPeopleAdapter);
        showMeetingInfo(theme, startTime, startTimePeriod, endTime, endTimePeriod, createTime, participantsNum, hostNameTv, hostHead,duration);
    }

    /**
     * Each moment is shown as a date from DateUtils.formatDate and a time from
     * DateUtils.formatTime applied to the same integer field. create_time is held as text and goes
     * through Integer.valueOf first, so a non-numeric value throws NumberFormatException.
     */
    private void showMeetingInfo(TextView theme, TextView startTime, TextView startTimePeriod, TextView endTime, TextView endTimePeriod, TextView createTime, TextView participantsNum, TextView hostName, ImageView hostHead, TextView duration) {
        theme.setText(meetingInfo.getTheme());
        startTime.setText(DateUtils.formatDate(meetingInfo.getStart_time()));
        String startPeriod = DateUtils.formatTime(meetingInfo.getStart_time()).replace(" ", "");
        String[] split = startPeriod.split(":");
        Integer.valueOf(split[0]);
        Integer.valueOf(split[1]);
        startTimePeriod.setText(DateUtils.formatTime(meetingInfo.getStart_time()));
        endTime.setText(DateUtils.formatDate(meetingInfo.getEnd_time()));
        endTimePeriod.setText(DateUtils.formatTime(meetingInfo.getEnd_time()));
        createTime.setText(DateUtils.formatDate(Integer.valueOf(meetingInfo.getCreate_time()))+"  "+DateUtils.formatTime(Integer.valueOf(meetingInfo.getCreate_time())));
        participantsNum.setText(meetingInfo.getParticipate_msg().size()+"人");
        // nullToEmpty hands the view an empty string when no host name is set.
        hostName.setText(CommonUtils.nullToEmpty(this.hostName));
        LoginResponse loginResponse = AppPrefs.getInstance().getLoginResponse();
        // The avatar comes from the login response saved in AppPrefs; when none is stored an empty
        // URL is passed, with default_header given to ImageLoader as the image resource.
        ImageLoader.loadImage(hostHead, (loginResponse !=null)?loginResponse.getData().getHead_portrait():"", R.drawable.default_header);
        int startTimeInt = meetingInfo.getStart_time();
        int endTimeInt = meetingInfo.getEnd_time();
        // The length is DateUtils.formatDuration over the start and end values, each converted by
        // toDate with the same second argument, shown under a label line.
        duration.setText("会议时长"+"\n"+DateUtils.formatDuration(DateUtils.toDate(startTimeInt, 1), DateUtils.toDate(endTimeInt, 1)));
    }

    @Override
    public void initEvents() {

    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_metting_detail;
    }
}
