/*
 * Lets a teacher pick children from a class grid, choose a leave reason and post them as leaving.
 * Children are restored from saved state in initData into the list the grid adapter shows. Taps
 * toggle them, and the adapter's selection callback rebuilds checkedBabies and the count text. A
 * TextWatcher on the count and reason views makes the submit button clickable only when both are
 * set. Submitting sends the checked ids with the reason code, and a successful reply hands the
 * checked children back to the caller as the result and closes the screen.
 */
package com.norrator.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.adapter.ClassBabyAdapter;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.callback.StringResponseCallback;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.ClassBabyInfoResponseEntity;
import com.norrator.teacher.entity.response.ClassListResponseEntity;
import com.norrator.teacher.myview.OptionPickerDialog;
import com.norrator.teacher.util.AppPrefs;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.view.CustomTitle;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen where a teacher marks children of a class as leaving and picks a leave reason. It handles
 * grid item clicks through onItemClick and the adapter's selection callbacks.
 */
public class ClassSubtractActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, ClassBabyAdapter.OnSelectionChangedListener {
    private TextView chooseClassView, babyCountView, submitView;
    /**
     * Same list object given to the adapter in initView, so children added here in initData are
     * what the grid shows.
     */
    List<ClassBabyInfoResponseEntity.DataBean.ChildBean> babyList = new ArrayList<>();
    /**
     * Rebuilt from scratch on every selection change. Its ids form the submit request, and it is
     * the result returned on success.
     */
    List<ClassBabyInfoResponseEntity.DataBean.ChildBean> checkedBabies = new ArrayList<>();
    private ClassBabyAdapter adapter;
    private String selectedIds = "", className, classId;
    /**
     * leaveReason is the picker index plus one. The default 5 equals what the fifth and last
     * option gives, so an untouched picker sends that code.
     */
    private int leaveReason = 5, themeColor;

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_subtract;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only a restored instance has children; on a fresh start the list stays empty. Each
        // restored child is unchecked first so the grid opens with no selection, matching the
        // empty checkedBabies.
        if (savedInstanceState != null) {
            List<ClassBabyInfoResponseEntity.DataBean.ChildBean> currentBabies = (List<ClassBabyInfoResponseEntity.DataBean.ChildBean>) savedInstanceState.getSerializable("currentBabyClassList");
            className = savedInstanceState.getString("className");
            classId = savedInstanceState.getString("classId");
            if (currentBabies != null && currentBabies.size() != 0) {
                for (int i = 0; i < currentBabies.size(); i++) {
                    currentBabies.get(i).setChecked(false);
                }
                babyList.addAll(currentBabies);
            }
        }
    }

    @Override
    public void initView(View view) {
        CustomTitle customTitle = (CustomTitle) this.findViewById(R.id.title_transferStuden);
        babyCountView = (TextView) findViewById(R.id.tv_TtransferStuden_num);
        chooseClassView = (TextView) findViewById(R.id.tv_choose_class);
        submitView = (TextView) findViewById(R.id.tv_submit_chang_class_info);
        themeColor = Color.parseColor("#5793E3");
        customTitle.setTittle("离园");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclview_baby_info);
        // Four children per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // The activity is passed in as the selection listener it implements.
        adapter = new ClassBabyAdapter(babyList, true, this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void initEvents() {
        this.chooseClassView.setOnClickListener(this);
        chooseClassView.addTextChangedListener(new SubmitStateWatcher());
        babyCountView.addTextChangedListener(new SubmitStateWatcher());
        submitView.setOnClickListener(this);
        // Starts unclickable. SubmitStateWatcher re-enables it only once a reason and a non-zero
        // count are shown.
        submitView.setClickable(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CheckBox checkbox_change_shifts = (CheckBox) view.findViewById(R.id.checkbox_change_shifts);
        // The cell's CheckBox is flipped on screen directly, then the adapter toggles the child's
        // own state at the same position.
        checkbox_change_shifts.setChecked(checkbox_change_shifts.isChecked() ? false : true);
        this.adapter.toggleChild(position);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_choose_class:
                OptionPickerDialog optionPicker = new OptionPickerDialog(this, new String[]{"学费过高", "父母工作调动或搬家", "毕业离园", "交费方式不合理", "其他"});
                optionPicker.setCanceledOnTouchOutside(false);
                optionPicker.setDividerRatio(0.0F);
                optionPicker.setOffset(1);
                optionPicker.setCycleDisable(true);
                optionPicker.setTextSize(16);
                optionPicker.setSubmitText("确定");
                optionPicker.setTextColor(0xff000000);
                optionPicker.setSelectedTextColor(themeColor);
                optionPicker.setSubmitTextSize(14);
                optionPicker.setSubmitTextColor(0xff000000);
                optionPicker.setLineSpaceMultiplier(3.0F);
                optionPicker.setDividerColor(Color.GRAY);
                optionPicker.setOnOptionSelectListener(new OptionPickerDialog.OptionSelectListener() {
                    @Override
                    public void onOptionSelected(int index, String optionName) {
                        chooseClassView.setText(optionName);
                        // The index is zero-based, so the first option sends 1 and the fifth sends
                        // 5. Setting the text fires SubmitStateWatcher.
                        leaveReason = index + 1;
                    }
                });
                optionPicker.show();
                break;
            case R.id.tv_submit_chang_class_info:
                PostFormBuilder builder = OkHttpUtils.post();
                builder.url("https://api.kindergarten.example/v2/teacher/class/leave");
                builder.addParams("token", AppPrefs.getInstance().getLoginResponse().getData().getToken());
                // Reset before each submit so repeated taps don't accumulate ids. Each id is
                // followed by a comma, so ids 3 and 7 are sent as "3,7,".
                selectedIds = "";
                for (int i = 0; i < checkedBabies.size(); i++) {
                    selectedIds += checkedBabies.get(i).getId() + ",";
                }
                builder.addParams("id", selectedIds);
                builder.addParams("leave_reason", leaveReason + "");
                builder.build().execute(new StringResponseCallback(this, this));
                break;
        }
    }

    @Override
    public void onSuccess(String json) {
        super.onSuccess(json);
        // On an accepted response the checked children go back under "classInfo" with RESULT_OK
        // and the screen closes. Otherwise the server's message is shown and the screen stays
        // open.
        if (CommonUtils.isResponseOk(json)) {
            Intent intent = new Intent();
            intent.putExtra("classInfo", (Serializable) checkedBabies);
            showToast("离园成功");
            setResult(Activity.RESULT_OK, intent);
            ClassSubtractActivity.this.finish();
        } else {
            showToast(CommonUtils.getResponseMsg(json));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request code 111 carries a class entity under "classInfo". Its name is written into
            // the same view the reason picker uses, and its id replaces classId.
            if (requestCode == 111) {
                ClassListResponseEntity.DataBean dataBean = (ClassListResponseEntity.DataBean) data.getSerializableExtra("classInfo");
                chooseClassView.setText(dataBean.getName());
                classId = dataBean.getId();
            }
        }
    }

    @Override
    public void onSelectionChanged(List<ClassBabyInfoResponseEntity.DataBean.ChildBean> selectedBabies) {
        checkedBabies.clear();
        // Only entries still checked are kept. For example, three entries with two checked leave
        // two and show "2", which the watcher then checks.
        for (int i = 0; i < selectedBabies.size(); i++) {
            if (selectedBabies.get(i).isChecked()) {
                checkedBabies.add(selectedBabies.get(i));
            }
        }
        babyCountView.setText(checkedBabies.size() + "");
    }

    private class SubmitStateWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String className = chooseClassView.getText().toString();
            // The button is enabled only when the count text is not "0" and the reason view no
            // longer shows the pleaseSelect string. Any other state greys it and makes it
            // unclickable.
            if (!babyCountView.getText().toString().equals("0") && !className.equals(getString(R.string.pleaseSelect))) {
                submitView.setClickable(true);
                submitView.setBackgroundResource(R.drawable.layer_btn_blue_two);
            } else {
                submitView.setClickable(false);
                submitView.setBackgroundResource(R.color.gray_2);
            }
        }
    }

}
