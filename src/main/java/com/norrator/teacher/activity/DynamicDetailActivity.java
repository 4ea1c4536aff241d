/*
 * Displays one posted dynamic, loaded by the id passed in the "dynamicid" extra, and lets the user
 * like it, comment or reply, mention users and browse its pictures. initView binds the views,
 * builds a two-page pager, hooks the keyboard and the comment box, then sends the detail request.
 * Every reply, whether for the detail, a like or a comment, lands in onSuccess, which branches on
 * the shared requestState. Tapping a picture collects all picture URLs and asks for a permission,
 * and the image browser opens once it is granted. Typing '@' opens the address book, and the
 * chosen user comes back through onActivityResult as a mention in the comment box.
 */
package com.norrator.teacher.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.adapter.DynamicShowPictureAdapter;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.base.MyAppLication;
import com.norrator.teacher.callback.CallPermissionListener;
import com.norrator.teacher.callback.KeyboardObserver;
import com.norrator.teacher.callback.ReplyListener;
import com.norrator.teacher.callback.ResponseListener;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.SubmitUserInfo;
import com.norrator.teacher.entity.User;
import com.norrator.teacher.entity.response.DynamicDetailRespoinseEntity;
import com.norrator.teacher.entity.response.MyDynamicResponse;
import com.norrator.teacher.fragment.CommentFragment;
import com.norrator.teacher.fragment.SnapFragment;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.timeselector.util.DateUtils;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.DialogHelper;
import com.norrator.teacher.util.ImageLoader;
import com.norrator.teacher.util.JsonUtils;
import com.norrator.teacher.util.PermissionHelper;
import com.norrator.teacher.util.StatusBarUtils;
import com.norrator.teacher.view.CustomTitle;
import com.miaml.wxplayer.DensityUtils;
import com.xiao.nicevideoplayer.NiceUtil;

import hxqm.ebaby.mentionedittext.edit.MentionEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one dynamic with its author, text and either a video or an image grid, plus a pager with
 * comments and likes. All network results come back through onSuccess, and requestState tells
 * them apart.
 */
public class DynamicDetailActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, CallPermissionListener {

    /**
     * Holds the comment page at index 0 and the like page at index 1, the order set in
     * initViewPager.
     */
    private ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;
    private TextView zanTab;
    private TextView commentTab;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private CommentFragment commentFragment;
    private SnapFragment zanFragment;
    private TextView commentNumText;
    private ImageView headImage;
    private TextView zanNumText;
    private RecyclerView imageRecycler;
    /**
     * Picture URLs handed to the image browser; onItemClick rebuilds it from imageInfos on each
     * tap, so it follows the grid's order.
     */
    private List<String> imageUrls = new ArrayList<>();
    private TextView nameText;
    private TextView timeText;
    private TextView contentText;
    /**
     * The tapped picture's view and its index are stored before the permission request, because
     * onCallPermissionGranted reads them afterwards.
     */
    private View clickedImageView;
    private int clickedImagePosition;
    private ImageView videoImage;
    private View videoLayout;
    /**
     * Member the next sent comment replies to. The comment button sets it to an empty string for a
     * plain comment, and setReplyTarget sets it for a reply. It is sent as it stands with each
     * comment.
     */
    private String replyToId;
    private MentionEditText commentInput;
    private ImageView zanIcon;
    private RelativeLayout inputLayout;
    /**
     * Pixel heights used by the keyboard listener to place the input bar. initCommentInput
     * measures the input and title heights once, and keyboardHeight is updated each time the
     * keyboard shows.
     */
    private int inputHeight;
    private int statusBarHeight;
    private RelativeLayout indicatorLayout;
    private int keyboardHeight;
    private int titleHeight;
    /**
     * Grid manager for the pictures. onSuccess replaces it with one whose column count fits the
     * number of pictures before attaching it.
     */
    private LinearLayoutManager layoutManager;
    private CustomTitle titleBar;
    /**
     * Id of the shown dynamic, taken from the intent extras. Liking is only sent while it is
     * non-empty.
     */
    private String dynamicId;
    /**
     * Picture data of the current dynamic. The grid adapter is built on this same list, and
     * onItemClick reads it for the browser URLs.
     */
    private List<MyDynamicResponse.ImageInfo> imageInfos = new ArrayList<>();
    // 99: sending a comment, 1: toggling the like, otherwise: loading the detail; each reply sets
    // it back to its own request's state (see replyIn)
    private int requestState = 100;

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_detail;
    }

    @Override
    public void initData(Bundle bundle) {
    }

    /**
     * Order matters here. initPagerViews must find the ViewPager before initViewPager and
     * initPageListener use it, and selectTab(0) matches the page chosen by setCurrentItem(0).
     */
    @Override
    public void initView(View view) {
        StatusBarUtils.setStatusBarColor(this, 0, findViewById(R.id.view_interaction));
        statusBarHeight = CommonUtils.getStatusBarHeight(this);
        titleBar = (CustomTitle) findViewById(R.id.dynamic_detail_title);
        zanIcon = (ImageView) findViewById(R.id.img_zan_detail);
        commentTab = (TextView) findViewById(R.id.tv_comment_text);
        commentNumText = (TextView) findViewById(R.id.tv_comment_num);
        zanTab = (TextView) findViewById(R.id.tv_zan_text);
        zanNumText = (TextView) findViewById(R.id.tv_zan_num);
        videoLayout = findViewById(R.id.rl_video_view);
        videoImage = (ImageView) findViewById(R.id.video_img_detail);
        zanTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        commentTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        headImage = (ImageView) findViewById(R.id.img_dynamic_head_detail);
        nameText = (TextView) findViewById(R.id.tv_dynamic_name_detail);
        timeText = (TextView) findViewById(R.id.tv_dynamic_time_detail);
        contentText = (TextView) findViewById(R.id.tv_dynamic_text_content_detail);
        nameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        imageRecycler = (RecyclerView) findViewById(R.id.recycleview_detail);
        layoutManager = new GridLayoutManager(this, 3);
        // These clicks, like the like icon and the send button below, go to onClick, which
        // dispatches on the view id.
        findViewById(R.id.tv_hair_comment).setOnClickListener(this);
        zanIcon.setOnClickListener(this);
        commentInput = (MentionEditText) findViewById(R.id.edit_input_comment);
        inputLayout = (RelativeLayout) findViewById(R.id.ll_input_comment);
        findViewById(R.id.tv_send_comment).setOnClickListener(this);
        initPagerViews();
        initViewPager();
        initPageListener();
        selectTab(0);
        initCommentInput();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            dynamicId = bundle.getString("dynamicid");
            // The detail is requested only when the "dynamicid" extra is non-empty. requestState
            // is still 100 at this point, so the reply takes the detail branch of onSuccess.
            if (!TextUtils.isEmpty(dynamicId)) {
                NetworkRequest.postJsonWithToast("dynamic/getDynamicDetailsAndComment", ApiRequests.getInstance().buildDynamicRequest(dynamicId), this, replyIn(requestState));
            }
        }
    }

    private void initCommentInput() {
        // measure(0, 0) passes MeasureSpec.UNSPECIFIED, so the title and the input report their
        // wanted heights before the first layout pass.
        titleBar.measure(0, 0);
        titleHeight = titleBar.getMeasuredHeight();
        commentInput.measure(0, 0);
        inputHeight = commentInput.getMeasuredHeight();
        // The bar is only moved when the keyboard shows; hiding the keyboard hides the whole bar
        // instead.
        KeyboardObserver.attach(this, new KeyboardObserver.KeyboardStateListener() {
            @Override
            public void onKeyboardShown(int height) {
                keyboardHeight = height;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) inputLayout.getLayoutParams();
                // Places the input bar just above the keyboard. For example, with a screen height of
                // 1920, keyboard 800, title 150, input 120 and status bar 60, the top margin is
                // 1920 - 800 - 150 - 120 + 60 = 910 px.
                int topMargin = NiceUtil.getScreenHeight(DynamicDetailActivity.this) - keyboardHeight
                        - titleHeight - inputHeight + statusBarHeight;
                params.topMargin = topMargin;
                inputLayout.setLayoutParams(params);
            }

            @Override
            public void onKeyboardHidden(int height) {
                // The bar is hidden, not moved back, so it only reappears through
                // setInputVisibility.
                inputLayout.setVisibility(View.GONE);
            }
        });

        // typing '@' opens the address book to pick the user to mention
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count == 1 means exactly one character was inserted at start. Pasted text such
                // as "a@" has a count of 2 and does not open the address book, and deletions have
                // a count of 0.
                if (count == 1 && !TextUtils.isEmpty(s)) {
                    char c = s.toString().charAt(start);
                    int selectionStart = commentInput.getSelectionStart();
                    if (c == '@') {
                        Intent intent = new Intent(DynamicDetailActivity.this, AddressBookActivity.class);
                        intent.putExtra("fromPage", "dynamicDetail");
                        // Request code 200 is the one onActivityResult checks before adding the
                        // picked user as a mention.
                        startActivityForResult(intent, 200);
                        // Removes the '@' just typed, which sits right before the cursor. The
                        // picked user is inserted as a mention in onActivityResult instead.
                        commentInput.getText().delete(selectionStart - 1, selectionStart);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Highlights the tab of the given page. Index 0 is comments and any other index is likes,
     * matching the fragment order in initViewPager.
     */
    public void selectTab(int index) {
        if (index == 0) {
            commentTab.setBackgroundResource(R.drawable.view_bottom_line_blue);
            zanTab.setBackground(null);
            commentTab.setTextColor(getResources().getColor(R.color.blue1));
            zanTab.setTextColor(getResources().getColor(R.color.black3));
        } else {
            zanTab.setBackgroundResource(R.drawable.view_bottom_line_blue);
            commentTab.setBackground(null);
            zanTab.setTextColor(getResources().getColor(R.color.blue1));
            commentTab.setTextColor(getResources().getColor(R.color.black3));
        }
    }

    private void initPageListener() {
        // Keeps the tab highlight in step when the user swipes between pages.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initViewPager() {
        commentFragment = new CommentFragment();
        zanFragment = new SnapFragment();
        fragments.add(commentFragment);
        fragments.add(zanFragment);
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the fragments created above, comments then likes. getCount must stay
                // equal to the list size, or getItem would throw on the missing index.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return 2;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
    }

    private void initPagerViews() {
        indicatorLayout = (RelativeLayout) findViewById(R.id.id_stickynavlayout_indicator);
        viewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);

    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        // Nothing below runs for a reply that isResponseOk rejects, so requestState then keeps the
        // value replyIn set.
        if (CommonUtils.isResponseOk(result)) {
            // One shared success callback serves all three requests; replyIn has set the state of
            // the request this reply answers. Each handled state is set back to 100.
            if (requestState == 99) {
                // The comment was accepted, so the bar and keyboard are hidden and the comment
                // list is reloaded to show it.
                requestState = 100;
                setInputVisibility(View.GONE);
                if (commentFragment != null) {
                    commentFragment.refreshComments();
                }
            } else if (requestState == 1) {
                String msg = CommonUtils.getResponseMsg(result);
                // The like count is read back from the view, where setZanNum and this branch write
                // it as decimal text; empty text counts as 0.
                String num = zanNumText.getText().toString();
                int zanNum = 0;
                if (!TextUtils.isEmpty(num)) {
                    zanNum = Integer.valueOf(num);
                }
                // The server message decides the direction. A message containing "取消" is treated
                // as an un-like and lowers the count, and any other message as a like that raises
                // it. For example, "5" becomes "4" on an un-like and "6" on a like.
                if (msg.contains("取消")) {
                    // The count never drops below zero: "0" stays "0" on an un-like.
                    if (zanNum == 0) {
                        zanNumText.setText("0");
                    } else {
                        zanNumText.setText((zanNum - 1) + "");
                    }
                    zanIcon.setBackgroundResource(R.drawable.img_zan_detail);
                } else {
                    zanNumText.setText((zanNum + 1) + "");
                    zanIcon.setBackgroundResource(R.drawable.img_zan_detail_solid);
                }
                requestState = 100;
            } else {
                // Detail branch: fills in the author, time, like state, counts, text and media of
                // the dynamic.
                DynamicDetailRespoinseEntity dataInfo = JsonUtils.fromJson(result, DynamicDetailRespoinseEntity.class);
                DynamicDetailRespoinseEntity.DataBean deatilData = dataInfo.getData();
                // A reply without a data object leaves all views as they were.
                if (deatilData != null) {
                    DynamicDetailRespoinseEntity.DataBean.DetailsBean details = deatilData.getDetails();
                    String head_portrait = details.getHead_portrait();
                    String user_name = details.getUser_name();
                    int dynamic_time = details.getDynamic_time();
                    int is_fabulous = details.getIs_fabulous();
                    // An is_fabulous of 0 shows the empty like icon; any other value shows the
                    // filled one.
                    if (is_fabulous == 0) {
                        zanIcon.setBackgroundResource(R.drawable.img_zan_detail);
                    } else {
                        zanIcon.setBackgroundResource(R.drawable.img_zan_detail_solid);
                    }
                    String formatTime = DateUtils.formatTime(dynamic_time);
                    ImageLoader.loadImage(headImage, head_portrait, R.drawable.default_header);
                    nameText.setText((user_name != null) ? user_name : "");
                    // The shown time is derived from the raw dynamic_time through parseTimestamp
                    // and then formatDisplayTime.
                    timeText.setText(DateUtils.formatDisplayTime(DateUtils.parseTimestamp(dynamic_time)));
                    setZanNum(details.getDynamic_fabulous_number());
                    setCommentNum(details.getDynamic_comment_number());
                    MyDynamicResponse.DynamicContentBean dynamic_content = details.getDynamic_content();
                    if (dynamic_content != null) {
                        if (dynamic_content != null) {
                            String text = dynamic_content.getText();
                            // Empty text hides the text view rather than leaving a blank line.
                            if (TextUtils.isEmpty(text)) {
                                contentText.setVisibility(View.GONE);
                            } else {
                                contentText.setText(text);
                            }
                        }
                        MyDynamicResponse.VideoInfo video = dynamic_content.getVideo();
                        List<MyDynamicResponse.ImageInfo> image = dynamic_content.getImg();
                        // A video with a URL takes precedence over pictures: the cover is shown
                        // and the grid is hidden. The picture grid is used only when there is no
                        // video URL and at least one picture.
                        if (video != null && !TextUtils.isEmpty(video.getVideoUrl())) {
                            videoLayout.setVisibility(View.VISIBLE);
                            imageRecycler.setVisibility(View.GONE);
                            final MyDynamicResponse.ImageInfo videoImg = video.getVideoImg();
                            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // With both cover dimensions known, landscape covers get 270x180 dp
                            // and portrait or square ones 215x270 dp; a 1280x720 cover, for
                            // example, is landscape. With a zero dimension, the cover keeps the
                            // size from its layout.
                            if (videoImg.getHeight() != 0 && videoImg.getWidth() != 0) {
                                if (videoImg.getWidth() > videoImg.getHeight()) {
                                    linearParams.width = DensityUtils.dpToPx(MyAppLication.getAppContext(), 270.0F);
                                    linearParams.height = DensityUtils.dpToPx(MyAppLication.getAppContext(), 180.0F);
                                } else {
                                    linearParams.width = DensityUtils.dpToPx(MyAppLication.getAppContext(), 215.0F);
                                    linearParams.height = DensityUtils.dpToPx(MyAppLication.getAppContext(), 270.0F);
                                }
                                videoImage.setLayoutParams(linearParams);
                                ImageLoader.loadImageCached(videoImage, videoImg.getImgUrl(), R.drawable.default_video_img);
                            } else {
                                ImageLoader.loadImageCached(videoImage, videoImg.getImgUrl(), R.drawable.default_video_img);
                            }
                            // Tapping the cover opens VideoActivirty with the video URL under the
                            // "url" key.
                            videoLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", video.getVideoUrl());
                                    startActivityWithBundle(VideoActivirty.class, bundle);
                                }
                            });
                        } else if (image != null && image.size() != 0) {
                            videoLayout.setVisibility(View.GONE);
                            imageRecycler.setVisibility(View.VISIBLE);
                            // Earlier pictures are dropped first, so reloading the detail does not
                            // add duplicates to the shared list.
                            if (imageInfos != null && imageInfos.size() != 0) {
                                imageInfos.clear();
                            }
                            // The column count follows the picture count. One picture takes one
                            // column, 2 to 4 pictures take two (4 form a 2x2 grid), and 5 or more
                            // take three.
                            if (image.size() == 1) {
                                layoutManager = new GridLayoutManager(this, 1);
                            } else if (image.size() >= 2 && image.size() < 5) {
                                layoutManager = new GridLayoutManager(this, 2);
                            } else {
                                layoutManager = new GridLayoutManager(this, 3);
                            }
                            imageInfos.addAll(image);
                            // The adapter is given the activity's own list, which onItemClick
                            // later reads to build the URLs.
                            DynamicShowPictureAdapter adapter = new DynamicShowPictureAdapter(imageInfos);
                            imageRecycler.setLayoutManager(layoutManager);
                            imageRecycler.setAdapter(adapter);
                            // Picture taps come back to onItemClick of this activity.
                            adapter.setOnItemClickListener(DynamicDetailActivity.this);
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes the count as plain decimal text; the like branch of onSuccess parses this text back.
     */
    public void setZanNum(int zanNum) {
        zanNumText.setText(zanNum + "");
    }

    public void setCommentNum(int commentNum) {
        commentNumText.setText(commentNum + "");
    }

    /**
     * Rebuilds the URL list from every picture, not just the tapped one, so the browser can page
     * through them all, starting at position.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter != null) {
            clickedImagePosition = position;
            if (imageUrls != null && imageUrls.size() != 0) {
                imageUrls.clear();
            }
            if (imageInfos != null && imageInfos.size() != 0) {
                for (int i = 0; i < imageInfos.size(); i++) {
                    String url = imageInfos.get(i).getImgUrl();
                    imageUrls.add(url);
                }
                clickedImageView = view.findViewById(R.id.img_dynamic_detail_img);
                // The browser is not opened here. onCallPermissionGranted opens it later, using
                // the fields set above.
                PermissionHelper.getInstance(DynamicDetailActivity.this, DynamicDetailActivity.this).requestUploadPermission();
            }
        }
    }

    /**
     * Ignores the code and opens the browser at the stored position, with the stored view and URL
     * list.
     */
    @Override
    public void onCallPermissionGranted(int code) {
        DialogHelper.getInstance().showImageBrowser(DynamicDetailActivity.this, clickedImagePosition, (ArrayList<String>) imageUrls, (ImageView) clickedImageView);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.img_zan_detail:
                // Liking needs an id. requestState is set to 1 before sending, and replyIn(1) sets
                // it again when the reply arrives.
                if (!TextUtils.isEmpty(dynamicId)) {
                    requestState = 1;
                    ApiRequests.getInstance();
                    NetworkRequest.postJsonV2("dynamic/dynamicGood", ApiRequests.buildCommentListRequest(dynamicId), this, replyIn(requestState));
                }
                break;
            case R.id.tv_hair_comment:
                // An empty replyToId makes the next send a plain comment on the dynamic rather
                // than a reply.
                replyToId = "";
                setInputVisibility(View.VISIBLE);
                break;
            case R.id.tv_send_comment:
                String content = commentInput.getText().toString();
                // Mentions in the box are collected and sent as a JSON list alongside the text.
                List<SubmitUserInfo> atUsers = CommonUtils.parseMentionUsers(commentInput);
                String toUsers = JsonUtils.toJson(atUsers);
                // Empty text only shows a toast and sends nothing, and requestState is left
                // unchanged.
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入内容");
                } else {
                    requestState = 99;
                    ApiRequests.getInstance();
                    NetworkRequest.postJsonV2("dynamic/addDynamicCommon", ApiRequests.buildCommentReplyRequest(dynamicId, content, toUsers, replyToId), this, replyIn(requestState));
                    // The input is cleared as soon as the request is sent. On success, onSuccess
                    // hides the bar and reloads the comment list.
                    commentInput.setText("");
                }
        }
    }

    /**
     * The listener of a request sent in the given state: its reply sets requestState back to that
     * state before onSuccess reads it, whatever was tapped in between.
     */
    private ResponseListener replyIn(final int state) {
        return new ReplyListener(this) {
            @Override
            protected void beforeReply() {
                requestState = state;
            }
        };
    }

    /**
     * Prepares a reply: the next send carries toMemberId as its target, and the input bar opens
     * with the keyboard.
     */
    public void setReplyTarget(String toMemberId) {
        replyToId = toMemberId;
        setInputVisibility(View.VISIBLE);
    }

    /**
     * VISIBLE shows the bar with focus and the keyboard, and GONE hides the bar and the keyboard.
     * Any other value only changes the bar itself.
     */
    public void setInputVisibility(int visibility) {
        inputLayout.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            commentInput.requestFocus();
            CommonUtils.showSoftInput(commentInput.getContext(), commentInput);
        } else if (View.GONE == visibility) {
            // Focus is dropped only when the box is empty, so a draft keeps its text and its focus
            // when the bar hides.
            if (commentInput.getText().toString().equals("")) {
                commentInput.setText("");
                commentInput.clearFocus();
            }
            CommonUtils.hideSoftInput(commentInput.getContext(), commentInput);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the permission result to PermissionHelper, which was built with this activity
        // as its permission listener.
        PermissionHelper.getInstance(this, this).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A mention is added only on a successful return from the address book opened with code
        // 200: the bar is reopened and the chosen User is inserted into the box.
        if (resultCode == RESULT_OK && requestCode == 200) {
            setInputVisibility(View.VISIBLE);
            User user = (User) data.getSerializableExtra("userInfo");
            commentInput.addMentionUser((user));
        }
    }

    @Override
    public void initEvents() {
    }
}
