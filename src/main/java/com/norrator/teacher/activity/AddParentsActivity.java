/*
 * Collects a new family member's name, phone and role and hands them back to the calling screen as
 * JSON. initData restores the action, the guardian flag and the comma-separated taken roles from
 * the saved-instance bundle. initView builds the role popup from six fixed roles minus those
 * already taken. Three text watchers share one rule that turns the submit button on or off, and
 * picking a role in the popup sets memberType and the role text, which re-runs that rule. On
 * submit with action "addParent" a MemberBean is serialized into the "parentInfo" extra, RESULT_OK
 * is set and the screen closes.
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
import android.widget.Button;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.adapter.FamilyRoleAdapter;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.FamilyEntity;
import com.norrator.teacher.entity.response.BabyInfoResponseEntity;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.JsonUtils;
import com.norrator.teacher.util.PopupHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：添加家长
 */
public class AddParentsActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    private EditText parentNameInput;
    private EditText parentPhoneInput;
    private Button submitButton;
    private String[] takenRoles;
    /**
     * Role type of the chosen popup entry, 1 to 6 following roleNameIds. It stays 0 when no entry
     * was picked, for example when the role row is hidden for a guardian.
     */
    private int memberType;
    private String roleName, parentName, parentPhone;
    private String action;
    private String guardianInfo;
    private RecyclerView roleRecyclerView;
    private View popupView;
    private FamilyRoleAdapter roleAdapter;
    private int popupMargin;
    private List<FamilyEntity> roleList = new ArrayList<>();
    /**
     * Order matters: entry j gets type j + 1, so the first string is type 1 and the last is type
     * 6, and the taken-role numbers are matched against these types.
     */
    private int[] roleNameIds = new int[]{R.string.father, R.string.mother, R.string.grandpa, R.string.grandma, R.string.grandfather, R.string.grandmother};
    private EditText roleInput;

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Values come only from savedInstanceState; when it is null every field set here stays
        // null.
        if (savedInstanceState != null) {
            action = savedInstanceState.getString("addParent");
            guardianInfo = savedInstanceState.getString("addGuardan");
            String parentRole = savedInstanceState.getString("parentRole");
            if (!TextUtils.isEmpty(parentRole)) {
                // "1,3" becomes ["1","3"]. initRolePopup parses each entry with Integer.valueOf, so
                // an entry that is not a number throws NumberFormatException there.
                takenRoles = parentRole.split(",");
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_parents;
    }

    @Override
    public void initView(View view) {
        parentNameInput = (EditText) findViewById(R.id.edit_input_parent_name);
        parentPhoneInput = (EditText) findViewById(R.id.edit_input_parent_phone);
        submitButton = (Button) findViewById(R.id.btn_submit_parent_info);
        roleInput = (EditText) findViewById(R.id.tv_choose_role);
        // initRolePopup reads takenRoles, so taken roles are only filtered out if initData has
        // already filled it.
        initRolePopup();
        // For a guardian the role field gets the text ".." so it no longer equals the "please
        // select" string the watcher checks, and the role row is hidden; only name and phone then
        // decide whether submit is enabled.
        if (!TextUtils.isEmpty(guardianInfo)) {
            roleInput.setText("..");
            findViewById(R.id.rl_choose_role).setVisibility(View.GONE);
        }
    }


    private void initRolePopup() {
        popupView = LayoutInflater.from(this).inflate(R.layout.pop_parents_role, null);
        roleRecyclerView = (RecyclerView) popupView.findViewById(R.id.recycleview_role);
        roleRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        WindowManager wm = (WindowManager) getSystemService(AddParentsActivity.this.WINDOW_SERVICE);
        int windowWidth = wm.getDefaultDisplay().getWidth();
        // The popup is shifted left by twice 4% of the screen width; on a 1080-pixel-wide display
        // popupMargin is 43 and the x offset passed in onClick is -86.
        popupMargin = (int) (0.04 * windowWidth);
        for (int j = 0; j < roleNameIds.length; j++) {
            FamilyEntity item = new FamilyEntity();
            item.setRole(getResources().getString(roleNameIds[j]));
            item.setChoose(false);
            item.setType(j + 1);
            roleList.add(item);
        }
        // roles already taken by other family members are not offered again
        if (takenRoles != null && takenRoles.length != 0) {
            for (int k = 0; k < takenRoles.length; k++) {
                // Each taken entry is parsed and compared with the type numbers assigned above, so
                // "3" targets the entry built from the third string id.
                int takenRole = Integer.valueOf(takenRoles[k]);
                for (int j = 0; j < roleList.size(); j++) {
                    if (roleList.get(j).getType() == takenRole) {
                        roleList.remove(j);
                    }
                }
            }
        }
        // The adapter is given roleList itself, so the selection flags changed in onItemClick show
        // up after notifyDataSetChanged.
        roleAdapter = new FamilyRoleAdapter(roleList, "chooseParent");
        roleRecyclerView.setAdapter(roleAdapter);
        roleAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initEvents() {
        roleInput.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so disabling the button has to come after it;
        // the button stays off until the watcher has seen valid input.
        submitButton.setClickable(false);
        // Each watcher reads all three fields on every change, so the outcome does not depend on
        // which field was edited last.
        parentNameInput.addTextChangedListener(new ParentInputWatcher());
        parentPhoneInput.addTextChangedListener(new ParentInputWatcher());
        roleInput.addTextChangedListener(new ParentInputWatcher());
    }


    private class ParentInputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            roleName = roleInput.getText().toString();
            parentName = parentNameInput.getText().toString().trim();
            parentPhone = parentPhoneInput.getText().toString().trim();
            // The button is enabled only when name and phone are non-blank after trimming, the
            // role text differs from the "please select" string, the phone has exactly 11
            // characters and CommonUtils.isPhoneNumber accepts it. The toast appears only for
            // 11-character numbers that are rejected, so partial typing shows none.
            if (!TextUtils.isEmpty(parentName) && !TextUtils.isEmpty(parentPhone) && !roleName.equals(getResources().getString(R.string.pleaseSelect))) {
                if (parentPhone.length() == 11) {
                    if (CommonUtils.isPhoneNumber(parentPhone)) {
                        submitButton.setClickable(true);
                        submitButton.setBackground(getResources().getDrawable(R.drawable.layer_btn_blue_two));
                    } else {
                        showToast("非法手机号");
                        submitButton.setClickable(false);
                        submitButton.setBackgroundColor(getResources().getColor(R.color.gray_2));
                    }
                } else {
                    submitButton.setClickable(false);
                    submitButton.setBackgroundColor(getResources().getColor(R.color.gray_2));
                }
            } else {
                submitButton.setClickable(false);
                submitButton.setBackgroundColor(getResources().getColor(R.color.gray_2));
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_choose_role:
                // Opens the role list anchored to the role field, moved left by twice popupMargin.
                PopupHelper.showPopupWithOffset(this, popupView, roleInput, -popupMargin * 2, 0);
                break;
            case R.id.btn_submit_parent_info:
                // Only "addParent" produces a result; "refreshParent" does nothing and leaves the
                // screen open.
                switch (action) {
                    case "addParent":
                        BabyInfoResponseEntity.DataBean.MemberBean parenInfo = new BabyInfoResponseEntity.DataBean.MemberBean();
                        parenInfo.setMember_name(parentName);
                        parenInfo.setMember_phone(parentPhone);
                        parenInfo.setMember_type(memberType);
                        parenInfo.setRoleName(roleName);
                        showSuccessToast(getResources().getString(R.string.add_success));
                        Intent intent = new Intent();
                        // The caller receives the member as a JSON string and has to parse it back
                        // into a MemberBean.
                        intent.putExtra("parentInfo", JsonUtils.toJson(parenInfo));
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                    case "refreshParent":
                        break;

                }
                break;

        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Marks only the tapped row as chosen and clears all others, so at most one role is
        // selected. Setting the role text fires the watchers, which may enable submit, and then
        // the popup is closed.
        FamilyEntity familyEntity = roleList.get(position);
        for (int i = 0; i < roleList.size(); i++) {
            if (i == position) {
                familyEntity.setChoose(true);
            } else {
                roleList.get(i).setChoose(false);
            }
        }
        memberType = familyEntity.getType();
        roleInput.setText(familyEntity.getRole());
        roleAdapter.notifyDataSetChanged();
        PopupHelper.dismissPopup(this);
    }
}
