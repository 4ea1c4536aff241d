/*
 * Lists the teachers returned by "teacher/index" in a RecyclerView backed by the teachers list.
 * loadTeachers runs once in initView and again on every onRestart, so coming back from the add or
 * detail screen refreshes the list. onSuccess parses the response, replaces the contents of
 * teachers in place and notifies the adapter. The title's right-hand view opens
 * AddTeacherActivity. Tapping a row opens TeacherDetailInfoActivity with that row's id under
 * "teacherId".
 */
package com.norrator.teacher.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.adapter.TeacherListAdapter;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.TeacherListResponseEntity;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师管理
 */

public class TeacheManagementActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener{


    /**
     * This list is only cleared and refilled, never reassigned, so the instance given to
     * TeacherListAdapter is always the one that changes.
     */
    List<TeacherListResponseEntity.DataBean> teachers = new ArrayList<>();
    private TeacherListAdapter teacherAdapter;


    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teache_management;
    }

    @Override
    public void initView(View rootView) {
        RecyclerView teacherRecycleView = (RecyclerView) findViewById(R.id.recycleview_teacher);
        teacherRecycleView.setLayoutManager(new LinearLayoutManager(this));
        teacherAdapter = new TeacherListAdapter(teachers);
        teacherRecycleView.setAdapter(teacherAdapter);
        teacherAdapter.setOnItemClickListener(this);
        // The first load comes after the adapter is set, because onSuccess calls
        // notifyDataSetChanged on it.
        loadTeachers();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads whenever the activity comes back from the stopped state, for example after the
        // add or detail screen closes.
        loadTeachers();
    }

    private void loadTeachers() {
        // The response is handled in onSuccess, which refills the list.
        NetworkRequest.postJsonWithToast("teacher/index", ApiRequests.getInstance().buildTokenRequest(), this, this);
    }

    @Override
    public void initEvents() {
        findViewById(R.id.tv_title_right).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_title_right:
                startActivity(AddTeacherActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is read from the adapter's own data list, indexed by the tapped position.
        TeacherListResponseEntity.DataBean dataBean = (TeacherListResponseEntity.DataBean) adapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putString("teacherId", dataBean.getId());
        // Request code 115; the list is refreshed through onRestart when this screen returns.
        startActivityForResultWithBundle(TeacherDetailInfoActivity.class, bundle, 115);
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        if (CommonUtils.isResponseOk(response)) {
                // The whole response is parsed into TeacherListResponseEntity only after the OK
                // check passes.
                TeacherListResponseEntity entity = JsonUtils.fromJson(response, TeacherListResponseEntity.class);
                List<TeacherListResponseEntity.DataBean> responseTeachers = entity.getData();
                // An empty or missing list clears the teachers shown and returns early.
                if (responseTeachers == null || responseTeachers.size() == 0) {
                    teachers.clear();
                    teacherAdapter.notifyDataSetChanged();
                    return;
                }
                // Clearing before addAll makes a reload replace the list: three teachers followed
                // by a response of four shows four, not seven.
                if (teachers != null && teachers.size() != 0) {
                    teachers.clear();
                }
                teachers.addAll( responseTeachers);
                teacherAdapter.notifyDataSetChanged();
        } else {
            // A response that is not OK leaves the current list as it is and shows the server's
            // message.
            this.showToast(CommonUtils.getResponseMsg(response));
        }
    }
}
