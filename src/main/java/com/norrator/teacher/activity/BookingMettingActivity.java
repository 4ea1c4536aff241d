/*
 * Builds a meeting booking form with the host's name and avatar from the login data, a theme,
 * start and end times with a duration, and a participant list. initMeetingTimes fills in default
 * times when the view is built. The start and end rows share one picker, whose callback reads
 * pickingEnd to know which field to update. Participants come back from ChooseContactsActivity in
 * onActivityResult and are merged into contacts without duplicate ids; the adapter reports its
 * sorted list back through onModelsSorted. Booking posts the theme, startTime, endTime and a
 * comma-terminated id list to "meeting/appointment", and a successful reply closes the screen.
 */
package com.norrator.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrator.teacher.adapter.OnlineMeetingAdapter;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.callback.SortModelListListener;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.SortModel;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.timeselector.DatePickerDialog;
import com.norrator.teacher.timeselector.util.DateUtils;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.ImageLoader;
import com.norrator.teacher.util.LogUtils;
import com.norrator.teacher.util.PopupHelper;
import com.norrator.teacher.view.CustomTitle;
import com.norrator.teacher.view.DeleteRecyclerView;
import com.norrator.teacher.view.PositionListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class BookingMettingActivity extends BaseActivity implements SortModelListListener {

    private CustomTitle titleBar;
    private ImageView titleArrow;
    private OnlineMeetingAdapter contactAdapter;
    private DeleteRecyclerView contactList;
    /**
     * Held as "yyyy-MM-dd HH:mm" style strings, the shape setTimeViews parses and the booking
     * request sends.
     */
    private String startTime, endTime;
    private TextView startPeriodText, endPeriodText;
    private TextView endDateText, startDateText;
    private TextView durationText;
    private EditText themeEdit;
    private TextView peopleNumText;
    /**
     * Filled by onModelsSorted from the adapter; its ids are passed to the contact chooser.
     */
    List<SortModel> selectedContacts = new ArrayList<>();
    /**
     * Reused by setTimeViews for parsing, while initMeetingTimes uses its own local calendar.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * 0 while the start time is being picked and 1 for the end time; read by the shared picker
     * callback.
     */
    private int pickingEnd = 0;
    /**
     * Reused across booking taps and emptied before each rebuild, so ids from an earlier attempt
     * are not carried over.
     */
    StringBuilder idBuilder = new StringBuilder();
    private String headPortrait;
    private String userName;

    private List<SortModel> contacts = new ArrayList<>();

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_booking_metting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Needs the base class's loginResponse with its data already loaded.
        headPortrait = loginResponse.getData().getHead_portrait();
        userName = loginResponse.getData().getUser_name();
    }

    @Override
    public void initView(View view) {
        ImageView headPortraitImage = (ImageView) findViewById(R.id.img_head_bookingmettting);
        ImageLoader.loadImage(headPortraitImage, headPortrait, R.drawable.default_header);
        peopleNumText = (TextView) findView(R.id.tv_people_num);
        TextView bookingHostText = (TextView) findView(R.id.tv_booking_host);
        bookingHostText.setText(CommonUtils.nullToEmpty(userName));
        peopleNumText.setText(0 + "人");
        themeEdit = (EditText) findView(R.id.edit_metting_theme);
        durationText = (TextView) findView(R.id.tv_duration_of_meetings);
        titleArrow = (ImageView) findView(R.id.img_title);
        titleBar = (CustomTitle) findView(R.id.custom_metting);
        startDateText = (TextView) findView(R.id.tv_start_time);
        startPeriodText = (TextView) findView(R.id.tv_start_time_period);
        endDateText = (TextView) findView(R.id.tv_end_time);
        endPeriodText = (TextView) findView(R.id.tv_end_time_period);
        contactList = (DeleteRecyclerView) findView(R.id.recycle_booking_meeting);
        contactList.setLayoutManager(new LinearLayoutManager(this));
        // The activity is passed both as the context and as the SortModelListListener that
        // receives sorted contacts.
        contactAdapter = new OnlineMeetingAdapter(this, contacts, this);
        contactList.setAdapter(contactAdapter);
        initMeetingTimes();
        // A delete gesture on a row reports its position and the adapter drops that contact. Plain
        // row taps do nothing.
        contactList.setOnItemClickListener(new PositionListener() {
            @Override
            public void onPosition(int position) {
                contactAdapter.removeItem(position);
            }

            @Override
            public void onItemClick(View view, int position) {

            }
        });
    }

    private void initMeetingTimes() {
        //会议时间相关
        try {
            String currentStartTime = DateUtils.currentDateTime();
            // The string from DateUtils.currentDateTime is split on "-" into five parts, read as
            // year, month, day, hour and minute.
            String[] startTimeArr = currentStartTime.split("-");
            String startYear = startTimeArr[0];
            String startMonth = startTimeArr[1];
            String startDay = startTimeArr[2];
            String startHour = startTimeArr[3];
            String startMin = startTimeArr[4];

            Calendar calendar = new GregorianCalendar();
            // The start row's morning or afternoon label comes from the current clock's AM_PM
            // value, where 0 means AM.
            int morningFlag = calendar.get(Calendar.AM_PM);
            startDateText.setText(startYear + "年" + startMonth + "月" + startDay + "日");
            startPeriodText.setText(morningFlag == 0 ? "上午 " + startHour + ":" + startMin : " 下午" + startHour + ":" + startMin);
            startTime = startYear + "-" + startMonth + "-" + startDay + " " + startHour + ":" + startMin;

            String defaultEndDate = DateUtils.defaultEndDateTime();
            String[] endArr = defaultEndDate.split("-");
            String endYear = endArr[0];
            String endMonth = endArr[1];
            String endDay = endArr[2];
            String endHour = endArr[3];
            String endMin = endArr[4];

            // For the end row the label is decided from the hour instead. Above 12 is afternoon,
            // so 12 itself counts as morning, the same as in setTimeViews.
            int hourIntValue = Integer.valueOf(endHour);
            if (hourIntValue > 12) {
                morningFlag = 1;
            } else {
                morningFlag = 0;
            }
            endDateText.setText(endYear + "年" + endMonth + "月" + endDay + "日");
            endPeriodText.setText(morningFlag == 0 ? "上午 " + endHour + ":" + endMin : " 下午" + endHour + ":" + endMin);
            endTime = endYear + "-" + endMonth + "-" + endDay + " " + endHour + ":" + endMin;
            // The defaults are written with a fixed "1H" duration instead of calling
            // DateUtils.calculateDuration.
            durationText.setText("会议时长\n" + "1H");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据给定时间设置日期和时间段
     */
    private void setTimeViews(String currentTime, TextView dateText, TextView timeText) {
        calendar.setTime(DateUtils.parseDate(currentTime, "yyyy-MM-dd HH:mm"));
        int year = calendar.get(Calendar.YEAR);
        // Calendar months count from 0, hence the + 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        dateText.setText(year + "年" + month + "月" + day + "日");
        // Hours 0 to 12 get the morning label and 13 to 23 the afternoon one, keeping 24-hour
        // digits. For example, 14:30 shows the afternoon label followed by 14:30.
        if (hour >= 0 && hour <= 12) {
            timeText.setText("上午" + hour + ":" + min);
        } else {
            timeText.setText("下午" + hour + ":" + min);
        }
    }

    @Override
    public void initEvents() {
        findView(R.id.img_add_user).setOnClickListener(this);
        findView(R.id.titleText).setOnClickListener(this);
        findView(R.id.tv_title_right).setOnClickListener(this);
        findView(R.id.ll_start_time).setOnClickListener(this);
        findView(R.id.ll_end_time).setOnClickListener(this);
        findView(R.id.tv_start_booking).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_add_user:
                Bundle userIdBundle = new Bundle();
                // Previously selected ids go to the chooser as a comma-terminated list under
                // "userId". With none selected, the bundle is sent empty.
                if (selectedContacts != null && selectedContacts.size() != 0) {
                    StringBuffer idsBuilder = new StringBuffer();
                    for (int i = 0; i < selectedContacts.size(); i++) {
                        String id = selectedContacts.get(i).getId();
                        idsBuilder.append(id + ",");
                    }
                    userIdBundle.putString("userId", idsBuilder.toString());
                }
                startActivityForResultWithBundle(ChooseContactsActivity.class, userIdBundle, 100);
                break;
            case R.id.tv_start_booking:
                // The theme must be non-empty and at least one participant must be present before
                // anything is sent.
                if (TextUtils.isEmpty(themeEdit.getText().toString())) {
                    showToast("请输入会议主题");
                } else if (contacts == null || contacts.size() == 0) {
                    showToast("请选择参会人员");
                } else {
                    // Cleared first because the builder is a field reused on every tap.
                    idBuilder.delete(0, idBuilder.toString().length());
                    for (int i = 0; i < contacts.size(); i++) {
                        String id = contacts.get(i).getId();
                        idBuilder.append(id + ",");
                    }
                    // This second pass only logs each id.
                    for (int i = 0; i < contacts.size(); i++) {
                        String id = contacts.get(i).getId();
                        LogUtils.log("接受" + id);
                    }
                    NetworkRequest.postJsonWithToast("meeting/appointment",
                            ApiRequests.getInstance().buildMeetingRequest(themeEdit.getText().toString(), startTime, endTime, idBuilder.toString()), this, this);
                }
                break;
            case R.id.ll_start_time:
                pickingEnd = 0;
                showTimePicker(startTime, "开始时间");
                break;
            case R.id.ll_end_time:
                pickingEnd = 1;
                showTimePicker(endTime, "结束时间");
                break;
            case R.id.titleText:
                // The popup offers the two meeting types. Its buttons reuse this onClick and land
                // on the two cases below.
                View popView = LayoutInflater.from(this).inflate(R.layout.pop_metting_type, null);
                PopupHelper.showPopup(this, popView, titleBar, titleArrow);
                View bookingView = popView.findViewById(R.id.tv_pop_booking_metting);
                View onlineView = popView.findViewById(R.id.tv_pop_onlie_metting);
                bookingView.setOnClickListener(this);
                onlineView.setOnClickListener(this);
                break;
            case R.id.tv_pop_booking_metting:
                PopupHelper.dismissPopup(this);
                break;
            case R.id.tv_pop_onlie_metting:
                PopupHelper.dismissPopup(this);
                //跳转在线会议
                startActivityAndFinish(OnlineMettingActivity.class, true);
                break;
            case R.id.tv_title_right:
                startActivity(SettingActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any OK result carrying "contacts" is merged.
        if (resultCode == RESULT_OK) {
            List<SortModel> sortModelList = (List<SortModel>) data.getSerializableExtra("contacts");
            if (sortModelList == null || sortModelList.size() == 0) {
                return;
            }
            if (contacts != null) {
                contacts.addAll(sortModelList);
                //去除集合中重复的数据
                for (int i = 0; i < contacts.size() - 1; i++) {
                    for (int j = contacts.size() - 1; j > i; j--) {
                        if (contacts.get(j).getId().equals(contacts.get(i).getId())) {
                            contacts.remove(j);//删除重复元素
                        }
                    }
                }
            }
            contactAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        if (CommonUtils.isResponseOk(t)) {
            // A successful booking closes the screen, and the server message is shown as a toast
            // in both cases.
            finish();
        }
        showToast(CommonUtils.getResponseMsg(t));
    }

    @Override
    public void onModelsSorted(List<SortModel> sortModelList) {
        // The passed list is copied into the field, then the count label is refreshed; three
        // contacts show as 3 followed by the people unit.
        if (selectedContacts != null) {
            selectedContacts.clear();
        }
        selectedContacts.addAll(sortModelList);
        peopleNumText.setText(selectedContacts.size() + "人");
    }

    /**
     * 选择会议时间
     *
     * @param currentTime 当前时间
     */
    public void showTimePicker(String currentTime, String title) {
        // The field's current value is passed as the picker's first bound, alongside a fixed upper
        // bound. The callback then updates whichever field pickingEnd names.
        LogUtils.log("currentTime" + currentTime);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.DateSelectListener() {
            @Override
            public void onDateSelected(String stringTime) {
                if (pickingEnd == 0) {
                    startTime = stringTime;
                    setTimeViews(stringTime, startDateText, startPeriodText);
                } else {
                    endTime = stringTime;
                    setTimeViews(stringTime, endDateText, endPeriodText);
                }
                // The duration is recomputed from both fields after either one changes, so it
                // stays in step with the two rows.
                String duration = DateUtils.calculateDuration(startTime, endTime);
                durationText.setText("会议时长\n" + duration);
            }
        }, currentTime, "2050-12-31 23:59");
        datePickerDialog.setTitle(title);
        datePickerDialog.show();
    }
}
