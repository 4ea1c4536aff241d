/*
 * Hosts a chat screen opened through a URI. It reads the target id and title from the query and
 * the conversation type from the last path segment, then fills the title bar. The right icon
 * depends on whether the conversation is a group. Tapping that icon opens group details or the
 * user's info page with the target id.
 */
package com.norrator.teacher.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.ContactsResponseEntity;
import com.norrator.teacher.util.StatusBarUtils;

import io.rong.imlib.model.Conversation;

import java.util.Locale;

public class ConversationActivity extends AppCompatActivity implements View.OnClickListener {
    private String targetId;
    private Conversation.ConversationType conversationType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarUtils.setLightStatusBar(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        TextView title = (TextView) findViewById(R.id.tv_chat_title);
        View right = findViewById(R.id.img_chat_right);
        right.setOnClickListener(this);
        findViewById(R.id.img_chat_back).setOnClickListener(this);

        // The launching intent must carry a data URI. targetId and title both come from its query
        // parameters.
        targetId = getIntent().getData().getQueryParameter("targetId");
        String titleContent = getIntent().getData().getQueryParameter("title");
        // The last path segment is upper-cased with Locale.US so the device locale cannot change
        // letters. The result must match a ConversationType constant name, or valueOf throws
        // IllegalArgumentException.
        conversationType = Conversation.ConversationType.valueOf(getIntent().getData().getLastPathSegment().toUpperCase(Locale.US));
        if (conversationType.equals(Conversation.ConversationType.GROUP)) {
            right.setBackgroundResource(R.drawable.chat_title_right);
        } else {
            right.setBackgroundResource(R.drawable.chat_title_right_personal);
        }
        title.setText(titleContent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_chat_back:
                finish();
                break;
            case R.id.img_chat_right:
                // Groups open group details with the group's id and title. Any other type opens
                // user info with targetId passed as "userId".
                if (conversationType.equals(Conversation.ConversationType.GROUP)) {
                    // Only the class name is filled in, taken from the title parameter. The group
                    // id travels as a separate extra.
                    ContactsResponseEntity.DataBean.ClassBean groupInfo = new ContactsResponseEntity.DataBean.ClassBean();
                    groupInfo.setClass_name(getIntent().getData().getQueryParameter("title"));
                    startActivity(new Intent(this, GroupDetailActivity.class).putExtra("groupInfo", groupInfo).putExtra("groupId", targetId));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", targetId);
                    Intent intent = new Intent(this, UserInfoAivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }
    }
}
