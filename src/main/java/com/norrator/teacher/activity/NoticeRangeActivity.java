/*
 * Lets the user choose a range, either the whole kindergarten or the ticked classes, and returns
 * it. initView binds the classes list to the adapter and posts the range request. onSuccess
 * refills that list and ticks ids from the incoming extra, and row taps toggle ticks in place.
 * Both buttons end in returnRange, which always returns the full class list together with the
 * allClass flag.
 */
package com.norrator.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.adapter.ClassRangeAdapter;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.NoticeRangeResponseEntity;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.JsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Range of a notice or a dynamic: the whole kindergarten, or the classes ticked in the list.
 * Extra "classId" ("3,7,") pre-ticks classes. The result has "allClass" (true for the whole
 * kindergarten) and "classInfo", every class with isSelector() marking the ticked ones.
 */
public class NoticeRangeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Stays empty when no "classId" extra was given, so no class starts ticked.
     */
    private List<String> selectedIds = new ArrayList<>();
    /**
     * Declared as ArrayList so it can go straight into a Serializable extra. It is the same
     * instance the adapter shows.
     */
    private ArrayList<NoticeRangeResponseEntity.DataBean> classes = new ArrayList<>();
    private ClassRangeAdapter adapter;

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_range;
    }

    @Override
    public void initData(Bundle bundle) {
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("classId"))) {
            // "3,7," splits into ["3","7"] with the trailing empty piece dropped. The ids are
            // later compared with getId() as exact strings.
            selectedIds = Arrays.asList(bundle.getString("classId").split(","));
        }
    }

    @Override
    public void initView(View rootView) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycleview_notice_range);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps this list, so every change to it must be followed by
        // notifyDataSetChanged.
        adapter = new ClassRangeAdapter(classes);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The class list arrives in onSuccess below, so until then no row can be ticked.
        NetworkRequest.postJsonWithToast("notice/noticeRange", ApiRequests.getInstance().buildTokenRequest(), this, this);
    }

    @Override
    public void initEvents() {
        // Both buttons are routed through onClick by view id.
        findViewById(R.id.tv_all_school).setOnClickListener(this);
        findViewById(R.id.tv_identify_range).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Returns the whole kindergarten even when classes are ticked, and classInfo still
            // carries those ticks.
            case R.id.tv_all_school:
                returnRange(true);
                break;
            case R.id.tv_identify_range:
                // Nothing ticked means the whole kindergarten.
                boolean none = true;
                // Only records whether any tick exists, and the loop does not stop at the first
                // one.
                for (NoticeRangeResponseEntity.DataBean dataBean : classes) {
                    if (dataBean.isSelector()) {
                        none = false;
                    }
                }
                // For example, ticks on classes 3 and 7 give allClass false, while no ticks give
                // true, the same as the all-school button.
                returnRange(none);
                break;
        }
    }

    /**
     * Always finishes with RESULT_OK. The caller decides what to do from allClass, and from the
     * ticks only when allClass is false.
     */
    private void returnRange(boolean allClass) {
        Intent intent = new Intent();
        intent.putExtra("allClass", allClass);
        // Includes ticked and unticked classes alike, so the caller has to filter with
        // isSelector().
        intent.putExtra("classInfo", classes);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Multi-select: each tap flips one class, and a second tap removes the tick.
        classes.get(position).setSelector(!classes.get(position).isSelector());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        // On failure the list keeps its previous contents and a toast shows the server message.
        if (CommonUtils.isResponseOk(response)) {
            NoticeRangeResponseEntity entity = JsonUtils.fromJson(response, NoticeRangeResponseEntity.class);
            classes.clear();
            if (entity.getData() != null) {
                for (NoticeRangeResponseEntity.DataBean dataBean : entity.getData()) {
                    // Pre-ticks come only from the extra and are matched by exact id string. A
                    // null data field leaves the list empty.
                    dataBean.setSelector(selectedIds.contains(dataBean.getId()));
                    classes.add(dataBean);
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            showToast(CommonUtils.getResponseMsg(response));
        }
    }
}
