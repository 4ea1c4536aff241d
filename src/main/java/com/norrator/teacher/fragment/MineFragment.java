/*
 * Shows the signed-in user's profile summary and links to the related screens. When the view is
 * created, a token request to "user/information" is posted; onSuccess stores the head image,
 * phone, name, id and type, fills the avatar and name, and passes the id, name and avatar URL to
 * the chat manager. Clicks open settings, about, feedback, meeting management, the personal centre
 * and the user's own dynamics. The personal centre is opened for result 112, and a successful
 * return reloads the profile.
 */
package com.norrator.teacher.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrator.teacher.activity.AboutUsActivity;
import com.norrator.teacher.activity.FeedBackActivity;
import com.norrator.teacher.activity.ManagementMeetingsActivity;
import com.norrator.teacher.activity.MyDynamicActivity;
import com.norrator.teacher.activity.MySettingAcyivity;
import com.norrator.teacher.activity.PersonalCentreActivity;
import com.norrator.teacher.base.BaseFragment;
import com.norrator.teacher.chat.RongImManager;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.UserInfoResponseEntity;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.ImageLoader;
import com.norrator.teacher.util.JsonUtils;

public class MineFragment extends BaseFragment {
    private TextView nameText;
    /**
     * Static, so every instance shares the view bound by the most recent initView, and onSuccess
     * draws into that one.
     */
    private static ImageView avatarView;
    private TextView roleText;

    /**
     * These stay null until a successful onSuccess fills them, so earlier clicks pass nulls in the
     * bundles.
     */
    private String headImg;
    private String phone;
    private String userName;
    private String userId;
    private int userType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView(View view) {
        nameText = view.findViewById(R.id.tv_teach_name);
        avatarView = view.findViewById(R.id.iv_teacher);
        roleText = view.findViewById(R.id.tv_role_teacher);
        bindClicks(view);
        loadUserInfo();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Called when the view is created, when the dynamics entry is tapped before an id is known,
     * and after a successful profile edit.
     */
    public void loadUserInfo() {
        // The result comes back through this fragment's onSuccess.
        NetworkRequest.postJsonWithToast("user/information", ApiRequests.getInstance().buildTokenRequest(), getActivity(), MineFragment.this);
    }

    /**
     * All six entries route to this fragment's onClick.
     */
    private void bindClicks(View view) {
        view.findViewById(R.id.tv_setting).setOnClickListener(this);
        view.findViewById(R.id.rl_user_info).setOnClickListener(this);
        view.findViewById(R.id.tv_about_us).setOnClickListener(this);
        view.findViewById(R.id.tv_feedback).setOnClickListener(this);
        view.findViewById(R.id.tv_my_dynamic).setOnClickListener(this);
        view.findViewById(R.id.tv_conference_managemen).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A bundle is built on every click but filled only for the personal centre and dynamics
        // entries.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_setting:
                startActivity(new Intent(getActivity(), MySettingAcyivity.class));
                break;
            case R.id.rl_user_info:
                bundle.putString("headImg", headImg);
                bundle.putString("userName", userName);
                bundle.putString("phone", phone);
                // 112 is the request code that onActivityResult matches to reload the profile.
                startActivityForResultWithBundle(PersonalCentreActivity.class, bundle, 112);
                break;
            case R.id.tv_about_us:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.tv_feedback:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
            case R.id.tv_my_dynamic:
                // An empty id means the profile has not loaded yet, so this tap only requests it
                // and opens nothing; the next tap after a success opens the dynamics screen.
                if (TextUtils.isEmpty(userId)) {
                    loadUserInfo();
                    return;
                }
                bundle.putString("userName", userName);
                bundle.putString("userId", userId);
                // A fixed "1" is sent here, not the userType read from the server.
                bundle.putString("userType", "1");
                bundle.putString("headImg", headImg);
                startActivityWithBundle(MyDynamicActivity.class, bundle);
                break;
            case R.id.tv_conference_managemen:
                startActivity(new Intent(getActivity(), ManagementMeetingsActivity.class));
                break;
        }
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        // Two checks must pass before the fields change: CommonUtils.isResponseOk, then code
        // 100000. A response that fails either check leaves the old values and the screen
        // unchanged.
        boolean isResponseOk = CommonUtils.isResponseOk(result);
        if (isResponseOk) {
            UserInfoResponseEntity userInfoResponseEntity = JsonUtils.fromJson(result, UserInfoResponseEntity.class);
            if (userInfoResponseEntity.getCode() == 100000) {

                headImg = userInfoResponseEntity.getData().getHead_portrait();
                phone = userInfoResponseEntity.getData().getPhone();
                userName = userInfoResponseEntity.getData().getUser_name();
                ImageLoader.loadImage(avatarView, headImg, R.drawable.default_header);
                // A null name is shown as empty text, not as "null".
                nameText.setText(userName == null ? "" : userName);
                userId = userInfoResponseEntity.getData().getId();
                userType = userInfoResponseEntity.getData().getType();

                // The chat avatar URL is the fixed base address followed by the head image path
                // returned by the server.
                RongImManager.getInstance().setCurrentUserInfo(userId, userName, "https://api.school.example/" + headImg);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled profile edit does not reload.
        if (resultCode == Activity.RESULT_OK) {
            // Only the personal centre's request code triggers a reload.
            if (requestCode == 112) {
                loadUserInfo();
            }
        }
    }
}
