/*
 * Shows a paged feed of posts in a pull-to-refresh RecyclerView, with a class filter popup, an
 * unread-notice badge and like, comment, delete/block, image and video actions on each row. A
 * refresh or load-more calls loadDynamicList, whose reply lands in onSuccess as a list page and is
 * merged into dynamicList, the list the adapter draws from. Row actions first store the chosen row
 * in the selected* fields and set requestType, then post with the fragment itself as listener, so
 * onSuccess picks the branch for that reply from requestType. Layout listeners measure the publish
 * button, the title bar and the soft keyboard so the comment box can sit above the keyboard with
 * its row scrolled into view.
 */
package com.norrator.teacher.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.activity.DynamicDetailActivity;
import com.norrator.teacher.activity.DynamicNoticeActivity;
import com.norrator.teacher.activity.HairDynamicsActivity;
import com.norrator.teacher.activity.VideoActivirty;
import com.norrator.teacher.adapter.ClassRangeAdapter;
import com.norrator.teacher.adapter.DynamicMultiAdapter;
import com.norrator.teacher.adapter.MyDynamicAdapter;
import com.norrator.teacher.adapter.dynamic.DynamicItemHelper;
import com.norrator.teacher.base.BaseFragment;
import com.norrator.teacher.callback.CallPermissionListener;
import com.norrator.teacher.callback.DynamicActionListener;
import com.norrator.teacher.callback.ResponseListener;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.LoginResponse;
import com.norrator.teacher.entity.response.MyDynamicResponse;
import com.norrator.teacher.entity.response.NoReadmessageresponseEntity;
import com.norrator.teacher.entity.response.NoticeRangeResponseEntity;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.util.AppPrefs;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.DialogHelper;
import com.norrator.teacher.util.JsonUtils;
import com.norrator.teacher.util.LogUtils;
import com.norrator.teacher.util.PermissionHelper;
import com.norrator.teacher.util.PopupHelper;
import com.norrator.teacher.util.StatusBarUtils;
import com.norrator.teacher.view.DrawableHelper;
import com.norrator.teacher.view.PullToRefreshLayout;
import com.miaml.wxplayer.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One object listens for its own network replies, row taps, adapter action callbacks, permission
 * results and pull-to-refresh events, so all of them read and write the same selection fields
 * declared below.
 */
public class DynamicFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, DynamicActionListener, ResponseListener, CallPermissionListener, PullToRefreshLayout.OnRefreshListener {

    /**
     * userName and userId are filled from the stored login in initData; userId is compared with a
     * post's publisher to decide between deleting and blocking.
     */
    private String userName;
    private String userId;
    /**
     * Holds the text read when Send is tapped, so the comment reply branch can still use it after
     * the input box has been cleared.
     */
    private String commentContent;
    private ImageView hairImage;
    /**
     * Height of the publish button plus its bottom margin, measured once before the first draw; it
     * stays 0 until then, and the scroll listener will not show the button again while it is 0.
     */
    private int hairImageBottom;
    private RelativeLayout titleLayout;
    /**
     * Measured once before the first draw and subtracted when placing the comment box under the
     * title bar.
     */
    private int titleHeight;
    private ImageView triangleImage;
    private PullToRefreshLayout refreshLayout;
    private TextView allClassView;
    private TextView classNameView;
    /**
     * Class filter sent with every page request; the empty string means all classes.
     */
    private String selectedClassId = "";
    /**
     * The clicked image index and view are kept here until the storage permission comes back,
     * because the image browser opens only from onCallPermissionGranted.
     */
    private int clickedImagePosition;
    private View clickedImageView;
    private RecyclerView recyclerView;
    private DynamicMultiAdapter dynamicAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Adapter position of the row acted on, read from the view tag; selectedPage and
     * selectedIndexInPage assume ten posts per page.
     */
    private int selectedPosition;
    private int selectedPage;
    private int selectedIndexInPage;
    private TextView goodCountView;
    private ImageView goodIconView;
    private MyDynamicAdapter selectedHolder;
    private RelativeLayout bodyLayout;
    /**
     * Last measured keyboard height, used to skip layout passes where it has not changed;
     * screenHeight is the root view height from the same pass.
     */
    private int keyboardHeight;
    private int screenHeight;
    /**
     * Height of the selected row, taken in addCommentSpacer, and the comment box height, taken
     * when the keyboard height changes; both feed adjustCommentPosition.
     */
    private int commentItemHeight;
    private int commentLayoutHeight;
    /**
     * Tells onSuccess how to read the next reply: 0 class range, 1 like, 2 comment, 3 delete, and
     * 100 or any other value a list page.
     */
    private int requestType = 100;
    private RelativeLayout commentLayout;
    private EditText commentEditText;
    /**
     * Id of the post whose like, comment or delete request is in flight or about to be sent.
     */
    private String selectedDynamicId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dtnamic;
    }

    /**
     * Wires up the views, builds the adapter over dynamicList, starts the first load and registers
     * the measuring listeners.
     */
    @Override
    protected void initView(View view) {
        aboutMeView = (TextView) view.findViewById(R.id.tv_dynamic_message_about_me);
        // Gray background with an 80-unit corner radius for the unread-notice badge.
        Drawable drawable = DrawableHelper.createRoundedDrawable(getResources().getColor(R.color.gray_7), 80.0F);
        aboutMeView.setBackground(drawable);
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        refreshLayout.setOnRefreshListener(this);
        titleLayout = ((RelativeLayout) view.findViewById(R.id.rl_dynamic_title));
        triangleImage = ((ImageView) view.findViewById(R.id.img_triangle));
        hairImage = ((ImageView) view.findViewById(R.id.img_hair_ynamics));
        bodyLayout = ((RelativeLayout) view.findViewById(R.id.bodyLayout));
        commentEditText = ((EditText) view.findViewById(R.id.edit_input_comment));
        commentLayout = ((RelativeLayout) view.findViewById(R.id.ll_input_comment));
        recyclerView = ((RecyclerView) view.findViewById(R.id.recyclerView));
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter keeps a reference to dynamicList, so later clear and addAll on that same
        // list followed by notifyDataSetChanged update the screen without passing in a new list.
        dynamicAdapter = new DynamicMultiAdapter(dynamicList, this);
        recyclerView.setAdapter(dynamicAdapter);
        bindListeners(view);
        dynamicAdapter.setOnItemClickListener(this);
        // Runs after the adapter and listeners exist, so the first page has a list to fill.
        refreshList();
        LoginResponse loginResponse = AppPrefs.getInstance().getLoginResponse();
        if (loginResponse != null)
            currentUserId = loginResponse.getData().getUser_id();
        // Registered last because each listener reads views looked up above.
        registerLayoutListeners();
    }

    /**
     * Fetches the ids of unread notices, shows their count on the badge and rebuilds noticeIds as
     * a comma-joined string with a trailing comma; for ids "7" and "9" it becomes "7,9,".
     * onRefresh calls it on every pull-to-refresh.
     */
    public void loadDynamicNotices() {
        NetworkRequest.postJsonWithToast("dynamic/getDynamicNews", ApiRequests.getInstance().buildTokenRequest(), getActivity(),
                new ResponseListener() {
                    @Override
                    public void onSuccess(String json) {
                        // A reply with a failing code leaves the badge and the stored ids as they
                        // were.
                        if (!CommonUtils.isResponseOk(json)) {
                            return;
                        }
                        NoReadmessageresponseEntity entity = JsonUtils.fromJson(json, NoReadmessageresponseEntity.class);
                        List<String> data = entity.getData();
                        if (null == data || data.size() == 0) {
                            aboutMeView.setVisibility(View.GONE);
                        } else {
                            aboutMeView.setVisibility(View.VISIBLE);
                            aboutMeView.setText(data.size() + "条动态通知");
                            // Cleared before appending so repeated refreshes don't stack new ids
                            // onto old ones.
                            if (noticeIds != null) {
                                noticeIds.delete(0, noticeIds.length());
                            }
                            for (int i = 0; i < data.size(); i++) {
                                noticeIds.append(data.get(i) + ",");
                            }
                        }
                    }

                    // Errors are ignored; the badge keeps whatever state it had.
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                    }

                    @Override
                    public void hideLoading() {

                    }

                });
    }

    /**
     * Without a network it returns before the refresh indicator starts; otherwise it starts the
     * refresh and resets to page 1 as a refresh rather than a load-more.
     */
    public void refreshList() {
        if (!NetworkRequest.isNetworkAvailable(getActivity())) {
            return;
        }
        refreshLayout.autoRefresh();
        isLoadingMore = false;
        pageNumber = 1;
    }

    private TextView aboutMeView;
    /**
     * True while the current request is a load-more; finishRefreshing uses it to end the right
     * indicator, and an empty reply clears the list only when it is false.
     */
    private boolean isLoadingMore = true;

    /**
     * The status bar color and light style are applied again each time the fragment starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarColor(getActivity(), getResources().getColor(R.color.app_bg));
        StatusBarUtils.setLightStatusBar(getActivity());
    }

    /**
     * Routes the badge, the title, the Send button and the publish button to onClick, which tells
     * them apart by view id.
     */
    private void bindListeners(View view) {
        aboutMeView.setOnClickListener(this);
        classNameView = ((TextView) view.findViewById(R.id.tv_title_class_name));
        classNameView.setOnClickListener(this);
        requestType = 100;
        view.findViewById(R.id.tv_send_comment).setOnClickListener(this);
        view.findViewById(R.id.img_hair_ynamics).setOnClickListener(this);
        // While the comment box is open, a touch on the list closes it and consumes the event, so
        // that tap cannot also open a row.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (commentLayout != null && commentLayout.getVisibility() == View.VISIBLE) {
                    setCommentVisible(View.GONE, selectedPosition);
                    return true;
                }
                return false;
            }
        });
        // Hides the publish button once the list is scrolled down past the button's height and
        // shows it again on an upward scroll.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                View firstVisiableChildView = layoutManager.findViewByPosition(firstPosition);
                if (firstVisiableChildView == null) {
                    return;
                }
                int itemHeight = firstVisiableChildView.getHeight();
                // Estimated scroll distance that assumes every row is as tall as the first visible
                // one; with 300 px rows, first position 2 and a top of -50, offset is 600 + 50 =
                // 650.
                int offset = itemHeight * firstPosition - firstVisiableChildView.getTop();
                // A positive dy means the list is scrolling down toward later items.
                if (dy > 0) {
                    if (offset > hairImageBottom && hairImage.getVisibility() == View.VISIBLE) {
                        hairImage.setVisibility(View.GONE);
                    }
                    scrollDownOffset = offset;
                } else {
                    // The button comes back only after it has been measured and the offset has
                    // dropped below the last downward offset, that is, after real upward travel.
                    if (hairImageBottom != 0 && hairImage.getVisibility() == View.GONE && offset < scrollDownOffset) {
                        hairImage.setVisibility(View.VISIBLE);
                    }
                    scrollUpOffset = offset;
                }
            }
        });
    }

    private int scrollDownOffset = 0;
    private int scrollUpOffset = 0;

    /**
     * Reads the user's name and id from the stored login; with no stored login both stay null.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        LoginResponse loginResponse = AppPrefs.getInstance().getLoginResponse();
        if (loginResponse != null) {
            userName = loginResponse.getData().getUser_name();
            userId = loginResponse.getData().getUser_id();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Handles every click routed to the fragment, plus the two buttons of the delete/block dialog,
     * by view id.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_hair_ynamics:
                // Uses request code 1, but onActivityResult refreshes on any RESULT_OK whatever
                // the code.
                startActivityForResultWithBundle(HairDynamicsActivity.class, null, 1);
                break;
            // The "all classes" header row in the class popup clears the filter, marks itself blue
            // and reloads page 1 as a refresh.
            case R.id.tv_dynamic_all_class:
                classNameView.setText("所有班级");
                PopupHelper.dismissPopup(getActivity());
                selectedClassId = "";
                allClassView.setTextColor(getResources().getColor(R.color.blue));
                isLoadingMore = false;
                loadDynamicList(1, true);
                break;
            // Hides the badge and passes the comma-joined notice ids to the notice screen.
            case R.id.tv_dynamic_message_about_me:
                aboutMeView.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                bundle.putString("ids", noticeIds.toString());
                startActivityWithBundle(DynamicNoticeActivity.class, bundle);
                break;
            // Cancel button of the delete/block dialog.
            case R.id.tv_no_save:
                DialogHelper.getInstance().dismissDialog();
                break;
            // Confirm button: for the user's own post (ownerState 0) it asks the server to delete,
            // and case 3 of onSuccess removes the row; for another user's post the row is removed
            // locally with no request.
            case R.id.tv_save_img:
                DialogHelper.getInstance().dismissDialog();
                if (ownerState == 0) {
                    requestType = 3;
                    NetworkRequest.postJsonWithToast("dynamic/delDynamic", ApiRequests.getInstance().buildDynamicRequest(selectedDynamicId), getActivity(), this);
                } else {
                    // The size check keeps a stale position from throwing after the list has been
                    // reloaded.
                    if (dynamicList.size() > selectedPosition)
                        dynamicList.remove(selectedPosition);
                    dynamicAdapter.notifyDataSetChanged();
                    // The cache is rewritten only when the removed row lay in the first ten
                    // entries.
                    if (selectedPage == 1) {
                        DynamicItemHelper.getInstance().cacheDynamics(dynamicList);
                    }
                }
                break;
            // Reads the text before setCommentVisible clears the box; empty input shows a toast
            // and leaves the box open.
            case R.id.tv_send_comment:
                commentContent = commentEditText.getText().toString();
                if (TextUtils.isEmpty(commentContent)) {
                    showToast("请输入评论");
                    return;
                }
                setCommentVisible(View.GONE, selectedPosition);
                requestType = 2;
                NetworkRequest.postJsonWithToast("dynamic/comment", ApiRequests.getInstance().
                        buildCommentRequest(selectedDynamicId, commentContent), getActivity(), this);
                break;
            // Fetches the classes for the popup; the title stays unclickable until a reply, error
            // or hideLoading turns it back on, so repeated taps can't stack popups.
            case R.id.tv_title_class_name:
                requestType = 0;
                NetworkRequest.postJsonWithToast("notice/noticeRange", ApiRequests.getInstance().
                        buildTokenRequest(), getActivity(), this);
                classNameView.setClickable(false);
                break;
            default:
                break;
        }
    }

    /**
     * One-based page number: reset to 1 on refresh, increased on load-more, and checked in
     * onSuccess to choose replace or append. hasMore is set false when a page comes back empty.
     */
    private int pageNumber = 1;
    private int listOffset = 0;
    private boolean hasMore = true;//是否还有更多动态

    /**
     * Posts a page request with the current class filter and stores the page in pageNumber so the
     * reply knows whether to replace or append.
     */
    public void loadDynamicList(int page, boolean isShow) {
        pageNumber = page;
        NetworkRequest.postJsonWithToast("dynamic/getDynamicList", ApiRequests.getInstance().classPageParams(page, selectedClassId),
                this.getActivity(), new ResponseListener() {
                    @Override
                    public void onSuccess(String response) {
                        // A page is read as one while another request is pending, which keeps
                        // its type.
                        int pendingType = requestType;
                        requestType = 100;
                        DynamicFragment.this.onSuccess(response);
                        // Restoring is needed because the list branch in onSuccess does not reset
                        // requestType itself.
                        requestType = pendingType;
                    }

                    // Errors and hideLoading go to the fragment's own handlers so the refresh
                    // indicator stops and the class title becomes clickable again.
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        DynamicFragment.this.onError(call, e, id);
                    }

                    @Override
                    public void hideLoading() {
                        DynamicFragment.this.hideLoading();
                    }
                });
    }

    /**
     * Ends the refresh or load-more indicator after a 1000 ms delay; isLoadingMore is read when
     * the message runs, not when it is posted. onSuccess, onError and hideLoading each call this,
     * so one request can schedule more than one finish.
     */
    public void finishRefreshing() {
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (isLoadingMore) {
                    refreshLayout.loadMoreFinish(PullToRefreshLayout.SUCCEED);
                } else {
                    refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                }
            }
        }.sendEmptyMessageDelayed(0, 1000);

    }

    private boolean isRequesting = false;
    /**
     * Backing list shared with the adapter; the positions stored in view tags index into it.
     */
    private List<MyDynamicResponse.DataBeanX.DataBean> dynamicList = new ArrayList<>();
    /**
     * 0 when the post picked for the dialog belongs to the current user, 1 when it belongs to
     * someone else.
     */
    private int ownerState = 0;

    /**
     * Turns the class title back on and schedules the indicator finish before the code is checked,
     * so even a failing reply stops the spinner; only code "100000" has its body read.
     */
    @Override
    public void onSuccess(String response) {
        classNameView.setClickable(true);
        finishRefreshing();
        String code = JsonUtils.getJsonString(response, "code");
        String msg = JsonUtils.getJsonString(response, "msg");
        if (code.equals("100000")) {
            // One listener serves every request; a list page's own listener hands its reply on
            // as type 100. The requestType set just before a call decides how its reply is
            // parsed, and each handled case resets it to 100. Any value without its own case is
            // read as a list page.
            switch (requestType) {
                // Builds the class popup with an "all classes" header; the current filter class is
                // marked selected, or the header turns blue when no filter is set.
                case 0:
                    requestType = 100;
                    View headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_view_choose_class, null);
                    allClassView = (TextView) headView.findViewById(R.id.tv_dynamic_all_class);
                    allClassView.setOnClickListener(this);

                    NoticeRangeResponseEntity entity = JsonUtils.fromJson(response, NoticeRangeResponseEntity.class);
                    // A reply without data shows no popup.
                    if (entity.getData() == null) {
                        return;
                    }
                    List<NoticeRangeResponseEntity.DataBean> list = entity.getData();
                    if (!TextUtils.isEmpty(selectedClassId)) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getId().equals(selectedClassId)) {
                                list.get(i).setSelector(true);
                            }
                        }
                    } else {
                        allClassView.setTextColor(getResources().getColor(R.color.blue));
                    }
                    ClassRangeAdapter adapter = new ClassRangeAdapter(list, 1);
                    View popContentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_cclass_list, null);
                    RecyclerView recyclerView = (RecyclerView) popContentView.findViewById(R.id.recycleview_class);
                    LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                    // More than three classes caps the list at 198 dp so the popup scrolls instead
                    // of growing.
                    if (list != null && list.size() > 3) {
                        linearLayoutParams.height = DensityUtils.dpToPx(getActivity(), 198.0F);
                        recyclerView.setLayoutParams(linearLayoutParams);
                    }
                    adapter.addHeaderView(headView);
                    PopupHelper.showPopup(getActivity(), popContentView, titleLayout, triangleImage);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                            PopupHelper.dismissPopup(getActivity());
                            List<NoticeRangeResponseEntity.DataBean> data = adapter1.getData();
                            // The picked class becomes the filter for every later page, and the
                            // feed reloads from page 1 as a refresh.
                            selectedClassId = data.get(position).getId();
                            classNameView.setText(data.get(position).getName());
                            isLoadingMore = false;
                            loadDynamicList(1, true);
                        }
                    });
                    break;
                // Toggles the like shown on the row: a server message containing "取消" means it was
                // removed, so the count drops without going below 0, otherwise it rises; "5"
                // becomes "4" or "6". The count is parsed from the text view, so that view must
                // hold a plain integer.
                case 1:
                    requestType = 100;
                    int count = Integer.valueOf(goodCountView.getText().toString());
                    if (msg.contains("取消")) {
                        if (count == 0) {
                            goodCountView.setText("0");
                        } else {
                            goodCountView.setText((count - 1) + "");
                        }
                        goodIconView.setBackgroundResource(R.drawable.zan_unselector);
                    } else {
                        goodCountView.setText((count + 1) + "");
                        goodIconView.setBackgroundResource(R.drawable.zan);
                    }
                    break;
                // Passes the sent text and the row's page coordinates to
                // DynamicItemHelper.filterDynamics.
                case 2:
                    requestType = 100;
                    DynamicItemHelper.getInstance().filterDynamics(commentContent, dynamicList, selectedIndexInPage, selectedHolder, selectedPage, false);
                    break;
                // Same removal as the local block path, run only after the server confirms the
                // delete.
                case 3:
                    requestType = 100;
                    if (dynamicList.size() > selectedPosition)
                        dynamicList.remove(selectedPosition);
                    dynamicAdapter.notifyDataSetChanged();
                    if (selectedPage == 1) {
                        DynamicItemHelper.getInstance().cacheDynamics(dynamicList);
                    }
                    break;
                // A list page: an unreadable body or missing data leaves the feed unchanged.
                default:
                    MyDynamicResponse dynamicEntity = JsonUtils.fromJson(response, MyDynamicResponse.class);
                    LogUtils.debug("  aaa" + JsonUtils.toJson(dynamicEntity));
                    if (dynamicEntity == null) {
                        return;
                    }
                    if (dynamicEntity.getData() == null) {
                        return;
                    }
                    // This local list shadows the field; this.dynamicList is the one the adapter
                    // draws.
                    List<MyDynamicResponse.DataBeanX.DataBean> dynamicList = dynamicEntity.getData().getData();
                    // An empty page on refresh clears the feed and shows the empty view; on
                    // load-more the current rows stay. Either way hasMore becomes false and a
                    // toast appears.
                    if (dynamicList == null || dynamicList.size() == 0) {
                        if (this.dynamicList != null && !isLoadingMore) {
                            this.dynamicList.clear();
                            dynamicAdapter.notifyDataSetChanged();
                            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, null);
                            dynamicAdapter.setEmptyView(emptyView);
                        }
                        hasMore = false;
                        showToast("暂无更多数据");
                        break;
                    }
                    // Page 1 replaces the feed and later pages are appended; the emptiness check
                    // here is already settled by the return above.
                    if (pageNumber == 1) {
                        if (dynamicList != null && dynamicList.size() != 0) {
                            this.dynamicList.clear();
                        }
                        this.dynamicList.addAll(dynamicList);
                        dynamicAdapter.notifyDataSetChanged();
                    } else {
                        this.dynamicList.addAll(dynamicList);
                        dynamicAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }

    }

    /**
     * Also re-enables the class title and finishes the indicator, so a request that ends without
     * onSuccess still stops the spinner.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        classNameView.setClickable(true);
        finishRefreshing();
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {
        finishRefreshing();
        classNameView.setClickable(true);
    }

    /**
     * Reused for each image click: cleared, refilled from the clicked post's images, then handed
     * to the image browser.
     */
    private List<String> imageUrls = new ArrayList<>();

    @Override
    public void onImageClick(int position, List<MyDynamicResponse.ImageInfo> imageInfos, View imageView) {
        clickedImagePosition = position;
        clickedImageView = imageView;
        imageUrls.clear();
        if (imageUrls == null || imageUrls.size() == 0) {
            for (int i = 0; i < imageInfos.size(); i++) {
                imageUrls.add(imageInfos.get(i).getImgUrl());
            }
        }
        PermissionHelper.getInstance(getActivity(), this).requestUploadPermission();
    }

    @Override
    public void onZanClick(String dynamicId, ImageView iconView, TextView countView) {
        goodIconView = iconView;
        requestType = 1;
        selectedPosition = (int) iconView.getTag();
        selectedDynamicId = dynamicId;
        // Page coordinates at ten per page: position 23 gives page 3, index 3; position 9 gives
        // page 1, index 9.
        selectedPage = selectedPosition / 10 + 1;
        selectedIndexInPage = selectedPosition - (selectedPosition / 10) * 10;
        goodCountView = countView;
        NetworkRequest.postJsonV2("dynamic/dynamicGood", ApiRequests.getInstance().buildCommentListRequest(dynamicId), getActivity(), this);
    }

    @Override
    public void onDeleteClick(String dynamicId, String publisherId, View deleteView) {
        selectedPosition = (int) deleteView.getTag();
        selectedPage = selectedPosition / 10 + 1;
        selectedDynamicId = dynamicId;
        LogUtils.debug("mUserId" + userId + "   " + publisherId);
        if (userId.equals(publisherId)) {
            ownerState = 0;
        } else {
            ownerState = 1;
        }
        View dialogView = CommonUtils.inflateLayout(R.layout.dialog_save_picture);
        DialogHelper.getInstance().showDialog(getActivity(), R.style.BottomDialog, 0, dialogView).setFullWidth();
        TextView deleteTextView = (TextView) dialogView.findViewById(R.id.tv_save_img);
        deleteTextView.setOnClickListener(this);
        dialogView.findViewById(R.id.tv_no_save).setOnClickListener(this);
        if (ownerState == 0) {
            deleteTextView.setText("删除");
        } else {
            deleteTextView.setText("屏蔽");
        }
    }

    @Override
    public void onCommentClick(String dynamicId, View countView, MyDynamicAdapter holder) {
        Bundle bundle = new Bundle();
        bundle.putString("dynamicid", dynamicId);
        Intent intent = new Intent(getActivity(), DynamicDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onVideoClick(String videoUrl, String imgUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("url", videoUrl);
        bundle.putString("imgurl", imgUrl);
        startActivityWithBundle(VideoActivirty.class, bundle);
    }

    /**
     * Both pre-draw listeners remove themselves on first call, so the publish button and title bar
     * are measured once.
     */
    private void registerLayoutListeners() {
        hairImage.getViewTreeObserver()
                .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        hairImage.getViewTreeObserver()
                                .removeOnPreDrawListener(this);
                        // Button height plus bottom margin, for example 120 + 30 = 150 px, is how
                        // far the list must scroll before the button hides.
                        hairImageBottom = hairImage.getHeight();
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) hairImage.getLayoutParams();
                        int bottomMargin = params.bottomMargin;
                        hairImageBottom = hairImageBottom + bottomMargin;
                        return true;
                    }
                });

        titleLayout.getViewTreeObserver()
                .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        titleLayout.getViewTreeObserver()
                                .removeOnPreDrawListener(this);
                        titleHeight = titleLayout.getHeight();
                        return true;
                    }
                });

        // Runs on every layout pass and infers the keyboard height from the visible window frame.
        bodyLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        //计算出可见屏幕的高度
                        Rect rect = new Rect();
                        bodyLayout.getWindowVisibleDisplayFrame(rect);
                        //获得状态栏高度
                        int statusBarHeight = getStatusBarHeight();
                        int screenHeight = bodyLayout.getRootView().getHeight();
                        // Pinning the top to the status bar height keeps other top insets out of
                        // the keyboard height.
                        if (rect.top != statusBarHeight) {
                            rect.top = statusBarHeight;
                        }

                        //计算键盘高度
                        int keyboardHeight = screenHeight - (rect.bottom - rect.top);

                        // No change means no work, so the comment box isn't moved on every layout
                        // pass.
                        if (keyboardHeight == DynamicFragment.this.keyboardHeight) {
                            //键盘高度没有变化
                            return;
                        }
                        commentLayoutHeight = commentLayout.getHeight();
                        DynamicFragment.this.keyboardHeight = keyboardHeight;
                        DynamicFragment.this.screenHeight = screenHeight;

                        // Under 150 px the keyboard counts as closed and the comment box is
                        // hidden; otherwise, if the box is open, the selected row is scrolled to
                        // sit just above it.
                        if (keyboardHeight < 150) {
                            //说明键盘隐藏了
                            if (commentLayout != null)
                                setCommentVisible(View.GONE, selectedPosition);
                        } else {
                            //键盘显示
                            if (layoutManager != null && commentLayout != null && commentLayout.getVisibility() == View.VISIBLE) {
                                layoutManager.scrollToPositionWithOffset(selectedPosition,
                                        adjustCommentPosition(selectedPosition));
                            }
                        }

                    }
                }
        );
    }

    /**
     * Looks up the platform "status_bar_height" dimension by name; 0 when it isn't found.
     */
    private int getStatusBarHeight() {
        /**
         * 获取状态栏高度
         */
        int statusBarHeight = 0;
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Returns the top offset that puts the selected row's bottom at the keyboard's edge below the
     * title, and moves the comment box onto the keyboard line. Example: screen 1920, keyboard 800,
     * title 150, row 400 gives offset 570; a 120 px box gets topMargin 1920 - 800 - 60 - 150 =
     * 910.
     */
    private int adjustCommentPosition(int selectedPosition) {
        int offset = screenHeight - commentItemHeight - keyboardHeight - titleHeight;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) commentLayout.getLayoutParams();
        params.topMargin = screenHeight - keyboardHeight - commentLayoutHeight / 2 - titleHeight;
        commentLayout.setLayoutParams(params);
        return offset;
    }

    /**
     * The spacer check runs before the visibility branch. Showing focuses the input and opens the
     * keyboard; hiding clears the text, drops every footer, including a spacer just added, and
     * closes the keyboard.
     */
    public void setCommentVisible(int visible, int position) {
        commentLayout.setVisibility(visible);
        addCommentSpacer(position);
        if (visible == View.VISIBLE) {
            commentEditText.requestFocus();
            CommonUtils.showSoftInput(commentEditText.getContext(), commentEditText);
        } else if (View.GONE == visible) {
            commentEditText.setText("");
            commentEditText.clearFocus();
            if (dynamicAdapter != null && dynamicAdapter.getFooterLayoutCount() != 0) {
                dynamicAdapter.removeAllFooterView();
            }
            CommonUtils.hideSoftInput(commentEditText.getContext(), commentEditText);
        }
    }


    /**
     * Turns the adapter position into a child index by subtracting the first visible position; an
     * off-screen row gives null and leaves commentItemHeight unchanged.
     */
    private void addCommentSpacer(int selectedPosition) {
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        View childView = layoutManager.getChildAt(selectedPosition - firstPosition);
        if (childView != null) {
            // Only the last row gets a footer, twice its height (a 300 px row gives 600 px), so
            // the list can scroll it up above the keyboard.
            if (dynamicList.size() == selectedPosition + 1) {
                commentItemHeight = childView.getHeight();
                View spacer = new View(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = commentItemHeight * 2;
                spacer.setLayoutParams(params);
                dynamicAdapter.addFooterView(spacer);
            } else {
                commentItemHeight = childView.getHeight();
            }
        }
    }

    /**
     * Any RESULT_OK from a started screen reloads the feed from page 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            refreshList();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * A pull-down reloads the notice badge and page 1 of the feed.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        loadDynamicNotices();
        isLoadingMore = false;
        pageNumber = 1;
        loadDynamicList(pageNumber, false);
    }

    /**
     * The page number is increased before the request, and the reply appends to the feed.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        isLoadingMore = true;
        pageNumber++;
        loadDynamicList(pageNumber, false);
    }

    /**
     * Forwards the result to PermissionHelper, which calls onCallPermissionGranted when access is
     * given.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.getInstance(getActivity(), this).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Opens the image browser at the clicked index, using the clicked thumbnail view.
     */
    @Override
    public void onCallPermissionGranted(int requestCode) {
        DialogHelper.getInstance().showImageBrowser(getActivity(), clickedImagePosition, (ArrayList) imageUrls, (ImageView) clickedImageView);
    }

    /**
     * item点击
     *
     * @param adapter
     * @param view
     * @param postion
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int postion) {
        // Reads the tapped post from the adapter's data and sends both its id and the whole item
        // to the detail screen.
        if (adapter != null) {
            MyDynamicResponse.DataBeanX.DataBean databean = (MyDynamicResponse.DataBeanX.DataBean) adapter.getData().get(postion);
            String dynamicId = databean.getDynamic_id();
            Bundle bundle = new Bundle();
            bundle.putString("dynamicid", dynamicId);
            bundle.putSerializable("dunamicInfo",databean);
            startActivityWithBundle(DynamicDetailActivity.class, bundle);
        }

    }

    /**
     * currentUserId is filled in initView from the stored login; noticeIds holds the comma-joined
     * ids rebuilt by loadDynamicNotices and sent to the notice screen.
     */
    private String currentUserId;
    private StringBuffer noticeIds = new StringBuffer();


}
