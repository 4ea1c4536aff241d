/*
 * Lets the user pick classes from the server's class list and hands the choice back as the
 * activity result. The "chooseClass" bundle value sets the mode: "checkbox" toggles any number of
 * classes, "dot" and "checkboxSongle" keep exactly one checked, and "singleorAll" returns the
 * whole list along with allSelected. initData turns the preselected ids into an array. onSuccess
 * marks matching classes checked before adding them to the adapter's list. onItemClick updates the
 * checked flags, and the confirm button in onClick builds the result.
 */
package com.norrator.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.adapter.ChooseClassAdapter;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.ClassListResponseEntity;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectClassActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Shared by reference with classAdapter. It is filled by onSuccess and its checked flags are
     * changed in place.
     */
    private List<ClassListResponseEntity.DataBean> classes = new ArrayList<>();
    private ChooseClassAdapter classAdapter;
    /**
     * Starts true and is sent as "allClass" in singleorAll mode.
     */
    private boolean allSelected = true;
    private String chooseType;
    /**
     * Ids of classes to show as already checked once the list arrives.
     */
    private String[] selectedIds;
    @Override
    public void initData(Bundle bundle) {
        if (bundle != null){
            chooseType = bundle.getString("chooseClass");
            String classId = bundle.getString("classId");
            if (!TextUtils.isEmpty(classId)){
                // The trailing comma is dropped again by split, so "a,b" and "a,b," both give the
                // ids a and b.
                if (!classId.endsWith(",")){
                    classId = classId + ",";
                }
                selectedIds = classId.split(",");
            }
        }
    }

    @Override
    public void initView(View view) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycleview_choose_class);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        classAdapter = new ChooseClassAdapter(classes, chooseType);
        recyclerView.setAdapter(classAdapter);
        // The request is asynchronous. The list appears only when onSuccess adds the reply's
        // classes.
        loadClasses();
        classAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initEvents() {
        findViewById(R.id.tv_identify_class).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_class;
    }

    @Override
    public View createContentView() {
        return null;
    }

    private void loadClasses() {
        // The reply arrives in onSuccess.
        NetworkRequest.postJsonWithToast("children/getThisClass", ApiRequests.getInstance().buildTokenRequest(), this, this);
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        if (CommonUtils.isResponseOk(result)) {
            ClassListResponseEntity classList = JsonUtils.fromJson(result, ClassListResponseEntity.class);
            List<ClassListResponseEntity.DataBean> data = classList.getData();
            // A missing or empty class list changes nothing and shows no message.
            if (data != null && data.size() != 0) {
                if (selectedIds != null && selectedIds.length != 0) {
                    for (int i = 0; i < selectedIds.length; i++) {
                        String selectedId = selectedIds[i];
                        for (int j = 0; j < data.size(); j++) {
                            // A preselected id that matches no class is ignored.
                            if (data.get(j).getId().equals(selectedId)) {
                                data.get(j).setChecked(true);
                            }
                        }
                    }
                }
                // Appends to the list the adapter already holds, then redraws it.
                classes.addAll(data);
                classAdapter.notifyDataSetChanged();
            }
        } else {
            showToast(CommonUtils.getResponseMsg(result));
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Any mode other than these three changes no flags, but the list still redraws.
        switch (chooseType) {
            case "checkbox":
                if (classes.get(position).isChecked()) {
                    classes.get(position).setChecked(false);
                } else {
                    classes.get(position).setChecked(true);
                }
                break;
            case "dot":
            // Exclusive modes check the tapped row and uncheck all others, even when the tapped
            // row was already checked.
            case "checkboxSongle":
                for (int i = 0; i < classes.size(); i++) {
                    if (position == i) {
                        classes.get(i).setChecked(true);
                    } else {
                        classes.get(i).setChecked(false);
                    }
                }
                break;
        }
        classAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_identify_class:
                // singleorAll returns every class with its flags, whether or not any is checked.
                if (chooseType.equals("singleorAll")) {
                    Intent intent = new Intent();
                    intent.putExtra("allClass", allSelected);
                    intent.putExtra("classInfo", (Serializable) classes);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    if (classes == null || classes.size() == 0) {
                        showToast("暂无班级");
                        return;
                    }
                    ClassListResponseEntity.DataBean dataBean = null;
                    // Finds the first checked class. In checkbox mode it only proves that at least
                    // one class is checked, because the whole list is returned.
                    for (int i = 0; i < classes.size(); i++) {
                        if (classes.get(i).isChecked()) {
                            dataBean = classes.get(i);
                            break;
                        }
                    }
                    if(dataBean == null){
                        showToast("请选择班级");
                        return;
                    }
                    Intent mIntent = new Intent();
                    switch (chooseType) {
                        case "dot":
                        case "checkboxSongle":
                            // Exclusive modes return only the single checked class.
                            mIntent.putExtra("classInfo", dataBean);
                            break;
                        case "checkbox":
                            mIntent.putExtra("classInfo", (Serializable) classes);
                            break;
                    }
                    setResult(RESULT_OK, mIntent);
                    finish();
                }
                break;
        }
    }


}
