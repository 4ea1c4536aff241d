/*
 * Lets a host pick contacts, choose an audio or video meeting, create a group on the server, add
 * the picked contacts to it and then start a RongCallKit group call. The start button asks for
 * phone permission, onCallPermissionGranted opens the audio/video dialog, and that choice posts
 * group/add. The group/add reply, seen in onSuccess with createPending 0, posts group/join, and
 * the group/join reply, with createPending 1, starts the call. selectedContacts, contactList,
 * groupId, callType and createPending are the state these steps share. contactList is filled from
 * the ChooseContactsActivity result and shown by the adapter, while selectedContacts is replaced
 * through onModelsSorted.
 */
package com.norrator.teacher.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrator.teacher.adapter.OnlineMeetingAdapter;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.callback.CallPermissionListener;
import com.norrator.teacher.callback.SortModelListListener;
import com.norrator.teacher.callback.StringResponseCallback;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.OnlineMettingEntity;
import com.norrator.teacher.entity.SortModel;
import com.norrator.teacher.entity.response.CreateGroupResponse;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.DialogHelper;
import com.norrator.teacher.util.ImageLoader;
import com.norrator.teacher.util.JsonUtils;
import com.norrator.teacher.util.LogUtils;
import com.norrator.teacher.util.PermissionHelper;
import com.norrator.teacher.util.PopupHelper;
import com.norrator.teacher.view.CustomTitle;
import com.norrator.teacher.view.DeleteRecyclerView;
import com.norrator.teacher.view.PositionListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import io.rong.callkit.RongCallKit;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线会议
 */
public class OnlineMettingActivity extends BaseActivity implements SortModelListListener, CallPermissionListener {
    /**
     * Shows how many contacts are selected as a count followed by "人"; it is updated in
     * onModelsSorted.
     */
    private TextView joinNumText;
    private String headPortrait, userName;
    private OnlineMeetingAdapter adapter;
    private DeleteRecyclerView meetingList;
    private ArrayList<OnlineMettingEntity> meetingEntities = new ArrayList<>();
    /**
     * The current selection, replaced on each onModelsSorted call; it gates the start button and
     * supplies the ids for the chooser, the group/join members and the call member list.
     */
    List<SortModel> selectedContacts = new ArrayList<>();
    private ImageView titleImage;
    private CustomTitle customTitle;
    private String token;
    /**
     * createPending tells which request the next successful onSuccess answers: 0 for group/add, 1
     * for group/join. callType 0 is audio and 1 is video.
     */
    private int createPending = 0, callType = 0;//0创建，1，通话
    /**
     * Set from the group/add reply and used later as the target id of startMultiCall.
     */
    private String groupId;//群组id

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_online_metting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initView reads headPortrait and userName, so these must already be set when it runs.
        headPortrait = loginResponse.getData().getHead_portrait();
        userName = loginResponse.getData().getUser_name();
        token = loginResponse.getData().getToken();

    }

    @Override
    public void initView(View view) {
        joinNumText = (TextView) findView(R.id.tv_join_metting_num);
        ImageView headImageView = (ImageView) findViewById(R.id.img_head_host);
        ImageLoader.loadImage(headImageView, headPortrait, R.drawable.default_header);
        TextView hostNameText = (TextView) findView(R.id.tv_host);
        hostNameText.setText(CommonUtils.nullToEmpty(userName));
        joinNumText.setText("0人");
        titleImage = (ImageView) findView(R.id.img_title);
        customTitle = (CustomTitle) findView(R.id.custom_metting);
        meetingList = (DeleteRecyclerView) findView(R.id.recycle_meeting);
        meetingList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same contactList instance, so onActivityResult only has to refill
        // that list and call notifyDataSetChanged; this activity is also passed as its
        // SortModelListListener.
        adapter = new OnlineMeetingAdapter(this, contactList, this);
        meetingList.setAdapter(adapter);
        meetingList.setOnItemClickListener(new PositionListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            // Removes the row at the reported position from the adapter.
            @Override
            public void onPosition(int position) {
                adapter.removeItem(position);
            }
        });
    }


    @Override
    public void initEvents() {
        // Only these four views are wired here; popup and dialog buttons get this listener when
        // they are shown, so every click ends up in the same switch.
        findView(R.id.tv_start_metting).setOnClickListener(this);
        findView(R.id.img_add_user).setOnClickListener(this);
        findView(R.id.titleText).setOnClickListener(this);
        findView(R.id.tv_title_right).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.titleText:    //选择会议类型
                // The popup is inflated again on each title click, and its two buttons report to
                // onClick like the main views.
                View popView = LayoutInflater.from(this).inflate(R.layout.pop_metting_type, null);
                PopupHelper.showPopup(this, popView, customTitle, titleImage);
                popView.findViewById(R.id.tv_pop_booking_metting).setOnClickListener(this);
                popView.findViewById(R.id.tv_pop_onlie_metting).setOnClickListener(this);
                break;
            case R.id.img_add_user: //选择联系人

                // Ids are joined with a trailing comma; for example, ids 7 and 9 give "7,9,". With
                // no selection the bundle goes out empty.
                Bundle bundle = new Bundle();
                if (selectedContacts != null && selectedContacts.size() != 0) {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < selectedContacts.size(); i++) {
                        stringBuffer.append(selectedContacts.get(i).getId() + ",");
                    }
                    bundle.putString("userId", stringBuffer.toString());
                }
                // Request code 100; onActivityResult does not check the code, only RESULT_OK.
                startActivityForResultWithBundle(ChooseContactsActivity.class, bundle, 100);
                break;
            case R.id.tv_close_dailog:  //关闭弹框
                DialogHelper.getInstance().dismissDialog();
                break;
            case R.id.tv_pop_onlie_metting: //在线会议
                PopupHelper.dismissPopup(this);
                break;
            case R.id.tv_pop_booking_metting:   //预约会议
                PopupHelper.dismissPopup(this);
                // Booking replaces this screen, which is finished as it opens.
                startActivityAndFinish(BookingMettingActivity.class, true);
                break;
            case R.id.tv_title_right:   //设置
                startActivity(SettingActivity.class);
                break;
            case R.id.tv_start_metting:   //开始会议
                // Without at least one selected contact, no permission is requested and no meeting
                // can be created.
                if (selectedContacts == null || selectedContacts.size() == 0) {
                    showToast("请选择联系人");
                    return;
                }
                // After a grant, PermissionHelper reaches onCallPermissionGranted, helped by the
                // forwarding in onRequestPermissionsResult.
                PermissionHelper.getInstance(this, this).requestPhonePermission();

                break;
            case R.id.tv_ablum: //语音会议
                // Audio: callType 0, and createPending is reset so the next success is read as the
                // group/add reply. The group name is the user name plus an invitation text.
                callType = 0;
                createPending = 0;
                DialogHelper.getInstance().dismissDialog();
                NetworkRequest.postJsonWithToast("group/add", ApiRequests.getInstance().buildNameRequest(CommonUtils.nullToEmpty(userName) + "邀请您参加会议"), this, this);
                break;
            case R.id.tv_camera:    //视频会议
                DialogHelper.getInstance().dismissDialog();
                // Video: callType 1 with a fixed group name; createPending is reset here too.
                callType = 1;
                createPending = 0;
                NetworkRequest.postJsonWithToast("group/add", ApiRequests.getInstance().buildNameRequest("在线会议"), this, this);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, from any request code, and data is read without a null check.
        // An empty or missing contacts list leaves contactList unchanged.
        if (resultCode == RESULT_OK) {
            List<SortModel> contacts = (List<SortModel>) data.getSerializableExtra("contacts");
            if (contacts == null || contacts.size() == 0) {
                return;
            }
            if (contactList != null && contactList.size() != 0) {
                contactList.clear();
            }
            contactList.addAll(contacts);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onModelsSorted(List<SortModel> selectedModels) {
        // Replaces the selection rather than adding to it; for example, three models give "3人".
        if (selectedContacts != null) {
            selectedContacts.clear();
        }
        selectedContacts.addAll(selectedModels);
        joinNumText.setText(selectedContacts.size() + "人");
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        String code = JsonUtils.getJsonString(response, "code");
        String msg = JsonUtils.getJsonString(response, "msg");
        if (code.equals(String.valueOf(100000))) {
            if (createPending == 0) {
                // Flipped before join is sent, so the join reply takes the else branch.
                createPending = 1;
                CreateGroupResponse createGroupResponse = JsonUtils.fromJson(response, CreateGroupResponse.class);
                groupId = createGroupResponse.getData().getGroup_id();
                PostFormBuilder postFormBuilder = OkHttpUtils.post();
                postFormBuilder.url("https://api.service.example/v11/teacher/group/join");
                postFormBuilder.addParams("token", CommonUtils.nullToEmpty(token));
                postFormBuilder.addParams("groupId", createGroupResponse.getData().getGroup_id());
                // Members go out as indexed form fields; for example, two contacts give
                // member[0][id], member[0][type], member[1][id] and member[1][type].
                for (int i = 0; i < selectedContacts.size(); i++) {
                    LogUtils.log("1111" + selectedContacts.get(i).getId());
                    postFormBuilder.addParams("member[" + i + "][id]", selectedContacts.get(i).getId());
                    postFormBuilder.addParams("member[" + i + "][type]", selectedContacts.get(i).getType() + "");

                }
                // The reply to this request comes back into onSuccess through
                // StringResponseCallback.
                postFormBuilder.build().execute(new StringResponseCallback(this, this));
            } else {
                ArrayList<String> memberIds = new ArrayList<>();
                // Reset so that a later meeting starts again with group/add.
                createPending = 0;
                for (int i = 0; i < selectedContacts.size(); i++) {
                    memberIds.add(selectedContacts.get(i).getId());
                }
                // The provider ignores its arguments and returns the id list built just above.
                RongCallKit.setGroupMemberProvider(new RongCallKit.GroupMembersProvider() {
                    @Override
                    public ArrayList<String> getMemberList(String s, RongCallKit.OnGroupMembersResult onGroupMembersResult) {
                        return memberIds;
                    }
                });
                // callType 1 picks video; any other value gives audio.
                if (callType == 1) {
                    RongCallKit.startMultiCall(this, Conversation.ConversationType.GROUP, groupId, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO, memberIds);
                } else {

                    RongCallKit.startMultiCall(this, Conversation.ConversationType.GROUP, groupId, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO, memberIds);
                }

                // One provider answers for every member: the asked id is looked up in a copy of
                // the selection.
                final List<SortModel> members = new ArrayList<>(selectedContacts);
                // The portrait path is appended to the service base URL. An id not in the copy
                // gets null, and the first matching member wins.
                RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                    @Override
                    public UserInfo getUserInfo(String s) {
                        for (int i = 0; i < members.size(); i++) {
                            final String memberId = members.get(i).getId();
                            final String name = members.get(i).getName();
                            final String portrait = members.get(i).getHead_portrait();
                            if (memberId.equals(s)) {
                                LogUtils.log("id  " + name);
                                return new UserInfo(memberId, name, Uri.parse("https://api.service.example/" + portrait));
                            }
                        }
                        return null;
                    }

                }, true);

            }
        }
        showToast(msg);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is needed so that PermissionHelper can call back onCallPermissionGranted.
        PermissionHelper.getInstance(this, this).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Declared after use, but the field initializer runs at construction, so the list exists
     * before initView hands it to the adapter.
     */
    private List<SortModel> contactList = new ArrayList<>();

    @Override
    public void onCallPermissionGranted(int requestCode) {
        // Reuses the photo-selector layout: its album and camera buttons are relabeled as audio
        // and video and still arrive in onClick as tv_ablum and tv_camera.
        View dailogView = CommonUtils.inflateLayout(R.layout.dialog_selector_photo);
        DialogHelper.getInstance().showDialog(this, R.style.BottomDialog, 0, dailogView).setFullWidth();
        dailogView.findViewById(R.id.tv_close_dailog).setOnClickListener(this);
        TextView audioTextView = (TextView) dailogView.findViewById(R.id.tv_ablum);
        audioTextView.setText("语音会议");
        TextView videoTextView = (TextView) dailogView.findViewById(R.id.tv_camera);
        videoTextView.setText("视频会议");
        audioTextView.setOnClickListener(this);
        videoTextView.setOnClickListener(this);

    }
}
