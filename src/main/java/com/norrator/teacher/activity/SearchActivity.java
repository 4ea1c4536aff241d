/*
 * Searches a contact list handed over in the bundle, filtering as the user types. It either
 * returns the chosen contact to the caller or opens that contact's profile. initData takes the
 * contacts and the fromPage flag. initView wires the text watcher and the search key, then
 * initContactList sorts the contacts, copies them into filteredContacts and binds ContactAdapter.
 * filterContacts rebuilds filteredContacts on every edit and swaps between the list and an
 * empty-result image. Separately, onSuccess turns a contact reply into a sectioned RecyclerView
 * list with teacher and parent headers, and a tap on a contact row opens a private chat.
 */
package com.norrator.teacher.activity;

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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.adapter.ContactAdapter;
import com.norrator.teacher.adapter.ContactsSectionAdapter;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.ClassEntity;
import com.norrator.teacher.entity.ContactEntity;
import com.norrator.teacher.entity.SortModel;
import com.norrator.teacher.entity.User;
import com.norrator.teacher.util.JsonUtils;
import com.norrator.teacher.util.SortModelComparator;
import com.norrator.teacher.util.StatusBarUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.tools.CharacterParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchActivity extends BaseActivity {
    private ListView listView;
    private EditText searchInput;
    /**
     * First shows the sorted contacts, then whatever filterContacts last produced.
     */
    private ContactAdapter searchAdapter;
    /**
     * Produces the spelled form of a name that filterContacts matches by prefix.
     */
    private CharacterParser characterParser;
    /**
     * The single ordering used for both the full list and each filtered result.
     */
    private SortModelComparator pinyinComparator;
    private RecyclerView recyclerView;
    private View emptyView;
    private ContactsSectionAdapter contactsAdapter;
    /**
     * Rows for the RecyclerView: headers and contacts in reply order. They are rebuilt on each
     * reply.
     */
    final List<ClassEntity> displayItems = new ArrayList<>();
    /**
     * Each header is created the first time a row of its group appears. While it exists with
     * isHeader set, further rows of that group are added under it with no new header.
     */
    private ClassEntity teacherHeader, parentHeader;
    /**
     * A non-empty value puts the screen in picker mode, where a tap returns the contact instead of
     * opening a profile.
     */
    private String fromPage;
    /**
     * Starts as an empty list so sorting in initContactList works when no bundle is given.
     */
    private List<SortModel> contacts = new ArrayList<>();
    /**
     * Rows exactly as the ListView shows them. The item click indexes into this list, so it must
     * match the adapter's rows.
     */
    List<SortModel> filteredContacts = new ArrayList<>();

    @Override
    public void initData(Bundle bundle) {
        characterParser = CharacterParser.getInstance();
        // With no bundle, contacts stays the empty list and fromPage stays null, which means
        // profile mode.
        if (bundle != null) {
            contacts = (List<SortModel>) bundle.getSerializable("contactsInfo");
            fromPage = bundle.getString("fromPage");
        }
    }

    @Override
    public void initView(View view) {
        listView = (ListView) findViewById(R.id.country_lsearch);
        recyclerView = (RecyclerView) findView(R.id.rv_list_search);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchInput = (EditText) findView(io.rong.callkit.R.id.edit_search);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-filters, including deleting back to an empty query, which restores
                // the full list.
                filterContacts(s.toString());
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key with empty text only shows a toast. Returning false leaves the
                // key event unconsumed, so default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(searchInput.getText().toString())) {
                        showToast("请输入搜索内容");
                    }
                }
                return false;
            }
        });
        initContactList();
    }

    private void initContactList() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new SortModelComparator();
        // Sorts the bundle's list in place, so contacts and every later filter share one order.
        Collections.sort(contacts, pinyinComparator);
        // Starts as a full sorted copy so that taps made before any typing map positions to the
        // right contact.
        filteredContacts.addAll(contacts);
        searchAdapter = new ContactAdapter(this, contacts);
        listView.setAdapter(searchAdapter);
        emptyView = findViewById(R.id.img_sear_empty);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (parent != null) {
                    // Position counts rows of the filtered list, not of the full contact list.
                    SortModel sortModel = filteredContacts.get(position);
                    // In picker mode the contact becomes a User with a space appended to the name
                    // and the type as text. It is returned through the caller's own intent with
                    // RESULT_OK, and the screen closes.
                    if (!TextUtils.isEmpty(fromPage)) {
                        String userId = sortModel.getId();
                        String userName = sortModel.getName();
                        int type = sortModel.getType();
                        User userInfo = new User(userId, userName + " ", type + "");
                        Intent intent = getIntent();
                        intent.putExtra("userInfo", userInfo);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // Otherwise the contact's id and type are passed to the profile screen,
                        // and this screen stays open beneath it.
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", sortModel.getId());
                        bundle.putInt("userType", sortModel.getType());
                        startActivityWithBundle(UserInfoAivity.class, bundle);
                    }
                }


            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_serach;
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resets the status bar to white on every start, including after returning from the
        // profile screen.
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
    }

    @Override
    public void initEvents() {
        findView(R.id.tv_cancle_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancle_search:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        if (displayItems != null) {
            displayItems.clear();
        }
        ContactEntity contactEntity = JsonUtils.fromJson(result, ContactEntity.class);
        // Only a reply with code 100000 becomes rows. Any other code leaves the list cleared
        // above.
        if (contactEntity.getCode() == 100000) {
            List<ContactEntity.DataBean> data = contactEntity.getData();
            for (int i = 0; i < data.size(); i++) {
                // Type 1 goes to the teacher group and any other type to the parent group. Rows
                // keep reply order, so types 2, 1, 2 give a parent header, a parent, a teacher
                // header, a teacher, then a parent.
                if (data.get(i).getType() == 1) {
                    if (teacherHeader == null || !teacherHeader.isHeader) {
                        teacherHeader = new ClassEntity(true, "老师", true);
                        displayItems.add(teacherHeader);
                        // Contacts in search results show no checkbox.
                        data.get(i).setShowCheckbox(false);
                        displayItems.add(new ClassEntity(data.get(i)));
                    } else {
                        data.get(i).setShowCheckbox(false);
                        displayItems.add(new ClassEntity(data.get(i)));
                    }
                } else {
                    if (parentHeader == null || !parentHeader.isHeader) {
                        parentHeader = new ClassEntity(true, "家长", true);
                        displayItems.add(parentHeader);
                        data.get(i).setShowCheckbox(false);
                        displayItems.add(new ClassEntity(data.get(i)));
                    } else {
                        data.get(i).setShowCheckbox(false);
                        displayItems.add(new ClassEntity(data.get(i)));
                    }
                }
            }
            // A new adapter is built for each reply, and the click listener is attached to it
            // below.
            contactsAdapter = new ContactsSectionAdapter(this, R.layout.item_contacts_info, R.layout.item_contact_head, displayItems);
            recyclerView.setAdapter(contactsAdapter);
            contactsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ClassEntity entity = (ClassEntity) adapter.getData().get(position);
                    // A section header row carries no contact.
                    if (entity.isHeader)
                        return;
                    ContactEntity.DataBean dataBean = entity.t;
                    RongIM.getInstance().startPrivateChat(SearchActivity.this, dataBean.getId(), dataBean.getUser_name());
                }
            });
        }
    }


    private void filterContacts(String filterStr) {
        // A row matches when its name contains the query or the getSelling form of its name starts
        // with the query. Both checks are case-sensitive. An empty query brings back every row.
        if (!TextUtils.isEmpty(filterStr)) {
            filteredContacts.clear();
            for (SortModel sortModel : contacts) {
                String name = sortModel.getName();
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filteredContacts.add(sortModel);
                }
            }
        } else {
            filteredContacts.clear();
            filteredContacts.addAll(contacts);
        }
        // Each filter result is re-sorted, so matches appear in the same order as in the full
        // list.
        Collections.sort(filteredContacts, pinyinComparator);
        searchAdapter.setData(filteredContacts);
        // An empty result shows the empty-state image in place of the list.
        if (filteredContacts.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

}
