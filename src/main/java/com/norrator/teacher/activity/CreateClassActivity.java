/*
 * Builds a form for creating a class: the user picks a grade, a class number and a class type from
 * bottom-sheet lists loaded from the server, may add an alias, a class size and a school-year
 * date, and then saves. Each picker tap sets dialogType and posts a token request, and onSuccess
 * switches on dialogType to parse the reply into gradeList, classNumList or classTypeList and show
 * a RecyclerView dialog. A tap on a dialog row stores the chosen id or text and writes it into the
 * matching TextView. FormTextWatcher enables saving only when all three of those TextViews hold
 * text, and a successful save finishes the screen. initEvents needs the views that initView looks
 * up.
 */
package com.norrator.teacher.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.adapter.ClassNumAdapter;
import com.norrator.teacher.adapter.GradeChooseAdapter;
import com.norrator.teacher.adapter.dynamic.ClassTypeAdapter;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.callback.ReplyListener;
import com.norrator.teacher.callback.ResponseListener;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.FamilyEntity;
import com.norrator.teacher.entity.response.ClassANumResponseEntity;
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

public class CreateClassActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    private EditText studentNumEdit;
    private EditText otherNameEdit;
    private TextView gradeText;//年级
    private TextView classNumText;//班号
    private TextView classTypeText;
    private TextView schoolYearText;
    private Button saveButton;
    /**
     * Id of the grade last picked in the grade dialog; it marks that row selected when the dialog
     * is rebuilt and goes into the save request.
     */
    private String gradeId;
    /**
     * Id of the class type last picked; it plays the same two roles for the class-type dialog and
     * the save request.
     */
    private String classTypeId;
    private GradeChooseAdapter gradeAdapter;
    /**
     * Created on the first date pick and reused after that; it only turns the picked time back
     * into year, month and day fields.
     */
    private Calendar calendar;
    /**
     * Refreshed by FormTextWatcher from the trimmed TextView text. gradeName also starts the saved
     * class name, and gradeName with classNumName decides whether the title back button leaves at
     * once.
     */
    private String gradeName, classNumName, classTypeName;
    private List<GradeResponseEntity.DataBean> gradeList = new ArrayList<>();
    private List<ClassANumResponseEntity.ClassInfo> classNumList = new ArrayList<>();
    private List<ClassTypeResponseEnity.DataBean> classTypeList = new ArrayList<>();
    private List<FamilyEntity> chooseList = new ArrayList<>();
    /**
     * Which request the next onSuccess belongs to: 0 grade, 1 class number, 2 class type, 3 save.
     * A click sets it for the request it sends, and that request's reply sets it back (see
     * replyAs), so a response is routed by the request that produced it.
     */
    private int dialogType = 0;
    /**
     * Raw text of the class-number row last tapped; it is matched against rebuilt rows to reselect
     * one and feeds the digits sent on save.
     */
    private String selectedClassNum;
    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_class;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(View mainView) {
        saveButton = (Button) findViewById(R.id.btn_save_class);
        gradeText = (TextView) findViewById(R.id.tv_choose_create_class);
        classNumText = (TextView) findViewById(R.id.tv_selector_class_num);
        classTypeText = (TextView) findViewById(R.id.tv_choose_create_class_type);
        otherNameEdit = (EditText) findViewById(R.id.ed_other_name);
        studentNumEdit = (EditText) findViewById(R.id.edit_class_student_num);
        schoolYearText = (TextView) findViewById(R.id.tv_year_of_schooling);
        TextView start_time = (TextView) findViewById(R.id.tv_year_of_schooling);
        TextView classSizeView = (TextView) findViewById(R.id.tv_class_size);
        // Five entries, all with role "一班" and all unchosen; onItemClick selects from this list by
        // position.
        for (int i = 0; i < 5; i++) {
            FamilyEntity entity = new FamilyEntity();
            entity.setRole("一班");
            entity.setChoose(false);
            chooseList.add(entity);
        }

    }

    @Override
    public void initEvents() {
        schoolYearText.setOnClickListener(this);
        classTypeText.setOnClickListener(this);
        gradeText.setOnClickListener(this);
        classNumText.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so setClickable(false) must come after it or
        // the save button would start enabled.
        saveButton.setOnClickListener(this);
        saveButton.setClickable(false);
        saveButton.setBackgroundResource(R.color.gray_2);
        // Each of the three required TextViews gets its own watcher instance, but every instance
        // re-checks all three fields.
        gradeText.addTextChangedListener(new FormTextWatcher());
        classNumText.addTextChangedListener(new FormTextWatcher());
        classTypeText.addTextChangedListener(new FormTextWatcher());
    }

    @Override
    public void onClick(View view) {
        // Picker taps set dialogType before sending their request, so that the reply opens the
        // right dialog; the cancel and delete ids belong to views in the dialogs built below.
        switch (view.getId()) {
            case R.id.tv_choose_create_class://选择年级
                dialogType = 0;
                String grade = "class/classGrade";
                requestData(grade);
                break;
            case R.id.tv_year_of_schooling:
                showDatePicker("选择日期");
                break;
            case R.id.tv_selector_class_num://班级号
                dialogType = 1;
                String classNum = "class/classNumber";
                requestData(classNum);
                break;
            case R.id.btn_save_class:
                // Type 3 sends the save reply to the branch of onSuccess that shows a toast and
                // finishes.
                dialogType = 3;
                String otherName = "";
                String classSize = "";
                String year = "";
                // Optional fields left blank are sent as empty strings rather than left out.
                if (!TextUtils.isEmpty(otherNameEdit.getText().toString())) {
                    otherName = otherNameEdit.getText().toString().trim();
                }
                if (!TextUtils.isEmpty(studentNumEdit.getText().toString())) {
                    classSize = studentNumEdit.getText().toString().trim();
                }
                if (!TextUtils.isEmpty(schoolYearText.getText().toString())) {
                    // Only the year part of the shown date is sent: "2019-3-05" gives "2019".
                    year = schoolYearText.getText().toString().split("-")[0];
                }
                // The class number sent is what CommonUtils.stripNonDigits leaves of the chosen
                // row text, trimmed; the class name appends it to gradeName followed by "班".
                String number = CommonUtils.stripNonDigits( selectedClassNum).trim();
                String name = gradeName + number + "班";
                String url = "class/add";
                NetworkRequest.postJsonWithToast(url, ApiRequests.getInstance().buildClassSaveRequest(name, gradeId, number, classTypeId, otherName, classSize, year, ""), this, replyAs(dialogType));
                break;
            case R.id.tv_choose_create_class_type://选择班级类型
                dialogType = 2;
                String classTypeUrl = "class/classType";

                requestData(classTypeUrl);
                break;
            case R.id.tv_cancle_choose:
                DialogHelper.getInstance().dismissDialog();
                break;
            case R.id.rl_title_back:
                // Nothing chosen yet means there is nothing to lose, so the screen closes without
                // asking; otherwise the leave confirmation is shown.
                if (TextUtils.isEmpty(gradeName) && TextUtils.isEmpty(classNumName)) {
                    finish();
                } else {
                    showLeaveDialog();
                }

                break;
            case R.id.tv_calcle_delete:
                DialogHelper.getInstance().dismissDialog();
                break;
            // Confirm button of the leave dialog: it closes the dialog first and then the
            // activity.
            case R.id.tv_delele:
                DialogHelper.getInstance().dismissDialog();
                finish();
                break;
        }
    }

    /**
     * Posts a request that carries only the token. Its reply is tied to the dialogType current at
     * send time, so callers set dialogType before calling this.
     */
    public void requestData(String url) {
        NetworkRequest.postJsonWithToast(url, ApiRequests.getInstance().buildTokenRequest(), this, replyAs(dialogType));
    }

    /**
     * The listener of a request of the given type: its reply sets dialogType back to that type
     * before onSuccess routes it, whatever was tapped in between.
     */
    private ResponseListener replyAs(final int type) {
        return new ReplyListener(this) {
            @Override
            protected void beforeReply() {
                dialogType = type;
            }
        };
    }

    @Override
    public void itemView(View view) {
        super.itemView(view);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Single choice over chooseList: the tapped entry is set chosen and every other entry is
        // cleared. dialogType 0 writes the role into the grade field, and any other value writes
        // it into the class-number field.
        FamilyEntity entity = chooseList.get(position);
        for (int i = 0; i < chooseList.size(); i++) {
            if (i == position) {
                entity.setChoose(true);
            } else {
                chooseList.get(i).setChoose(false);
            }
        }
        DialogHelper.getInstance().dismissDialog();
        if (dialogType == 0) {
            gradeText.setText(entity.getRole());

        } else {
            classNumText.setText(entity.getRole());
        }
    }

    /**
     * Reuses the delete-teacher layout with a new title and confirm label; both buttons report to
     * this activity's onClick through their ids.
     */
    public void showLeaveDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_detele_teacher, null);
        TextView dialogTitle = (TextView) view.findViewById(R.id.tv_delete_title);
        dialogTitle.setText(R.string.dialog_hine);
        TextView determine = (TextView) view.findViewById(R.id.tv_delele);
        determine.setText(R.string.determine);
        determine.setTextColor(getResources().getColor(R.color.blue4));
        determine.setOnClickListener(this);
        View cancel = view.findViewById(R.id.tv_calcle_delete);
        cancel.setOnClickListener(this);
        DialogHelper.getInstance().showDialog(this, R.style.MyDialog, 1, view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 reacts only to the first event of a held key, so holding back does
        // not stack dialogs. Unlike the title back button, this always asks, even with an empty
        // form.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            showLeaveDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class FormTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The changed Editable is ignored; all three fields are read again, because enabling
            // save depends on all of them together.
            classNumName = classNumText.getText().toString().trim();
            gradeName = gradeText.getText().toString().trim();
            classTypeName = classTypeText.getText().toString().trim();
            // The alias, class size and date are optional and play no part in enabling save.
            if (!TextUtils.isEmpty(gradeName) && !TextUtils.isEmpty(classNumName)
                    && !TextUtils.isEmpty(classTypeName)
                    ) {
                saveButton.setClickable(true);
                saveButton.setBackgroundResource(R.drawable.layer_btn_blue_two);
            } else {
                saveButton.setClickable(false);
                saveButton.setBackgroundResource(R.color.gray_2);
            }
        }
    }

    public void showDatePicker(String title) {
        // The picker hands back a time string; it is turned into milliseconds and re-read through
        // Calendar so that the field shows a fixed format.
        DatePickerDialog picker = new DatePickerDialog(this, new DatePickerDialog.DateSelectListener() {
            @Override
            public void onDateSelected(String times) {
                long time = DateUtils.toMillis(times);
                if (calendar == null) {
                    calendar = Calendar.getInstance();
                }
                calendar.setTimeInMillis(time);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                String days = new String();
                // The day is zero-padded to two digits, while the month below is not.
                if (day < 10) {
                    days = "0" + day;
                } else {
                    days = "" + day;
                }
                // Calendar.MONTH counts from 0, hence the +1. For 5 March 2019 the field reads
                // "2019-3-05".
                String date = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + days;
                schoolYearText.setText(date);
            }
        }, "2000-1-1", "2050-12-31", "day");
        picker.setTitle(title);
        picker.show();

    }

    @Override
    public void onSuccess(String response) {
        // The base handler runs first; routing happens only for replies that
        // CommonUtils.isResponseOk accepts, and any other reply shows its message as a toast.
        super.onSuccess(response);
        if (CommonUtils.isResponseOk(response)) {
            // dialogType has been reset by replyAs to the type of the request that produced this
            // reply.
            switch (dialogType) {
                case 0://年级弹框
                    showGradeDialog(response);
                    break;
                case 1://班级号
                    showClassNumDialog(response);
                    break;
                case 2://班级类型
                    showClassTypeDialog(response);
                    break;
                case 3:
                    showSuccessToast("保存成功");
                    finish();
                    break;
            }
        } else {
            showToast(CommonUtils.getResponseMsg(response));
        }
    }

    private void showClassTypeDialog(String response) {

        // Emptied before parsing, so rows from an earlier opening never pile up.
        if (classTypeList != null && classTypeList.size() != 0) {
            classTypeList.clear();
        }
        List<ClassTypeResponseEnity.DataBean> dataBeens = JsonUtils.fromJson(response, ClassTypeResponseEnity.class).getData();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_choose_class, null);
        RelativeLayout relativeLayout = (RelativeLayout) dialogView.findViewById(R.id.rl_dialog_selector);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.recycleview_choose_create_class);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        View cancel = dialogView.findViewById(R.id.tv_cancle_choose);
        cancel.setOnClickListener(this);
        // With no data this returns before any dialog is shown, leaving classTypeList empty and
        // the layout inflated above unused.
        if (dataBeens == null || dataBeens.size() == 0) return;
        for (int i = 0; i < dataBeens.size(); i++) {
            String id = dataBeens.get(i).getId();
            // Restores the mark on the type chosen earlier by matching ids; with no earlier
            // choice, no row is marked here.
            if (!TextUtils.isEmpty(classTypeId)) {
                if (id.equals(classTypeId)) {
                    dataBeens.get(i).setSelector(true);
                }
            }
        }
        classTypeList.addAll(dataBeens);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        int size = classTypeList.size();
        // With more than five rows the list is fixed at 262dp tall and scrolls; with five or fewer
        // it keeps the height from the layout.
        if (size > 5) {
            layoutParams.height = DensityUtils.dpToPx(this, 262);
            recyclerView.setLayoutParams(layoutParams);
        }
        ClassTypeAdapter adapter = new ClassTypeAdapter(classTypeList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap closes the dialog, stores the id, shows the name, and moves the single
                // selected mark to the tapped row for the next opening.
                DialogHelper.getInstance().dismissDialog();
                ClassTypeResponseEnity.DataBean dataBean = classTypeList.get(position);
                String name = dataBean.getField_name();
                classTypeId = dataBean.getId();
                classTypeText.setText(name);
                for (int i = 0; i < classTypeList.size(); i++) {
                    if (position == i) {
                        classTypeList.get(i).setSelector(true);
                    } else {
                        classTypeList.get(i).setSelector(false);
                    }
                }
            }
        });
        DialogHelper.getInstance().showDialog(this, R.style.BottomDialog, 0, dialogView).setFullWidth();
    }

    private void showClassNumDialog(String response) {
        // Rebuilt on every opening, like the other two lists.
        if (classNumList != null && classNumList.size() != 0) {
            classNumList.clear();
        }
        // Class numbers are not read as a list: the toString text of the parsed data is stripped
        // of "DataBean{" and "}", then split on commas.
        String data = JsonUtils.fromJson(response, ClassANumResponseEntity.class).getData().toString();
        data = data.replace("DataBean{", "").replace("}", "");
        String[] split = data.split(",");
        for (int i = 0; i < split.length; i++) {
            String classNumber = split[i];
            // Entry i loses the prefix "_$" + (i + 1) + "='" and all single quotes; for i = 0 the
            // prefix removed is "_$1='".
            String number = classNumber.replace("_$" + (i + 1) + "='", "").replace("'", "");
            ClassANumResponseEntity.ClassInfo classInfo = new ClassANumResponseEntity.ClassInfo();
            // A row is marked selected only when its text equals selectedClassNum; with nothing
            // picked yet, every row stays unmarked.
            if (!TextUtils.isEmpty(selectedClassNum)) {
                if (selectedClassNum.equals(number)) {
                    classInfo.setSelector(true);
                } else {
                    classInfo.setSelector(false);
                }
            } else {
                classInfo.setSelector(false);
            }
            classInfo.setClassNun(number);
            classNumList.add(classInfo);
        }
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_choose_class, null);
        RelativeLayout relativeLayout = (RelativeLayout) dialogView.findViewById(R.id.rl_dialog_selector);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.recycleview_choose_create_class);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        View cancel = dialogView.findViewById(R.id.tv_cancle_choose);
        cancel.setOnClickListener(this);
        ClassNumAdapter adapter = new ClassNumAdapter(classNumList);
        // Same height rule as the other dialogs: 262dp and scrolling past five rows.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        int size = classNumList.size();
        if (size > 5) {
            layoutParams.height = DensityUtils.dpToPx(this, 262);
            recyclerView.setLayoutParams(layoutParams);
        }
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores the raw row text as selectedClassNum, which is used both for reselection
                // and for the digits sent on save.
                DialogHelper.getInstance().dismissDialog();
                ClassANumResponseEntity.ClassInfo dataBean = classNumList.get(position);
                selectedClassNum = dataBean.getClassNun();
                classNumText.setText(selectedClassNum);
                for (int i = 0; i < classNumList.size(); i++) {
                    if (position == i) {
                        classNumList.get(i).setSelector(true);
                    } else {
                        classNumList.get(i).setSelector(false);
                    }
                }
            }
        });
        DialogHelper.getInstance().showDialog(this, R.style.BottomDialog, 0, dialogView).setFullWidth();
    }

    private void showGradeDialog(String response) {
        // Parsed before gradeList is cleared. If data is null or empty, the list stays cleared and
        // no dialog is shown.
        GradeResponseEntity gradeEntity = JsonUtils.fromJson(response, GradeResponseEntity.class);
        List<GradeResponseEntity.DataBean> data = gradeEntity.getData();
        if (gradeList != null && gradeList.size() != 0) {
            gradeList.clear();
        }
        if (data == null || data.size() == 0) return;
        for (int i = 0; i < data.size(); i++) {
            GradeResponseEntity.DataBean dataBean = data.get(i);
            // The row whose id equals gradeId is marked selected and every other row is cleared;
            // each row is added either way.
            if (!TextUtils.isEmpty(gradeId) && gradeId.equals(dataBean.getId())) {
                dataBean.setSelector(true);
                gradeList.add(dataBean);
            } else {
                dataBean.setSelector(false);
                gradeList.add(dataBean);
            }
        }
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_choose_class, null);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.recycleview_choose_create_class);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        View cancel = dialogView.findViewById(R.id.tv_cancle_choose);
        cancel.setOnClickListener(this);
        gradeAdapter = new GradeChooseAdapter(gradeList);
        recyclerView.setAdapter(gradeAdapter);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        int size = gradeList.size();
        // More than five grades fixes the list at 262dp so that the bottom sheet scrolls instead
        // of growing.
        if (size > 5) {
            layoutParams.height = DensityUtils.dpToPx(this, 262);
            recyclerView.setLayoutParams(layoutParams);
        }
        gradeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Saves the grade id for the request and shows its field_name. Because the text
                // changes, FormTextWatcher then refreshes gradeName, which the saved class name is
                // built from.
                DialogHelper.getInstance().dismissDialog();
                GradeResponseEntity.DataBean dataBean = gradeList.get(position);
                gradeId = dataBean.getId();
                gradeText.setText(dataBean.getField_name());
                for (int i = 0; i < gradeList.size(); i++) {
                    if (position == i) {
                        gradeList.get(i).setSelector(true);
                    } else {
                        gradeList.get(i).setSelector(false);
                    }
                }
            }
        });
        DialogHelper.getInstance().showDialog(this, R.style.BottomDialog, 0, dialogView).setFullWidth();
    }


}
