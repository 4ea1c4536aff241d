/*
 * Shows the user's contacts grouped under a teacher and a parent section and opens a private chat
 * with a tapped contact. initView posts a token-only request to "contact/getContactsList";
 * onSuccess parses the reply into ContactEntity, rebuilds the section list and sets a new adapter
 * whose click handler refreshes the contact's user info in RongImManager and starts the chat. The
 * search field only changes its left padding and warns on an empty search; it does not filter the
 * list.
 */
package com.norrator.teacher.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.adapter.ContactsSectionAdapter;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.chat.RongImManager;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.ClassEntity;
import com.norrator.teacher.entity.ContactEntity;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;

import java.util.ArrayList;
import java.util.List;

public class AddresBookActivity extends BaseActivity {
    private EditText searchInput;
    /**
     * Left padding from the layout, recorded in initEvents so it can be restored when the field is
     * cleared.
     */
    private int searchPaddingLeft;
    /**
     * Whether the field was empty after the last change, so padding is set only when the text
     * switches between empty and non-empty.
     */
    private boolean searchEmpty = true;
    private RecyclerView contactList;
    private ContactsSectionAdapter contactAdapter;
    private ClassEntity teacherHeader;
    private ClassEntity parentHeader;

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_addres_book;
    }

    @Override
    public void initView(View view) {
        searchInput = (EditText) findView(R.id.searchView);
        contactList = (RecyclerView) findView(R.id.rv_list_address_book);
        contactList.setLayoutManager(new LinearLayoutManager(this));
        NetworkRequest.postJsonWithToast("contact/getContactsList", ApiRequests.getInstance().buildTokenRequest(), this, this);
    }

    @Override
    public void initEvents() {
        searchPaddingLeft = searchInput.getPaddingLeft();
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(searchInput.getText().toString())) {
                        showToast("请输入搜索内容");
                    }

                }
                // Returning false lets the editor's default handling of the action go on.
                return false;
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    if (!searchEmpty) {
                        searchInput.setPadding(searchPaddingLeft, 0, 0, 0);
                    }
                    searchEmpty = true;

                } else {
                    if (searchEmpty) {
                        // 20 pixels once text is present; the layout's own padding comes back when
                        // the text is cleared.
                        searchInput.setPadding(20, 0, 0, 0);
                    }
                    searchEmpty = false;

                }
            }


        });
    }


    /**
     * Backs the adapter built in onSuccess; its rows are both section headers and contact rows.
     */
    final List<ClassEntity> entities = new ArrayList<>();

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        // Cleared on every response so a repeated load does not duplicate rows; the section
        // titles go with them and are added again.
        if (entities != null) {
            entities.clear();
            teacherHeader = null;
            parentHeader = null;
        }

        ContactEntity contactEntity = com.norrator.teacher.util.JsonUtils.fromJson(s, ContactEntity.class);
        // Only a response code of 100000 builds the list; any other code adds no rows after the
        // clearing above.
        if (contactEntity.getCode() == 100000) {
            List<ContactEntity.DataBean> contacts = contactEntity.getData();
            // group contacts under a teacher header (type 1) and a parent header
            for (int i = 0; i < contacts.size(); i++) {
                // Rows keep the order of the response; a header is inserted only before the first
                // contact of its kind, and every type other than 1 goes under the parent header.
                // Checkboxes are turned off for every contact row.
                if (contacts.get(i).getType() == 1) {
                    if (teacherHeader != null && teacherHeader.isHeader) {
                        contacts.get(i).setShowCheckbox(false);
                        entities.add(new ClassEntity(contacts.get(i)));
                    } else {
                        teacherHeader = new ClassEntity(true, "老师", true);
                        entities.add(teacherHeader);
                        contacts.get(i).setShowCheckbox(false);
                        entities.add(new ClassEntity(contacts.get(i)));


                    }
                } else {
                    if (parentHeader != null && parentHeader.isHeader) {
                        contacts.get(i).setShowCheckbox(false);
                        entities.add(new ClassEntity(contacts.get(i)));
                    } else {
                        parentHeader = new ClassEntity(true, "家长", true);
                        entities.add(parentHeader);
                        contacts.get(i).setShowCheckbox(false);
                        entities.add(new ClassEntity(contacts.get(i)));

                    }
                }

            }

            // A new adapter is created for each response instead of updating the previous one.
            contactAdapter = new ContactsSectionAdapter(this, R.layout.item_contacts_info, R.layout.item_contact_head, entities);
            contactList.setAdapter(contactAdapter);
            contactAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    ClassEntity classEntity = (ClassEntity) adapter.getData().get(i);
                    // A section title row carries no contact.
                    if (classEntity.isHeader)
                        return;

                    ContactEntity.DataBean contact = (ContactEntity.DataBean) classEntity.t;
                    final String userId = contact.getId();
                    final String userName = contact.getUser_name();
                    String userIcon = contact.getHead_portrait();
                    // The avatar path from the response is appended to a fixed server base to form
                    // the image URL, sent along with id and name before the chat opens.
                    RongImManager.getInstance().refreshUserInfo(userId, userName, "https://api.school-app.example/" + userIcon);
                    RongImManager.getInstance().startPrivateChat2(AddresBookActivity.this, userId, userName);
                }
            });
        }

    }
}
