/*
 * A form for adding a teacher to the school whose name is shown at the top. Name and phone are
 * typed; sex comes from a two-entry popup, birth date from a DatePickerDialog, role from
 * ChooseTeacherRoleActivity (request 110) and classes from SelectClassActivity (request 111),
 * whose results land in onActivityResult and update the fields and selectedClasses. One shared
 * watcher rule re-checks every field after each text change and enables the save button only when
 * all are filled and the phone passes validation. Save sends everything through
 * ApiRequests.addTeacher with this activity as callback, and onSuccess closes the screen when the
 * server accepts it.
 */
package com.norrator.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.adapter.FamilyRoleAdapter;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.FamilyEntity;
import com.norrator.teacher.entity.response.ChooseRoleResponeEntiyty;
import com.norrator.teacher.entity.response.ClassListResponseEntity;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.timeselector.DatePickerDialog;
import com.norrator.teacher.timeselector.util.DateUtils;
import com.norrator.teacher.util.AppPrefs;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.PopupHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AddTeacherActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private TextView roleView;
    private TextView classView;
    private TextView sexView;
    private TextView birthView;
    private TextView saveButton;
    /**
     * Id of the role returned under request 110; null until a role is picked, and sent to the role
     * screen under "role" on the next pick.
     */
    private String roleId;
    private String teacherName, sexText, birthText, phoneText, roleText, classText;
    private EditText nameInput, phoneInput;
    /**
     * Checked classes from the last class-selection result; sent with the save request, and their
     * ids are passed back as "classId" when the class screen is opened again.
     */
    private List<ClassListResponseEntity.DataBean> selectedClasses = new ArrayList<>();
    /**
     * Display order gives positions 0 and 1, which onItemClick stores in AppPrefs.
     */
    private String[] sexOptions = {"男", "女"};
    private List<FamilyEntity> sexEntities = new ArrayList<>();
    private View sexPopupView;
    private int popupMargin;
    private FamilyRoleAdapter sexAdapter;

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_teacher;
    }

    @Override
    public void initView(View view) {
        ((TextView) findViewById(R.id.tv_add_teacher_school_name)).setText(AppPrefs.getInstance().getSchoolName());
        nameInput = (EditText) findViewById(R.id.edit_input_teacheinfp);
        classView = (TextView) findViewById(R.id.tv_choose_class_teacher);
        roleView = (TextView) findViewById(R.id.tv_choose_teacher_role);
        sexView = (TextView) findViewById(R.id.tv_choose_teacher_sex);
        birthView = (TextView) findViewById(R.id.tv_choose_teacher_birth);
        phoneInput = (EditText) findViewById(R.id.edit_input_teacher_phone);
        saveButton = (TextView) findViewById(R.id.tv_save_tacher_info);

        // The sex popup is built once here and reused each time the sex field is tapped.
        initSexPopup();
    }


    @Override
    public void initEvents() {
        findViewById(R.id.rl_choose_class_teacher).setOnClickListener(this);
        nameInput.addTextChangedListener(new TeacherInputWatcher());
        sexView.addTextChangedListener(new TeacherInputWatcher());
        birthView.addTextChangedListener(new TeacherInputWatcher());
        phoneInput.addTextChangedListener(new TeacherInputWatcher());
        roleView.addTextChangedListener(new TeacherInputWatcher());
        classView.addTextChangedListener(new TeacherInputWatcher());
        saveButton.setOnClickListener(this);
        // Must follow setOnClickListener, which makes the view clickable; save stays disabled
        // until the watcher approves the input.
        saveButton.setClickable(false);
        sexView.setOnClickListener(this);
        roleView.setOnClickListener(this);
        birthView.setOnClickListener(this);

    }

    private void initSexPopup() {
        sexPopupView = LayoutInflater.from(this).inflate(R.layout.pop_parents_role, null);

        RecyclerView sexRecyclerview = (RecyclerView) sexPopupView.findViewById(R.id.recycleview_role);
        sexRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        WindowManager wm = (WindowManager) getSystemService(AddTeacherActivity.this.WINDOW_SERVICE);
        int windowWidth = wm.getDefaultDisplay().getWidth();
        // On a 1080-pixel-wide display popupMargin is 43, so the sex popup is drawn 86 pixels to
        // the left of the field.
        popupMargin = (int) (0.04 * windowWidth);
        for (int i = 0; i < sexOptions.length; i++) {
            FamilyEntity sexEntity = new FamilyEntity();
            sexEntity.setRole(sexOptions[i]);
            sexEntity.setChoose(false);
            sexEntities.add(sexEntity);
        }
        sexAdapter = new FamilyRoleAdapter(sexEntities, "sex");
        sexRecyclerview.setAdapter(sexAdapter);
        sexAdapter.setOnItemClickListener(this);
    }


    private class TeacherInputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            teacherName = nameInput.getText().toString().trim();
            sexText = sexView.getText().toString();
            birthText = birthView.getText().toString();
            phoneText = phoneInput.getText().toString().trim();
            roleText = roleView.getText().toString();
            classText = classView.getText().toString();
            // Every field must be set: name non-blank, sex, role and class texts different from
            // the "please select" string, and birth different from the date prompt string. Then
            // the phone must have exactly 11 characters and be accepted by
            // CommonUtils.isPhoneNumber; the invalid-number toast appears only at 11 characters.
            if (!TextUtils.isEmpty(teacherName) && isValueSelected(sexText) && !birthText.equals(getResources().getString(R.string.choose_baby_birth)) && isValueSelected(roleText) && isValueSelected(classText)) {
                if (phoneText.length() == 11) {
                    if (CommonUtils.isPhoneNumber(phoneText)) {
                        saveButton.setClickable(true);
                        saveButton.setBackgroundResource(R.drawable.layer_btn_blue_two);
                    } else {
                        showToast("非法手机号");
                        saveButton.setClickable(false);
                        saveButton.setBackgroundResource(R.color.gray_2);
                    }
                } else {
                    saveButton.setClickable(false);
                    saveButton.setBackgroundResource(R.color.gray_2);
                }
            } else {
                saveButton.setClickable(false);
                saveButton.setBackgroundResource(R.color.gray_2);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_choose_class_teacher:
                Bundle bundle = new Bundle();
                // Ids are joined with a trailing comma, e.g. classes 3 and 7 give "3,7,";
                // "classId" is left out when nothing is selected yet, while "chooseClass" is
                // always "checkbox".
                StringBuffer selectClassId = new StringBuffer();
                if (selectedClasses != null && selectedClasses.size() != 0) {
                    for (int i = 0; i < selectedClasses.size(); i++) {
                        selectClassId.append(selectedClasses.get(i).getId() + ",");
                    }
                    bundle.putString("classId", selectClassId.toString());
                }
                bundle.putString("chooseClass", "checkbox");
                startActivityForResultWithBundle(SelectClassActivity.class, bundle, 111);
                break;
            case R.id.tv_choose_teacher_role:
                Bundle roleBundle = new Bundle();
                // roleId is null on the first pick, so "role" is then null.
                roleBundle.putString("role", roleId);
                startActivityForResultWithBundle(ChooseTeacherRoleActivity.class, roleBundle, 110);
                break;
            case R.id.tv_choose_teacher_sex:
                // Refreshes the rows so the mark from the last pick is drawn when the popup opens.
                sexAdapter.notifyDataSetChanged();
                PopupHelper.showPopupWithOffset(this, sexPopupView, sexView, -popupMargin * 2, 0);
                break;
            case R.id.tv_choose_teacher_birth:
                showDatePicker("选择日期");
                break;
            case R.id.tv_save_tacher_info:
                String birth = birthView.getText().toString();
                String sex = sexView.getText().toString();
                // Name and phone are the trimmed values captured by the watcher, while birth and
                // sex are read fresh from the views; the server reply arrives in onSuccess.
                ApiRequests.getInstance().addTeacher(teacherName, phoneText, birth, sex, selectedClasses, roleId, this, this);
                break;

        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FamilyEntity sexEntity = sexEntities.get(position);
        for (int i = 0; i < sexEntities.size(); i++) {
            if (i == position) {
                // Setting the sex text fires the watcher, which may enable save.
                sexView.setText(sexEntity.getRole());
                sexEntity.setChoose(true);
            } else {
                sexEntities.get(i).setChoose(false);
            }
        }
        // Stores the index as a string: "0" for the first option, "1" for the second.
        AppPrefs.getInstance().setSex(position + "");
        PopupHelper.dismissPopup(this);
    }


    /**
     * Any text counts as selected except the exact "please select" string, an empty string
     * included.
     */
    public boolean isValueSelected(String value) {
        if (!value.equals(getResources().getString(R.string.pleaseSelect))) {
            return true;
        } else {
            return false;
        }
    }

    public void showDatePicker(String title) {
        // The picker is limited to 1950-1-1 through 2050-12-31 at day precision; the chosen text
        // is turned into milliseconds and reformatted by showBirthDate.
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.DateSelectListener() {
            @Override
            public void onDateSelected(String text) {
                long milis = DateUtils.toMillis(text);
                showBirthDate(milis);

            }
        }, "1950-1-1", "2050-12-31", "day");
        dialog.setTitle(title);

        dialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave every field untouched; the request codes 110 and 111 match the
        // ones used in onClick.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            switch (requestCode) {
                case 110:
                    if (bundle != null) {
                        // A missing bundle or "role" value leaves the previous role text and
                        // roleId in place.
                        ChooseRoleResponeEntiyty.DataBean role = (ChooseRoleResponeEntiyty.DataBean) bundle.getSerializable("role");
                        if (role != null) {
                            roleView.setText(role.getRole_name());
                            roleId = role.getId();

                        }

                    }
                    break;
                case 111:
                    StringBuffer classMune = new StringBuffer();
                    List<ClassListResponseEntity.DataBean> classInfos = (List<ClassListResponseEntity.DataBean>) data.getSerializableExtra("classInfo");
                    // A missing or empty list keeps the old class text and selection.
                    if (classInfos != null && classInfos.size() != 0) {
                        for (int j = 0; j < classInfos.size(); j++) {
                            if (classInfos.get(j).isChecked()) {
                                // Only checked classes are listed, each followed by a comma, so
                                // "A" and "B" give "A,B,"; setting this text fires the watcher.
                                classMune.append(classInfos.get(j).getClass_name() + ",");
                            }

                        }
                        classView.setText(classMune);
                        // selectedClasses is replaced, not merged, by the checked entries of the
                        // new result.
                        if (selectedClasses != null && selectedClasses.size() != 0) {
                            selectedClasses.clear();
                        }
                        for (int a = 0; a < classInfos.size(); a++) {
                            if (classInfos.get(a).isChecked()) {
                                selectedClasses.add(classInfos.get(a));
                            }
                        }

                    }
                    break;


            }
        }
    }

    private void showBirthDate(long milis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(milis);
        int day = c.get(Calendar.DAY_OF_MONTH);
        String dd = day < 10 ? "0" + day : day + "";
        // Calendar.MONTH is zero-based, hence the +1; the day is padded to two digits and the
        // month is not, so 5 March 2010 is shown as "2010-3-05".
        birthView.setText(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + dd);
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        // On an accepted response the screen closes; otherwise the server's message is shown and
        // the form stays open for another try.
        if (CommonUtils.isResponseOk(s)) {
            showSuccessToast(getResources().getString(R.string.add_success));
            finish();
        } else {
            showToast(CommonUtils.getResponseMsg(s));
        }
    }
}
