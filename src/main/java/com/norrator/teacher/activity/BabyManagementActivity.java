/*
 * Shows the teacher's classes in a vertical list and opens ClassDetailsActivity for a tapped class
 * or AddBabyInfoActivity from the add button. initView builds the adapter over classList and then
 * posts a token request to "children/getThisClass". onSuccess appends the parsed classes to that
 * same list and notifies the adapter, so classList must stay the object the adapter was given. A
 * failed response is shown as a toast carrying the server's message.
 */
package com.norrator.teacher.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.adapter.ClassManagementAdapter;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.ClassListResponseEntity;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.JsonUtils;
import com.norrator.teacher.view.CustomTitle;

import java.util.ArrayList;
import java.util.List;

public class BabyManagementActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private ClassManagementAdapter adapter;
    /**
     * Backing list handed to the adapter in initView; onSuccess fills it in place and never
     * reassigns it.
     */
    private List<ClassListResponseEntity.DataBean> classList = new ArrayList<>();

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_baby_management;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycleview_class_name);
        CustomTitle title = findViewById(R.id.titl_baby_managemnt);
        title.setTittleIBg(R.drawable.view_bottom_line);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ClassManagementAdapter(classList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The request is sent only after the adapter exists, because onSuccess uses it.
        loadClasses();
    }

    @Override
    public void initEvents() {
        findViewById(R.id.btn_add_baby).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_add_baby:
                startActivity(AddBabyInfoActivity.class);
                break;
            default:
                break;
        }
    }

    private void loadClasses() {
        NetworkRequest.postJsonWithToast("children/getThisClass", ApiRequests.getInstance().buildTokenRequest(),
                this, this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is read from the adapter's own data, which is classList. It is passed whole as a
        // Serializable under "classInfo".
        ClassListResponseEntity.DataBean dataBean = (ClassListResponseEntity.DataBean) adapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("classInfo", dataBean);
        startActivityWithBundle(ClassDetailsActivity.class, bundle);
    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        if (CommonUtils.isResponseOk(t)) {
            ClassListResponseEntity responseEntity = JsonUtils.fromJson(t, ClassListResponseEntity.class);
            List<ClassListResponseEntity.DataBean> dataBeans = responseEntity.getData();
            // A missing or empty data array leaves the list as it was, and no toast is shown.
            if (dataBeans == null || dataBeans.size() == 0) {
                return;
            }
            // Results are appended rather than replacing what is there, so a second successful
            // response would list its classes after the first set.
            classList.addAll(dataBeans);
            adapter.notifyDataSetChanged();
        } else {
            showToast(CommonUtils.getResponseMsg(t));
        }

    }
}
