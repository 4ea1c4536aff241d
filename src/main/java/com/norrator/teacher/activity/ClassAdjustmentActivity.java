/*
 * Moves selected children out of one class into another class chosen on a separate screen. The
 * incoming child list is shown in a four-column checkable grid. Each toggle goes through the
 * adapter to onSelectionChanged, which rebuilds selectedChildren and updates the count text. Two
 * text watchers then enable or disable the submit button from that count and the chosen class
 * text. Picking a class returns through onActivityResult with request code 111 and replaces
 * classId. Submitting posts the child ids with that classId, and a successful reply sends the
 * moved children back as this screen's result.
 */
package com.norrator.teacher.activity;

import android.content.Intent;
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
import com.norrator.teacher.util.AppPrefs;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.view.CustomTitle;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 学生调班
 */

public class ClassAdjustmentActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,ClassBabyAdapter.OnSelectionChangedListener {

    private TextView transferCountText;
    private TextView chooseClassText;
    private TextView submitButton;

    private ClassBabyAdapter babyAdapter;
    private String className;
    private String classId;

    /**
     * Backs the grid adapter; filled once in initData and not reloaded afterwards.
     */
    List<ClassBabyInfoResponseEntity.DataBean.ChildBean> currentChildren = new ArrayList<>();
    /**
     * Rebuilt from scratch on every selection change, so it holds exactly the children currently
     * checked, in list order.
     */
    List<ClassBabyInfoResponseEntity.DataBean.ChildBean> selectedChildren = new ArrayList<>();

    @Override
    public void initData(Bundle bundle) {
        // className and classId are read before the empty-list check, so the title and target
        // class are set even when there are no children to show.
        if (bundle != null) {
            List<ClassBabyInfoResponseEntity.DataBean.ChildBean> currentBabyClassList= (List<ClassBabyInfoResponseEntity.DataBean.ChildBean>) bundle.getSerializable("currentBabyClassList");
            className = bundle.getString("className");
            classId = bundle.getString("classId");
            if (currentBabyClassList==null || currentBabyClassList.size()==0){
                return;
            }
            // Clears any checked flags left on the passed-in objects, so every child starts
            // unselected on this screen.
            for (int i =0;i<currentBabyClassList.size();i++){
                currentBabyClassList.get(i).setChecked(false);
            }
            currentChildren.addAll(currentBabyClassList);
        }
    }

    @Override
    public void initView(View view) {

        CustomTitle titleView = (CustomTitle) findViewById(R.id.title_transferStuden);
        transferCountText = (TextView) findViewById(R.id.tv_TtransferStuden_num);
        chooseClassText = (TextView) findViewById(R.id.tv_choose_class);
        submitButton = (TextView) findViewById(R.id.tv_submit_chang_class_info);

        titleView.setTittle(""+className);
        RecyclerView recycleView = (RecyclerView) findViewById(R.id.recyclview_baby_info);
        recycleView.setLayoutManager(new GridLayoutManager(this, 4));
        // The trailing argument registers this activity as the selection listener, which is how
        // toggles reach onSelectionChanged.
        babyAdapter = new ClassBabyAdapter(currentChildren,true ,this);
        recycleView.setAdapter(babyAdapter);
        babyAdapter.setOnItemClickListener(this);

    }

    @Override
    public void initEvents() {
        findViewById(R.id.tv_cancle_chang_class).setOnClickListener(this);
        chooseClassText.setOnClickListener(this);
        // The same watcher type is attached to both text views, so a change to either the class
        // label or the count re-evaluates the submit button.
        chooseClassText.addTextChangedListener(new ButtonStateWatcher());
        transferCountText.addTextChangedListener(new ButtonStateWatcher());
        submitButton.setOnClickListener(this);
        // Submit stays inactive until the watcher sees a non-zero count and a chosen class.
        submitButton.setClickable(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Flips the tapped cell's checkbox directly, then lets the adapter update its model for
        // that position.
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox_change_shifts);
        checkBox.setChecked(!checkBox.isChecked());
        babyAdapter.toggleChild(position);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancle_chang_class:
                finish();

                break;
            case R.id.tv_choose_class:

                // Passes the current classId to SelectClassActivity; request code 111 must match
                // the case handled in onActivityResult.
                Bundle bundle = new Bundle();
                bundle.putString("classId", classId);
                bundle.putString("chooseClass", "checkboxSongle");
                this.startActivityForResultWithBundle(SelectClassActivity.class,bundle,111);

                break;
            case R.id.tv_submit_chang_class_info:

                // The token comes from the stored login response, so a login must have completed
                // before submitting.
                PostFormBuilder postFormBuilder = OkHttpUtils.post();

                postFormBuilder.url("https://api.school.example/v11/teacher/children/changeClass");
                postFormBuilder.addParams("token", AppPrefs.getInstance().getLoginResponse().getData().getToken());
                // Sends indexed form keys; for two selected children the keys are child_ids[0] and
                // child_ids[1].
                for(int i=0;i<selectedChildren.size();i++){
                    postFormBuilder.addParams("child_ids["+i+"]",selectedChildren.get(i).getId());
                }
                // By now classId holds the class picked in SelectClassActivity, not the class this
                // screen was opened with.
                postFormBuilder.addParams("class_id",classId);
                postFormBuilder.build().execute(new StringResponseCallback(this, this));

                break;
        }
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        // On success the moved children are returned under "classInfo" before finishing; otherwise
        // the server message is shown and the screen stays open.
        if (CommonUtils.isResponseOk(s)) {

            Intent intent = new Intent();
            intent.putExtra("classInfo", (Serializable) selectedChildren);
            showToast("调班成功");
            setResult(RESULT_OK,intent);
            finish();
            return;
        }
        showToast(CommonUtils.getResponseMsg(s));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled results; a 111 result carries the picked class, whose name replaces
        // the label and fires the button watcher.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 111:
                    ClassListResponseEntity.DataBean classInfo = (ClassListResponseEntity.DataBean) data.getSerializableExtra("classInfo");
                    chooseClassText.setText(classInfo.getName());
                    classId = classInfo.getId();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onSelectionChanged(List<ClassBabyInfoResponseEntity.DataBean.ChildBean> transferStudents) {
        // The adapter hands over its whole list, and only items whose isChecked is true are kept.
        selectedChildren.clear();
        for(int i = 0;i<transferStudents.size();i++){
            if (transferStudents.get(i).isChecked()) {
                selectedChildren.add(transferStudents.get(i));
            }
        }
        // Writing the count triggers ButtonStateWatcher; zero selections disables submit again.
        transferCountText.setText(""+selectedChildren.size());
    }

    /**
     * Re-checks both inputs after every text change, whichever view fired it.
     */
    private class ButtonStateWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String chooseClassString = chooseClassText.getText().toString();
            // Disabled when nothing is selected or the class label still shows the
            // R.string.pleaseSelect text; for example, a count of "3" with a chosen class name
            // enables the button.
            if (transferCountText.getText().toString().equals("0") || chooseClassString.equals(getString(R.string.pleaseSelect))) {
                submitButton.setClickable(false);
                submitButton.setBackgroundResource(R.color.gray_2);
            } else {
                submitButton.setClickable(true);
                submitButton.setBackgroundResource(R.drawable.layer_btn_blue_two);
            }
        }
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_adjustment;
    }
}
