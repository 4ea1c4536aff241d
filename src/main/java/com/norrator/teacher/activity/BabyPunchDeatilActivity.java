/*
 * Shows one class's sign-in roster for one day as a four-column grid and lets the teacher mark
 * unsigned children and submit them. initData splits the passed "signInTimwe" string on "-" into
 * date parts. initView shows those parts and uses them to request the roster from
 * "sign/signIndex". Taps on children not yet signed in toggle them and keep selectedIds, a
 * comma-terminated id list, in step, and submit posts that list to "sign/sign". Both requests
 * answer in onSuccess, which tells them apart by the submitting flag.
 */
package com.norrator.teacher.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.adapter.ClassSignInAdapter2;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.ClassSignInDeatileResponseEntity;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.JsonUtils;
import com.norrator.teacher.view.CustomTitle;

import java.util.ArrayList;
import java.util.List;

public class BabyPunchDeatilActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Parts of the passed date split on "-": index 0 is the year, 1 the month, 2 the day of month
     * and 3 the weekday text. The requests join the first three back as year-month-day.
     */
    private String[] signInTimes;
    private TextView signCountText;
    private ClassSignInAdapter2 adapter;
    private List<ClassSignInDeatileResponseEntity.DataBean.ChildBean> childList = new ArrayList<>();
    private String classId, className;
    /**
     * Ids of the children picked on this screen, each followed by a comma, e.g. "7,12,". An empty
     * buffer means there is nothing to submit.
     */
    private StringBuffer selectedIds = new StringBuffer();
    /**
     * 0 while the roster loads and 1 once a sign-in was sent; onSuccess uses it to tell the two
     * responses apart.
     */
    private int submitting = 0;
    private View submitView;

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_baby_punch_deatil;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The bundle must carry "signInTimwe" with at least four "-" separated parts, because
        // initView reads indices 0 to 3.
        String signInTimeStr = savedInstanceState.getString("signInTimwe");
        signInTimes = signInTimeStr.split("-");
        classId = savedInstanceState.getString("classId");
        className = savedInstanceState.getString("calssName");
    }

    @Override
    public void initView(View view) {
        CustomTitle title = findViewById(R.id.title_baby_punchdeatil);
        title.setTittle(className == null ? "" : className);
        signCountText = (TextView) findViewById(R.id.tv_sign_in_detail);
        TextView dateOfMonth = (TextView) findViewById(R.id.tv_day_of_month_punch_detail);
        TextView week = (TextView) findViewById(R.id.tv_week_punch_detail);
        TextView date = (TextView) findViewById(R.id.tv_date_punch_detail);
        submitView = findViewById(R.id.tv_submit_sign_in);
        dateOfMonth.setText(signInTimes[2]);
        week.setText(signInTimes[3]);
        date.setText(signInTimes[0] + "年" + signInTimes[1] + "月");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_sign);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new ClassSignInAdapter2(childList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        requestSignIn(signInTimes[0] + "-" + signInTimes[1] + "-" + signInTimes[2]);
    }

    private void requestSignIn(String s) {
        NetworkRequest.postJsonWithToast("sign/signIndex", ApiRequests.getInstance().buildSignClassRequest(s, classId),
                this, this);
    }

    @Override
    public void initEvents() {
        submitView.setOnClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ClassSignInDeatileResponseEntity.DataBean.ChildBean childBean = childList.get(position);
        String id = childBean.getId();
        int signInFlag = childBean.getType();
        // Children whose selector was set from the roster are locked, so only children picked here
        // toggle. The button colour below is refreshed either way.
        if (!childBean.isSelector()) {
            // Type 1 marks a child as picked, and tapping again sets it to 2 and drops its id. For
            // example, removing 112 from "12,112," works on ",12,112," and gives ",12," and then
            // "12,".
            if (signInFlag == 1) {
                childBean.setType(2);
                // Matched with its commas on both sides, so "12," leaves "112," whole.
                selectedIds = new StringBuffer(("," + selectedIds).replace("," + id + ",", ",").substring(1));
            } else {
                // Any other type becomes 1 and the id is appended with a trailing comma, so "7,"
                // plus 12 gives "7,12,".
                childBean.setType(1);
                selectedIds.append(id + ",");
            }
            childList.set(position, childBean);
            // The check box is flipped directly on the tapped row view instead of rebinding
            // through the adapter.
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox_change_shifts);
            boolean isChecked = checkBox.isChecked();
            checkBox.setChecked(!isChecked);
        }
        // Grey colour when nothing is picked and the blue drawable otherwise. This is the same
        // emptiness test onClick uses before submitting.
        if (selectedIds == null || TextUtils.isEmpty(selectedIds.toString())) {
            submitView.setBackgroundResource(R.color.textColor_8);
        } else {
            submitView.setBackgroundResource(R.drawable.layer_btn_blue_two);
        }
    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        if (CommonUtils.isResponseOk(t)) {
            // A successful submit shows a toast and ends the screen, so the roster parsing below
            // is skipped for it.
            if (submitting == 1) {
                showSuccessToast(getString(R.string.sign_in_success));
                finish();
                return;
            }

            ClassSignInDeatileResponseEntity responseEntity = JsonUtils.fromJson(t, ClassSignInDeatileResponseEntity.class);
            ClassSignInDeatileResponseEntity.DataBean dataBean = responseEntity.getData();
            if (dataBean != null) {
                int signInNumber = dataBean.getScount();
                int unSignInNumber = dataBean.getWcount();
                // Shows the two server counts, the first labelled as arrived and the second as not
                // arrived.
                signCountText.setText("已到" + signInNumber + "人 " + "未到" + unSignInNumber + "人");
                List<ClassSignInDeatileResponseEntity.DataBean.ChildBean> child = dataBean.getChild();
                if (child == null || child.size() == 0) {
                    return;
                }
                for (int i = 0; i < child.size(); i++) {
                    ClassSignInDeatileResponseEntity.DataBean.ChildBean childBean = child.get(i);
                    // Server type 1 means the child is already signed in. Setting its selector
                    // locks it against toggling in onItemClick.
                    if (childBean.getType() == 1) {
                        childBean.setSelector(true);
                    } else {
                        childBean.setSelector(false);
                    }
                }
                // Appended to the list the adapter was built on, then the adapter is notified.
                childList.addAll(child);
                adapter.notifyDataSetChanged();
            }
        } else {
            showToast(CommonUtils.getResponseMsg(t));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_submit_sign_in) {
            // An empty selection only shows a prompt, and nothing is sent.
            if (selectedIds == null || TextUtils.isEmpty(selectedIds.toString())) {
                showToast("请选择签到学生");
            } else {
                // Set before posting so that onSuccess treats the reply as the submit result.
                submitting = 1;
                NetworkRequest.postJsonWithToast("sign/sign", ApiRequests.getInstance()
                                .buildSignStrRequest(signInTimes[0] + "-" + signInTimes[1] + "-" + signInTimes[2], selectedIds.toString()),
                        this, this);
            }

        }
    }
}
