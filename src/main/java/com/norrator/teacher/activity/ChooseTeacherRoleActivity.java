/*
 * Fetches the list of teacher roles, ticks the one whose id matches the incoming id, and returns
 * the role the user taps. initView binds the shared roles list to the adapter and posts the
 * request. onSuccess refills that list in place. onItemClick marks the tapped role as the only
 * selected one and finishes with it as the result.
 */
package com.norrator.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.adapter.ChooseRoleAdapter;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.ChooseRoleResponeEntiyty;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The school's teacher roles; extra "role" (the current role id) is ticked. A tap returns that
 * role as "role" (ChooseRoleResponeEntiyty.DataBean).
 */
public class ChooseTeacherRoleActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Null when no "role" extra was given, in which case no role starts ticked.
     */
    private String roleId;
    /**
     * Shared with the adapter, so it is cleared and refilled rather than replaced.
     */
    private List<ChooseRoleResponeEntiyty.DataBean> roles = new ArrayList<>();
    private ChooseRoleAdapter adapter;

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_teacher_role;
    }

    @Override
    public void initData(Bundle bundle) {
        if (bundle != null) {
            roleId = bundle.getString("role");
        }
    }

    @Override
    public void initView(View rootView) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycleview_teacher_role);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChooseRoleAdapter(roles);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The response is handled in onSuccess below, and the list stays empty until then.
        NetworkRequest.postJsonWithToast("teacher/roleList", ApiRequests.getInstance().buildTokenRequest(), this, this);
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Single choice: after this loop exactly one row is flagged, and the returned bean carries
        // that flag.
        for (int i = 0; i < roles.size(); i++) {
            roles.get(i).setSelector(i == position);
        }
        adapter.notifyDataSetChanged();
        Intent intent = new Intent();
        // The bean travels as an extra, which compiles only because DataBean is Serializable or
        // Parcelable.
        intent.putExtra("role", roles.get(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        // On failure the current list is kept and only a toast with the server message appears.
        if (CommonUtils.isResponseOk(response)) {
            ChooseRoleResponeEntiyty entity = JsonUtils.fromJson(response, ChooseRoleResponeEntiyty.class);
            roles.clear();
            if (entity.getData() != null) {
                for (ChooseRoleResponeEntiyty.DataBean role : entity.getData()) {
                    // Calls equals on the role's id, so a null roleId simply ticks nothing, while
                    // a role with a null id throws NullPointerException.
                    role.setSelector(role.getId().equals(roleId));
                    roles.add(role);
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            showToast(CommonUtils.getResponseMsg(response));
        }
    }
}
