/*
 * Shows one class's temperature check results as a two-column grid, with the normal and abnormal
 * shares as percentages. initData reads classId, and initView sets up the grid and calls
 * loadTemperature. On a good reply, loadTemperature replaces the list contents in place and sets
 * both percentage labels. Item clicks and initEvents do nothing.
 */
package com.norrator.teacher.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.adapter.TemperatureDetailsAdapter;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.callback.ResponseListener;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.TemperatureEntity;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.FloatCalculator;
import com.norrator.teacher.util.JsonUtils;
import com.norrator.teacher.util.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 体温排查页面
 */

public class TemperatureActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_temperature;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    private RecyclerView recyclerView;
    /**
     * Shared with temperatureAdapter, so it is cleared and refilled rather than replaced.
     */
    private List<TemperatureEntity.DataBean.TemperatureList> temperatures = new ArrayList<>();
    private TemperatureDetailsAdapter temperatureAdapter;
    private String classId;
    private TextView normalText; //当前正常占比
    private TextView abnormalText;  //当前异常占比

    @Override
    public void initData(Bundle bundle) {
        // Reads the extras without a null check.
        classId = bundle.getString("classId");
    }

    @Override
    public void initView(View view) {
        abnormalText = (TextView) view.findViewById(R.id.textView_current_abnormall_value);
        normalText = (TextView) view.findViewById(R.id.textView_current_nomal_value);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_temperature);
        GridLayoutManager layoutManager = new GridLayoutManager(TemperatureActivity.this, 2);
        recyclerView.setLayoutManager(layoutManager);
        temperatureAdapter = new TemperatureDetailsAdapter(temperatures);
        recyclerView.setAdapter(temperatureAdapter);
        // Adds spacing of 30 around the grid items through SpaceItemDecoration.
        recyclerView.addItemDecoration(new SpaceItemDecoration(30));
        loadTemperature(classId);
    }

    private void loadTemperature(String classId) {
        // With a null or empty classId no request is sent, and the grid stays empty.
        if (TextUtils.isEmpty(classId)) {
            return;
        }
        NetworkRequest.postJsonV3("temperature", ApiRequests.getInstance().buildClassInfoRequest(classId), this, new ResponseListener() {
            @Override
            public void onSuccess(String response) {
                if (CommonUtils.isResponseOk(response)) {
                    TemperatureEntity entity = JsonUtils.fromJson(response, TemperatureEntity.class);
                    // A reply with no data, or an empty list, leaves the earlier rows and
                    // percentages as they were.
                    if (entity == null || entity.getData() == null) return;
                    List<TemperatureEntity.DataBean.TemperatureList> temList = entity.getData().getTemList();
                    if (temList == null || temList.size() == 0) return;
                    temperatures.clear();
                    temperatures.addAll(temList);
                    temperatureAdapter.notifyDataSetChanged();
                    // The label is the value returned by FloatCalculator.add with 0, followed by
                    // "%".
                    normalText.setText(FloatCalculator.add((float) entity.getData().getNormal_heat(),(float)0) + "%");
                    abnormalText.setText(FloatCalculator.add((float)entity.getData().getAbnormal_heat(), (float) 0) + "%");
                } else {
                    // A failed reply shows the server message and keeps the current rows.
                    showToast(CommonUtils.getResponseMsg(response));
                }
            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    @Override
    public void initEvents() {

    }
}
