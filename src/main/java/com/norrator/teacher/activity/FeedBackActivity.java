/*
 * Collects feedback text, an optional email and up to nine photos, then submits them. Tapping any
 * grid cell opens the image selector, capped at nine minus the photos already chosen. Its result
 * is handed to PhotoPicker with this activity as the StringListListener, and onLoaded appends the
 * returned paths to selectedPhotos and refreshes the grid. Submitting needs non-empty text, and
 * onSuccess closes the screen only for an OK response.
 */
package com.norrator.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.norrator.teacher.adapter.FeedbackImageAdapter;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.callback.StringListListener;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.PhotoPicker;

import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends BaseActivity implements StringListListener {


    private EditText contentEdit;
    private EditText emailEdit;
    /**
     * One list instance is shared by the adapter, onLoaded and submitFeedback, so every path added
     * here is both shown and sent.
     */
    private List<String> selectedPhotos=new ArrayList<>();
    private GridView photoGrid;
    private FeedbackImageAdapter photoAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
    }
    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initView(View view) {
        emailEdit=(EditText) findViewById(R.id.edit_email);
        contentEdit=(EditText) findViewById(R.id.edit_feedback_content);
        photoGrid=findView(R.id.gridview_feed_back);
        // The adapter receives the same list object that onLoaded appends to.
        photoAdapter=new FeedbackImageAdapter(selectedPhotos, this);
        photoGrid.setAdapter(photoAdapter);

    }

    @Override
    public void initEvents() {
        findViewById(R.id.btn_submit_advice).setOnClickListener(this);
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 最多选择九张图片
                ImageSelector.builder()
                        .useCamera(true)
                        .setSingle(false)
                        .setMaxSelectCount(9 - selectedPhotos.size())
                        .start(FeedBackActivity.this, 100);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the OK result and code 100 must match, so a cancelled selection leaves the chosen
        // photos unchanged.
        if(resultCode==Activity.RESULT_OK&&requestCode == 100){
            ArrayList<String> photoList = data.getStringArrayListExtra("select_result");
            // The selected paths do not reach the list directly; they come back through this
            // activity's onLoaded.
            PhotoPicker.pickPhotos(this,photoList,this);
        }
    }
    @Override
    public void onLoaded(ArrayList<String> photos) {
        // New paths are appended rather than replacing the list, so 3 earlier picks plus 2 new
        // ones give 5.
        for(int i=0;i<photos.size();i++){
            selectedPhotos.add(photos.get(i));
        }
        photoAdapter.setData(selectedPhotos);
        // The adapter is attached again after setData so the grid redraws with the grown list.
        photoGrid.setAdapter(photoAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        //提交反馈
        if(v.getId()==R.id.btn_submit_advice){
            String content=contentEdit.getText().toString();
            if(TextUtils.isEmpty(content)){
                showToast("请输入反馈意见");
                return;
            }
            String email=emailEdit.getText().toString();
            // A missing or malformed email does not block submission; it is sent as an empty
            // string instead.
            if(TextUtils.isEmpty(email)||!CommonUtils.isEmail(email)) {
                email = "";
            }
            ApiRequests.getInstance().submitFeedback(content,selectedPhotos,email,this,this);
        }
    }
    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        // On a non-OK response the screen stays open so the user can retry.
        if(CommonUtils.isResponseOk(response)){
            finish();
        }
    }
}
