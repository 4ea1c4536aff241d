/*
 * Shows the address book. A header lists class entries, and below it are contacts sorted by the
 * first letter of each name's pinyin spelling, with a side letter bar that jumps to the first
 * contact under a letter. initView builds the views through setupViews, wires the clicks, then
 * requests the contact list. onSuccess refills the class header in place and builds a fresh sorted
 * list and adapter for the contacts. sortedContacts is the common source for row clicks, for the
 * letter bar (through the adapter) and for the search screen, so its order must be the one the
 * adapter shows. The top-right button opens a bottom dialog whose two options lead to adding a
 * teacher or a baby.
 */
package com.norrator.teacher.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.activity.AddBabyInfoActivity;
import com.norrator.teacher.activity.AddTeacherActivity;
import com.norrator.teacher.activity.SearchActivity;
import com.norrator.teacher.activity.UserInfoAivity;
import com.norrator.teacher.adapter.ClassContactActivity;
import com.norrator.teacher.adapter.ContactAdapter;
import com.norrator.teacher.adapter.ContactsClassAdapter;
import com.norrator.teacher.base.BaseFragment;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.SortModel;
import com.norrator.teacher.entity.response.ContactsResponseEntity;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.DialogHelper;
import com.norrator.teacher.util.JsonUtils;
import com.norrator.teacher.util.SortModelComparator;
import com.norrator.teacher.view.SideBar;

import io.rong.imkit.tools.CharacterParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactsFragment extends BaseFragment {
    private ListView contactListView;
    private SideBar sideBar;
    private ContactAdapter contactAdapter;
    private TextView dialogText;
    private SortModelComparator pinyinComparator;
    private CharacterParser characterParser;
    private ContactsClassAdapter groupAdapter;
    /**
     * Backs the header's group adapter by reference, so it is refilled in place and never
     * reassigned.
     */
    private List<ContactsResponseEntity.DataBean.ClassBean> classList = new ArrayList<>();
    /**
     * Raw contacts from the last non-empty reply, from which sortedContacts is rebuilt.
     */
    private List<ContactsResponseEntity.DataBean.ContactsBean> contactBeans = new ArrayList<>();
    /**
     * Stays empty until the first non-empty contact response. Its order matches the contact rows,
     * which item clicks and the search screen rely on.
     */
    private List<SortModel> sortedContacts = new ArrayList<>();
    private EditText searchEditText;

    @Override
    protected void initView(View view) {
        searchEditText = (EditText) view.findViewById(R.id.searchView);
        setupViews(view);
        // Both clicks go to this fragment's onClick override below.
        view.findViewById(R.id.img_right).setOnClickListener(this);
        view.findViewById(R.id.searchView).setOnClickListener(this);
        // The request starts after setupViews so the adapters and list views already exist when
        // onSuccess fills them.
        loadContacts();
    }

    /**
     * 获取联系人列表
     */
    private void loadContacts() {
        NetworkRequest.getWithToast("contact/getContactsList", ApiRequests.getInstance()
                .tokenParams(), getActivity(), this);
    }


    private void setupViews(View view) {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new SortModelComparator();
        sideBar = (SideBar) view.findViewById(R.id.sidrbar);
        dialogText = (TextView) view.findViewById(R.id.dialog);
        sideBar.setTextView(dialogText);
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = contactAdapter == null ? -1 : contactAdapter.getPositionForSection(s.charAt(0));
                // -1 means no contact starts with that letter, or none has arrived yet, so the list
                // stays where it is.
                // The class header takes list position 0, so the row sits one further down.
                if (position != -1) {
                    contactListView.setSelection(position + 1);
                }
            }
        });
        contactListView = (ListView) view.findViewById(R.id.country_lvcountry);

        // The header is inflated without a parent, so it is sized only when the ListView lays it
        // out.
        View classHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.head_view_contants, null);
        RecyclerView groupRecycler = (RecyclerView) classHeadView.findViewById(R.id.recycleview_group);
        groupRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        groupAdapter = new ContactsClassAdapter(classList);
        groupRecycler.setAdapter(groupAdapter);
        // The header takes list position 0, so contact rows start at 1. It is added here, before
        // setAdapter runs in onSuccess, because older ListView versions reject a header added
        // after an adapter.
        contactListView.addHeaderView(classHeadView);

        groupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The group adapter indexes classList directly with no offset, unlike the outer
                // contact list with its header.
                bundle.putSerializable("groupInfo", classList.get(position));
                startActivityWithBundle(ClassContactActivity.class, bundle);
            }
        });
        contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                // 列表有一个头部视图，所以位置减一
                SortModel sortModel = sortedContacts.get(position - 1);
                Bundle bundle = new Bundle();
                bundle.putString("userId", sortModel.getId());
                bundle.putInt("userType", sortModel.getType());
                startActivityWithBundle(UserInfoAivity.class, bundle);
            }
        });
    }

    /**
     * 为ListView填充数据
     */
    private List<SortModel> buildSortModels(List<ContactsResponseEntity.DataBean.ContactsBean> contactBeans) {
        // Builds one SortModel per contact in input order. Sorting happens afterwards in
        // onSuccess.
        List<SortModel> modes = new ArrayList<>();
        for (int i = 0; i < contactBeans.size(); i++) {
            ContactsResponseEntity.DataBean.ContactsBean data = contactBeans.get(i);
            SortModel sortModel = new SortModel();
            sortModel.setName(data.getUser_name());
            sortModel.setHead_portrait(data.getHead_portrait());
            sortModel.setId(data.getId());
            sortModel.setType(data.getType());
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(contactBeans.get(i).getUser_name());
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            modes.add(sortModel);
        }
        return modes;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        if (CommonUtils.isResponseOk(result)) {
            // Class entries and contacts come from the same data block and are applied separately,
            // so either can arrive empty without clearing the other.
            ContactsResponseEntity.DataBean responseResults = JsonUtils.fromJson(result, ContactsResponseEntity.class).getData();
            List<ContactsResponseEntity.DataBean.ClassBean> groupBeans = responseResults.getClassX();
            // An empty or missing group list keeps the groups already shown.
            if (groupBeans != null && groupBeans.size() != 0) {
                // Groups replace those of an earlier response in the same list the header adapter
                // holds, so a notify is enough.
                classList.clear();
                classList.addAll(groupBeans);
                groupAdapter.notifyDataSetChanged();
            }
            List<ContactsResponseEntity.DataBean.ContactsBean> contacts = responseResults.getContacts();
            // An empty or missing contact list keeps the contacts and adapter already shown.
            if (contacts != null && contacts.size() != 0) {
                if (contactBeans != null && contactBeans.size() != 0) {
                    contactBeans.clear();
                }
                contactBeans.addAll(contacts);
                // A new list object replaces sortedContacts, so the adapter must be rebuilt below.
                // The old adapter would still hold the previous list.
                sortedContacts = buildSortModels(contactBeans);
                // 根据a-z进行排序源数据
                Collections.sort(sortedContacts, pinyinComparator);
                // A new adapter per reply keeps sortedContacts, the shown rows and the letter-bar
                // lookup in step with each other.
                contactAdapter = new ContactAdapter(getActivity(), sortedContacts);
                contactListView.setAdapter(contactAdapter);
            }
        } else {
            // A failed response only shows the server message, and the current lists stay as they
            // are.
            showToast(CommonUtils.getResponseMsg(result));
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_address_book;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // These three ids belong to the dialog built under img_right, not to the fragment
            // layout. Each one closes the shared dialog before acting.
            case R.id.tv_ablum:
                DialogHelper.getInstance().dismissDialog();
                startActivity(AddTeacherActivity.class);
                break;
            case R.id.tv_camera:
                DialogHelper.getInstance().dismissDialog();
                startActivity(AddBabyInfoActivity.class);
                break;
            case R.id.tv_close_dailog:
                DialogHelper.getInstance().dismissDialog();
                break;
            case R.id.img_right:
                // Reuses a two-option bottom dialog layout, relabels its options as add teacher
                // and add baby, and routes their taps back to this method.
                View inflate = CommonUtils.inflateLayout(R.layout.dialog_selector_photo);
                DialogHelper.getInstance().showDialog(getActivity(), R.style.BottomDialog, 0, inflate).setFullWidth();
                TextView mTvAblum = (TextView) inflate.findViewById(R.id.tv_ablum);
                TextView mTvCamera = (TextView) inflate.findViewById(R.id.tv_camera);
                inflate.findViewById(R.id.tv_close_dailog).setOnClickListener(this);
                mTvCamera.setText(R.string.add_baby);
                mTvAblum.setText(R.string.add_teacher);
                setTextStyle(mTvAblum);
                setTextStyle(mTvCamera);
                break;
            // Reached from the search field's click listener set in initView, so tapping the field
            // opens SearchActivity.
            case R.id.searchView:
                Bundle bundle = new Bundle();
                // Passes the sorted contacts; this is empty before any contacts have loaded.
                bundle.putSerializable("contactsInfo", (Serializable) sortedContacts);
                startActivityWithBundle(SearchActivity.class, bundle);
            default:
                break;
        }

    }

    /**
     * Colours a dialog option and sends its taps to onClick, which is how the two relabelled
     * options reach their cases.
     */
    public void setTextStyle(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.blue4));
        textView.setOnClickListener(this);
    }
}
