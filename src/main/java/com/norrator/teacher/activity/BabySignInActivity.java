/*
 * Shows per-class sign-in summaries for one day and lets the teacher change that day through a
 * date picker. updateDate writes the chosen calendar day into the header views and stores padded
 * year, month and day. It then requests "sign/index" for that date, and onSuccess replaces the
 * list contents with the result. Tapping a class opens ClassSignDeatilActivity with the class id,
 * name and the stored date plus weekday. The stored fields are the ones of the last request sent.
 */
package com.norrator.teacher.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.adapter.ClassSignInSummaryAdapter;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.AttendanceResponsedsEntity;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.timeselector.DatePickerDialog;
import com.norrator.teacher.timeselector.util.DateUtils;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.JsonUtils;
import com.norrator.teacher.util.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BabySignInActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private TextView dayText, weekText, dateText;
    private ImageView arrowImage;
    private ClassSignInSummaryAdapter adapter;
    /**
     * Set only by updateDate; onItemClick joins them with "-" as year-month-day.
     */
    private String selectedYear;
    private String selectedMonth;
    private String selectedDay;

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_baby_sign_in;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(View view) {
        dayText = (TextView) findViewById(R.id.tv_day_of_month);
        weekText = (TextView) findViewById(R.id.tv_week);
        dateText = (TextView) findViewById(R.id.tv_date);
        arrowImage = (ImageView) findViewById(R.id.img_arrow_baby_siin);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycleview_signin);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ClassSignInSummaryAdapter(attendanceList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Starts one hour ahead of now: 60 * 60 * 1000 = 3,600,000 ms. After 23:00 local time the
        // screen therefore opens on the next day.
        long currentTimeMillis = System.currentTimeMillis() + 60 * 60 * 1000;
        updateDate(currentTimeMillis);
    }

    private void requestSignIndex(String s) {
        NetworkRequest.postJsonWithToast("sign/index", ApiRequests.getInstance().buildSignDateRequest(s),
                this, this);
    }

    private void updateDate(long currentTimeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis);
        String week = DateUtils.getWeek(calendar);
        // The day is zero-padded by hand, so 5 becomes "05". selectedDay is later copied from this
        // text and keeps the padding.
        String day = calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + calendar.get(Calendar.DAY_OF_MONTH)
                : "" + calendar.get(Calendar.DAY_OF_MONTH);
        dayText.setText(day);
        weekText.setText(week);
        // The header month is not padded, unlike selectedMonth, which goes through
        // CommonUtils.padNumber.
        String date = calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + "";
        dateText.setText(date);
        selectedYear = calendar.get(Calendar.YEAR) + "";
        selectedMonth = CommonUtils.padNumber((calendar.get(Calendar.MONTH) + 1));
        selectedDay = dayText.getText().toString();
        // The request date has the form year-month-day, e.g. a day-5 selection ends in "-05".
        requestSignIndex(selectedYear + "-" + selectedMonth + "-" + selectedDay);
    }

    @Override
    public void initEvents() {
        findViewById(R.id.rl_cselector_time).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_cselector_time:
                showDatePicker("选择日期");
                break;
            default:
                break;
        }
    }

    public void showDatePicker(String title) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.DateSelectListener() {
            @Override
            public void onDateSelected(String stringTime) {
                // Rotation 180 marks the picker as open, and 360 turns the arrow back to its
                // resting look once a date is picked.
                arrowImage.setRotation(360);
                // The picked string is turned into millis so that the same updateDate path used at
                // start formats it and sends the request.
                long millis = DateUtils.toMillis(stringTime);
                LogUtils.log("time  " + stringTime);
                updateDate(millis);
            }
        }, "2018-8-20", "2050-12-31", "day");
        datePickerDialog.setTitle(title);
        datePickerDialog.show();
        arrowImage.setRotation(180);
    }


    /**
     * Declared here but set when the activity is constructed, before initView hands it to the
     * adapter. It is changed in place and never reassigned.
     */
    List<AttendanceResponsedsEntity.DataBean> attendanceList = new ArrayList<>();

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        String classId = attendanceList.get(position).getId();
        bundle.putString("calssName", attendanceList.get(position).getClass_name());
        bundle.putString("classId", classId);
        // Packs year-month-day-weekday into one "-" separated string under "signInTimwe" so it can
        // be split back into its four parts.
        bundle.putString("signInTimwe", selectedYear + "-" + selectedMonth + "-" + selectedDay + "-" + weekText.getText().toString());
        startActivityWithBundle(ClassSignDeatilActivity.class, bundle);
    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        if (CommonUtils.isResponseOk(t)) {
            AttendanceResponsedsEntity responsedsEntity = JsonUtils.fromJson(t, AttendanceResponsedsEntity.class);
            List<AttendanceResponsedsEntity.DataBean> dataBeans = responsedsEntity.getData();
            // Cleared before refilling so a new date replaces the previous rows instead of adding
            // to them.
            if (attendanceList != null && attendanceList.size() != 0) {
                attendanceList.clear();
            }
            // An empty result still notifies the adapter, so the cleared list shows as empty
            // instead of keeping old rows.
            if (dataBeans == null || dataBeans.size() == 0) {
                adapter.notifyDataSetChanged();
                return;
            }
            attendanceList.addAll(dataBeans);
            adapter.notifyDataSetChanged();
        } else {
            showToast(CommonUtils.getResponseMsg(t));
        }
    }
}
