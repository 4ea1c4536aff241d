/*
 * Edits an existing class passed in as the "classInfo" extra: its grade, class number, type,
 * alias, capacity and entrance date. Each picker click sets requestType and posts a token request
 * through requestUrl. onSuccess switches on the latest requestType to build the matching bottom
 * dialog, or it finishes the screen after a save or a delete. The three pickers share one dialog
 * layout, refill their own list on each reply, flag the current choice and write the new choice
 * into the fields that the save request sends. initView loads the class types once so the type
 * label shows the current type; the type dialog opens only after a tap on the type field.
 */
package com.norrator.teacher.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.adapter.GradeChooseAdapter;
import com.norrator.teacher.adapter.ClassNumAdapter;
import com.norrator.teacher.adapter.dynamic.ClassTypeAdapter;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.ClassANumResponseEntity;
import com.norrator.teacher.entity.response.ClassListResponseEntity;
import com.norrator.teacher.entity.response.ClassTypeResponseEnity;
import com.norrator.teacher.entity.response.GradeResponseEntity;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.DialogHelper;
import com.norrator.teacher.util.JsonUtils;
import com.norrator.teacher.timeselector.DatePickerDialog;
import com.norrator.teacher.timeselector.util.DateUtils;
import com.miaml.wxplayer.DensityUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 编辑班级
 */

public class EditorClassActivity extends BaseActivity {

    private TextView classNameView; //班级名称
    private TextView classNumberView; //班级号
    private TextView schoolYearPickerView; //入学时间
    private TextView schoolYearView; //入学时间
    private EditText classSizeInput; //班级容量
    private EditText otherNameInput; //自定义名称输入框
    private TextView classTypeView; //班级类型
    private GradeChooseAdapter gradeAdapter;
    private List<GradeResponseEntity.DataBean> gradeList = new ArrayList<>();
    private List<ClassANumResponseEntity.ClassInfo> classNumberList = new ArrayList<>();
    private List<ClassTypeResponseEnity.DataBean> classTypeList = new ArrayList<>();
    /**
     * 0 grade list, 1 class numbers, 2 class types, 3 save, 4 delete. onSuccess dispatches on the
     * value set by the latest request, so a reply is handled as whatever was requested last.
     */
    private int requestType = 0;
    /**
     * Read only in initData, which copies its values into the fields below.
     */
    private ClassListResponseEntity.DataBean classInfo;
    private String gradeId;
    /**
     * Holds the display form with the "班" suffix: class_number 3 becomes "3班". The number dialog
     * compares its entries against this form, and save passes it through
     * CommonUtils.stripNonDigits.
     */
    private String classNumber;
    private String className;
    private String classId;
    /**
     * Kept as an Object and shown through toString, or as empty text when null.
     */
    private Object entranceTime;
    private Object limitNumber;
    private String classTypeId;
    private String classAlias;
    /**
     * Set by a tap on the type field. Until then, type replies only update the label and never
     * open the dialog; once set, it is never reset.
     */
    private boolean isChoosingClassType = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_editor_class;
    }

    @Override
    public void initData(Bundle extras) {
        if (extras != null) {
            classInfo = (ClassListResponseEntity.DataBean) extras.getSerializable("classInfo");
            // classInfo is used without a null check, so any extras must carry "classInfo".
            classId = classInfo.getId();
            gradeId = classInfo.getClass_grade();
            className = classInfo.getClass_name();
            Integer classNumber = classInfo.getClass_number();
            if (classNumber != null) {
                this.classNumber = classNumber + "班";
            }
            entranceTime = classInfo.getEntrance_time();
            limitNumber = classInfo.getLimit_number();
            classTypeId = classInfo.getClass_type();
            classAlias = classInfo.getClass_alias();
        }
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void initView(View view) {
        classSizeInput = (EditText) findViewById(R.id.tv_class_size_edit_class);
        schoolYearView = (TextView) findViewById(R.id.tv_year_of_school_edit_class);
        classNameView = (TextView) findViewById(R.id.tv_class_name_edit_class);
        classNumberView = (TextView) findViewById(R.id.tv_edit_class_number);
        // This uses the same id as schoolYearView, so both fields point at one TextView: the date
        // picker writes the chosen date there and save reads it back.
        schoolYearPickerView = (TextView) findViewById(R.id.tv_year_of_school_edit_class);
        otherNameInput = (EditText) findViewById(R.id.ed_other_name_edit);
        classTypeView = (TextView) findViewById(R.id.tv_choose_create_class_type_edit);
        classNameView.setText(className == null ? "" : className);
        classNumberView.setText(classNumber);
        schoolYearView.setText(entranceTime == null ? "" : entranceTime.toString());
        classSizeInput.setText(limitNumber == null ? "" : limitNumber.toString());
        otherNameInput.setText(classAlias == null ? "" : classAlias.toString());
        // This initial type request makes showClassTypeDialog put the current type's name into
        // classTypeView.
        requestType = 2;
        requestUrl("class/classType");
    }

    @Override
    public void initEvents() {
        // The listeners are set here, after initView has found the views.
        findViewById(R.id.tv_delete_class).setOnClickListener(this);
        findViewById(R.id.tv_save_class).setOnClickListener(this);
        classNumberView.setOnClickListener(this);
        classNameView.setOnClickListener(this);
        schoolYearPickerView.setOnClickListener(this);
        classTypeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Both cancel ids just close whatever DialogHelper is showing; requestType is left
            // unchanged.
            case R.id.tv_calcle_delete://取消删除按钮
                DialogHelper.getInstance().dismissDialog();
                break;
            case R.id.tv_cancle_choose://取消选择
                DialogHelper.getInstance().dismissDialog();
                break;
            case R.id.tv_class_name_edit_class://选择班级名称
                requestType = 0;
                requestUrl("class/classGrade");
                break;
            case R.id.tv_choose_create_class_type_edit://班级类型
                isChoosingClassType = true;
                requestType = 2;
                requestUrl("class/classType");
                break;
            case R.id.tv_delele://确定删除
                // requestType is set before the post, so onSuccess handles the reply as a delete
                // and closes the screen.
                requestType = 4;
                DialogHelper.getInstance().dismissDialog();
                NetworkRequest.postJsonWithToast("class/del", ApiRequests.getInstance().buildClassOnlyRequest(classId), this, this);
                break;
            case R.id.tv_delete_class://点击删除班级按钮
                // Only builds the confirmation dialog; the delete request is sent from the
                // tv_delele case when the user confirms.
                View conentView = CommonUtils.inflateLayout(R.layout.dialog_detele_teacher);
                DialogHelper.getInstance().showDialog(this, R.style.MyDialog, 1, conentView);
                TextView contentText = (TextView) conentView.findViewById(R.id.tv_delete_title);
                contentText.setText("确定删除此班级吗？");
                conentView.findViewById(R.id.tv_calcle_delete).setOnClickListener(this);
                conentView.findViewById(R.id.tv_delele).setOnClickListener(this);
                break;
            case R.id.tv_edit_class_number://班级号
                requestType = 1;
                requestUrl("class/classNumber");
                break;
            case R.id.tv_save_class://保存
                requestType = 3;
                String otherName = otherNameInput.getText().toString().trim();
                String classSize = classSizeInput.getText().toString().trim();
                // The date is sent exactly as shown: either the entrance_time from the extras or
                // the picker's output.
                String incomingTime = schoolYearPickerView.getText().toString();
                String classNumber = CommonUtils.stripNonDigits(this.classNumber);
                String className = classNameView.getText().toString();
                // The class name sent is the label text, which the grade dialog sets to the chosen
                // grade's field_name.
                NetworkRequest.postJsonWithToast("class/update", ApiRequests.getInstance().buildClassSaveRequest(className, gradeId, classNumber, classTypeId, otherName, classSize, incomingTime, classId), this, this);
                break;
            case R.id.tv_year_of_school_edit_class://入学年月日选择器
                showDatePicker("选择日期");
                break;
        }
    }

    /**
     * 班级名称，班级号，班级类型，请求
     */
    public void requestUrl(String url) {
        // All three lookups post the same token-only body and differ only by URL, so the
        // requestType set by the caller is the only thing that tells their replies apart.
        NetworkRequest.postJsonWithToast(url, ApiRequests.getInstance().buildTokenRequest(), this, this);
    }

    /**
     * 选择日期
     */
    public void showDatePicker(String selectDate) {
        DatePickerDialog mDatePicker = new DatePickerDialog(this, new DatePickerDialog.DateSelectListener() {
            @Override
            public void onDateSelected(String dateString) {
                long timeInMills = DateUtils.toMillis(dateString);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(timeInMills);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // Only the day is zero-padded: month 3, day 5 of year Y gives "Y-3-05".
                String dayStr = (day < 10) ? "0" + day : String.valueOf(day);
                schoolYearPickerView.setText(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + dayStr);
            }
        }, "2000-1-1", "2050-12-31", "day");

        mDatePicker.setTitle(selectDate);
        //显示时间选择
        mDatePicker.show();
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        if (CommonUtils.isResponseOk(response)) {
            // A reply is handled as whatever was requested last, so a slow reply to an earlier tap
            // is dispatched by the newer requestType.
            switch (requestType) {
                case 0:
                    showGradeDialog(response);
                    break;
                case 1:
                    showClassNumberDialog(response);
                    break;
                case 2:
                    showClassTypeDialog(response);
                    break;
                case 3:
                    showSuccessToast("保存成功");
                    finish();
                    break;
                case 4:
                    DialogHelper.getInstance().dismissDialog();
                    showSuccessToast("删除成功");
                    finish();
                    break;
            }
        } else {
            // Any reply that is not ok, for any request type, shows the server's message.
            showToast(CommonUtils.getResponseMsg(response));
        }
    }

    /**
     * 显示年级
     */
    private void showGradeDialog(String response) {
        GradeResponseEntity entity = JsonUtils.fromJson(response, GradeResponseEntity.class);
        List<GradeResponseEntity.DataBean> data = entity.getData();
        if (gradeList != null) {
            if (gradeList.size() != 0) {
                gradeList.clear();
            }
        }
        // If the reply has no grades, the list stays cleared and no dialog is shown.
        if (data != null) {
            if (data.size() != 0) {
                for (int i = 0; i < data.size(); i++) {
                    GradeResponseEntity.DataBean dataBean = data.get(i);
                    // Flags the grade whose id matches the stored gradeId; every other grade is
                    // explicitly unflagged.
                    if (!TextUtils.isEmpty(gradeId) && gradeId.equals(dataBean.getId())) {
                        dataBean.setSelector(true);
                        gradeList.add(dataBean);
                    } else {
                        dataBean.setSelector(false);
                        gradeList.add(dataBean);
                    }
                }
                LayoutInflater layoutInflater = LayoutInflater.from(this);
                View contentView = layoutInflater.inflate(R.layout.dialog_choose_class, null);
                final RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycleview_choose_create_class);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                contentView.findViewById(R.id.tv_cancle_choose).setOnClickListener(EditorClassActivity.this);
                gradeAdapter = new GradeChooseAdapter(gradeList);
                recyclerView.setAdapter(gradeAdapter);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
                // More than five entries fixes the list at 262 dp so the dialog scrolls instead of
                // growing; five or fewer keep the layout's own height.
                if (gradeList.size() > 5) {
                    layoutParams.height = DensityUtils.dpToPx(this, 262.0F);
                    recyclerView.setLayoutParams(layoutParams);
                }
                gradeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        DialogHelper.getInstance().dismissDialog();
                        GradeResponseEntity.DataBean dataBean = gradeList.get(position);
                        // gradeId and the label are updated together, and save sends both of them.
                        gradeId = dataBean.getId();
                        classNameView.setText(dataBean.getField_name());
                        // The flags are moved to the tapped entry; the next time the dialog opens,
                        // it rebuilds the list from a fresh reply.
                        for (int i = 0; i < gradeList.size(); i++) {
                            if (position == i) {
                                gradeList.get(i).setSelector(true);
                            } else {
                                gradeList.get(i).setSelector(false);
                            }
                        }
                    }
                });
                DialogHelper.getInstance().showDialog(this, R.style.BottomDialog, 0, contentView).setFullWidth();
            }
        }
    }

    /**
     * 显示班级号
     */
    private void showClassNumberDialog(String response) {
        if (classNumberList != null) {
            if (classNumberList.size() != 0) {
                classNumberList.clear();
            }
        }
        ClassANumResponseEntity responseEntity = JsonUtils.fromJson(response, ClassANumResponseEntity.class);
        ClassANumResponseEntity.DataBean dataBean = responseEntity.getData();
        // Numbers are recovered from DataBean's toString: "DataBean{" and "}" are removed, the
        // rest is split on commas, and piece i (counting from 0) has the prefix "_$" + (i + 1) +
        // "='" and its quotes stripped, so the pieces must appear in that numbered order.
        String obj = dataBean.toString();
        obj = obj.replace("DataBean{", "").replace("}", "");
        String[] split = obj.split(",");
        for (int i = 0; i < split.length; i++) {
            String classNum = split[i].replace("_$" + (i + 1) + "='", "").replace("'", "");
            ClassANumResponseEntity.ClassInfo classInfo = new ClassANumResponseEntity.ClassInfo();
            // The flagged entry is the one equal to the stored classNumber, which after initData
            // carries the "班" suffix.
            if (!TextUtils.isEmpty(classNumber) && classNumber.equals(classNum)) {
                classInfo.setSelector(true);
            } else {
                classInfo.setSelector(false);
            }
            classInfo.setClassNun(classNum);
            classNumberList.add(classInfo);
        }
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View contentView = layoutInflater.inflate(R.layout.dialog_choose_class, null);
        RelativeLayout rlSelector = (RelativeLayout) contentView.findViewById(R.id.rl_dialog_selector);
        final RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycleview_choose_create_class);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        contentView.findViewById(R.id.tv_cancle_choose).setOnClickListener(EditorClassActivity.this);
        ClassNumAdapter classNumAdapter = new ClassNumAdapter(classNumberList);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        if (classNumberList.size() > 5) {
            layoutParams.height = DensityUtils.dpToPx(this, 262.0F);
            recyclerView.setLayoutParams(layoutParams);
        }
        recyclerView.setAdapter(classNumAdapter);
        classNumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DialogHelper.getInstance().dismissDialog();
                ClassANumResponseEntity.ClassInfo chosenNumber = classNumberList.get(position);
                // The entry's text replaces classNumber as is and is later passed through
                // stripNonDigits on save.
                classNumber = chosenNumber.getClassNun();
                classNumberView.setText(classNumber == null ? "" : classNumber);
                for (int i = 0; i < classNumberList.size(); i++) {
                    if (position == i) {
                        classNumberList.get(i).setSelector(true);
                    } else {
                        classNumberList.get(i).setSelector(false);
                    }
                }
            }
        });
        DialogHelper.getInstance().showDialog(this, R.style.BottomDialog, 0, contentView).setFullWidth();
    }

    /**
     * 显示班级类型
     */
    private void showClassTypeDialog(String response) {
        if (classTypeList != null) {
            if (classTypeList.size() != 0) {
                classTypeList.clear();
            }
        }
        ClassTypeResponseEnity responseEntity = JsonUtils.fromJson(response, ClassTypeResponseEnity.class);
        List<ClassTypeResponseEnity.DataBean> data = responseEntity.getData();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View contentView = layoutInflater.inflate(R.layout.dialog_choose_class, null);
        RelativeLayout rlSelector = (RelativeLayout) contentView.findViewById(R.id.rl_dialog_selector);
        final RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycleview_choose_create_class);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        contentView.findViewById(R.id.tv_cancle_choose).setOnClickListener(this);
        if (data != null) {
            if (data.size() != 0) {
                for (int i = 0; i < data.size(); i++) {
                    String typeId = data.get(i).getId();
                    // Only the entry whose id equals classTypeId is flagged here; other entries
                    // keep whatever flag they were parsed with.
                    if (!TextUtils.isEmpty(classTypeId)) {
                        if (typeId.equals(classTypeId)) {
                            data.get(i).setSelector(true);
                            // This line fills the type label on the initial load, even though no
                            // dialog is shown then.
                            classTypeView.setText(data.get(i).getField_name());
                        }
                    }
                }
                classTypeList.addAll(data);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
                if (classTypeList.size() > 5) {
                    layoutParams.height = DensityUtils.dpToPx(this, 262.0F);
                    recyclerView.setLayoutParams(layoutParams);
                }
                ClassTypeAdapter classTypeAdapter = new ClassTypeAdapter(classTypeList);
                recyclerView.setAdapter(classTypeAdapter);
                classTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        DialogHelper.getInstance().dismissDialog();
                        ClassTypeResponseEnity.DataBean chosenType = classTypeList.get(position);
                        String fieldName = chosenType.getField_name();
                        // classTypeId is what save sends, so picking a type here changes the saved
                        // type.
                        classTypeId = chosenType.getId();
                        classTypeView.setText(fieldName);
                        for (int i = 0; i < classTypeList.size(); i++) {
                            if (position == i) {
                                classTypeList.get(i).setSelector(true);
                            } else {
                                classTypeList.get(i).setSelector(false);
                            }
                        }
                    }
                });
                // On the initial load from initView, the list and adapter are built but the dialog
                // stays hidden.
                if (isChoosingClassType) {
                    DialogHelper.getInstance().showDialog(this, R.style.BottomDialog, 0, contentView).setFullWidth();
                }
            }
        }
    }
}
