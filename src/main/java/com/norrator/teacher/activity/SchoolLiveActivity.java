/*
 * Shows the school's live cameras grouped into class, public and kitchen sections, and opens a
 * player for the camera the user picks. initView binds LiveAdapter to the shared areaGroups list
 * and posts the list request. onSuccess rebuilds areaGroups from the reply and keeps the access
 * token it carries. A camera tap through onVideoClick, or a section tap when the area count is not
 * 3, sets selectedChannel. openSelectedCamera then writes that camera's serial, snapshot, channel,
 * token and name into the "url" preferences and starts PlayVideoActivity, so a list reply must
 * have arrived before a camera can be opened with a token.
 */
package com.norrator.teacher.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.adapter.LiveAdapter;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.LiveResponseEntity;
import com.norrator.teacher.entity.response.LiveUrlResponseEntity;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.JsonUtils;
import com.xiao.nicevideoplayer.LiveSection;
import com.xiao.nicevideoplayer.LiveVideo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SchoolLiveActivity extends BaseActivity implements LiveAdapter.OnVideoClickListener {

    /**
     * Holds areaGroups as its data, so sections added to that list only show after
     * notifyDataSetChanged.
     */
    private LiveAdapter liveAdapter;
    /**
     * Shared by reference with liveAdapter. It is cleared and refilled, never replaced, so the
     * adapter keeps seeing the current sections. It also goes into the local bundles as a
     * serialized list.
     */
    List<LiveSection> areaGroups = new ArrayList<>();
    /**
     * The camera last chosen by the user. openSelectedCamera and the stream-address branch of
     * onSuccess both read it, so it must be set before either runs.
     */
    private LiveVideo selectedChannel;
    /**
     * Area count from the list reply. A value of 3 selects adapter layout type 2. Any other value
     * installs the section-row click listener.
     */
    private int areaNumber;
    /**
     * Access token from the last list reply. It is written under "accessToken" each time a camera
     * is opened.
     */
    private String token;
    /**
     * Selects how onSuccess parses a reply: 0 reads the area list, any other value reads a stream
     * address reply.
     */
    private int requestType = 0;

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void initView(View view) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycleview_live);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the header and the click listener before the request is posted, so the
        // reply always finds a fully set up adapter.
        liveAdapter = new LiveAdapter(areaGroups);
        View headerView = LayoutInflater.from(this).inflate(R.layout.head_view_live, null);
        liveAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(liveAdapter);
        liveAdapter.setOnVideoClickListener(this);
        // The reply arrives in onSuccess. With requestType 0 it builds the sections.
        NetworkRequest.postJsonRaw("video/getLiveList", ApiRequests.getInstance().buildTokenRequest(), this, this);
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void onSuccess(String result) {
        // Runs the base handling before this screen parses the reply.
        super.onSuccess(result);
        // Replies that fail isResponseOk are dropped here with no message to the user.
        if (CommonUtils.isResponseOk(result)) {
            if (requestType == 0) {
                LiveResponseEntity data = JsonUtils.fromJson(result, LiveResponseEntity.class);
                LiveResponseEntity.DataBean dataBean = data.getData();
                areaNumber = dataBean.getArea_number();//区域数量
                List<LiveResponseEntity.DataBean.ClassAreaBean> classArea = dataBean.getClass_area();//班级区视频
                List<LiveResponseEntity.DataBean.PublicAreaBean> publicArea = dataBean.getPublic_area();//公共区
                List<LiveResponseEntity.KitchenAreaBean> kitchenArea = dataBean.getKitchen_area();//厨房区
                token = dataBean.getToken();
                // Clearing first keeps a repeated list reply from appending a second copy of every
                // section.
                if (areaGroups != null && areaGroups.size() != 0) {
                    areaGroups.clear();
                }
                // A missing or empty area adds no section, so the list holds zero to three
                // sections in the fixed order class, public, kitchen. For example, a reply with
                // two class cameras, no public cameras and one kitchen camera yields two sections,
                // of types 1 and 3.
                if (classArea != null && classArea.size() != 0) {
                    LiveSection classSection = new LiveSection();
                    // Type 1 marks the class section. The last LiveVideo argument "1" tags each of
                    // its cameras with the same area.
                    classSection.setType(1);
                    List<LiveVideo> items = new ArrayList<>();
                    int classSize = classArea.size();
                    for (int i = 0; i < classSize; i++) {
                        String name = classArea.get(i).getArea_name();
                        String serial = classArea.get(i).getEquipment_serial();
                        String snapUrl = classArea.get(i).getSerial_img();
                        int cameraNo = classArea.get(i).getChannel_no();
                        int status = classArea.get(i).getOnline();
                        // Constructor order is name, serial, snapshot address, online status,
                        // channel number, area tag. The other two loops read status and channel in
                        // a different order but pass them in this same order.
                        items.add(new LiveVideo(name, serial, snapUrl, status, cameraNo, "1"));
                    }
                    classSection.setItems(items);
                    areaGroups.add(classSection);
                }
                if (publicArea != null && publicArea.size() != 0) {
                    LiveSection publicSection = new LiveSection();
                    publicSection.setType(2);
                    List<LiveVideo> items = new ArrayList<>();
                    int publicSize = publicArea.size();
                    for (int i = 0; i < publicSize; i++) {
                        String name = publicArea.get(i).getArea_name();
                        String serial = publicArea.get(i).getEquipment_serial();
                        String snapUrl = publicArea.get(i).getSerial_img();
                        int status = publicArea.get(i).getOnline();
                        int cameraNo = publicArea.get(i).getChannel_no();
                        items.add(new LiveVideo(name, serial, snapUrl, status, cameraNo, "2"));
                    }
                    publicSection.setItems(items);
                    areaGroups.add(publicSection);
                }
                if (kitchenArea != null && kitchenArea.size() != 0) {
                    LiveSection kitchenSection = new LiveSection();
                    kitchenSection.setType(3);
                    List<LiveVideo> items = new ArrayList<>();
                    int kitchenSize = kitchenArea.size();
                    for (int i = 0; i < kitchenSize; i++) {
                        String name = kitchenArea.get(i).getArea_name();
                        String serial = kitchenArea.get(i).getEquipment_serial();
                        String snapUrl = kitchenArea.get(i).getSerial_img();
                        int status = kitchenArea.get(i).getOnline();
                        int cameraNo = kitchenArea.get(i).getChannel_no();
                        items.add(new LiveVideo(name, serial, snapUrl, status, cameraNo, "3"));
                    }
                    kitchenSection.setItems(items);
                    areaGroups.add(kitchenSection);
                }
                // With three areas the adapter switches to layout 2 and no section-row listener is
                // installed here. With any other count, for example 2, tapping a section row opens
                // that section's first camera.
                if (areaNumber == 3) {
                    liveAdapter.setLayoutType(2);
                } else {
                    liveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            if (adapter != null) {
                                // Only the section's first camera is ever used from this listener,
                                // even when the section holds several.
                                LiveSection childLiveSection = (LiveSection) adapter.getData().get(position);
                                // The section's first camera. Online value 0 means the camera is
                                // offline. The user gets a toast and no player opens.
                                if (childLiveSection.getItems().get(0).getOnline() == 0) {
                                    showToast("视频离线中");
                                } else {
                                    LiveVideo liveVideo = childLiveSection.getItems().get(0);
                                    selectedChannel = liveVideo;
                                    openSelectedCamera();
                                }
                            }
                        }
                    });
                }
                // Notifies once, after every section has been added, so the list redraws a single
                // time.
                liveAdapter.notifyDataSetChanged();
            } else {
                // This branch reads a stream-address reply. It copies the returned serial and
                // camera number into selectedChannel, then stores the same values
                // openSelectedCamera stores and starts the player. selectedChannel must already be
                // set.
                LiveUrlResponseEntity liveUrlResponseEntity = JsonUtils.fromJson(result, LiveUrlResponseEntity.class);
                // Uses the same "url" preferences file as openSelectedCamera, so both paths leave
                // the player the same set of keys.
                SharedPreferences.Editor editor = getSharedPreferences("url", MODE_PRIVATE).edit();
                Bundle bundle = new Bundle();
                String serialNo = liveUrlResponseEntity.getData().getSerial();
                int cameraNo = liveUrlResponseEntity.getData().getCameraNo();
                selectedChannel.setSerial(serialNo);
                selectedChannel.setCameraNo(cameraNo);
                // The launched Intent carries no extras. The camera details reach the next screen
                // only through the preferences written below.
                bundle.putSerializable("VidepINFO", selectedChannel);
                bundle.putSerializable("videolist", (Serializable) areaGroups);
                LiveVideo VidepINFO = (LiveVideo) bundle.getSerializable("VidepINFO");
                String realSerial = VidepINFO.getSerial();
                String snapUrl = VidepINFO.getSnapUrl();
                int realCameraNo = VidepINFO.getCameraNo();
                // Same keys as openSelectedCamera.
                editor.putString("realSerial", realSerial).commit();
                editor.putString("snapUrl", snapUrl).commit();
                editor.putInt("realCameraNo", realCameraNo).commit();
                editor.putString("accessToken", token).commit();
                editor.putString("titleName", VidepINFO.getName()).commit();
                // Starts the player only after all five commits have returned.
                startActivity(new Intent(SchoolLiveActivity.this, PlayVideoActivity.class));

            }
        }
    }

    /**
     * Publishes selectedChannel to the player through the "url" preferences. It reads name,
     * serial, snapshot and channel from the camera and adds the token from the list reply. Each
     * commit writes synchronously on the calling thread, so every value is saved before
     * PlayVideoActivity starts.
     */
    public void openSelectedCamera() {
        SharedPreferences.Editor editor = getSharedPreferences("url", MODE_PRIVATE).edit();
        Bundle bundle = new Bundle();
        bundle.putSerializable("VidepINFO", selectedChannel);
        bundle.putSerializable("videolist", (Serializable) areaGroups);
        LiveVideo VidepINFO = (LiveVideo) bundle.getSerializable("VidepINFO");
        String realSerial = VidepINFO.getSerial();
        String snapUrl = VidepINFO.getSnapUrl();
        int realCameraNo = VidepINFO.getCameraNo();
        String name = VidepINFO.getName();
        editor.putString("realSerial", realSerial).commit();
        editor.putString("snapUrl", snapUrl).commit();
        editor.putInt("realCameraNo", realCameraNo).commit();
        editor.putString("accessToken", token).commit();
        editor.putString("titleName", name).commit();
        startActivity(new Intent(SchoolLiveActivity.this, PlayVideoActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_school_live;
    }

    @Override
    public View createContentView() {
        return null;
    }

    /**
     * Called by LiveAdapter when a single camera is tapped. It opens the camera directly, without
     * the offline check that the section-row listener makes.
     */
    @Override
    public void onVideoClick(LiveVideo liveVideo) {
        selectedChannel = liveVideo;
        openSelectedCamera();
    }
}
