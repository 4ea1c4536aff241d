/*
 * Lists each class's full-time sign-in data for a selected month. updateDate normalizes a
 * timestamp, writes the month and year labels and requests "sign/fullTimeBaby" for "year-month".
 * onSuccess replaces dataList, which the adapter shares. Choosing a month in the DatePickerDialog
 * feeds the picked date back through updateDate. Tapping a class passes its entity and the current
 * labels to FullSignDetailActivity.
 */
package com.norrator.teacher.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.adapter.ClassSignInAdapter;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.FullSihgnResponseEntity;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.timeselector.DatePickerDialog;
import com.norrator.teacher.timeselector.util.DateUtils;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.JsonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FullTimeBabyActivity extends BaseActivity {


    private TextView dayText;
    private TextView yearText;
    private ImageView arrowImage;
    private ClassSignInAdapter classAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_full_time_baby;
    }
    /**
     * The same list backs classAdapter and the item clicks, so a click position indexes it
     * directly.
     */
    private List<FullSihgnResponseEntity.DataBean> dataList=new ArrayList<>();
    @Override
    public void initView(View mRootView) {
        dayText = (TextView) findViewById(R.id.tv_day_of_month_full_time);
        yearText=findViewById(R.id.tv_year_full_time);
        arrowImage=(ImageView) findViewById(R.id.img_arrow_full_time);
        RecyclerView recyclerView=findViewById(R.id.recycleview_full_time);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        classAdapter =new ClassSignInAdapter(dataList);
        recyclerView.setAdapter(classAdapter);
        // The first load uses the current time plus 3,600,000 ms, which is one hour.
        updateDate(System.currentTimeMillis()+60*60*1000);
        classAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //查整个班签到
                Bundle bundle=new Bundle();
                FullSihgnResponseEntity.DataBean entity=dataList.get(position);
                bundle.putString("calssName",entity.getName());
                // The whole class entity is passed as a Serializable so the detail screen can
                // rebuild its child list without another request.
                bundle.putSerializable("classInfo", entity);
                // The year label, "-" and the month label, such as "<year>年-8月", which
                // FullSignDetailActivity splits again on "-".
                bundle.putString("signInTimwe",yearText.getText().toString()+"-"+dayText.getText().toString());
                startActivityWithBundle(FullSignDetailActivity.class,bundle);
            }
        });

    }

    @Override
    public void initEvents() {
        findViewById(R.id.rl_choose_month).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.rl_choose_month:
                showDatePicker("选择日期");
                break;
        }
    }

    /**
     * 展示按月选择的时间选择器
     * @param title 选择器标题
     */
    public void showDatePicker(String title) {
        DatePickerDialog.DateSelectListener dateSelectListener = new DatePickerDialog.DateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                long dateInMs = DateUtils.toMillis(date);
                // The picked date string is turned into milliseconds and goes through the same
                // path as the first load.
                updateDate(dateInMs);
                // Rotating by 360 restores the arrow's upright position after the 180 set when the
                // dialog opened.
                arrowImage.setRotation(360);
            }

        };
        // The picker is limited to the fixed range between these two strings, and "month" mode
        // selects by month.
        String startDate = "2018-8-20";
        String endDate = "2050-12-31";
        DatePickerDialog dialog = new DatePickerDialog(this, dateSelectListener, startDate, endDate,"month");
        dialog.setTitle(title);
        dialog.show();
        arrowImage.setRotation(180);

    }

    private void updateDate(long dateInMs) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateInMs);
        DateUtils.normalize(calendar);
        // Calendar.MONTH is zero-based, so an internal 7 is shown as "8月".
        dayText.setText((calendar.get(Calendar.MONTH) + 1) + "月");
        yearText.setText(calendar.get(Calendar.YEAR)+"年");
        // Year and month are passed unpadded, so month 8 becomes "8" rather than "08" in the
        // "year-month" string.
        loadSignData(calendar.get(Calendar.YEAR)+"",(calendar.get(Calendar.MONTH) + 1)+"");
    }

    public void loadSignData(String year, String month){
        NetworkRequest.postJsonWithToast("sign/fullTimeBaby", ApiRequests.getInstance().buildScheduleRequest(year+"-"+month),this,this);
    }
    @Override
    public void onSuccess(String responseInfo) {
        super.onSuccess(responseInfo);
        if(CommonUtils.isResponseOk(responseInfo)){
            FullSihgnResponseEntity entity= JsonUtils.fromJson(responseInfo,FullSihgnResponseEntity.class);
            // A null entity or null data leaves the previous month's list on screen.
            if(entity!=null&&entity.getData()!=null){
                List<FullSihgnResponseEntity.DataBean> temp=entity.getData();
                // 切换月份时替换旧数据
                dataList.clear();
                dataList.addAll(temp);
                classAdapter.notifyDataSetChanged();
            }
        }
        else{
            // A failed response shows the server's message and keeps the current list.
            showToast(CommonUtils.getResponseMsg(responseInfo));
        }
    }
}
