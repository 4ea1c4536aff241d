/*
 * Lists the contacts returned by contact/getContactsList, grouped by first letter, and hands the
 * one the teacher picks back to the activity that started this page. initView wires the letter
 * side bar and the list, then posts the request with this activity as callback. onSuccess turns
 * the reply into SortModel rows keyed by the first letter of each name's pinyin, sorts them and
 * installs a fresh ContactAdapter. A tap on a row, or a pick made in SearchActivity and passed
 * back through onActivityResult, ends the page with RESULT_OK and a User under "userInfo".
 */
package com.norrator.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norrator.teacher.adapter.ContactAdapter;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.SortModel;
import com.norrator.teacher.entity.User;
import com.norrator.teacher.entity.response.ContactsResponseEntity;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.JsonUtils;
import com.norrator.teacher.util.SortModelComparator;
import com.norrator.teacher.view.SideBar;

import io.rong.imkit.tools.CharacterParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通讯录
 */
public class AddressBookActivity extends BaseActivity {

    /**
     * Empty until the first successful contact response; search and item clicks read it.
     */
    private List<SortModel> sortModels = new ArrayList<>();  //展示的数据
    /**
     * Raw contacts from the latest non-empty reply; cleared and refilled on each one, then
     * converted into sortModels.
     */
    private List<ContactsResponseEntity.DataBean.ContactsBean> contactsList = new ArrayList<>();   //所有的数据
    private List<ContactsResponseEntity.DataBean.ClassBean> classList = new ArrayList<>();
    /**
     * Null until the first non-empty reply; the side bar and item listeners return early while it
     * is null.
     */
    private ContactAdapter adapter;
    private ListView listView;
    private SortModelComparator pinyinComparator;
    private SideBar sideBar;
    private TextView dialogText;
    private EditText searchEditText;
    /**
     * Given by the caller and only passed on to SearchActivity.
     */
    private String fromPage;

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_book;
    }

    @Override
    public void initData(Bundle bundle) {
        if (bundle != null) {
            fromPage = bundle.getString("fromPage");
        }
    }

    @Override
    public void initView(View view) {
        searchEditText = (EditText) view.findViewById(R.id.searchView);
        initSideBarAndList(view);
        view.findViewById(R.id.tv_title_right).setOnClickListener(this);
        view.findViewById(R.id.searchView).setOnClickListener(this);

        loadContacts();
    }

    private void loadContacts() {
        NetworkRequest.postJsonWithToast("contact/getContactsList", ApiRequests.getInstance().buildTokenRequest(), this,this);
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.searchView:
                Intent intent = new Intent(this, SearchActivity.class);
                Bundle bundle = new Bundle();
                // The cast holds because sortModels is always an ArrayList, either the initial one
                // or the one convert2SortModelData builds. Request code 200 is what
                // onActivityResult matches to pass the search result on.
                bundle.putSerializable("contactsInfo", (Serializable) sortModels);
                bundle.putString("fromPage", fromPage);
                intent.putExtras(bundle);

                startActivityForResult(intent, 200);

                break;
        }
    }

    private void initSideBarAndList(View view) {
        pinyinComparator = new SortModelComparator();
        sideBar = (SideBar) view.findViewById(R.id.sidrbar);
        dialogText = (TextView) view.findViewById(R.id.dialog);
        sideBar.setTextView(dialogText);
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                if (adapter == null)
                    return;
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no row starts with the touched letter, so the list stays where it is.
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });
        listView = (ListView) view.findViewById(R.id.country_lvcountry);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter == null)
                    return;
                String userId;
                String userName;
                int type;
                // Positions index sortModels directly, which lines up with the rows because the
                // adapter is built from that same sorted list.
                SortModel sortModel = sortModels.get(position);
                userId = sortModel.getId();
                userName = sortModel.getName();
                type = sortModel.getType();

                // The name gets a trailing space and the integer type becomes text, e.g. type 2
                // gives "2".
                User user = new User(userId, userName + " ", "" + type);
                // The starting intent is reused as the result, so any extras it carried go back
                // too.
                Intent intent = getIntent();
                intent.putExtra("userInfo", user);
                setResult(RESULT_OK, intent);

                finish();
            }
        });

    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        if (CommonUtils.isResponseOk(s)) {
            ContactsResponseEntity contactsResponseEntity = JsonUtils.fromJson(s, ContactsResponseEntity.class);
            List<ContactsResponseEntity.DataBean.ContactsBean> contactsBeans = contactsResponseEntity.getData().getContacts();
            // A missing or empty list leaves the previous contacts and adapter in place.
            if (contactsBeans == null || contactsBeans.size() == 0)
                return;
            if (contactsList != null && contactsList.size() != 0)
                contactsList.clear();
            contactsList.addAll(contactsBeans);
            sortModels = convert2SortModelData(contactsList);
            // The comparator works on SortModel, so sorting has to follow the conversion that sets
            // the sort letters.
            Collections.sort(sortModels, pinyinComparator);
            // A new adapter is made each time because sortModels now points at a new list.
            adapter = new ContactAdapter(this, sortModels);
            listView.setAdapter(adapter);
        } else {
            showToast(CommonUtils.getResponseMsg(s));
        }
    }

    /**
     * Builds one SortModel per contact in input order; an empty input gives an empty list.
     */
    static List<SortModel> convert2SortModelData(List<ContactsResponseEntity.DataBean.ContactsBean> data) {
        List<SortModel> sortList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            ContactsResponseEntity.DataBean.ContactsBean contactsBeans = data.get(i);
            SortModel sortModel = new SortModel();
            sortModel.setName(contactsBeans.getUser_name());
            sortModel.setHead_portrait(contactsBeans.getHead_portrait());
            sortModel.setId(contactsBeans.getId());
            sortModel.setType(contactsBeans.getType());

            //汉字转换成拼音
            String pinyin = CharacterParser.getInstance().getSelling(data.get(i).getUser_name());
            // Needs a non-empty spelling, as substring(0, 1) throws on an empty string.
            String sortString = pinyin.substring(0, 1).toUpperCase();    //取拼音首字符
            // 正则表达式，判断首字符是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            sortList.add(sortModel);
        }
        return sortList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful search started with code 200 is passed on; a cancelled search leaves
        // this page open.
        if (resultCode == RESULT_OK && requestCode == 200) {
            User userInfo = (User) data.getSerializableExtra("userInfo");
            Intent intent = getIntent();
            intent.putExtra("userInfo", userInfo);
            setResult(RESULT_OK, intent);

            finish();
        }
    }
}
