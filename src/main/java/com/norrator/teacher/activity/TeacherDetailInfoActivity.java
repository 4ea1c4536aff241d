/*
 * Shows one teacher's record, chosen by the teacherId extra, and lets the user edit, save or
 * delete it. initView finds the views, builds the sex popup and posts the detail request, and
 * onSuccess fills the fields from the reply. Sex is picked in the popup and the birthday in a date
 * picker. Role and classes are picked in other screens, whose results come back through
 * onActivityResult. The detail, delete and update requests share onSuccess, which picks its branch
 * from requestType. roleId and selectedClasses hold the current choices until they are sent with
 * the update request.
 */
package com.norrator.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.adapter.FamilyRoleAdapter;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.FamilyEntity;
import com.norrator.teacher.entity.response.ChooseRoleResponeEntiyty;
import com.norrator.teacher.entity.response.ClassListResponseEntity;
import com.norrator.teacher.entity.response.TeacherDetailResponseEntity;
import com.norrator.teacher.util.AppPrefs;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.DialogHelper;
import com.norrator.teacher.util.JsonUtils;
import com.norrator.teacher.util.PopupHelper;
import com.norrator.teacher.timeselector.util.DateUtils;
import com.norrator.teacher.timeselector.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 修改老师信息
 */

public class TeacherDetailInfoActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    private EditText nameEdit;
    private TextView phoneText;
    private TextView kindergartenText;
    private TextView sexText;
    private TextView birthText;
    private TextView roleText;
    private View rolePopupView;
    private RecyclerView roleRecyclerView;
    /**
     * Index 0 is male and 1 is female; onItemClick relies on this order when it stores the clicked
     * position.
     */
    private String[] sexOptions = {"男", "女"};

    /**
     * Horizontal offset for the sex popup, set to 4% of the screen width in initSexPopup.
     */
    private int popupOffset;

    private FamilyRoleAdapter roleAdapter;
    /**
     * Backs roleAdapter and is filled once from sexOptions, so each list position equals a
     * sexOptions index.
     */
    private List<FamilyEntity> familyRoles = new ArrayList<>();

    private String teacherId;
    /**
     * Chooses how onSuccess reads the next response: 1 is the detail load, 2 is delete and 3 is
     * update. All three requests share one callback, so each action sets this just before posting.
     * It starts at 1 because loadTeacherDetail posts the detail request without setting it.
     */
    private int requestType = 1;
    private TextView classText;
    /**
     * Classes from the detail reply; used only to seed selectedClasses and the class label.
     */
    private List<TeacherDetailResponseEntity.DataBean.ClassBean> classBeans;
    /**
     * Set from the detail reply, replaced by the role picker result, and sent with the update
     * request.
     */
    private String roleId;
    /**
     * Classes sent with the update request. The detail reply seeds it with id-only entries, and
     * the class picker result replaces it.
     */
    private List<ClassListResponseEntity.DataBean> selectedClasses = new ArrayList<>();

    @Override
    public void initData(Bundle bundle) {
        // Without extras teacherId stays null, and it is still passed to every request built
        // below.
        if (bundle != null) {
            teacherId = bundle.getString("teacherId");
        }
    }

    @Override
    public void initView(View view) {
        nameEdit = (EditText) findViewById(R.id.tv_teacher_name_modfy);
        phoneText = (TextView) findViewById(R.id.tv_teacher_phone_modify);
        kindergartenText = (TextView) findViewById(R.id.tv_teacher_kindergarten);
        sexText = (TextView) findViewById(R.id.tv_teacher_sex_modify);
        birthText = (TextView) findViewById(R.id.tv_teacher_birth_modify);
        roleText = (TextView) findViewById(R.id.tv_teacher_role_modify);
        classText = (TextView) findViewById(R.id.tv_teacher_class_modify);
        initSexPopup();
        loadTeacherDetail();
    }

    private void loadTeacherDetail() {
        String url = "teacher/detail";
        // requestType is still at its initial 1, so onSuccess treats this reply as the detail
        // load.
        NetworkRequest.postJsonWithToast(url, ApiRequests.getInstance().buildTeacherRequest(teacherId), this, this);
    }

    private void initSexPopup() {
        // The view is inflated with no parent; PopupHelper shows it later, anchored to sexText.
        rolePopupView = LayoutInflater.from(this).inflate(R.layout.pop_parents_role, null);
        roleRecyclerView = (RecyclerView) rolePopupView.findViewById(R.id.recycleview_role);
        roleRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Truncated to an int, for example 1080 px wide gives 43.2, so 43; used as a negative x
        // offset to shift the popup left.
        popupOffset = (int) (width * 0.04d);
        for (int i = 0; i < sexOptions.length; i++) {
            FamilyEntity familyEntity = new FamilyEntity();
            familyEntity.setRole(sexOptions[i]);
            familyEntity.setChoose(false);
            familyRoles.add(familyEntity);
        }
        roleAdapter = new FamilyRoleAdapter(familyRoles, "sex");
        roleRecyclerView.setAdapter(roleAdapter);
        // Clicks in the sex list arrive in onItemClick.
        roleAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initEvents() {
        findViewById(R.id.tv_delete_teacher).setOnClickListener(this);
        findViewById(R.id.tv_save_teacher_info).setOnClickListener(this);
        sexText.setOnClickListener(this);
        birthText.setOnClickListener(this);
        roleText.setOnClickListener(this);
        classText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_delete_teacher:
                // The dialog buttons are wired to this activity, so their taps come back to the
                // cancel and delete cases below.
                final View dialogView = CommonUtils.inflateLayout(R.layout.dialog_detele_teacher);
                DialogHelper.getInstance().showDialog(this, R.style.MyDialog, 1, dialogView);
                dialogView.findViewById(R.id.tv_calcle_delete).setOnClickListener(this);
                dialogView.findViewById(R.id.tv_delele).setOnClickListener(this);
                break;
            case R.id.tv_calcle_delete:
                DialogHelper.getInstance().dismissDialog();
                break;
            case R.id.tv_delele:
                DialogHelper.getInstance().dismissDialog();
                // Set before posting so the shared onSuccess handles the reply as a delete.
                requestType = 2;
                String url = "teacher/del";
                NetworkRequest.postJsonWithToast(url, ApiRequests.getInstance().buildTeacherRequest(teacherId), this, this);
                break;
            case R.id.tv_save_teacher_info:
                String teacherName = nameEdit.getText().toString();
                String teacherPhone = phoneText.getText().toString();
                // Only the name is required; the phone comes from a non-editable label and may be
                // empty.
                if (TextUtils.isEmpty(teacherName)) {
                    showToast(getString(R.string.hine_input_teacher_name));
                    return;
                }
                // Set only after the name check passes, so a rejected save leaves the previous
                // value in place.
                requestType = 3;
                String sex = sexText.getText().toString();
                String birthday = birthText.getText().toString();
                // Sex and birthday are sent exactly as displayed, for example "男" and "1990-3-05".
                ApiRequests.getInstance().addTeacher("teacher/update", teacherName, teacherPhone, birthday, sex, selectedClasses, roleId, teacherId, this, this);
                break;
            case R.id.tv_teacher_sex_modify:
                roleAdapter.notifyDataSetChanged();
                // Shows the list under sexText, shifted left by popupOffset.
                PopupHelper.showPopupWithOffset(this, rolePopupView, sexText, -popupOffset, 0);
                break;
            case R.id.tv_teacher_birth_modify: //选择生日
                String timeTitle = "选择日期";
                showDatePicker(timeTitle);
                break;
            case R.id.tv_teacher_role_modify: //选择老师角色
                Bundle bundle = new Bundle();
                bundle.putString("updateTeacherRole", "updateTeacherRole");
                bundle.putString("role", roleId);
                bundle.putString("teacherId", teacherId);
                // The current roleId and teacherId go to the role screen; its result returns under
                // request code 110.
                startActivityForResultWithBundle(ChooseTeacherRoleActivity.class, bundle, 110);
                break;
            case R.id.tv_teacher_class_modify: //选择班级 可多选
                Bundle classBundle = new Bundle();
                StringBuffer sbClass = new StringBuffer();
                // Existing IDs are joined with a trailing comma, for example ids 3 and 7 give
                // "3,7,"; with no selection the classId extra is left out.
                if (selectedClasses != null && selectedClasses.size() != 0) {
                    for (int i = 0; i < selectedClasses.size(); i++) {
                        sbClass.append(selectedClasses.get(i).getId() + ",");
                    }
                    classBundle.putString("classId", sbClass.toString()); //传入班级已经ID
                }
                classBundle.putString("chooseClass", "checkbox");
                // The result returns under request code 111.
                startActivityForResultWithBundle(SelectClassActivity.class, classBundle, 111);
                break;
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes familyRoles, which follows sexOptions order.
        FamilyEntity chooseEntity = familyRoles.get(position);
        // The position is stored as "0" or "1", while the update request reads the label text, not
        // this value.
        AppPrefs.getInstance().setSex(position + "");
        sexText.setText(chooseEntity.getRole());
        PopupHelper.dismissPopup(this);
    }


    /**
     * 展示时间日期选择器
     *
     * @param title
     */
    public void showDatePicker(String title) {
        String min = "1950"; //最小值
        String max = "2025"; //最大值
        // The allowed range is built as "1950-1-1" to "2025-12-31", with day precision.
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.DateSelectListener() {
            @Override
            public void onDateSelected(String select) {  //回调函数
                long selectTimestamp = 0;
                // The picked string is turned into milliseconds, then formatted again by
                // setBirthdayText.
                selectTimestamp = DateUtils.toMillis(select);
                setBirthdayText(selectTimestamp);
            }
        }, min + "-1-1", max + "-12-31", "day");

        dialog.setTitle(title);
        dialog.show();
    }

    /**
     * Formats a timestamp as year-month-day in the device's default time zone. Only the day is
     * padded, so 5 March 1990 gives "1990-3-05".
     */
    private void setBirthdayText(long selectTimestamp) {
        //转换为 年-月-日 格式, 日补足两位
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(selectTimestamp);
        int temp = c.get(Calendar.DAY_OF_MONTH);
        String day = (temp < 10 ? "0" + temp : temp + "");
        StringBuffer sb = new StringBuffer();
        sb.append(c.get(Calendar.YEAR) + "-");
        // Calendar.MONTH counts from 0, so 1 is added; March reads 2 and is shown as 3.
        sb.append((c.get(Calendar.MONTH) + 1) + "-");
        sb.append(day);
        birthText.setText(sb.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) { //选择成功返回
            Bundle bundle = data.getExtras();
            switch (requestCode) {
                case 110: //选择老师角色
                    if (bundle != null) {
                        // The role screen returns a serializable role under "role"; its id becomes
                        // roleId for the next save.
                        ChooseRoleResponeEntiyty.DataBean role = (ChooseRoleResponeEntiyty.DataBean) bundle.getSerializable("role");
                        roleText.setText(role.getRole_name());
                        roleId = role.getId();
                    }
                    break;

                case 111: //选择班级返回
                    StringBuffer classSb = new StringBuffer();
                    // The returned list holds classes with a checked flag, and only the checked
                    // ones are kept.
                    List<ClassListResponseEntity.DataBean> responseEntities = (List<ClassListResponseEntity.DataBean>) data.getSerializableExtra("classInfo");
                    if (responseEntities != null && responseEntities.size() != 0) {
                        for (int i = 0; i < responseEntities.size(); i++) {
                            if (responseEntities.get(i).isChecked()) {
                                // Names are joined with a trailing comma, for example "Class
                                // A,Class B,".
                                classSb.append(responseEntities.get(i).getClass_name() + ",");
                            }
                        }
                        classText.setText(classSb);
                        // The old selection is dropped only when a non-empty list comes back; a
                        // missing or empty list keeps the previous text and selection.
                        if (selectedClasses != null && selectedClasses.size() != 0) {
                            selectedClasses.clear();
                        }
                        for (int i = 0; i < responseEntities.size(); i++) {
                            if (responseEntities.get(i).isChecked()) {
                                selectedClasses.add(responseEntities.get(i));
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        if (CommonUtils.isResponseOk(response)) {
            // requestType tells which of the three shared requests this reply answers.
            switch (requestType) {
                case 1:
                    TeacherDetailResponseEntity entity = JsonUtils.fromJson(response, TeacherDetailResponseEntity.class);
                    TeacherDetailResponseEntity.DataBean data = entity.getData();
                    if (data != null) {
                        String name = data.getUser_name();
                        nameEdit.setText(name == null ? "" : name);
                        int sexNum = data.getSex();
                        // A value of 1 shows male, and any other value shows female.
                        sexText.setText(sexNum == 1 ? "男" : "女");
                        // The birthday arrives as a numeric string; one not set (null or empty)
                        // shows as empty text.
                        String birthday = TextUtils.isEmpty(data.getBirthday()) ? "" : DateUtils.formatDate(Integer.valueOf(data.getBirthday()), 2);
                        birthText.setText(birthday);
                        phoneText.setText(data.getPhone() == null ? "" : data.getPhone());
                        kindergartenText.setText(data.getSchool_name() == null ? "" : data.getSchool_name());
                        // With no role name, a "please choose" placeholder is shown.
                        roleText.setText(data.getRole_name() == null ? "请选择" : data.getRole_name());
                        classBeans = data.getClassX();
                        roleId = data.getRole_id();
                        // Each class becomes an id-only entry, so saving without opening the class
                        // picker still sends the current classes. Entries are appended without
                        // clearing the list first.
                        if (classBeans != null && classBeans.size() != 0) {
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < classBeans.size(); i++) {
                                ClassListResponseEntity.DataBean classBean = new ClassListResponseEntity.DataBean();
                                classBean.setId(classBeans.get(i).getId());
                                selectedClasses.add(classBean);
                                sb.append(classBeans.get(i).getClass_name() + ",");
                            }
                            classText.setText("" + sb.toString());
                        }
                    }
                    break;
                case 2:
                    // The dialog was already dismissed on tap; the screen then closes after the
                    // toast.
                    DialogHelper.getInstance().dismissDialog();
                    showSuccessToast("删除成功");
                    finish();
                    break;
                case 3:
                    // A successful update closes the screen.
                    showSuccessToast("保存成功");
                    finish();
                    break;
            }
        } else {
            // Any failed reply, whatever its requestType, shows the server message and keeps the
            // screen open.
            String msg = CommonUtils.getResponseMsg(response);
            showToast(msg);
        }
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_detail_info;
    }
}
