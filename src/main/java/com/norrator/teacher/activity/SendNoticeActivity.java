/*
 * Composes a notice from a subject and a content field and posts it to "notice/saveNotice", then
 * closes the screen once the server reports success. Recipients are chosen in NoticeRangeActivity
 * under request code 111. onActivityResult keeps only the checked classes in selectedClasses and
 * updates the type and class labels. The send click turns selectedClasses into a comma-terminated
 * id string and uses range "2", or range "1" with no ids when nothing is selected. The grid
 * adapter reports contacts back through onContactsLoaded, which rebuilds contactIds.
 */
package com.norrator.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norrator.teacher.adapter.PublishedImageAdapter;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.callback.ContactListListener;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.ContactEntity;
import com.norrator.teacher.entity.response.NoticeRangeResponseEntity;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.view.CustomGridview;

import java.util.ArrayList;
import java.util.List;

public class SendNoticeActivity extends BaseActivity implements ContactListListener {

    /**
     * Classes currently chosen as recipients, filled only from the checked entries of a range
     * result; when it is empty, a send uses range "1".
     */
    private List<NoticeRangeResponseEntity.DataBean> selectedClasses = new ArrayList<>();
    /**
     * Comma-terminated ids of the contacts last reported by the adapter; for example, ids 4 and 9
     * give "4,9,".
     */
    StringBuilder contactIds = new StringBuilder();
    private TextView typeText;
    private TextView classText;
    private EditText subjectEdit;
    private EditText contentEdit;
    private CustomGridview gridView;
    private PublishedImageAdapter adapter;
    /**
     * This instance is handed to PublishedImageAdapter below, so the grid and the activity start
     * from the same list.
     */
    private ArrayList<ContactEntity.DataBean> contacts = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_notice;
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(View view) {
        this.classText = (TextView) this.findViewById(R.id.tv_notice_class);
        this.typeText = (TextView) this.findViewById(R.id.tv_notice_type);
        final Button sendButton = (Button) this.findView(R.id.btn_send_notice);
        this.subjectEdit = (EditText) this.findView(R.id.edit_notice_subject);
        this.contentEdit = (EditText) this.findView(R.id.edit_notice_content);
        this.gridView = (CustomGridview) this.findView(R.id.grid_view_noticew_object);
        // The activity is passed twice; because it implements ContactListListener, the adapter can
        // call onContactsLoaded on it.
        this.adapter = new PublishedImageAdapter(contacts, this, this);
        this.gridView.setAdapter(adapter);
    }

    @Override
    public void initEvents() {
        this.findView(R.id.tv_notice_type).setOnClickListener(this);
        this.findView(R.id.btn_send_notice).setOnClickListener(this);
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any cell opens ChooseClassActivity with request code 100, whatever position was
                // tapped.
                SendNoticeActivity.this.startActivityForResultWithBundle(ChooseClassActivity.class, null, 100);
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_send_notice:
                String subject = this.subjectEdit.getText().toString();
                String content = this.contentEdit.getText().toString();
                // Subject is checked before content, so at most one toast appears per click;
                // neither is trimmed, so text made only of spaces passes.
                if (TextUtils.isEmpty(this.subjectEdit.getText().toString())) {
                    this.showToast("请输入通知主题");
                } else if (TextUtils.isEmpty(this.contentEdit.getText().toString())) {
                    this.showToast("请输入通知内容");
                } else if (this.selectedClasses != null && this.selectedClasses.size() != 0) {
                    StringBuffer classs = new StringBuffer();
                    for (int i = 0; i < this.selectedClasses.size(); ++i) {
                        // Each id gets a trailing comma, so ids 3 and 7 become "3,7,", and the
                        // final comma is sent as is.
                        classs.append(this.selectedClasses.get(i).getId() + ",");
                    }
                    NetworkRequest.postJsonWithToast("notice/saveNotice",
                            ApiRequests.getInstance().buildNoticeRequest("2", content, subject, classs.toString()),
                            this, this);
                } else {
                    NetworkRequest.postJsonWithToast("notice/saveNotice",
                            ApiRequests.getInstance().buildNoticeRequest("1", content, subject, ""), this, this);
                }
                break;
            case R.id.tv_notice_type:
                Bundle bundle = new Bundle();
                StringBuffer classIds = new StringBuffer();
                // "classId" is put in the bundle only when classes are already selected;
                // "chooseClass" is set every time.
                if (this.selectedClasses != null && this.selectedClasses.size() != 0) {
                    for (int i = 0; i < this.selectedClasses.size(); ++i) {
                        classIds.append(this.selectedClasses.get(i).getId() + ",");
                    }
                    bundle.putString("classId", classIds.toString());
                }
                bundle.putString("chooseClass", "dynamic");
                // The chosen range comes back through onActivityResult.
                this.startActivityForResultWithBundle(NoticeRangeActivity.class, bundle, 111);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result leaves the selection and labels unchanged.
        if (resultCode == RESULT_OK) {
            // A missing "allClass" extra defaults to true, so such a result clears the selection
            // and shows the all-classes label.
            if (data.getBooleanExtra("allClass", true)) {
                this.selectedClasses.clear();
                this.classText.setText("");
                this.typeText.setText("全园");
            } else {
                StringBuffer classsStringBuffer = new StringBuffer();

                try {
                    // The extra is read as a raw List and each element is cast; an element of
                    // another type throws and lands in the catch below.
                    List classInfo = (List) data.getSerializableExtra("classInfo");
                    if (classInfo != null && classInfo.size() != 0) {
                        for (int i = 0; i < classInfo.size(); ++i) {
                            // The first pass builds the label from checked class names only; for
                            // example, checked classes A and C give "A,C,".
                            if (((NoticeRangeResponseEntity.DataBean) classInfo.get(i)).isSelector()) {
                                classsStringBuffer.append(((NoticeRangeResponseEntity.DataBean) classInfo.get(i)).getClass_name() + ",");
                            }
                        }
                        this.typeText.setText("班级");
                        this.classText.setText(classsStringBuffer);
                        // The second pass replaces the old selection with the checked entries, so
                        // unchecked classes in the result are dropped.
                        if (this.selectedClasses != null && this.selectedClasses.size() != 0) {
                            this.selectedClasses.clear();
                        }
                        for (int i = 0; i < classInfo.size(); ++i) {
                            if (((NoticeRangeResponseEntity.DataBean) classInfo.get(i)).isSelector()) {
                                this.selectedClasses.add((NoticeRangeResponseEntity.DataBean) classInfo.get(i));
                            }
                        }
                    } else {
                        // An empty or absent class list falls back to the all-classes state, the
                        // same as allClass being true.
                        this.selectedClasses.clear();
                        this.classText.setText("");
                        this.typeText.setText("全园");
                    }
                } catch (Exception e) {
                    // After an exception the labels are reset, but selectedClasses keeps whatever
                    // it held, so a later send still uses those ids.
                    this.classText.setText("");
                    this.typeText.setText("全园");
                }
            }
        }
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        // An OK response closes the screen; any other response stays on the form and shows the
        // server's message.
        if (CommonUtils.isResponseOk(response)) {
            this.finish();
        } else {
            this.showToast(CommonUtils.getResponseMsg(response));
        }
    }

    @Override
    public void onContactsLoaded(ArrayList<ContactEntity.DataBean> contacts) {
        // The builder is emptied first, so each callback replaces the earlier ids instead of
        // adding to them.
        this.contactIds.delete(0, contactIds.toString().length());
        for (int i = 0; i < contacts.size(); i++) {
            this.contactIds.append(contacts.get(i).getId() + ",");
        }
    }

}
