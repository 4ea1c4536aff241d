/*
 * Shows the user's name, phone and avatar and lets the user replace the avatar with a camera shot
 * or a gallery pick. The chosen image goes from ImageSelector to onActivityResult, then through
 * PhotoPicker to onLoaded, which uploads it and shows the local file. On back, whether from the
 * title bar or the key, returnHeadImage finishes with RESULT_OK and passes headImgUrl back as
 * "headImg".
 */
package com.norrator.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.base.MyAppLication;
import com.norrator.teacher.callback.StringListListener;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.DialogHelper;
import com.norrator.teacher.util.ImageLoader;
import com.norrator.teacher.util.JsonUtils;
import com.norrator.teacher.util.PhotoPicker;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;

public class PersonalCentreActivity extends BaseActivity implements StringListListener {
    private ImageView headImageView;
    /**
     * headImgUrl holds the avatar to hand back: the value restored in initData, or the local path
     * of the last upload.
     */
    private String headImgUrl, userName, phone, token;


    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_centre;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // These values come only from the bundle given to initData; when it is null they stay
        // null, so the texts show empty and loadHeadImage returns early.
        if (savedInstanceState != null) {
            headImgUrl = savedInstanceState.getString("headImg");
            userName = savedInstanceState.getString("userName");
            phone = savedInstanceState.getString("phone");
        }
        token = loginResponse.getData().getToken();

    }


    @Override
    public void initView(View view) {
        TextView userNameTextView = (TextView) findViewById(R.id.tv_user_name);
        TextView userPhoneTextView = (TextView) findViewById(R.id.tv_user_phone);
        userNameTextView.setText(userName == null ? "" : userName);
        userPhoneTextView.setText(phone == null ? "" : phone);
        headImageView = (ImageView) findViewById(R.id.img_user_head);
        loadHeadImage(headImgUrl);
    }

    @Override
    public void initEvents() {
        headImageView.setOnClickListener(this);
        findViewById(R.id.rl_modify_name).setOnClickListener(this);
        findViewById(R.id.rl_title_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_modify_name:
                startActivity(ModifyUserNameActvity.class);
                break;
            case R.id.img_user_head:
                View dailogView = CommonUtils.inflateLayout(R.layout.dialog_selector_photo);
                DialogHelper.getInstance().showDialog(this, R.style.BottomDialog, 0, dailogView).setFullWidth();
                dailogView.findViewById(R.id.tv_camera).setOnClickListener(this);
                dailogView.findViewById(R.id.tv_ablum).setOnClickListener(this);
                dailogView.findViewById(R.id.tv_close_dailog).setOnClickListener(this);
                break;
            case R.id.tv_camera:
                DialogHelper.getInstance().dismissDialog();
                // Camera-only capture; the gallery branch below also allows the camera and caps
                // the pick at one image. Both use request code 100.
                ImageSelector.builder().useCamera(true).onlyTakePhoto(true).start(this, 100);
                break;
            case R.id.tv_close_dailog:
                DialogHelper.getInstance().dismissDialog();
                break;
            case R.id.tv_ablum:
                DialogHelper.getInstance().dismissDialog();
                ImageSelector.builder().useCamera(true).setSingle(false).setMaxSelectCount(1).start(this, 100);
                break;
            case R.id.rl_title_back:
                returnHeadImage();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; any result carrying a "select_result" list starts
        // processing.
        if (data != null && data.getStringArrayListExtra("select_result") != null) {
            PhotoPicker.pickPhotos(this, data.getStringArrayListExtra("select_result"), this);

        }
    }

    @Override
    public void onLoaded(final ArrayList<String> filePaths) {
        // Only the first path is uploaded, as multipart field "head_portrait" with file name
        // photo.jpg, together with the token.
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.url("https://api.service.example/v11/teacher/user/changeHead");

        postFormBuilder.addFile("head_portrait", "photo.jpg", new File(filePaths.get(0)));
        postFormBuilder.addParams("token", CommonUtils.nullToEmpty(token));
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String response, int id) {
                // The toast uses the application context, so it does not depend on this activity
                // still being shown.
                String result = JsonUtils.getJsonString(response, "msg");
                Toast.makeText(MyAppLication.getAppContext(), result, Toast.LENGTH_LONG).show();
                // The local path is kept and shown after any response, whatever the msg says.
                // returnHeadImage later returns this path.
                headImgUrl = filePaths.get(0);
                loadHeadImage(filePaths.get(0));
            }
        });

    }

    public void loadHeadImage(String headImgUrl) {
        // A null or empty value leaves the current image as it is.
        if (TextUtils.isEmpty(headImgUrl)) {
            return;
        }
        // Values containing the app package string go through the disk-cache loader; any other
        // value goes through loadImage.
        if (headImgUrl.contains("com.norrator.teacher.ebabyteacher")) {
            ImageLoader.loadImageDiskCache(headImageView, headImgUrl, R.drawable.default_header);
        } else {
            ImageLoader.loadImage(headImageView, headImgUrl, R.drawable.default_header);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // returnHeadImage already finishes the activity, so returning false here does not trigger
            // the default back handling.
            returnHeadImage();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void returnHeadImage() {
        Intent intent = new Intent();
        // Sent with RESULT_OK even when no new avatar was chosen, in which case it may be null.
        intent.putExtra("headImg", headImgUrl);
        setResult(RESULT_OK, intent);
        finish();
    }
}
