/*
 * Composes and publishes a dynamic post made of text with @-mentions plus either images or one
 * video, visible to the whole school or to chosen classes. hairType records which source the user
 * picked, and it drives both what a tap on the image grid does and how the title-bar publish
 * button behaves. Media comes back through onActivityResult: image paths go through PhotoPicker
 * into onLoaded, while a video is shown by playVideo. Publishing a video takes two calls: the
 * video is uploaded first, and onSuccess, which uses uploadType to tell the replies apart, turns
 * the returned URL into the publish request.
 */
package com.norrator.teacher.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.norrator.teacher.adapter.DynamicImageAdapter;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.callback.CallPermissionListener;
import com.norrator.teacher.callback.StringListListener;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.User;
import com.norrator.teacher.entity.response.NoticeRangeResponseEntity;
import com.norrator.teacher.entity.response.Uplaodmp4ResponseEntity;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.DialogHelper;
import com.norrator.teacher.util.JsonUtils;
import com.norrator.teacher.util.LogUtils;
import com.norrator.teacher.util.MediaFileUtils;
import com.norrator.teacher.util.PermissionHelper;
import com.norrator.teacher.util.PhotoPicker;
import com.miaml.wxplayer.WxMediaController;
import com.miaml.wxplayer.WxPlayer;

import hxqm.ebaby.mentionedittext.edit.MentionEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HairDynamicsActivity extends BaseActivity implements AdapterView.OnItemClickListener, StringListListener, CallPermissionListener {

    private TextView visibleRangeView;
    private MentionEditText contentEdit;
    private WxPlayer videoPlayer;
    private RelativeLayout videoContainer;
    private GridView imageGrid;
    private String content, token;
    private String mentionText;
    private int maxCount = 100;
    /**
     * Local paths of the chosen images. The adapter is built on this same list, and onLoaded only
     * appends to it, so picks add up across visits to the selector.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Holds the media source: "" (nothing chosen yet), "image", "camera", "video" or "videolocal".
     * A result that is not RESULT_OK resets it to "" while no image or video is chosen.
     */
    private String hairType = "";
    private int selectedIndex = -1;
    private DynamicImageAdapter imageAdapter;
    private String videoPath;
    /**
     * Absolute path of the video thumbnail file. It is set only when the thumbnail callback in
     * playVideo fires, and stays null for posts without video.
     */
    private String coverPath;
    /**
     * Classes the post is limited to; an empty list means the whole school. handleRangeResult
     * fills it, and publishDynamic and the range click turn it into an id list.
     */
    private List<NoticeRangeResponseEntity.DataBean> selectedClasses = new ArrayList<>();//选中的班级
    private String rangeType = "1";//1：全园 2：班级
    /**
     * When 1, the next onSuccess is read as the video upload response. When 0, it is read as the
     * publish response.
     */
    private int uploadType = 0;//上传视频还是图片0：图片 1：视频

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads the token from the login response kept by the base class, which must already hold
        // it when initData runs.
        token = loginResponse.getData().getToken();
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hair_dynamics;
    }

    @Override
    public void initView(View view) {
        visibleRangeView = (TextView) findViewById(R.id.tv_visible_range);
        contentEdit = (MentionEditText) findViewById(R.id.edit_text_info);
        videoPlayer = (WxPlayer) findViewById(R.id.wx_player_send);
        videoContainer = (RelativeLayout) findViewById(R.id.rl_video);
        //图片网格布局
        imageGrid = (GridView) findViewById(R.id.fridview_hair_dynamic_img);
        imageAdapter = new DynamicImageAdapter(imagePaths, this);
        imageGrid.setAdapter(imageAdapter);
    }

    @Override
    public void initEvents() {
        findView(R.id.tv_title_right).setOnClickListener(this);
        imageGrid.setOnItemClickListener(this);
        findViewById(R.id.tv_title_right).setOnClickListener(this);
        visibleRangeView.setOnClickListener(this);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A count of 1 means a single character was just inserted at start, as when
                // typing. Pasting text that contains '@' therefore does not open the picker.
                if (count == 1) {
                    if (!TextUtils.isEmpty(s)) {
                        char c = s.toString().charAt(start);
                        int selectionStart = contentEdit.getSelectionStart();
                        if (c == '@') {
                            Intent intent = new Intent(HairDynamicsActivity.this, AddressBookActivity.class);
                            intent.putExtra("fromPage", "sendDynamic");
                            startActivityForResult(intent, 200);
                            // Removes the character just before the cursor, which is the '@' just
                            // typed. The chosen person comes back under request code 200.
                            contentEdit.getText().delete(selectionStart - 1, selectionStart);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            //选择班级
            if (requestCode == 111) {
                // Request 111 is the range picker started from the visible-range click.
                handleRangeResult(data);
                //从系统相册选择视频
            } else if (requestCode == 66) {
                // Request 66 comes from pickVideo. The content URI is resolved to a file path
                // through the DATA column, because the player and the upload both take a path.
                // hairType is already "videolocal" from the dialog click.
                Uri selectedvideo = data.getData();
                String[] filePathColumn = {MediaStore.Video.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedvideo,
                        filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String videoPath = cursor.getString(columnIndex);
                cursor.close();
                //显示视频
                playVideo(videoPath);
                //从相册选择图片
            } else if (requestCode == 107) {
                // Request 107 is the image selector. Its paths go through PhotoPicker, which hands
                // the result to onLoaded.
                ArrayList<String> photos = data.getStringArrayListExtra("select_result");
                PhotoPicker.pickPhotos(this, photos, this);
            } else if (requestCode == 200) {
                // Request 200 is the contact chosen after typing '@'.
                User personInfo = (User) data.getSerializableExtra("userInfo");
                contentEdit.addMentionUser(personInfo);
            } else if (requestCode == 106) {
                // Request 106 is CameraActivity. It reports the source under the "hairTYpe" key,
                // which overwrites hairType with "camera" or "video", and returns the file path
                // under a key of that same name.
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    hairType = bundle.getString("hairTYpe");
                    LogUtils.debug("mHairType " + hairType);
                    if ("camera".equals(hairType)) {
                        String path = bundle.getString("camera");
                        if (!TextUtils.isEmpty(path)) {
                            ArrayList<String> paths = new ArrayList<>();
                            paths.add(path);
                            PhotoPicker.pickPhotos(this, paths, this);
                        }
                    } else if ("video".equals(hairType)) {
                        String path = bundle.getString("video");
                        if (!TextUtils.isEmpty(path)) {
                            playVideo(path);
                        }
                    }
                }
            }
        } else {
            // Resets the source while nothing is chosen yet, so the next grid tap opens the chooser
            // dialog again.
            if (imagePaths.isEmpty() && videoPath == null)
                hairType = "";
        }
    }

    private void playVideo(final String videoPath) {
        // Stores the chosen path so the publish click can upload it, and swaps the image grid for
        // the video area.
        this.videoPath = videoPath;
        imageGrid.setVisibility(View.GONE);
        videoContainer.setVisibility(View.VISIBLE);
        final WxMediaController mediaController = new WxMediaController(this);
        videoPlayer.setVideoPath(videoPath);
        ImageView imageView = new ImageView(this);
        // The thumbnail arrives through a callback. Until then the controller's cover points at
        // the video path itself, and coverPath is set only once the thumbnail file exists.
        MediaFileUtils.loadVideoThumbnail(imageView, 0, videoPath, new MediaFileUtils.ThumbnailCallback() {
            @Override
            public void onThumbnailReady(ImageView imageView, int resId, File file) {
                mediaController.setCoverImage(file.getAbsolutePath());
                coverPath = file.getAbsolutePath();
            }
        });
        mediaController.setCoverImage(videoPath);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The branch follows the source chosen earlier, so after the first pick, later taps keep
        // to that source. "videolocal" has no case here, so a tap in that state does nothing.
        switch (hairType) {
            case "":
                // With nothing chosen yet, opens the bottom sheet of sources, with the
                // gallery-video entry hidden.
                View contentView = CommonUtils.inflateLayout(R.layout.dialog_exit_app);
                DialogHelper.getInstance().showDialog(this, R.style.BottomDialog, 0, contentView).setFullWidth();
                contentView.findViewById(R.id.tv_fair_photo_album).setOnClickListener(this);
                contentView.findViewById(R.id.tv_fair_camera).setOnClickListener(this);
                contentView.findViewById(R.id.tv_fair_from_video).setVisibility(View.GONE);
                contentView.findViewById(R.id.tv_fair_shooting).setOnClickListener(this);
                contentView.findViewById(R.id.tv_close_dailog).setOnClickListener(this);
                break;
            //从相册选择图片
            case "image":
                // Caps the new selection so the total stays at nine: with four images already
                // chosen, at most five more can be picked.
                ImageSelector.builder().useCamera(true).setSingle(false).setMaxSelectCount(9 - imagePaths.size()).start(this, 107);
                break;
            //拍照
            case "camera":
                DialogHelper.getInstance().dismissDialog();
                // Goes through the permission check again. When it is granted,
                // onCallPermissionGranted starts the camera for another photo.
                PermissionHelper.getInstance(this, this).requestMediaPermission();
                break;
            //拍视频
            case "video":
                DialogHelper.getInstance().dismissDialog();
                Bundle bundle = new Bundle();
                // The value 3 is the one onCallPermissionGranted also sends for a non-photo
                // source, while 2 is sent for "camera".
                bundle.putInt("hairTYpe", 3);
                startActivityForResultWithBundle(CameraActivity.class, bundle, 106);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_title_right:
                content = contentEdit.getText().toString();
                // A text-only post needs non-empty text. An image post needs at least one image
                // but allows empty text. A video post uploads first and publishes from onSuccess.
                if ("".equals(hairType)) {
                    if (TextUtils.isEmpty(content)) {
                        showToast("发表内容不能为空");
                    } else {
                        uploadType = 0;
                        publishDynamic("");
                    }
                } else if ("image".equals(hairType) || "camera".equals(hairType)) {
                    if (imagePaths.size() == 0) {
                        showToast("发表内容不能为空");
                    } else {
                        uploadType = 0;
                        publishDynamic("");
                    }
                } else if ("video".equals(hairType) || "videolocal".equals(hairType)) {
                    // Setting uploadType to 1 makes onSuccess read the upload reply and follow it
                    // with the publish call.
                    uploadType = 1;
                    //上传视频
                    ApiRequests.getInstance().uploadVideo(videoPath, this, this);
                }
                break;
            case R.id.tv_visible_range:
                Bundle bundle = new Bundle();
                StringBuffer sb = new StringBuffer();
                if (selectedClasses != null && selectedClasses.size() != 0) {
                    for (int i = 0; i < selectedClasses.size(); i++) {
                        sb.append(selectedClasses.get(i).getId() + ",");
                    }
                    // Passes the current class ids, each followed by a comma (ids 3 and 7 give
                    // "3,7,"), so the range screen can show them as chosen. With no classes
                    // chosen, the key is left out.
                    String classId = sb.toString();
                    bundle.putString("classId", classId);
                }
                bundle.putString("chooseClass", "dynamic");
                startActivityForResultWithBundle(NoticeRangeActivity.class, bundle, 111);
                break;
            case R.id.tv_fair_photo_album://从相册选择图片
                // Fixes the source for later grid taps and for the publish check. The first album
                // pick allows the full nine.
                hairType = "image";
                DialogHelper.getInstance().dismissDialog();
                ImageSelector.builder().useCamera(true).setSingle(false).setMaxSelectCount(9).start(this, 107);
                break;
            case R.id.tv_fair_camera://拍照发表
                hairType = "camera";
                DialogHelper.getInstance().dismissDialog();
                // Both camera entries ask for the media permission, and the granted callback tells
                // them apart by hairType.
                PermissionHelper.getInstance(this, this).requestMediaPermission();
                break;
            case R.id.tv_fair_from_video://从系统相册选择视频
                hairType = "videolocal";
                DialogHelper.getInstance().dismissDialog();
                // Gallery video needs storage access. The granted callback with code 1 then opens
                // the system video picker.
                PermissionHelper.getInstance(this, this).requestStoragePermission();
                break;
            case R.id.tv_fair_shooting://拍视频发表
                hairType = "video";
                DialogHelper.getInstance().dismissDialog();
                PermissionHelper.getInstance(this, this).requestMediaPermission();
                break;
            case R.id.tv_close_dailog:
                DialogHelper.getInstance().dismissDialog();
                break;
        }
    }

    public void publishDynamic(String videoUrl) {
        StringBuffer sb = new StringBuffer();
        // Mentions are read from the edit text at publish time and sent as JSON beside the plain
        // content.
        mentionText = JsonUtils.toJson(CommonUtils.parseMentionUsers(contentEdit));
        String classIds = "";
        //判断选择发送的目的班级
        if (selectedClasses != null && selectedClasses.size() != 0) {
            for (int i = 0; i < selectedClasses.size(); i++) {
                sb.append(selectedClasses.get(i).getId() + ",");
            }
            // Drops the trailing comma: ids 3 and 7 build "3,7," and send "3,7". When no class is
            // chosen, an empty string is sent.
            classIds = sb.deleteCharAt(sb.length() - 1).toString();
        }
        // The same call serves every kind of post. videoUrl is empty for text and image posts, and
        // coverPath is whatever playVideo last stored.
        ApiRequests.getInstance().publishDynamic(content, imagePaths, videoUrl, coverPath, mentionText, classIds, this, this);
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        if (CommonUtils.isResponseOk(response)) {
            // For a video post the first reply is the upload. Its video URL feeds the publish
            // request, and resetting uploadType makes the next reply count as the publish result.
            if (uploadType == 1) {
                Uplaodmp4ResponseEntity uplaodmp4ResponseEntity = JsonUtils.fromJson(response, Uplaodmp4ResponseEntity.class);
                if (uplaodmp4ResponseEntity != null) {
                    String videoUrl = uplaodmp4ResponseEntity.getData().getVideo();
                    publishDynamic(videoUrl);
                    uploadType = 0;
                }
            } else {
                // Tells the calling screen that the post went through, then closes.
                setResult(RESULT_OK);
                finish();
            }
        } else {
            // After a failed upload or publish, the screen stays open and shows the server
            // message, so the user can press publish again.
            showToast(CommonUtils.getResponseMsg(response));
        }
    }

    private void refreshImageGrid(ArrayList<String> paths) {
        // Reuses the adapter when one exists, and sets it again so the grid redraws with the new
        // paths.
        if (imageAdapter == null) {
            imageAdapter = new DynamicImageAdapter(paths, this);
        } else {
            imageAdapter.setPaths(paths);
        }
        imageGrid.setAdapter(imageAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initView assigned the player.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releasing on stop frees the player whenever the screen leaves view, for example while
        // the camera or a picker runs.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    @Override
    public void onLoaded(ArrayList<String> paths) {
        // Appends, so camera shots and album picks add to the images already chosen.
        imagePaths.addAll(paths);
        refreshImageGrid(imagePaths);
        for (int i = 0; i < imagePaths.size(); i++) {

        }
    }

    private void pickVideo() {
        //创建隐式意图
        Intent intent = new Intent((Intent.ACTION_PICK), MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 66);
    }

    @Override
    public void onCallPermissionGranted(int requestCode) {
        // Code 1 opens the system video picker and code 2 the camera. For the camera, hairType
        // picks the value sent: 2 for "camera", 3 for any other source.
        switch (requestCode) {
            case 1:
                DialogHelper.getInstance().dismissDialog();
                pickVideo();
                break;
            case 2:
                if (hairType.equals("camera")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("hairTYpe", 2);
                    startActivityForResultWithBundle(CameraActivity.class, bundle, 106);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("hairTYpe", 3);
                    startActivityForResultWithBundle(CameraActivity.class, bundle, 106);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant result to PermissionHelper. The helper was built with this activity
        // as its listener, which is how onCallPermissionGranted is reached.
        PermissionHelper.getInstance(this, this).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void handleRangeResult(Intent data) {
        // A missing "allClass" extra counts as the whole school.
        boolean isSelected = data.getBooleanExtra("allClass", true);
        if (isSelected) {
            selectedClasses.clear();
            rangeType = "1";
            visibleRangeView.setText("全园");
        } else {
            // Any exception here, such as a failed cast of the extra, ends the update silently,
            // leaving whatever state it had reached.
            try {
                // Keeps only entries whose isSelector flag is set. A null or empty list falls back
                // to the whole school.
                List<NoticeRangeResponseEntity.DataBean> classes = (List<NoticeRangeResponseEntity.DataBean>) data.getSerializableExtra("classInfo");
                if (classes != null && classes.size() != 0) {
                    rangeType = "2";
                    visibleRangeView.setText("班级");
                    if (selectedClasses != null && selectedClasses.size() != 0) {
                        selectedClasses.clear();
                    }
                    for (int i = 0; i < classes.size(); i++) {
                        boolean isSelector = classes.get(i).isSelector();
                        if (isSelector) {
                            selectedClasses.add(classes.get(i));
                        }
                    }
                } else {
                    rangeType = "1";
                    selectedClasses.clear();
                    visibleRangeView.setText("全园");
                }
            } catch (Exception e) {
            }
        }

    }
}
