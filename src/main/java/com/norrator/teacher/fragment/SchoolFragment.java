/*
 * Offers four school entries (sending a notice, online meeting, attendance and recipes), and each
 * one opens its own activity through the base class's startActivity(Class). The fragment holds no
 * state and loads no data; every click is routed through onClick.
 */
package com.norrator.teacher.fragment;

import android.os.Bundle;
import android.view.View;

import com.norrator.teacher.activity.AttendanceActivity;
import com.norrator.teacher.activity.OnlineMettingActivity;
import com.norrator.teacher.activity.RecipesActivit2;
import com.norrator.teacher.activity.SendNoticeActivity;
import com.norrator.teacher.base.BaseFragment;
import com.norrator.teacher.ebabyteacher.R;

public class SchoolFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_school;
    }
    @Override
    protected void initView(View view) {
        // All four views share this fragment as their listener, so a new entry needs both a line
        // here and a case in onClick.
        view.findViewById(R.id.tv_send_notice).setOnClickListener(this);
        view.findViewById(R.id.tv_online_meeting).setOnClickListener(this);
        view.findViewById(R.id.tv_attendance).setOnClickListener(this);
        view.findViewById(R.id.img_upload_recipers).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ids with no case get only the base class's click handling.
        switch (v.getId()){
            case R.id.tv_send_notice:
                startActivity(SendNoticeActivity.class);
                break;
            case R.id.tv_online_meeting:
                startActivity(OnlineMettingActivity.class);
                break;
            case R.id.tv_attendance:
                startActivity(AttendanceActivity.class);
                break;
            case R.id.img_upload_recipers:
                startActivity(RecipesActivit2.class);
                break;
        }
    }
}
