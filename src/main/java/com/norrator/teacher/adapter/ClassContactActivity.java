/*
 * Shows the members of one class. initData takes a serialized ClassBean under "groupInfo" and
 * keeps its name and user list. initView puts the name in the title and lists the users with
 * ContactsAdapter, and tapping a row opens UserInfoAivity for that user. The adapter and the click
 * handler share the same users list, so a row position indexes straight into it.
 */
package com.norrator.teacher.adapter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.activity.UserInfoAivity;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.ContactsResponseEntity;
import com.norrator.teacher.view.CustomTitle;

import java.util.List;

public class ClassContactActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private String className;
    /**
     * Null when no bundle arrived; in that case no adapter is attached.
     */
    private List<ContactsResponseEntity.DataBean.ClassBean.UserBean> users;

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void initView(View parentView) {
        CustomTitle customTitle = (CustomTitle) findViewById(R.id.title_group_name_contacts);
        // A missing class name shows an empty title.
        customTitle.setTittle(className == null ? "" : className);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycleview_class_contact_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // An empty or null list leaves the RecyclerView with no adapter, so no click listener is
        // registered either.
        if (users != null && users.size() != 0) {
            ContactsAdapter contactsAdapter = new ContactsAdapter(users);
            recyclerView.setAdapter(contactsAdapter);
            contactsAdapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The cast assumes the "groupInfo" entry holds a ClassBean whenever a bundle is given.
            ContactsResponseEntity.DataBean.ClassBean classBean = (ContactsResponseEntity.DataBean.ClassBean) savedInstanceState.getSerializable("groupInfo");
            className = classBean.getClass_name();
            users = classBean.getUser();
        }

    }

    @Override
    public void initEvents() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_contact;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position maps straight into users because the adapter was built from this same list.
        ContactsResponseEntity.DataBean.ClassBean.UserBean userBean = users.get(position);
        Bundle bundle = new Bundle();
        // UserInfoAivity receives the user's id and numeric type under the keys userId and
        // userType.
        bundle.putString("userId", userBean.getId());
        bundle.putInt("userType", userBean.getType());
        startActivityWithBundle(UserInfoAivity.class, bundle);
    }
}
