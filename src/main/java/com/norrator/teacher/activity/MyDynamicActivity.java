/*
 * Shows one user's feed of dynamic posts below a header with the user's picture, with
 * pull-to-refresh and load-more paging. Every request goes through NetworkRequest with this
 * activity as the ResponseListener. The single field pendingAction tells onSuccess whether a reply
 * belongs to a like toggle, a comment, a delete or a list page. Item callbacks from the adapter
 * record the tapped post's index, id and views before they post, and onSuccess later uses them. A
 * global layout listener measures the soft keyboard, hides the comment bar when the keyboard
 * closes, and scrolls the post being commented on so it sits above the keyboard. The title bar
 * appears once the list has scrolled past the header minus the title height.
 */
package com.norrator.teacher.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.adapter.DynamicMultiAdapter;
import com.norrator.teacher.adapter.MyDynamicAdapter;
import com.norrator.teacher.adapter.dynamic.DynamicItemHelper;
import com.norrator.teacher.base.MyAppLication;
import com.norrator.teacher.callback.CallPermissionListener;
import com.norrator.teacher.callback.DynamicActionListener;
import com.norrator.teacher.callback.ResponseListener;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.LoginResponse;
import com.norrator.teacher.entity.response.MyDynamicResponse;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.util.AppPrefs;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.DialogHelper;
import com.norrator.teacher.util.ImageLoader;
import com.norrator.teacher.util.JsonUtils;
import com.norrator.teacher.util.PermissionHelper;
import com.norrator.teacher.util.StatusBarUtils;
import com.norrator.teacher.view.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * desc   :
 * 我的动态
 */
public class MyDynamicActivity extends AppCompatActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, DynamicActionListener, ResponseListener, PullToRefreshLayout.OnRefreshListener, CallPermissionListener {

    private PullToRefreshLayout refreshLayout;

    /**
     * Chooses between loadMoreFinish and refreshFinish when finishRefresh's delayed message runs.
     */
    private boolean isLoadMore = true;

    private RecyclerView recyclerView;

    private DynamicMultiAdapter dynamicAdapter;
    private MyDynamicAdapter listAdapter;
    /**
     * Page requested last; onRefresh resets it to 1 and onLoadMore increments it before
     * requesting.
     */
    private int page = 1;
    private View headerView;
    private RelativeLayout titleLayout;
    private int headerHeight;
    /**
     * Scroll distance beyond which the white title bar is shown; it is headerHeight minus
     * titleHeight.
     */
    private int scrollThreshold;
    private int titleHeight;
    private RelativeLayout mainLayout;
    private LinearLayoutManager layoutManager;
    /**
     * Keyboard height from the last layout pass; an unchanged value makes the layout listener
     * return early.
     */
    private int keyboardHeight;
    private RelativeLayout commentLayout;
    private EditText commentInput;
    private String commentContent;
    /**
     * 0 when the extras carry no userType, 1 when they do.
     */
    private int userMode = 0;
    private String userName;
    private TextView titleText;
    private int commentItemHeight;
    private int screenHeight;
    private int currentPosition;
    private ImageView headBgImage;
    private ImageView userHeadImage;
    private String requestUrl = "";
    private String userId;
    private String userType;
    private List<MyDynamicResponse.DataBeanX.DataBean> dynamicList = new ArrayList<>();
    /**
     * Backing list of dynamicAdapter. A post's index here is one less than its adapter position
     * because of the header view.
     */
    private List<MyDynamicResponse.DataBeanX.DataBean> dataList = new ArrayList<>();
    private int commentLayoutHeight;
    private String dynamicId;
    /**
     * Tells onSuccess how to read the next successful reply: 1 like toggle, 2 comment, 3 delete,
     * 100 list page. Only one pending request is tracked, and each handled case resets it to 100.
     */
    private int pendingAction = 100;
    /**
     * Page the tapped post falls on, assuming 10 posts per page.
     */
    private int pageNumber;
    /**
     * Index of the tapped post within its page of 10.
     */
    private int positionInPage;
    private ImageView likeIcon;
    private TextView likeCount;
    private String currentUserId;
    /**
     * 0 when the tapped post belongs to the current user, so its removal goes to the server. 1
     * when it does not, so it is only removed from the list.
     */
    private int canDelete;
    private int clickedImagePosition;
    private View clickedImageView;
    private ArrayList<String> imageUrls = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dynamic);
        titleText = (TextView) findViewById(R.id.tv_title_user_dynamic);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        refreshLayout.setOnRefreshListener(this);
        mainLayout = (RelativeLayout) findViewById(R.id.rl_mydynamic_view);
        titleLayout = (RelativeLayout) findViewById(R.id.title_mydynamic);
        commentInput = (EditText) findViewById(R.id.edit_input_comment);
        commentLayout = (RelativeLayout) findViewById(R.id.ll_input_comment);

        recyclerView = (RecyclerView) findViewById(R.id.trcycle_my_dynamic);
        // The adapter is built on dataList itself, so changes to that list show after
        // notifyDataSetChanged.
        dynamicAdapter = new DynamicMultiAdapter(dataList, this);
        dynamicAdapter.setOnItemClickListener(this);
        headerView = getLayoutInflater().inflate(R.layout.top_view_my_dynamic, (ViewGroup) recyclerView.getParent(), false);
        // An unspecified measure gives the header and title bar heights before layout, which
        // scrollThreshold needs below.
        headerView.measure(0, 0);

        titleLayout.measure(0, 0);
        headBgImage = (ImageView) headerView.findViewById(R.id.img_head_bg);
        userHeadImage = (ImageView) headerView.findViewById(R.id.img_user_head);
        titleHeight = titleLayout.getMeasuredHeight();
        headerHeight = headerView.getMeasuredHeight();

        // Adding the header shifts every post's adapter position up by one, which is why the index
        // math elsewhere adds or subtracts 1.
        dynamicAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(dynamicAdapter);
        headerView.findViewById(R.id.img_back_mydynamic).setOnClickListener(this);
        StatusBarUtils.setStatusBarColor(this, 0, titleLayout);
        scrollThreshold = headerHeight - titleHeight;
        // initUserInfo must run before initRecyclerView, because the latter starts the refresh
        // that uses requestUrl, userType and userId.
        initUserInfo();
        initRecyclerView();
        addLayoutListeners();
        loadCurrentUserId();
    }

    private void initUserInfo() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String headUrl = bundle.getString("headImg");
            // A full address has a fixed host prefix removed before it is loaded; other values are
            // passed to ImageLoader unchanged.
            if (!TextUtils.isEmpty(headUrl)&&headUrl.contains("http")){
                headUrl= headUrl.replace("https://api.app.example/","");
            }
            ImageLoader.loadImage(userHeadImage, headUrl, R.drawable.small_teacher_header);
            ImageLoader.loadImage(headBgImage, headUrl, R.drawable.small_teacher_header);
            userType = bundle.getString("userType");
            // With no userType extra, userType becomes "2" and userId stays null. Without any
            // extras at all, requestUrl stays "".
            if (TextUtils.isEmpty(userType)) {
                userMode = 0;
                userType = "2";
                requestUrl = "dynamic/getDynamicListByUser";
            } else {
                userMode = 1;
                userName = bundle.getString("userName");
                titleText.setText(userName == null ? "" : userName);
                userId = bundle.getString("userId");
                userType = bundle.getString("userType");
                requestUrl = "dynamic/getDynamicListByUser";
            }
        }
    }

    private void loadCurrentUserId() {
        // currentUserId stays null when no login response is stored.
        LoginResponse loginResponse = AppPrefs.getInstance().getLoginResponse();
        if (loginResponse != null) {
            currentUserId = loginResponse.getData().getUser_id();
        }

    }

    private void addLayoutListeners() {
        titleLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Runs once: it removes itself and then records the title height after real
                // layout, replacing the measured value.
                titleLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                titleHeight = titleLayout.getHeight();
                return true;
            }
        });

        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                mainLayout.getWindowVisibleDisplayFrame(rect);

                int statusBarHeight = CommonUtils.getStatusBarHeight(MyDynamicActivity.this);
                int screenHeight = mainLayout.getRootView().getHeight();
                // Forces the visible frame's top to the status bar height, so the keyboard height
                // below is screen height minus the visible height under the status bar.
                if (rect.top != statusBarHeight) {
                    rect.top = statusBarHeight;
                }
                // Example: root height 1920, status bar 60, visible bottom 1100 gives 1920 - (1100
                // - 60) = 880. With no keyboard the visible bottom is 1920, which gives 60.
                int keyboardHeight = screenHeight - (rect.bottom - rect.top);
                if (keyboardHeight == MyDynamicActivity.this.keyboardHeight) {
                    return;
                }

                commentLayoutHeight = commentLayout.getHeight();
                MyDynamicActivity.this.keyboardHeight = keyboardHeight;
                MyDynamicActivity.this.screenHeight = screenHeight;
                // Values under 150, such as the 60 in the example above, count as a closed
                // keyboard, so the comment bar is hidden.
                if (keyboardHeight < 150) {
                    if (commentLayout != null) {
                        setCommentVisibility(View.GONE, currentPosition);
                    }
                } else {
                    if (layoutManager != null && commentLayout != null) {
                        // 列表含头部，所以位置加1
                        if (commentLayout.getVisibility() == View.VISIBLE) {
                            // Scrolls only while the comment bar is showing. calcCommentOffset
                            // also moves the bar itself.
                            layoutManager.scrollToPositionWithOffset(currentPosition + 1, calcCommentOffset(currentPosition));
                        }
                    }
                }
            }
        });
    }

    private void initRecyclerView() {
        findViewById(R.id.img_back_my_dynamic).setOnClickListener(this);
        findViewById(R.id.tv_send_comment).setOnClickListener(this);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        startRefresh();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                View itemView = layoutManager.findViewByPosition(firstVisibleItem);
                // Estimates scroll distance from the first visible row's position times its
                // height, minus its top. For example, the header at position 0 with top -300 gives
                // 300.
                int distanceY = firstVisibleItem * itemView.getHeight() - itemView.getTop();
                // At or below the threshold the title bar is hidden over a status bar set to 0;
                // past it the status bar turns white with light-mode icons and the title shows.
                if (distanceY <= scrollThreshold) {
                    StatusBarUtils.setStatusBarColor(MyDynamicActivity.this, 0, titleLayout);
                    titleLayout.setVisibility(View.GONE);

                } else if (distanceY > scrollThreshold) {
                    StatusBarUtils.setStatusBarColor(MyDynamicActivity.this, getResources().getColor(R.color.white));
                    StatusBarUtils.setLightStatusBar(MyDynamicActivity.this);
                    titleLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void startRefresh() {
        // With no network the refresh is not started and isLoadMore keeps its value.
        if (!NetworkRequest.isNetworkAvailable(this)) {
            return;
        }
        refreshLayout.autoRefresh();
        isLoadMore = false;
    }

    private void requestDynamicList(int page) {
        // Sends the page number together with the user type and user id taken from the extras.
        NetworkRequest.postJsonWithToast(requestUrl, ApiRequests.getInstance().pageParamsWithUser(page, userType, userId), this, this);
    }

    @Override
    public void onSuccess(String response) {
        // Every successful reply, of any kind, schedules the end of the refresh or load-more
        // spinner.
        finishRefresh();
        String msg = JsonUtils.getJsonString(response, "msg");
        if (CommonUtils.isResponseOk(response)) {
            switch (pendingAction) {
                case 1:
                    pendingAction = 100;
                    // The current count is read back from the TextView and changed by one. For
                    // example, "5" becomes "4" in the unselected-icon branch or "6" in the other,
                    // and "0" stays "0".
                    int like = Integer.valueOf(likeCount.getText().toString());
                    if (msg.contains("取消")) {
                        if (like == 0) {
                            likeCount.setText("0");
                        } else {
                            likeCount.setText(like - 1 + "");
                        }
                        likeIcon.setBackgroundResource(R.drawable.zan_unselector);
                    } else {
                        likeCount.setText(like + 1 + "");
                        likeIcon.setBackgroundResource(R.drawable.zan);
                    }
                    break;
                case 2:
                    pendingAction = 100;
                    // Passes the comment text, the list, the post's page and index within the
                    // page, and listAdapter to DynamicItemHelper.
                    DynamicItemHelper.getInstance().filterDynamics(commentContent, dataList, positionInPage, listAdapter, pageNumber, false);
                    break;
                case 3:
                    pendingAction = 100;
                    // Removes the post whose index onDeleteClick stored, then redraws the whole
                    // list.
                    dataList.remove(currentPosition);
                    dynamicAdapter.notifyDataSetChanged();
                    break;
                case 100:
                    MyDynamicResponse dynamicResponse = JsonUtils.fromJson(response, MyDynamicResponse.class);
                    if (dynamicResponse != null) {
                        List<MyDynamicResponse.DataBeanX.DataBean> responseList = dynamicResponse.getData().getData();
                        // Page 1 replaces the list and later pages append to it. A reply that
                        // parses to null leaves the list as it was.
                        if (page == 1) {
                            if (dataList != null && dataList.size() != 0) {
                                dataList.clear();
                            }
                            dataList.addAll(responseList);
                        } else {
                            dataList.addAll(responseList);
                        }
                    }
                    dynamicAdapter.notifyDataSetChanged();
                    break;
            }
        } else {
            CommonUtils.getResponseMsg(response);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        finishRefresh();
    }

    @Override
    public void hideLoading() {
        finishRefresh();
    }


    public void finishRefresh() {
        // The finish call runs 1000 ms later, so the spinner stays up for at least a second after
        // the reply arrives.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (isLoadMore) {
                    refreshLayout.loadMoreFinish(PullToRefreshLayout.SUCCEED);
                } else {
                    refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                }
            }
        }.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both back buttons close the screen: one sits in the list header, the other in the
            // title bar.
            case R.id.img_back_my_dynamic:
                finish();
                break;
            case R.id.img_back_mydynamic:
                finish();
                break;
            case R.id.tv_save_img:
                DialogHelper.getInstance().dismissDialog();
                // Own posts wait for the server and are removed in onSuccess case 3; other users'
                // posts are removed at once without a request.
                if (canDelete == 0) {
                    pendingAction = 3;
                    NetworkRequest.postJsonWithToast("dynamic/delDynamic", ApiRequests.getInstance().buildDynamicRequest(dynamicId), this, this);
                }else {
                    dataList.remove(currentPosition);
                    dynamicAdapter.notifyDataSetChanged();
                }

                break;
            case R.id.tv_no_save:
                DialogHelper.getInstance().dismissDialog();
                break;
            case R.id.tv_send_comment:
                // The text is read before setCommentVisibility clears the input; commentContent is
                // then used in the request and again in onSuccess case 2.
                commentContent = commentInput.getText().toString();
                if (TextUtils.isEmpty(commentContent)) {
                    Toast.makeText(MyAppLication.getAppContext(), "请输入评论", Toast.LENGTH_SHORT).show();
                    return;
                }
                setCommentVisibility(View.GONE, currentPosition);
                pendingAction = 2;
                ApiRequests.getInstance();
                NetworkRequest.postJsonWithToast("dynamic/comment", ApiRequests.buildCommentRequest(dynamicId, commentContent), this, this);
                break;
        }
    }

    public void setCommentVisibility(int visibility, int position) {
        commentLayout.setVisibility(visibility);
        // Runs for both showing and hiding, so the commented row's height is refreshed each time.
        updateCommentHeight(position);

        if (View.VISIBLE == visibility) {
            commentInput.requestFocus();
            //弹出键盘
            CommonUtils.showSoftInput(commentInput.getContext(), commentInput);

        } else if (View.GONE == visibility) {
            //隐藏键盘
            commentInput.setText("");
            commentInput.clearFocus();
            // Removes the spacer footer that updateCommentHeight may have added.
            if (null != dynamicAdapter && dynamicAdapter.getFooterLayoutCount() != 0) {
                dynamicAdapter.removeAllFooterView();
            }
            CommonUtils.hideSoftInput(commentInput.getContext(), commentInput);

        }

    }

    private void updateCommentHeight(int position) {
        int visiblePosition = layoutManager.findFirstVisibleItemPosition();
        // Adds 1 for the header; the row's child index is its adapter position minus the first
        // visible position.
        int listPosition = position + 1;
        View view = layoutManager.getChildAt(listPosition - visiblePosition);
        if (view != null) {
            // For the last post (for example, index 9 of 10 posts gives listPosition 10), a blank
            // footer twice the row's height is added, leaving room below the row.
            if (dataList.size() == listPosition) {
                commentItemHeight = view.getHeight();
                View remarkView = new View(this);
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayoutParams.width = -1;
                linearLayoutParams.height = commentItemHeight * 2;
                remarkView.setLayoutParams(linearLayoutParams);
                dynamicAdapter.addFooterView(remarkView);
            } else {
                commentItemHeight = view.getHeight();

            }
        }
    }

    private int calcCommentOffset(int position) {
        // Places the row's bottom at the top of the keyboard. For example, 1920 - 300 - 880 = 740
        // puts the top of a 300 px row at 740.
        int offset = screenHeight - commentItemHeight - keyboardHeight;
        // 把评论框放到键盘上方
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) commentLayout.getLayoutParams();
        // Also moves the comment bar: with a 100 px bar, 1920 - 880 - 50 = 990.
        layoutParams.topMargin = screenHeight - keyboardHeight - commentLayoutHeight / 2;
        commentLayout.setLayoutParams(layoutParams);
        return offset;
    }

    @Override
    public void onZanClick(String dynamicID, ImageView zanImage, TextView tvLikeCount) {
        this.likeIcon = zanImage;
        pendingAction = 1;
        // The image's tag holds the adapter position. For example, tag 13 gives index 12,
        // pageNumber 2 and positionInPage 2.
        int index = (int) zanImage.getTag();
        currentPosition = (index - 1);
        dynamicId = dynamicID;
        pageNumber = (currentPosition / 10) + 1;
        positionInPage = currentPosition - currentPosition / 10 * 10;
        // The like icon and count views are kept so onSuccess case 1 can update them.
        this.likeCount = tvLikeCount;
        ApiRequests.getInstance();
        NetworkRequest.postJsonV2("dynamic/dynamicGood", ApiRequests.buildCommentListRequest(dynamicID), this, this);
    }

    @Override
    public void onDeleteClick(String dynamicId, String userId, View v) {
        // Uses the same tag-minus-header index math as onZanClick, then opens the bottom dialog
        // whose buttons come back to onClick.
        int index = (int) v.getTag();
        currentPosition = (index - 1);
        pageNumber = (currentPosition / 10) + 1;
        this.dynamicId = dynamicId;
        final View view = CommonUtils.inflateLayout(R.layout.dialog_save_picture);
        DialogHelper.getInstance().showDialog(this, R.style.BottomDialog, 0, view).setFullWidth();
        TextView tv_save = (TextView) view.findViewById(R.id.tv_save_img);
        tv_save.setOnClickListener(this);
        view.findViewById(R.id.tv_no_save).setOnClickListener(this);
        // Own posts get a "删除" button label and canDelete 0; posts of other users get "屏蔽" and
        // canDelete 1.
        if (currentUserId.equals(userId)) {
            tv_save.setText("删除");
            canDelete = 0;
        } else {
            canDelete = 1;
            tv_save.setText("屏蔽");
        }
    }

    @Override
    public void onCommentClick(String dynamicID, View v, MyDynamicAdapter adapter) {
        // Opens the detail screen with only the post id, while onItemClick also passes the whole
        // post.
        Bundle bundle = new Bundle();
        bundle.putString("dynamicid", dynamicID);
        Intent intent = new Intent(this, DynamicDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    @Override
    public void onVideoClick(String url, String imgUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("imgurl", imgUrl);
        Intent intent = new Intent(this, VideoActivirty.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onImageClick(int position, List<MyDynamicResponse.ImageInfo> imageInfos, View imageView) {
        // The tapped image, its view and all the post's image URLs are stored here, because the
        // browser opens only later in onCallPermissionGranted.
        clickedImagePosition = position;
        clickedImageView = imageView;
        imageUrls.clear();
        for (int i = 0; i < imageInfos.size(); i++) {
            imageUrls.add(imageInfos.get(i).getImgUrl());
        }
        PermissionHelper.getInstance(this, this).requestUploadPermission();
    }

    @Override
    public void onCallPermissionGranted(int requestCode) {
        DialogHelper.getInstance().showImageBrowser(this, clickedImagePosition, imageUrls, (ImageView) clickedImageView);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to PermissionHelper, which calls back onCallPermissionGranted.
        PermissionHelper.getInstance(this, this).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        isLoadMore = false;
        page = 1;
        requestDynamicList(page);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        isLoadMore = true;
        // The page counter is increased before the request, so the reply is read as a later page
        // and appended.
        ++page;
        requestDynamicList(page);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        if (adapter != null) {
            // The post is sent as a Serializable extra along with its id.
            MyDynamicResponse.DataBeanX.DataBean dataBean = (MyDynamicResponse.DataBeanX.DataBean) adapter.getData().get(i);
            String dynamic_id = dataBean.getDynamic_id();
            Bundle bundle = new Bundle();
            bundle.putString("dynamicid", dynamic_id);
            bundle.putSerializable("dunamicInfo", dataBean);

            Intent intent = new Intent(this, DynamicDetailActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
