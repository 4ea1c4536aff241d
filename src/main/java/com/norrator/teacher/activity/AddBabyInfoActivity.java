/*
 * Collects a new child's name, sex, birth date, class, a principal guardian and any extra parents,
 * then uploads them through ApiRequests. Sex comes from a popup list built from sexArr. Class,
 * guardian and parents come back from SelectClassActivity and AddParentsActivity through
 * onActivityResult, keyed by the request codes 111, 109 and 108 used in onClick. A tap on the
 * guardian's or a parent's call icon first stores the number in phoneToCall and then requests call
 * permission, and the single grant callback dials it. Save is refused until each picker's text
 * differs from its placeholder string, and onSuccess closes the screen once the server accepts.
 */
package com.norrator.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.adapter.BabyParentsAdapter;
import com.norrator.teacher.adapter.FamilyRoleAdapter;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.callback.CallPermissionListener;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.FamilyEntity;
import com.norrator.teacher.entity.response.BabyInfoResponseEntity;
import com.norrator.teacher.entity.response.ClassListResponseEntity;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.timeselector.DatePickerDialog;
import com.norrator.teacher.timeselector.util.DateUtils;
import com.norrator.teacher.util.AppPrefs;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.JsonUtils;
import com.norrator.teacher.util.PermissionHelper;
import com.norrator.teacher.util.PopupHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/***
 * 新增宝贝信息
 */
public class AddBabyInfoActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, CallPermissionListener {
    /**
     * Popup rows, one per sexArr entry in the same order, so a row position is also an index into
     * sexArr.
     */
    private List<FamilyEntity> roleItems = new ArrayList<>();
    /**
     * Extra parents returned under request 108; they fill the list below the guardian header, are
     * sent with the upload, and their member types are passed on when another parent is added.
     */
    private List<BabyInfoResponseEntity.DataBean.MemberBean> parents = new ArrayList<>();
    private String[] sexArr = {"男", "女"};
    private TextView sexText,  birthText, classText;
    private BabyParentsAdapter parentAdapter;
    private FamilyRoleAdapter roleAdapter;
    private EditText nameInput;
    /**
     * Horizontal popup shift, 4% of the display width truncated to int; for example a
     * 1080-pixel-wide display gives 43 (from 43.2).
     */
    private int popupOffset;
    /**
     * The four values below are read from the form only when save is tapped.
     */
    private String babyName;
    private String sexValue;
    private String birthValue;
    private String classValue;
    private RecyclerView parentRecycler;
    private View rolePopupView;
    private RecyclerView roleRecycler;
    private TextView guardianName;
    private ImageView sendMessageView;
    private ImageView callGuardianView;
    private View addGuardianView;
    /**
     * Server id of the chosen class, set from request 111; null until a class is picked, and sent
     * both to SelectClassActivity and in the upload.
     */
    private String classId;
    /**
     * Number of the principal guardian, set from request 109.
     */
    private String guardianPhone;
    /**
     * Number for the next call. It is set just before each permission request because one grant
     * callback serves both the guardian icon and the parent rows.
     */
    private String phoneToCall;

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView(View parentView) {
        ((TextView) findViewById(R.id.tv_school_name)).setText(AppPrefs.getInstance().getSchoolName());
        sexText = (TextView) findViewById(R.id.tv_sex);
        nameInput = (EditText) findViewById(R.id.edit_input_baby_name);
        birthText = (TextView) findViewById(R.id.tv_choose_birth);
        classText = (TextView) findViewById(R.id.tv_add_baby_class);
        parentRecycler = (RecyclerView) findViewById(R.id.reccleview_add_baby_parents);
        initParentList();
        initSexPopup();
    }


    /**
     * Builds the parent list with a header for the principal guardian (name plus add, message and
     * call icons) and a footer holding the add-parent button. Clicks on both go to this activity's
     * onClick, and row call icons go through the child-click listener below.
     */
    private void initParentList() {
        parentRecycler.setLayoutManager(new LinearLayoutManager(this));
        parentAdapter = new BabyParentsAdapter(parents);
        parentRecycler.setAdapter(parentAdapter);
        final View headView = LayoutInflater.from(this).inflate(R.layout.head_view_add_parent, null);
        addGuardianView = headView.findViewById(R.id.img_add_guardian);
        addGuardianView.setOnClickListener(this);
        guardianName = (TextView) headView.findViewById(R.id.tv_principal_guardian);
        sendMessageView = (ImageView) headView.findViewById(R.id.img_send_message_guardian);
        callGuardianView = (ImageView) headView.findViewById(R.id.img_call_guardian);
        callGuardianView.setOnClickListener(this);
        parentAdapter.addHeaderView(headView);
        final View footView = LayoutInflater.from(this).inflate(R.layout.foot_view_add_parents, null);
        final View addParentView = footView.findViewById(R.id.tv_add_parente);
        addParentView.setOnClickListener(this);
        footView.setOnClickListener(this);
        parentAdapter.addFooterView(footView);
        parentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the call icon inside a row reacts; any other child click is ignored.
                if (view.getId() != R.id.img_call) {
                    return;
                }
                // The tapped row's member supplies the number, which is kept until the permission
                // grant arrives.
                BabyInfoResponseEntity.DataBean.MemberBean memberBean = (BabyInfoResponseEntity.DataBean.MemberBean) adapter.getData().get(position);
                phoneToCall = memberBean.getMember_phone();
                PermissionHelper.getInstance(AddBabyInfoActivity.this, AddBabyInfoActivity.this)
                        .requestCallPermission();
            }
        });
    }

    /***
     *性别选择弹出层
     */
    private void initSexPopup() {
        // The inflated popup is kept in rolePopupView and reused on every tap of the sex row
        // instead of being rebuilt.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_parents_role, null);
        rolePopupView = view;
        roleRecycler = (RecyclerView) view.findViewById(R.id.recycleview_role);
        //设置RecyclerView 的形式  竖向LinearLayoutManager.VERTICAL 横向LinearLayoutManager.HORIZONTAL
        roleRecycler.setLayoutManager(new LinearLayoutManager(this));
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        popupOffset = (int) (display.getWidth() * 0.04);
        // Every row starts unselected, and its label is the sexArr text at the same index.
        for (int i = 0; i < sexArr.length; i++) {
            FamilyEntity entity = new FamilyEntity();
            entity.setRole(sexArr[i]);
            entity.setChoose(false);
            roleItems.add(entity);
        }
        roleAdapter = new FamilyRoleAdapter(roleItems, "sex");
        roleRecycler.setAdapter(roleAdapter);
        // Picks are handled by this activity's onItemClick, by position.
        roleAdapter.setOnItemClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_abb_baby_info;
    }

    @Override
    public void initEvents() {
        findViewById(R.id.btn_save_baby).setOnClickListener(this);
        findViewById(R.id.rv_sex).setOnClickListener(this);
        findViewById(R.id.rl_choose_class).setOnClickListener(this);
        findViewById(R.id.rl_choose_birth).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are read; a cancelled picker leaves the current values as they
        // were.
        if (resultCode == RESULT_OK) {
            // 111 is the SelectClassActivity request; the returned class fills both the visible
            // name and classId.
            if (requestCode == 111) {
                ClassListResponseEntity.DataBean classEntity = (ClassListResponseEntity.DataBean) data.getSerializableExtra("classInfo");
                classText.setText(classEntity.getName());
                classId = classEntity.getId();
            } else if (requestCode == 109) {
                String addGuardianInfo = data.getStringExtra("parentInfo");
                if (!TextUtils.isEmpty(addGuardianInfo)) {
                    BabyInfoResponseEntity.DataBean.MemberBean memberBean = JsonUtils.fromJson(addGuardianInfo, BabyInfoResponseEntity.DataBean.MemberBean.class);
                    guardianName.setText(memberBean.getMember_name() + "");
                    guardianPhone = memberBean.getMember_phone();
                    addGuardianView.setVisibility(View.GONE);
                    callGuardianView.setVisibility(View.VISIBLE);
                    sendMessageView.setVisibility(View.VISIBLE);
                }
            } else if (requestCode == 108) {
                String parentInfo = data.getStringExtra("parentInfo");
                if (!TextUtils.isEmpty(parentInfo)) {
                    BabyInfoResponseEntity.DataBean.MemberBean memberBean = JsonUtils.fromJson(parentInfo, BabyInfoResponseEntity.DataBean.MemberBean.class);
                    parents.add(memberBean);
                    parentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_save_baby: {
                // Checks run in order name, sex, birth, class, guardian, and the first one that
                // fails shows its toast and stops. A picker counts as unset while its text still
                // equals its placeholder string resource, and the guardian is checked the same way
                // against R.string.add_guardian.
                babyName = nameInput.getText().toString();
                sexValue = sexText.getText().toString();
                birthValue = birthText.getText().toString();
                classValue = classText.getText().toString();
                if (TextUtils.isEmpty(babyName)) {
                    showToast("请填写宝贝姓名");
                } else if (sexValue.equals(getString(R.string.choose_baby_sex))) {
                    showToast("请选择宝贝性别");
                } else if (birthValue.equals(getString(R.string.choose_baby_birth))) {
                    showToast("请选择宝贝生日");
                } else if (classValue.equals(getString(R.string.choose_baby_class))) {
                    showToast("请选择班级");
                } else if (guardianName.getText().toString().equals(getString(R.string.add_guardian))) {
                    showToast("请添加主监护人");
                } else {
                    String path = "children/add";
                    // The guardian's name is sent as it is shown in the header.
                    String guardianNameValue = guardianName.getText().toString();
                    // This activity is both the context and the response listener, and the result
                    // arrives in onSuccess.
                    ApiRequests.getInstance().uploadChildInfo(path, "", classId, babyName, sexValue, guardianNameValue, guardianPhone, birthValue, parents, this,this);
                }
            }
            break;
            case R.id.img_add_guardian: {
                // Both the guardian and parent flags are passed, and the result returns under code
                // 109.
                Bundle bundle = new Bundle();
                bundle.putString("addGuardan", "addGuardan");
                bundle.putString("addParent", "addParent");
                startActivityForResultWithBundle(AddParentsActivity.class, bundle, 109);
            }
            break;
            case R.id.img_call_guardian: {
                // The guardian's number is copied into phoneToCall, the same field row calls use,
                // before permission is requested.
                phoneToCall = guardianPhone;
                PermissionHelper.getInstance(this, this)
                        .requestCallPermission();
            }
            break;
            case R.id.rl_choose_birth: {
                showDatePicker("选择日期");
            }
            break;
            case R.id.rl_choose_class: {
                // The current classId goes to the picker, and the chosen class comes back under
                // code 111.
                Bundle bundle = new Bundle();
                bundle.putString("classId", classId);
                bundle.putString("chooseClass", "dot");
                startActivityForResultWithBundle(SelectClassActivity.class, bundle, 111);
            }
            break;
            case R.id.rv_sex: {
                // Rows are refreshed and the popup is anchored to sexText, shifted left by
                // popupOffset.
                roleAdapter.notifyDataSetChanged();
                PopupHelper.showPopupWithOffset(this, rolePopupView, sexText, -popupOffset, 0);
            }
            break;
            case R.id.tv_add_parente: {
                Bundle bundle = new Bundle();
                // Joins the member types of the existing parents with a trailing comma; for
                // example types A and B give "A,B,". With no parents the parentRole key is not put
                // at all.
                StringBuffer buffer = new StringBuffer();
                if (parents == null || parents.size() == 0) {
                } else {
                    for (int i = 0; i < parents.size(); i++) {
                        buffer.append(parents.get(i).getMember_type() + ",");
                    }
                    bundle.putString("parentRole", buffer.toString());
                }
                bundle.putString("addParent", "addParent");
                startActivityForResultWithBundle(AddParentsActivity.class, bundle, 108);
            }
            break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes roleItems, which follows sexArr order. The position is saved as a
        // string ("0" for the first entry, "1" for the second), the label is shown, and the popup
        // is dismissed.
        FamilyEntity entity = roleItems.get(position);
        AppPrefs.getInstance().setSex(position + "");
        sexText.setText(entity.getRole());
        PopupHelper.dismissPopup(this);
    }

    public void showDatePicker(String title) {
        // The chosen date text is turned into milliseconds and passed to setBirthDate, which
        // writes it back in the display format.
        DatePickerDialog dialog = new DatePickerDialog(
                this,
                new DatePickerDialog.DateSelectListener() {
                    @Override
                    public void onDateSelected(String dateDesc) {
                        long timestamp = DateUtils.toMillis(dateDesc);
                        setBirthDate(timestamp);
                    }
                },
                "1900-1-1",
                DateUtils.getCurrentTime(2), "day");
        dialog.setTitle(title);
        dialog.show();
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1. The day is padded to two digits but the month is
     * not; for example 5 March 2015 becomes "2015-3-05".
     */
    private void setBirthDate(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String dayStr = (day < 10) ? ("0" + day) : ("" + day);
        birthText.setText(calendar.get(Calendar.YEAR)
                + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + (dayStr));
    }


    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        // On success it shows a toast and closes; otherwise it shows the server's message and
        // leaves the form as filled in.
        if (CommonUtils.isResponseOk(response)){
            showSuccessToast(getString(R.string.add_success));
            finish();
        } else {
            showToast(CommonUtils.getResponseMsg(response));
        }
    }

    @Override
    public void onCallPermissionGranted(int requestCode) {
        // Dials the number stored by whichever call icon was tapped last.
        Intent intent = new Intent(Intent.ACTION_CALL,
                Uri.parse("tel:" + phoneToCall));
        startActivity(intent);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system's answer to the helper that made the request.
        PermissionHelper.getInstance(this, this)
                .onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
