/*
 * Shows a contact's profile, either a teacher or a parent, fetched by user id. From here the user
 * can call the contact, chat with them, or open their posts. onCreate reads userId and userType
 * and posts "contact/getContactInfo". onSuccess fills the views and stores the name, avatar, id
 * and type that the buttons read later. When the reply has no data, or the request fails, the
 * lookup is retried once as user type 2.
 */
package com.norrator.teacher.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrator.teacher.callback.CallPermissionListener;
import com.norrator.teacher.callback.ResponseListener;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.ContactsDeatilResponseEntity;
import com.norrator.teacher.entity.response.LoginResponse;
import com.norrator.teacher.chat.RongImManager;
import com.norrator.teacher.util.AppPrefs;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.ImageLoader;
import com.norrator.teacher.util.JsonUtils;
import com.norrator.teacher.util.PermissionHelper;
import com.norrator.teacher.util.StatusBarUtils;

import okhttp3.Call;

public class UserInfoAivity extends AppCompatActivity implements View.OnClickListener, ResponseListener, CallPermissionListener {
    private ImageView headImage;
    private ImageView fuzzyImage;
    private TextView roleText;
    private TextView nameText;
    private TextView nicknameText;
    private TextView roleContactText;
    private TextView phoneText;

    /**
     * Filled by onSuccess and read by onClick; they stay null, and userType stays 0 or 1, until a
     * reply arrives.
     */
    private String userName;
    private String headImg;
    private String userId;
    private int userType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_aivity);
        View statusBarView = findViewById(R.id.ll_info);
        roleText = (TextView) findViewById(R.id.tv_role);
        nameText = (TextView) findViewById(R.id.tv_contact_detail_name);
        nicknameText = (TextView) findViewById(R.id.tv_nickname);
        roleContactText = (TextView) findViewById(R.id.tv_role_contact);
        phoneText = (TextView) findViewById(R.id.tv_user_phone_num);
        findViewById(R.id.tv_other_people_dynamic).setOnClickListener(this);
        findViewById(R.id.rl_call_phone).setOnClickListener(this);
        findViewById(R.id.rl_sendmessage).setOnClickListener(this);
        StatusBarUtils.setStatusBarColor(this, 0, statusBarView);
        headImage = (ImageView) findViewById(R.id.img_user_head);
        fuzzyImage = (ImageView) findViewById(R.id.img_fuzzy);
        Bundle bundle = getIntent().getExtras();
        // Without extras no request is sent and every field stays blank.
        if (bundle != null) {
            userId = bundle.getString("userId");
            userType = bundle.getInt("userType");
            // A missing userType extra reads as 0 and is treated as 1, which is the teacher branch
            // in onSuccess.
            if (userType == 0) userType = 1;
            NetworkRequest.postJsonWithToast("contact/getContactInfo",
                    ApiRequests.getInstance().buildUserTypeRequest(userId, userType + ""), UserInfoAivity.this, UserInfoAivity.this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_other_people_dynamic:
                Bundle bundle = new Bundle();
                bundle.putString("userName", nicknameText.getText().toString());
                // headImg is null if the profile has not loaded yet.
                bundle.putString("headImg", headImg);
                bundle.putString("userId", userId);
                // The type travels as a string here, although it is read with getInt in onCreate.
                bundle.putString("userType", "" + userType);
                Intent i = new Intent(UserInfoAivity.this, MyDynamicActivity.class);
                i.putExtras(bundle);
                startActivity(i);
                break;
            case R.id.rl_call_phone:
                // The call itself is placed only in onCallPermissionGranted.
                PermissionHelper.getInstance(UserInfoAivity.this, this).requestCallPermission();
                break;
            case R.id.rl_sendmessage:
                // The logged-in user's own id, name and avatar come from the stored login response
                // and are set on RongImManager before the chat opens.
                LoginResponse loginResponse = AppPrefs.getInstance().getLoginResponse();
                String ownHeadImg = loginResponse.getData().getHead_portrait();
                String ownUserId = loginResponse.getData().getUser_id();
                String ownUserName = loginResponse.getData().getUser_name();
                RongImManager.getInstance().setCurrentUserInfo(ownUserId, ownUserName, ownHeadImg);
                // The contact's name and avatar are the ones from the last successful reply.
                RongImManager.getInstance().refreshApiUserInfo(userId, userName, headImg);
                RongImManager.getInstance().startPrivateChat2(UserInfoAivity.this, userId, userName);
                break;
        }
    }

    @Override
    public void onCallPermissionGranted(int requestCode) {
        // Dials whatever phoneText shows; before a reply this is just "tel:".
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneText.getText().toString()));
        startActivity(intent);
    }

    @Override
    public void onSuccess(String response) {
        if (CommonUtils.isResponseOk(response)) {
            ContactsDeatilResponseEntity entity = JsonUtils.fromJson(response, ContactsDeatilResponseEntity.class);
            ContactsDeatilResponseEntity.DataBean data = entity.getData();
            if (data == null) {
                //如果为null则按用户类型2再取一次
                if (userType != 2) {
                    userType = 2;
                    NetworkRequest.postJsonWithToast("contact/getContactInfo", ApiRequests.getInstance().buildUserTypeRequest(userId, "2"), UserInfoAivity.this, UserInfoAivity.this);
                }
                return;
            }
            // The server's type replaces the requested one, and it decides the branch below and
            // the type passed to the posts screen.
            userType = data.getUser_type();
            int role_type = data.getRole_type(); //角色类型
            headImg = data.getHead_portrait();
            String phone = data.getPhone();
            Object role_name = data.getRole_name(); //角色说明
            userName = data.getUser_name();
            String parent_name = data.getParent_name();
            // The id from the reply replaces the one from the extras and is used for chat and the
            // posts screen.
            userId = data.getId();
            ImageLoader.loadImage(headImage, headImg, R.drawable.small_teacher_header);
            ImageLoader.loadImage(fuzzyImage, headImg, R.drawable.small_teacher_header);
            nameText.setText(userName == null ? "" : userName);
            nicknameText.setText(userName == null ? "" : userName);
            if (userType == 1) { //用户类型,如果是老师
                // A role type of 1 shows the principal label, and any other type shows role_name
                // as text.
                if (role_type == 1) { //角色类型 1.园长
                    roleContactText.setText("园长");
                } else {
                    roleContactText.setText(role_name == null ? "" : role_name.toString());
                }
            } else {  //否则, 家长
                // Only the parent branch sets roleText; for teachers it keeps its layout value.
                roleText.setText("家长");
                roleContactText.setText(parent_name == null ? "" : parent_name);
            }
            phoneText.setText(phone == null ? "" : phone);
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // A network error resends the request once as user type 2, unless the failed request
        // already used type 2.
        if (userType != 2) {
            userType = 2;
            NetworkRequest.postJsonWithToast("contact/getContactInfo", ApiRequests.getInstance().buildUserTypeRequest(userId, "2"), UserInfoAivity.this, UserInfoAivity.this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to PermissionHelper, which was given this activity as its listener
        // and reports a grant through onCallPermissionGranted.
        PermissionHelper.getInstance(UserInfoAivity.this, this).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
