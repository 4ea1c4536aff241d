/*
 * Loads one child's record, lets the teacher edit it, and saves or removes it. initView builds the
 * parent list and the sex popup, then posts children/detail for the babyId given by the caller.
 * Every reply goes to onSuccess, which picks its branch from requestType, so each request must set
 * that field first. Class, guardian and extra parents come back from other pages through
 * onActivityResult under request codes 111, 109 and 108. The save button sends the collected
 * fields with the parents added on this page. Phone calls go through PermissionHelper: callPhone
 * is stored first and read once the permission is granted.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.callback.CallPermissionListener;
import com.norrator.teacher.adapter.BabyParentsAdapter;
import com.norrator.teacher.adapter.FamilyRoleAdapter;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.FamilyEntity;
import com.norrator.teacher.entity.response.BabyInfoResponseEntity;
import com.norrator.teacher.entity.response.ClassListResponseEntity;
import com.norrator.teacher.chat.RongImManager;
import com.norrator.teacher.util.AppPrefs;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.DialogHelper;
import com.norrator.teacher.util.JsonUtils;
import com.norrator.teacher.util.PermissionHelper;
import com.norrator.teacher.util.PopupHelper;
import com.norrator.teacher.timeselector.DatePickerDialog;
import com.norrator.teacher.timeselector.util.DateUtils;
import com.norrator.teacher.view.CustomTitle;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

//宝宝信息编辑页
public class BabyInfoDeatilActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, CallPermissionListener {

    private TextView kindergartenText;
    private TextView sexText;
    private TextView birthText;
    private TextView classText;
    private EditText nameEdit;
    private BabyParentsAdapter parentAdapter;
    private View rolePopupView;
    /**
     * Leftward shift for the sex popup, 4% of the screen width.
     */
    private int popupOffset;
    /**
     * Backing list for the sex popup, one entry per name in sexNames, with at most one marked as
     * chosen.
     */
    private List<FamilyEntity> familyEntities = new ArrayList<>();
    private List<String> roleNames = new ArrayList<>();
    private String[] sexNames = new String[]{ "男", "女"};
    private RecyclerView roleRecyclerView;
    private FamilyRoleAdapter roleAdapter;
    private String babyId;
    /**
     * Parents shown in the list: those from the detail reply plus any added here.
     */
    private List<BabyInfoResponseEntity.DataBean.MemberBean> parentList = new ArrayList<>();
    /**
     * Selects the branch in onSuccess: 1 is the detail load (the default, so the first request
     * needs no setting), 2 is a removal, 3 is a save. onSuccess looks only at this field, so it
     * must be set before each request goes out.
     */
    private int requestType = 1;
    /**
     * Only the parents added on this page; save sends these rather than the whole parentList.
     */
    private List<BabyInfoResponseEntity.DataBean.MemberBean> addedMembers = new ArrayList<>();
    private TextView guardianNameText;
    /**
     * Set only from the detail reply; the message button needs it.
     */
    private String guardianId;
    private View addGuardianView;
    private ImageView callImage;
    private ImageView messageImage;
    /**
     * Phone of the guardian, from the detail reply or from request 109; save and the call button
     * use it.
     */
    private String guardianPhone;
    /** A guardian added on this page (request 109); save sends it. */
    private String guardianName;
    /**
     * Number to dial once the call permission is granted; set just before each permission request.
     */
    private String callPhone;
    /**
     * From the caller, replaced by a class picked on request 111; save sends the current value.
     */
    private String classId;

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_baby_info_deatil;
    }

    @Override
    public void initData(Bundle bundle) {
        if (bundle != null) {
            babyId = bundle.getString("babyId");
            // Both stay null when the caller gives no bundle.
            classId = bundle.getString("classId");
        }
    }

    @Override
    public void initView(View view) {
        ((CustomTitle)findViewById(R.id.title_baby_info)).setTittleIBg(R.drawable.view_bottom_line);
        nameEdit = (EditText) findViewById(R.id.edit_baby_name);
        kindergartenText = (TextView) findViewById(R.id.tv_kindergarten_name);
        sexText = (TextView) findViewById(R.id.tv_modify_sex);
        birthText = (TextView) findViewById(R.id.tv_modify_birth);
        classText = (TextView) findViewById(R.id.tv_modify_class);

        initParentList();
        initSexPopup();
        // Runs after the list and popup exist, since the reply fills views they create.
        sendRequest("children/detail");
    }

    private void sendRequest(String routeName) {
        // Used for the detail only; removal and save build their own requests.
        NetworkRequest.postJsonWithToast(routeName, ApiRequests.getInstance().buildParentRequest(babyId),
                this,this);
    }

    private void initParentList() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.reccleview_add_baby_parents);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        parentAdapter = new BabyParentsAdapter(parentList);
        recyclerView.setAdapter(parentAdapter);

        View guardianUserView = LayoutInflater.from(this).inflate(R.layout.head_view_add_parent, null);
        addGuardianView = guardianUserView.findViewById(R.id.img_add_guardian);
        addGuardianView.setOnClickListener(this);
        guardianNameText = (TextView) guardianUserView.findViewById(R.id.tv_principal_guardian);
        messageImage = (ImageView) guardianUserView.findViewById(R.id.img_send_message_guardian);
        callImage = (ImageView) guardianUserView.findViewById(R.id.img_call_guardian);
        callImage.setOnClickListener(this);
        messageImage.setOnClickListener(this);
        View footView = LayoutInflater.from(this).inflate(R.layout.foot_view_add_parents, null);
        footView.findViewById(R.id.tv_add_parente).setOnClickListener(this);
        // The header holds the guardian row and the footer the add-parent button; both sit outside
        // the adapter's data list.
        parentAdapter.addFooterView(footView);
        parentAdapter.addHeaderView(guardianUserView);
        footView.setOnClickListener(this);
        parentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //拨打电话
                BabyInfoResponseEntity.DataBean.MemberBean memberBean = (BabyInfoResponseEntity.DataBean.MemberBean) adapter.getData()
                        .get(position);
                // The message icon opens a chat; any other child view that reports a click dials
                // the member's phone.
                if (view.getId() == R.id.img_send_message) {
                    RongImManager.getInstance().startPrivateChat2(BabyInfoDeatilActivity.this, memberBean.getId(), memberBean.getMember_name());
                    return;
                }
                callPhone = memberBean.getMember_phone();
                // callPhone is set before asking, because the grant callback dials whatever it
                // holds at that time.
                PermissionHelper.getInstance(BabyInfoDeatilActivity.this, BabyInfoDeatilActivity.this).requestCallPermission();
            }
        });
    }

    @Override
    public void initEvents() {
        findViewById(R.id.tv_delete_baby_edit).setOnClickListener(this);
        findViewById(R.id.tv_save_baby_info).setOnClickListener(this);
        sexText.setOnClickListener(this);
        birthText.setOnClickListener(this);
        classText.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_modify_sex:
                //弹出popwindow，选择性别
                roleAdapter.notifyDataSetChanged();
                // The negative offset moves the popup left of sexText by popupOffset pixels.
                PopupHelper.showPopupWithOffset(this, rolePopupView, sexText, -popupOffset, 0);
                break;
            case R.id.tv_modify_birth:
                showBirthPicker("选择日期");
                break;
            case R.id.tv_save_baby_info:
                // Only the name is checked; sex and birth are sent as the texts currently shown.
                String childName = nameEdit.getText().toString().trim();
                String birthString = birthText.getText().toString();
                if (TextUtils.isEmpty(childName)) {
                    showToast(getString(R.string.hine_input_name));
                    return;
                }
                String sex = sexText.getText().toString();
                // Set before the upload so onSuccess shows the save toast and closes.
                requestType = 3;
                ApiRequests.getInstance().uploadChildInfo("children/update", babyId, classId,
                        childName, sex, guardianName, guardianPhone, birthString,
                        addedMembers,this, this);

                break;

            case R.id.tv_delete_baby_edit:
                View popupView = CommonUtils.inflateLayout(R.layout.dilaog_delete_baby);
                DialogHelper.getInstance().showDialog(this, R.style.BottomDialog, 0, popupView).setFullWidth();
                popupView.findViewById(R.id.tv_no_delete).setOnClickListener(this);
                popupView.findViewById(R.id.tv_delete_from_class).setOnClickListener(this);
                popupView.findViewById(R.id.tv_delete_form_kindergarten).setOnClickListener(this);

                break;
            case R.id.tv_no_delete:
                DialogHelper.getInstance().dismissDialog();
                break;
            case R.id.tv_delete_from_class:  //班级
                requestRemove("children/removeClass");
                break;

            case R.id.tv_delete_form_kindergarten:  //幼儿园
                requestRemove("children/removeSchool");
                break;
            case R.id.tv_add_parente:     //添加家长  责任老师
                Bundle bundle = new Bundle();
                // Joins member types with a trailing comma, e.g. types 1 and 2 give "1,2,"; with
                // no parents the "parentRole" key is left out.
                StringBuffer sb = new StringBuffer();
                if (parentList == null || parentList.size() == 0) {

                } else {
                    for (int i = 0; i < parentList.size(); i++) {
                        sb.append(parentList.get(i).getMember_type() + ",");
                    }
                    bundle.putString("parentRole", sb.toString());
                }
                bundle.putString("addParent", "addParent");
                // 108 marks a plain parent; the guardian flow uses 109 with an extra "addGuardan"
                // key.
                startActivityForResultWithBundle(AddParentsActivity.class, bundle, 108);
                break;
            case R.id.img_add_guardian:     //添加负责老师
                Bundle guardianBundle = new Bundle();
                guardianBundle.putString("addGuardan", "addGuardan");
                guardianBundle.putString("addParent", "addParent");
                startActivityForResultWithBundle(AddParentsActivity.class, guardianBundle, 109);
                break;
            case R.id.tv_modify_class:
                Bundle classBundle = new Bundle();
                classBundle.putString("classId", classId);
                classBundle.putString("chooseClass", "dot");
                // 111 brings back the picked class; the current classId goes in so the picker
                // knows it.
                startActivityForResultWithBundle(SelectClassActivity.class, classBundle, 111);
                break;
            case R.id.img_call_guardian:
                // guardianPhone is set when the detail response names a guardian or one is added here.
                callPhone = guardianPhone;
                PermissionHelper.getInstance(this, this).requestCallPermission();

                break;
            case R.id.img_send_message_guardian:
                // guardianId comes only with the detail; a guardian added here has no account to
                // chat with until the baby is saved.
                if (!TextUtils.isEmpty(guardianId)) {
                    RongImManager.getInstance().startPrivateChat2(this, guardianId, guardianNameText.getText().toString());
                }
                break;
        }
    }

    //移除学生
    public void requestRemove(String routeName) {
        // The delete dialog closes before the request goes out. requestType 2 makes onSuccess
        // report a deletion.
        DialogHelper.getInstance().dismissDialog();
        requestType = 2;
        NetworkRequest.postJsonWithToast(routeName, ApiRequests.getInstance().buildChildRequest(babyId),
                this,this);
    }

    //性别选择弹窗
    private void initSexPopup() {
        rolePopupView = LayoutInflater.from(this).inflate(R.layout.pop_parents_role, null);
        roleRecyclerView = (RecyclerView) rolePopupView.findViewById(R.id.recycleview_role);
        roleRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        double width = ((WindowManager) BabyInfoDeatilActivity.this.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        // For example, a screen 1080 pixels wide gives 0.04 * 1080 = 43.2, cut to 43.
        popupOffset = (int) (0.04 * width);
        // Each sex name becomes one unchosen entry, so the popup starts with nothing marked.
        for (int i = 0; i < sexNames.length; i++) {
            FamilyEntity familyEntity = new FamilyEntity();
            familyEntity.setRole(sexNames[i]);
            familyEntity.setChoose(false);
            familyEntities.add(familyEntity);
        }
        roleAdapter = new FamilyRoleAdapter(familyEntities, "sex");
        roleRecyclerView.setAdapter(roleAdapter);
        roleAdapter.setOnItemClickListener(this);

    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FamilyEntity familyEntity = familyEntities.get(position);
        // Marks only the tapped entry, keeping a single choice.
        for (int i = 0; i < familyEntities.size(); i++) {
            if (i == position) {
                familyEntity.setChoose(true);
            } else {
                familyEntities.get(i).setChoose(false);
            }
        }

        // The position is stored as text: 0 for 男, 1 for 女, the same mapping the detail reply
        // writes.
        AppPrefs.getInstance().setSex(position + "");
        sexText.setText(familyEntity.getRole());
        roleAdapter.notifyDataSetChanged();
        PopupHelper.dismissPopup(this);
    }


    public void showBirthPicker(String title) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.DateSelectListener() {
            @Override
            public void onDateSelected(String dateStr) {
                long timeMillis = DateUtils.toMillis(dateStr);
                updateBirth(timeMillis);
            }

        }, "1900-1-1", DateUtils.getCurrentTime(2), "day");
        datePickerDialog.setTitle(title);
        datePickerDialog.show();
    }


    private void updateBirth(long timeMillis) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);

        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String day_c = day < 10 ? ("0" + day) : ("" + day);
        // The month is unpadded and the day padded, so March 7 shows as year-3-07; save sends this
        // text.
        birthText.setText(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + day_c);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 111) {
                // A class pick updates both the label and the classId that save sends.
                ClassListResponseEntity.DataBean classInfo = (ClassListResponseEntity.DataBean) data.getSerializableExtra("classInfo");
                classText.setText(classInfo.getName());
                classId = classInfo.getId();
            } else if (requestCode == 109) {    //  设置负责
                String parentInfo = data.getStringExtra("parentInfo");
                if (!TextUtils.isEmpty(parentInfo)) {
                    // The picked person arrives as a JSON MemberBean under "parentInfo"; an empty
                    // string leaves the guardian row unchanged.
                    BabyInfoResponseEntity.DataBean.MemberBean memberBean = JsonUtils.fromJson(parentInfo, BabyInfoResponseEntity.DataBean.MemberBean.class);
                    guardianNameText.setText(memberBean.getMember_name());
                    guardianName = memberBean.getMember_name();
                    guardianPhone = memberBean.getMember_phone();
                    // Once a guardian is set, the add button gives way to the call and message
                    // icons.
                    addGuardianView.setVisibility(View.GONE);
                    callImage.setVisibility(View.VISIBLE);
                    messageImage.setVisibility(View.VISIBLE);
                }
            } else if (requestCode == 108) {    //添加家长
                String parentInfo = data.getStringExtra("parentInfo");
                if (!TextUtils.isEmpty(parentInfo)) {
                    BabyInfoResponseEntity.DataBean.MemberBean memberBean = JsonUtils.fromJson(parentInfo, BabyInfoResponseEntity.DataBean.MemberBean.class);
                    // Added both to the shown list and to addedMembers, the list that save sends.
                    parentList.add(memberBean);
                    parentAdapter.notifyDataSetChanged();
                    addedMembers.add(memberBean);
                }
            }
        }
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        if (CommonUtils.isResponseOk(s)) {
            // Branch 1 fills the form from the detail reply; 3 is a finished save; any other value
            // is taken as a finished removal.
            if (requestType == 1) {
                BabyInfoResponseEntity babyInfoResponse = JsonUtils.fromJson(s, BabyInfoResponseEntity.class);
                BabyInfoResponseEntity.DataBean dataBean = babyInfoResponse.getData();
                if (dataBean != null) {
                    nameEdit.setText("" + dataBean.getUser_name());
                    // Server sex 1 is 男 and stored as "0"; any other value is 女 and stored as "1",
                    // matching the popup positions.
                    if (dataBean.getSex() == 1) {
                        sexText.setText("男");
                        AppPrefs.getInstance().setSex("0");
                    } else {
                        AppPrefs.getInstance().setSex("1");
                        sexText.setText("女");
                    }
                    // getBirth must be a numeric string, since Integer.valueOf throws on anything
                    // else; the number goes to DateUtils.formatDate with style 2.
                    String birth = DateUtils.formatDate(Integer.valueOf(dataBean.getBirth()), 2);
                    birthText.setText("" + birth);
                    kindergartenText.setText(dataBean.getSchool_name());
                    classText.setText("" + dataBean.getClass_name());
                    String parentName = dataBean.getParent_name();
                    // Without a parent name the add-guardian button stays and guardianId stays
                    // null.
                    if (!TextUtils.isEmpty(parentName)) {
                        guardianNameText.setText(parentName);
                        guardianPhone = dataBean.getPhone();
                        addGuardianView.setVisibility(View.GONE);
                        callImage.setVisibility(View.VISIBLE);
                        messageImage.setVisibility(View.VISIBLE);
                        guardianId = dataBean.getId();
                    }

                    List<BabyInfoResponseEntity.DataBean.MemberBean> memberBeans = dataBean.getMember();
                    if (memberBeans == null || memberBeans.size() == 0) {

                    } else {
                        // Appended, not replaced, so parents added on this page before the reply
                        // keep their rows.
                        parentList.addAll(memberBeans);
                        parentAdapter.notifyDataSetChanged();
                    }
                }
            } else if (requestType == 3) {
                showSuccessToast("保存成功");
                finish();
            } else {
                showSuccessToast(getString(R.string.delete_success));
                // The removed babyId goes back with RESULT_OK so the caller receives which child
                // was removed.
                Intent intent = new Intent();
                intent.putExtra("babyId", babyId);
                setResult(RESULT_OK, intent);
                finish();
            }

        } else {
            showToast(CommonUtils.getResponseMsg(s));
        }
    }

    @Override
    public void onCallPermissionGranted(int requestCode) {
        // ACTION_CALL dials at once; it is reached only after the permission is granted.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + callPhone));

        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the helper that asked for the call permission receives the user's answer.
        PermissionHelper.getInstance(this, this)
                .onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
