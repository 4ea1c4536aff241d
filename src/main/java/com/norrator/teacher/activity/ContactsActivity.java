/*
 * Shows the user's contacts split into teacher and parent sections and lets them pick people to
 * return to the caller. The list is requested once the views are found. A reply with code 100000
 * is turned into header and contact rows by showContacts, which also builds a fresh section
 * adapter. onClassesLoaded rebuilds selectedContacts from the rows' selected flags, and the
 * confirm button hands that list back under "contacts". A text watcher on the search box only
 * adjusts its left padding.
 */
package com.norrator.teacher.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.norrator.teacher.callback.ClassListListener;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.ClassEntity;
import com.norrator.teacher.entity.ContactEntity;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.util.JsonUtils;
import com.norrator.teacher.util.LogUtils;
import com.norrator.teacher.view.CustomTitle;

import java.util.ArrayList;
import java.util.List;

public class ContactsActivity extends BaseActivity implements ClassListListener {
    private TextView confirmButton, selectAllView;
    private CustomTitle titleBar;
    private RecyclerView contactList;
    /**
     * Flat list of section headers and contact rows given to the adapter. It is final, so each
     * reload refills the same object.
     */
    final List<ClassEntity> items = new ArrayList<>();
    private ContactsSectionAdapter contactsAdapter;
    private ClassEntity teacherHeader, parentHeader;
    StringBuilder selectionBuilder = new StringBuilder();
    private ArrayList<ContactEntity.DataBean> selectedContacts = new ArrayList<>();
    private EditText searchInput;
    /**
     * Left padding from the layout, restored when the search box becomes empty.
     */
    private int defaultPaddingLeft;
    /**
     * Whether the search box was empty after the last edit. It starts true to match an empty box,
     * so the first typed character applies the 20 px padding.
     */
    private boolean searchEmpty = true;
    private boolean allSelected = false;

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contacts;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(View convertView) {
        this.confirmButton = (TextView) findView(R.id.tv_title_right);
        this.titleBar = (CustomTitle) findView(R.id.title_cintacts);
        this.searchInput = (EditText) findView(R.id.searchView_add_contacts);
        this.contactList = (RecyclerView) findView(R.id.rv_list_contacts);
        contactList.setLayoutManager(new LinearLayoutManager(this));
        selectAllView = (TextView) findView(R.id.tv_all_selector);
        setRoundedBackground(selectAllView,R.color.textcolor_3,30.0F).setOnClickListener(this);
        // The list is fetched as soon as the views exist. The rows are built when onSuccess gets a
        // reply with code 100000.
        NetworkRequest.postJsonWithToast("contact/getContactsList", ApiRequests.getInstance().buildTokenRequest(), this, this);
    }

    @Override
    public void initEvents() {
        this.confirmButton.setOnClickListener(this);
        defaultPaddingLeft = searchInput.getPaddingLeft();
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(searchInput.getText().toString())) {
                        showToast("请输入搜索内容");
                        return false;
                    }
                }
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
                // Padding changes only when the box switches between empty and non-empty, using
                // searchEmpty as the previous state. setPadding also sets top, right and bottom
                // padding to zero.
                if (TextUtils.isEmpty(s.toString())) {
                    if (!searchEmpty) {
                        searchInput.setPadding(defaultPaddingLeft, 0, 0, 0);
                    }
                    searchEmpty = true;
                } else {
                    if (searchEmpty) {
                        searchInput.setPadding(20, 0, 0, 0);
                    }
                    searchEmpty = false;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_title_right:
                // At least one contact must be selected to return a result; otherwise the screen
                // stays open and a toast is shown.
                if (selectedContacts != null && selectedContacts.size() != 0) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("contacts", selectedContacts);
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    showToast("请选择参会人员");
                }
                break;
            case R.id.tv_all_selector:
                // allSelected reflects only this button's last action. Tapping single items does
                // not change it or the button label. Before the list has come there is nothing to
                // select.
                if (contactsAdapter == null)
                    break;
                if(!allSelected){
                    contactsAdapter.selectAll(true);
                    allSelected = true;
                    selectAllView.setText("全不选");
                }else{
                    contactsAdapter.selectAll(false);
                    allSelected = false;
                    selectAllView.setText("全选");
                }


                break;
        }
    }

    @Override
    public void onSuccess(String json) {
        super.onSuccess(json);
        ContactEntity contacts = JsonUtils.fromJson(json, ContactEntity.class);
        // Any code other than 100000 shows the server's message and leaves the current list as it
        // was.
        if (contacts.getCode() == 100000) {
            showContacts(contacts);
        } else {
            showToast(contacts.getMsg());
        }


    }

    public void showContacts(ContactEntity data) {
        // Cleared so a reload replaces the rows instead of appending to them; the section titles
        // go with them and are added again.
        if (items != null) {
            items.clear();
            teacherHeader = null;
            parentHeader = null;
        }
        List<ContactEntity.DataBean> contactsList = data.getData();
        // Type 1 makes a teacher row and any other type a parent row. A section's header is added
        // just before its first contact, so rows follow the server's order. For example, types 1,
        // 2, 1 give: teacher header, teacher, parent header, parent, teacher, with the second
        // teacher under the parent header. Every contact starts unselected with its checkbox
        // shown.
        for (int i = 0; i < contactsList.size(); i++) {
            if (contactsList.get(i).getType() == 1) {//老师
                if (teacherHeader != null && teacherHeader.isHeader) {
                    contactsList.get(i).setSelector(false);
                    contactsList.get(i).setShowCheckbox(true);
                    items.add(new ClassEntity(contactsList.get(i)));
                } else {
                    teacherHeader = new ClassEntity(true, "老师", true);
                    items.add(teacherHeader);
                    contactsList.get(i).setSelector(false);
                    contactsList.get(i).setShowCheckbox(true);
                    items.add(new ClassEntity(contactsList.get(i)));
                }
            } else {//家长
                if (parentHeader != null && parentHeader.isHeader) {
                    contactsList.get(i).setSelector(false);
                    contactsList.get(i).setShowCheckbox(true);
                    items.add(new ClassEntity(contactsList.get(i)));
                } else {
                    parentHeader = new ClassEntity(true, "家长", true);
                    items.add(parentHeader);
                    contactsList.get(i).setSelector(false);
                    contactsList.get(i).setShowCheckbox(true);
                    items.add(new ClassEntity(contactsList.get(i)));
                }
            }
        }


        // A new adapter is created on each load. Tapping a row toggles that row's selection
        // through the adapter.
        contactsAdapter = new ContactsSectionAdapter(this, R.layout.item_contacts_info, R.layout.item_contact_head, items, this);
        contactList.setAdapter(contactsAdapter);
        contactsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                contactsAdapter.toggleItem(position);
            }
        });
    }

    @Override
    public void onClassesLoaded(List<ClassEntity> classEntities) {
        // selectedContacts is rebuilt from the given rows on each call. Headers are skipped and
        // each contact whose selector flag is set is added, so entries from earlier calls cannot
        // pile up.
        if (selectedContacts != null) {
            selectedContacts.clear();
        }
        for (int i = 0; i < classEntities.size(); i++) {
            ClassEntity entity = classEntities.get(i);
            if (entity.isHeader)
                continue;
            ContactEntity.DataBean contact = entity.t;
            if (contact.isSelector()) {
                selectedContacts.add(contact);
            } else {
                selectedContacts.remove(contact);
            }
        }
        // Logs the id of each selected contact.
        for (int i = 0; i < selectedContacts.size(); i++) {
            LogUtils.log("选择" + selectedContacts.get(i).getId());
        }
    }
}
