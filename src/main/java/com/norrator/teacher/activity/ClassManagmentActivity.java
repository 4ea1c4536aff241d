/*
 * Lists every class in a vertical list and routes to the editing and creation screens. loadClasses
 * posts a token-only request, and onSuccess replaces classList with the returned classes before
 * redrawing. The load runs once when the view is built and again on every onRestart, so classes
 * created or edited elsewhere appear when the user comes back. Tapping a row passes that row's
 * class object to EditorClassActivity.
 */
package com.norrator.teacher.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.adapter.ClassManagementAdapter;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.ClassListResponseEntity;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级管理界面
 * 所有的班级展示
 */

public class ClassManagmentActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private ClassManagementAdapter classAdapter;
    /**
     * Shared with the adapter; rows are read from it by position on click, so it must stay in step
     * with what is displayed.
     */
    private List<ClassListResponseEntity.DataBean> classList = new ArrayList<>();

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void initView(View view) {
        //班级展示列表
        RecyclerView recycleView = (RecyclerView) findViewById(R.id.recycle_class_manament);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        classAdapter = new ClassManagementAdapter(classList);
        recycleView.setAdapter(classAdapter);
        classAdapter.setOnItemClickListener(this);
        loadClasses();
    }

    private void loadClasses() {
        // The result is handled in onSuccess, because this activity is the callback.
        NetworkRequest.postJsonWithToast("class/getClassAll", ApiRequests.getInstance().buildTokenRequest(), this, this);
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
                // No result is awaited; the onRestart reload picks up the new class.
                startActivity(CreateClassActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Uses the click position as an index into classList, which matches the adapter only
        // because both use the same list.
        ClassListResponseEntity.DataBean dataBean = classList.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("classInfo", dataBean);
        startActivityWithBundle(EditorClassActivity.class, bundle);
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        if (CommonUtils.isResponseOk(s)) {
            // The list is cleared on any successful response, and notifyDataSetChanged runs even
            // when no data came back, so an empty server list empties the screen.
            if (classList != null && classList.size() != 0) {
                classList.clear();
            }
            ClassListResponseEntity responseEntity = JsonUtils.fromJson(s, ClassListResponseEntity.class);
            List<ClassListResponseEntity.DataBean> data = responseEntity.getData();
            if (data != null && data.size() != 0) {
                classList.addAll(data);
            }
            classAdapter.notifyDataSetChanged();
        } else {
            // On failure the old rows stay and only the server message is shown.
            showToast(CommonUtils.getResponseMsg(s));
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadClasses();
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_managment;
    }
}
