/*
 * Shows one class's sign-in state for one day. The date comes in as a dash-separated string whose
 * parts fill the day, weekday and year-month labels. Its first three parts are rejoined to request
 * that day's sign-ins for the class. On success the screen fills the class, expected and
 * not-arrived counts, marks each child whose type is 1 as selected, and appends the children to
 * the adapter's list. The data is loaded once, from initView.
 */
package com.norrator.teacher.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norrator.teacher.adapter.SignInDetailAdapter;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.ClassSignInDeatileResponseEntity;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.JsonUtils;
import com.norrator.teacher.view.CustomTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 详细班级签到
 */

public class ClassSignDeatilActivity extends BaseActivity{

    private SignInDetailAdapter signAdapter;
    /**
     * Filled by splitting the incoming date string; later code reads indexes 0 to 3, so the string
     * must have at least four dash-separated parts, in the form year-month-day-weekday.
     */
    private String[] dateParts;
    private String signInTime;
    private String classId;

    private TextView classCountText;
    private TextView notArrivedText;
    private TextView dueCountText;

    private String className;
    private List<ClassSignInDeatileResponseEntity.DataBean.ChildBean> signChildren = new ArrayList<>();


    @Override
    public void initData(Bundle bundle) {
        if (bundle != null) {
            // The bundle keys "signInTimwe" and "calssName" must match those used by the screen
            // that opens this one.
            signInTime = bundle.getString("signInTimwe");
            // Split here, because initView reads these parts right away and builds the request
            // from them.
            dateParts = signInTime.split("-");
            classId = bundle.getString("classId");
            className = bundle.getString("calssName");
        }
    }

    @Override
    public void initView(View view) {
        CustomTitle titleView = (CustomTitle) findViewById(R.id.custom_title);
        titleView.setTittle(className == null ? "" : className);

        classCountText = (TextView) findViewById(R.id.tv_class_num);
        notArrivedText = (TextView) findViewById(R.id.tv_not_arrived);
        dueCountText = (TextView) findViewById(R.id.tv_due_num);
        TextView dayOfTheMonthTxt = (TextView) findViewById(R.id.tv_day_of_month_detail);
        TextView weekTxt = (TextView) findViewById(R.id.tv_week_detail);
        TextView dateTxt = (TextView) findViewById(R.id.tv_date_detail);
        // Index 2 is the day of month and index 3 the weekday text; year and month are joined as
        // year 年 month 月.
        dayOfTheMonthTxt.setText(dateParts[2]);
        weekTxt.setText(dateParts[3]);
        dateTxt.setText(dateParts[0] + "年" + dateParts[1] + "月");
        RecyclerView detailRv = (RecyclerView) findViewById(R.id.recycleview_sigin_baby);
        detailRv.setLayoutManager(new LinearLayoutManager(this));

        signAdapter = new SignInDetailAdapter(signChildren);
        detailRv.setAdapter(signAdapter);

        loadSignIns();
    }

    private void loadSignIns() {

        // Rejoins only year, month and day with dashes, dropping the weekday part, to form the
        // date sent with the classId.
        NetworkRequest.postJsonWithToast("sign/signIndex", ApiRequests.getInstance().buildSignClassRequest(dateParts[0] + "-" + dateParts[1] + "-" + dateParts[2], classId), this, this);

    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        if (CommonUtils.isResponseOk(s)) {

            ClassSignInDeatileResponseEntity responseEntity = JsonUtils.fromJson(s, ClassSignInDeatileResponseEntity.class);

            ClassSignInDeatileResponseEntity.DataBean data = responseEntity.getData();

            if (data != null) {
                // The same scount value fills both the class size and the expected count, while
                // wcount fills the not-arrived count.
                int scount = data.getScount();
                // Both counts go through CommonUtils.padNumber before being put into the label
                // text.
                String notCount = CommonUtils.padNumber(data.getWcount());
                String classCount = CommonUtils.padNumber(scount);

                notArrivedText.setText("未到 "+ notCount + "人");
                classCountText.setText("班级" + classCount + "人");
                dueCountText.setText("应到" + classCount + "人");

                List<ClassSignInDeatileResponseEntity.DataBean.ChildBean> child = data.getChild();

                if (child != null && child.size() != 0) {

                    for (int i = 0; i < child.size(); i++) {
                        ClassSignInDeatileResponseEntity.DataBean.ChildBean babyInfo = child.get(i);
                        // A child with type 1 has its selector flag set true; any other type sets
                        // it false, so every child's flag is set.
                        if (babyInfo.getType() == 1) {
                            babyInfo.setSelector(true);
                        } else {
                            babyInfo.setSelector(false);
                        }
                    }

                    // Children are appended without clearing signChildren, which relies on the
                    // load running only once.
                    signChildren.addAll(child);
                    signAdapter.notifyDataSetChanged();
                }

            }
        } else {
            // A failed response shows the server's message and leaves the lists and counts
            // unchanged.
            showToast(CommonUtils.getResponseMsg(s));
        }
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
        return R.layout.activity_class_sign_deatil;
    }
}
