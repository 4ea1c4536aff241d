/*
 * Reads the group id and its class entity from the given bundle and binds the title and member
 * list. The do-not-disturb state is kept in AppPrefs under the group id. initView only reads it to
 * choose the switch image. Each toggle in onClick updates AppPrefs, the image and RongImManager's
 * group notification setting together, so all three change at the same time.
 */
package com.norrator.teacher.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.adapter.ContactsAdapter;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.chat.RongImManager;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.ContactsResponseEntity;
import com.norrator.teacher.util.AppPrefs;
import com.norrator.teacher.view.CustomTitle;

import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * Shows a group's title, its members and a do-not-disturb switch. Item clicks open the member's
 * UserInfoAivity.
 */
public class GroupDetailActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private String groupId;
    private String groupName;
    /**
     * The same list is given to ContactsAdapter and read in onItemClick, so adapter positions map
     * directly onto it.
     */
    private List<ContactsResponseEntity.DataBean.ClassBean.UserBean> members;
    private ImageView disturbSwitch;
    @Override
    public void initData(Bundle savedInstanceState) {
        if(savedInstanceState!=null){
            groupId=savedInstanceState.getString("groupId");
            ContactsResponseEntity.DataBean.ClassBean groupInfo=
                    (ContactsResponseEntity.DataBean.ClassBean) savedInstanceState.getSerializable("groupInfo");
            // When the bundle is non-null it must also contain "groupInfo", since its class name
            // and users are read without a null check.
            groupName=groupInfo.getClass_name();
            members=groupInfo.getUser();
        }
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_detail;
    }

    @Override
    public void initView(View mRootView) {
        CustomTitle title = findViewById(R.id.title_group_name);
        title.setTittle(groupName==null?"":groupName);
        disturbSwitch = (ImageView) findViewById(R.id.img_disturb);
        // Only the "on" image is set here; otherwise the switch keeps the image from the layout.
        if (!TextUtils.isEmpty(AppPrefs.getInstance().getDisturbId(groupId))) {
            disturbSwitch.setBackgroundResource(R.drawable.sliding_open);
        }
        RecyclerView recycleview = findViewById(R.id.recycleview_group_detail);
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        ContactsAdapter adapter = new ContactsAdapter(members);
        recycleview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void initEvents() {
        disturbSwitch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.img_disturb) {
            // Each group keeps its own stored disturb id as the switch state. Empty means off, and
            // any non-empty value means on.
            if (TextUtils.isEmpty(AppPrefs.getInstance().getDisturbId(groupId))) {
                // The stored value is only tested for emptiness in this class, so any non-empty
                // string would mark the group as on.
                AppPrefs.getInstance().setDisturbId(groupId, groupId + "'groupid");
                disturbSwitch.setBackgroundResource(R.drawable.sliding_open);
                // The chat SDK's group notification setting is changed in the same step as the
                // stored flag, so the two stay matched.
                RongImManager.getInstance().setConversationNotification(this, Conversation.ConversationType.GROUP,
                        groupId, true);
            } else {
                // Clearing to "" turns the switch off for this group only.
                AppPrefs.getInstance().setDisturbId(groupId, "");
                disturbSwitch.setBackgroundResource(R.drawable.sliding_cloase);
                RongImManager.getInstance().setConversationNotification(this, Conversation.ConversationType.GROUP,
                        groupId, false);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the tapped member's user info, as the class contact list does.
        ContactsResponseEntity.DataBean.ClassBean.UserBean member = members.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("userId", member.getId());
        // The member's type goes along as an int under "userType", next to "userId".
        bundle.putInt("userType", member.getType());
        startActivityWithBundle(UserInfoAivity.class, bundle);
    }

}
