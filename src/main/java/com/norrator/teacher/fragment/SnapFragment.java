/*
 * Lists the users returned by "dynamic/getDynamicGoodUser" for the dynamic id taken from the host
 * activity's intent. A load is sent each time the fragment resumes while its user-visible hint is
 * true. setUserVisibleHint turns a hint change into onResume or onPause, so changing pages also
 * reloads. Each success replaces the whole list, and tapping a row opens that user's dynamics
 * screen.
 */
package com.norrator.teacher.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.activity.MyDynamicActivity;
import com.norrator.teacher.adapter.SnapAdapter;
import com.norrator.teacher.base.BaseFragment;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.SnapResponseEntity;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class SnapFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Read from the host activity's extras under "dynamicid"; null when the activity was started
     * without extras.
     */
    private String dynamicId;
    private RecyclerView recyclerView;
    private SnapAdapter adapter;
    private List<SnapResponseEntity.DataBean> snaps = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_snap;
    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.recycle_snap);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SnapAdapter(snaps);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The id comes from the activity's intent, not from fragment arguments, so every
        // SnapFragment in one activity shares it.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle!=null){
            dynamicId = bundle.getString("dynamicid");
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onResume();
        } else if (!isVisibleToUser) {
            onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps pages that are resumed but not shown from sending a request.
        if (getUserVisibleHint()) {
            loadGoodUsers();
        }
    }

    private void loadGoodUsers() {
        NetworkRequest.postJsonWithToast("dynamic/getDynamicGoodUser", ApiRequests.getInstance().buildDynamicRequest(dynamicId), getActivity(), SnapFragment.this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter!=null){
            // The adapter's data is the snaps list, so the position selects the tapped user.
            SnapResponseEntity.DataBean dataBean = (SnapResponseEntity.DataBean) adapter.getData().get(position);
            Bundle bundle = new Bundle();
            bundle.putString("userName",dataBean.getUser_name());
            bundle.putString("headImg",dataBean.getHead_portrait());
            bundle.putString("userId",dataBean.getId());
            // The numeric type is turned into text, so a type of 2 becomes "2".
            bundle.putString("userType", ""+dataBean.getType());
            Intent intent = new Intent(getActivity(), MyDynamicActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        boolean isResponseOk = CommonUtils.isResponseOk(result);
        if (isResponseOk){
            SnapResponseEntity snapResponseEntity = JsonUtils.fromJson(result, SnapResponseEntity.class);
            if (snapResponseEntity!=null){
                List<SnapResponseEntity.DataBean> data = snapResponseEntity.getData();
                // Each successful response replaces the previous users instead of appending to
                // them.
                if (snaps!=null & snaps.size()!=0){
                    snaps.clear();
                }
                snaps.addAll(data);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
