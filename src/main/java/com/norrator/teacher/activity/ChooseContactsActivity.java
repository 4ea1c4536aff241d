/*
 * Lets the user tick contacts from the address book and returns the ticked ones. initData splits
 * the pre-selected ids, and initView binds the shared sortModels list to a ContactAdapter and
 * posts the contact-list request. onSuccess refills that same list, ticks the pre-selected ids,
 * sorts it and refreshes the adapter. Row taps toggle a flag on the model in place, and the
 * title's right button collects the flagged models into the result.
 */
package com.norrator.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norrator.teacher.adapter.ContactAdapter;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.SortModel;
import com.norrator.teacher.entity.response.ContactsResponseEntity;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.JsonUtils;
import com.norrator.teacher.util.SortModelComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Meeting participants: the address book sorted by pinyin, each row with a check box. Extra
 * "userId" ("12,15,") pre-ticks contacts; tv_title_right returns the ticked ones as "contacts"
 * (List<SortModel>).
 */
public class ChooseContactsActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Stays empty when no "userId" extra was passed, so nothing starts ticked.
     */
    private List<String> selectedIds = new ArrayList<>();
    /**
     * The one list instance shared with the adapter, which is why it is only ever cleared and
     * refilled.
     */
    private List<SortModel> sortModels = new ArrayList<>();
    private ContactAdapter adapter;

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_contacts;
    }

    @Override
    public void initData(Bundle bundle) {
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("userId"))) {
            // split(",") drops the trailing empty piece, so "12,15," gives ["12","15"]. The list
            // from Arrays.asList is fixed-size and is only read with contains afterwards.
            selectedIds = Arrays.asList(bundle.getString("userId").split(","));
        }
    }

    @Override
    public void initView(View rootView) {
        ListView listView = (ListView) findViewById(R.id.lv_choose_contacts);
        // The adapter holds this exact list, so the changes onSuccess makes to it are what the
        // adapter shows.
        adapter = new ContactAdapter(this, sortModels, true, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The answer arrives in onSuccess below. Until then the list is empty.
        NetworkRequest.postJsonWithToast("contact/getContactsList", ApiRequests.getInstance().buildTokenRequest(), this, this);
    }

    @Override
    public void initEvents() {
        findViewById(R.id.tv_title_right).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_title_right) {
            // Declared as ArrayList so that putExtra's Serializable overload accepts it.
            ArrayList<SortModel> contacts = new ArrayList<>();
            for (SortModel sortModel : sortModels) {
                if (sortModel.isSelector()) {
                    contacts.add(sortModel);
                }
            }
            Intent intent = new Intent();
            intent.putExtra("contacts", contacts);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions map straight onto sortModels because the adapter shows that list as it is. A
        // second tap removes the tick.
        sortModels.get(position).setSelector(!sortModels.get(position).isSelector());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        // On a failed response the current list stays as it was and only the server message is
        // shown.
        if (!CommonUtils.isResponseOk(response)) {
            showToast(CommonUtils.getResponseMsg(response));
            return;
        }
        ContactsResponseEntity entity = JsonUtils.fromJson(response, ContactsResponseEntity.class);
        List<ContactsResponseEntity.DataBean.ContactsBean> contacts = entity.getData().getContacts();
        // Cleared and refilled in place rather than reassigned, so the adapter keeps the same
        // list. A null contacts field leaves the list empty.
        sortModels.clear();
        if (contacts != null) {
            // Converted with the same helper the address book uses, so the rows have the same
            // shape there and here.
            sortModels.addAll(AddressBookActivity.convert2SortModelData(contacts));
            for (SortModel sortModel : sortModels) {
                // Ticks are matched by exact id string. For example, the ids ["12","15"] tick the
                // contacts whose getId() returns "12" or "15".
                sortModel.setSelector(selectedIds.contains(sortModel.getId()));
            }
            // Sorting comes after ticking because the ticks live on the model objects and move
            // with them.
            Collections.sort(sortModels, new SortModelComparator());
        }
        adapter.notifyDataSetChanged();
    }
}
