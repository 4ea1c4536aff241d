/*
 * Lists, for one chosen day, the classes returned by sign/signClass and opens a class's detail
 * page on tap. updateDate is the single entry point for a date change: it fills the day, weekday
 * and month headers, stores the year, month and day strings and posts the request for that date.
 * onSuccess refills dataList in place and refreshes the adapter, which holds that same list.
 * onItemClick later reads the stored strings, so they always belong to the last date requested.
 */
package com.norrator.teacher.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.adapter.ClassSignInAdapter3;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.AttendanceResponsedsEntity;
import com.norrator.teacher.timeselector.DatePickerDialog;
import com.norrator.teacher.timeselector.util.DateUtils;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.JsonUtils;
import com.norrator.teacher.util.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

//考勤
public class AttendanceActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private TextView dayOfMonthText;
    private TextView weekText;
    private TextView dateText;
    private ClassSignInAdapter3 adapter;
    /**
     * Shared with the adapter; it is cleared and refilled rather than replaced so the adapter
     * keeps seeing it.
     */
    List<AttendanceResponsedsEntity.DataBean> dataList = new ArrayList<>();
    /**
     * Set only by updateDate; day keeps the two-digit form, e.g. "05".
     */
    private String year;
    private String month;
    private String day;
    private ImageView arrowImage;

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_attendance;
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void initView(View view) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_class_and_num);
        dayOfMonthText = (TextView) findViewById(R.id.tv_day_of_month_punch);
        weekText = (TextView) findViewById(R.id.tv_week_punch);
        dateText = (TextView) findViewById(R.id.tv_date_punch);
        arrowImage = (ImageView) findViewById(R.id.img_arroe_baby_attendance);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets dataList itself, so later changes to that list show after
        // notifyDataSetChanged.
        adapter = new ClassSignInAdapter3(dataList, 1);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The first date is taken one hour ahead of the clock (60 * 60 * 1000 ms), so at 23:30 the
        // page opens on the next day.
        long nowTime = System.currentTimeMillis() + 60 * 60 * 1000;
        updateDate(nowTime);
    }

    private void requestSignClass(String date) {
        NetworkRequest.postJsonWithToast("sign/signClass", ApiRequests.getInstance().buildSignDateRequest(date),
            this,this);
    }

    @Override
    public void initEvents() {
        findViewById(R.id.rl_cselector_time_punch).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_cselector_time_punch:
                showDatePicker("选择日期");
                break;
        }
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        if (CommonUtils.isResponseOk(s)) {
            AttendanceResponsedsEntity signInDateResponsedsEntity = JsonUtils.fromJson(s, AttendanceResponsedsEntity.class);
            List<AttendanceResponsedsEntity.DataBean> dataBeans = signInDateResponsedsEntity.getData();
            // Cleared before the empty check, so a day with no classes shows an empty list instead
            // of the previous day's rows.
            if (dataList != null && dataList.size() != 0)
                dataList.clear();
            if (dataBeans == null || dataBeans.size() == 0) {
                adapter.notifyDataSetChanged();
                return;
            }
            dataList.addAll(dataBeans);
            adapter.notifyDataSetChanged();
        } else {
            showToast(CommonUtils.getResponseMsg(s));
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        String className = dataList.get(position).getName();
        bundle.putString("classId", dataList.get(position).getId());
        bundle.putString("calssName", className);
        // Joins the stored date with the weekday text, e.g. year-month-05-weekday; the keys are
        // used as spelled.
        bundle.putString("signInTimwe", year + "-" + month + "-" + day + "-" + weekText.getText().toString());
        startActivityWithBundle(BabyPunchDeatilActivity.class, bundle);

    }

    public void showDatePicker(String title) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.DateSelectListener() {
            @Override
            public void onDateSelected(String dateStr) {
                LogUtils.log(dateStr);
                long timeMillis = DateUtils.toMillis(dateStr);
                updateDate(timeMillis);
                // Back to upright after a pick; 180 marks the picker as open.
                arrowImage.setRotation(360);
            }

        }, "2018-8-20", "2050-12-31","day");
        datePickerDialog.setTitle(title);
        datePickerDialog.show();
        arrowImage.setRotation(180);
    }


    private void updateDate(long timeMillis) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        String s = DateUtils.getWeek(calendar);

        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Days below 10 get a leading zero: 5 becomes "05", 12 stays "12".
        String day_c = day < 10 ? ("0" + day) : ("" + day);
        dayOfMonthText.setText(day_c);
        weekText.setText(s);
        // The header month is not padded; Calendar months start at 0, hence the + 1.
        dateText.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");

        year = calendar.get(Calendar.YEAR) + "";
        month = CommonUtils.padNumber(calendar.get(Calendar.MONTH) + 1);//月
        // Read back from the view so the request uses the padded day.
        this.day = dayOfMonthText.getText().toString();
        // The date text ends with a dash, e.g. for the 5th it ends in "-05-".
        requestSignClass(year + "-" + month + "-" + this.day + "-");
    }
}
