/*
 * Shows the notices for the ids passed in the extras and lets the user reply to one of them from a
 * floating comment box. initView builds the list and calls loadNotices. onSuccess either refills
 * the shared notices list or, after a comment post, closes the screen, and it uses requestType to
 * tell the two replies apart. Tapping a child view of an item stores its position and ids and
 * shows the box. A global layout listener measures the keyboard and scrolls the chosen item so it
 * sits just above the box. Typing '@' opens AddressBookActivity, and onActivityResult inserts the
 * picked user as a mention.
 */
package com.norrator.teacher.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.adapter.DynamicNoticeAdapter;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.SubmitUserInfo;
import com.norrator.teacher.entity.User;
import com.norrator.teacher.entity.response.DynamicNoticeresponseEntity;
import com.norrator.teacher.util.AppPrefs;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.JsonUtils;
import com.norrator.teacher.util.StatusBarUtils;

import hxqm.ebaby.mentionedittext.edit.MentionEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态通知
 */
public class DynamicNoticeActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Serves both click listeners; it is built once in initView around the same notices list that
     * onSuccess refills.
     */
    private DynamicNoticeAdapter adapter;
    private int statusBarHeight;
    private LinearLayoutManager layoutManager;
    private MentionEditText commentInput;
    private RelativeLayout commentLayout;
    private View titleView;
    private RelativeLayout interactionBodyLayout;
    /**
     * 0 means the notice list request and 1 means the comment post. onSuccess reads this to tell
     * the two responses apart.
     */
    private int requestType = 0;
    /**
     * Comes from the "ids" extra and is sent by loadNotices; it stays null when the activity gets
     * no extras.
     */
    private String dynamicIds;
    private List<DynamicNoticeresponseEntity.DataBean> notices = new ArrayList<>();
    /**
     * Adapter position of the notice whose child view was tapped last; the layout listener, the
     * send action and the picker result all use it to place or close the comment box.
     */
    private int selectedPosition;
    private String contentId;
    private int commentLayoutHeight;
    private int screenHeight;
    /**
     * Pixel height of the selected item's row, set by measureItemHeight and subtracted in
     * updateCommentLayoutMargin.
     */
    private int itemHeight;
    /**
     * Last keyboard height seen by the layout listener; a layout pass that yields the same value
     * returns early, so the caching and scrolling below run only when the height changes.
     */
    private int keyboardHeight;
    private int titleHeight;
    /**
     * Set in onActivityResult so that the next layout pass, which can run before the keyboard
     * comes back, does not close the comment box; it is cleared by setCommentLayoutVisible(GONE)
     * and by the listener once it gets past that check.
     */
    private boolean isResultPending = false;
    private String commentText;
    private String commentId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_notice;
    }

    @Override
    public void initData(Bundle extras) {
        if (extras != null) {
            dynamicIds = extras.getString("ids");
        }
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void initView(View view) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycleviee_notice);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Kept for updateCommentLayoutMargin, which adds it back into both of its results.
        statusBarHeight = CommonUtils.getStatusBarHeight(this);
        adapter = new DynamicNoticeAdapter(notices);
        recyclerView.setAdapter(adapter);
        // loadNotices sets requestType to 0 before the request, so onSuccess parses the reply as
        // the notice list.
        loadNotices();
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        interactionBodyLayout = (RelativeLayout) findViewById(R.id.bodyLayout_interaction);
        commentInput = (MentionEditText) findViewById(R.id.edit_input_comment);
        commentLayout = (RelativeLayout) findViewById(R.id.ll_input_comment);
        // The send button is routed to this activity's onClick override, which first calls the
        // base handler.
        findViewById(R.id.tv_send_comment).setOnClickListener(this);
        initCommentInput();
    }

    @Override
    public void initEvents() {

    }

    /**
     * 注册@输入监听和软键盘高度监听
     */
    private void initCommentInput() {
        titleView = findViewById(R.id.dynamic_detail_title_notice);
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count == 1 means exactly one character was inserted at start, so a
                // multi-character paste that contains '@' never opens the picker.
                if (count == 1 && !TextUtils.isEmpty(s)) {
                    char c = s.toString().charAt(start);
                    //获取光标所在位置
                    int selectionStart = commentInput.getSelectionStart();
                    if (c == '@') {//从通讯录选择要@的人
                        Intent intent = new Intent(DynamicNoticeActivity.this, AddressBookActivity.class);
                        intent.putExtra("fromPage", "dynamicDetail");
                        startActivityForResult(intent, 200);
                        // The typed '@' is deleted at once; the mention text is inserted later by
                        // addMentionUser when the picker returns with request code 200.
                        commentInput.getText().delete(selectionStart - 1, selectionStart);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //监听布局变化，计算软键盘高度
        interactionBodyLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                //获取当前界面可视部分
                                Rect r = new Rect();
                                interactionBodyLayout.getWindowVisibleDisplayFrame(r);
                                int statusBarHeight = CommonUtils.getStatusBarHeight(DynamicNoticeActivity.this);
                                //获取屏幕的高度
                                int screenHeight = interactionBodyLayout.getRootView().getHeight();
                                // r.top is forced to the status bar height, so the visible height
                                // below counts everything from under the status bar to r.bottom.
                                if (r.top != statusBarHeight) {
                                    r.top = statusBarHeight;
                                }
                                //屏幕高度减去可视区域高度，键盘弹出的时候为键盘的高度
                                int keyboardHeight = screenHeight - (r.bottom - r.top);
                                if (keyboardHeight == DynamicNoticeActivity.this.keyboardHeight) {
                                    return;
                                } else {
                                    // All four measurements are cached only when the keyboard
                                    // height changes, and updateCommentLayoutMargin reads every
                                    // one of them.
                                    DynamicNoticeActivity.this.titleHeight = titleView.getHeight();
                                    DynamicNoticeActivity.this.keyboardHeight = keyboardHeight;
                                    DynamicNoticeActivity.this.commentLayoutHeight = commentLayout.getHeight();
                                    DynamicNoticeActivity.this.screenHeight = screenHeight;
                                    // Only heights over 150 px are saved to AppPrefs, so the value
                                    // that onActivityResult restores is one taken while the
                                    // keyboard was open.
                                    if (keyboardHeight > 150) {//软键盘显示，变化之后判断
                                        AppPrefs.getInstance().setBoardHeight(DynamicNoticeActivity.this.keyboardHeight);
                                    }
                                    // A height under 150 px is treated as the keyboard closing and
                                    // hides the comment box, unless a picker result has just
                                    // arrived.
                                    if (keyboardHeight < 150 && commentLayout != null && !isResultPending) {//隐藏了软键盘
                                        setCommentLayoutVisible(View.GONE, selectedPosition);
                                        return;
                                    }
                                    if (layoutManager != null) {
                                        if (commentLayout != null) {
                                            if (commentLayout.getVisibility() == View.VISIBLE) {
                                                // With the keyboard open and the box shown, this
                                                // scrolls the selected item to the offset that
                                                // updateCommentLayoutMargin returns, which also
                                                // moves the box above the keyboard.
                                                layoutManager.scrollToPositionWithOffset(selectedPosition, updateCommentLayoutMargin(selectedPosition));
                                            }
                                        }
                                        isResultPending = false;
                                    }
                                }
                            }
                        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_send_comment://对动态的评论或者回复
                commentText = commentInput.getText().toString();
                if (TextUtils.isEmpty(commentText)) {
                    showToast("请输入评论");
                } else {
                    //解析出@的用户
                    String atUser = "";
                    // The mentions in the input are serialized to JSON and sent along with the
                    // comment text.
                    List<SubmitUserInfo> atUsers = CommonUtils.parseMentionUsers(commentInput);
                    if (atUsers != null && atUsers.size() != 0) {
                        atUser = JsonUtils.toJson(atUsers);
                    }
                    requestType = 1;
                    // Sending sets requestType to 1, so a successful reply finishes this screen.
                    // atUser stays "" when nothing is mentioned. commentId is the tapped notice's
                    // comment_id, null when it has none.
                    NetworkRequest.postJsonV2("dynamic/addDynamicCommon", ApiRequests.getInstance().buildCommentReplyRequest(contentId, commentText, atUser, commentId), this, this);
                    // The box is hidden before the text is cleared, so setCommentLayoutVisible
                    // still sees text and leaves focus on the input.
                    setCommentLayoutVisible(View.GONE, selectedPosition);
                    commentInput.setText("");
                }
                break;
        }
    }

    /**
     * 底部浮窗根据布局高度重新设置margin
     *
     * @return layoutManager 需要向上滚动高度
     */
    private int updateCommentLayoutMargin(int position) {
        // For example: screen 1920, item 300, keyboard 880, box 120, title 150 and status bar 60
        // give 1920-300-880-120-150+60 = 530. The top margin below comes to 830, so the offset is
        // always topMargin minus itemHeight, which puts the item's bottom edge on the box's top
        // edge.
        int toOffset = screenHeight - itemHeight - keyboardHeight
                - commentLayoutHeight - titleHeight + statusBarHeight;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) commentLayout.getLayoutParams();
        layoutParams.topMargin = screenHeight - keyboardHeight - titleHeight
                - commentLayoutHeight + statusBarHeight;
        commentLayout.setLayoutParams(layoutParams);
        return toOffset;
    }

    /**
     * 底部评论框显示/隐藏
     *
     * @param visible  显示/隐藏
     * @param position 选中position
     */
    private void setCommentLayoutVisible(int visible, int position) {
        commentLayout.setVisibility(visible);
        if (visible == View.VISIBLE) {//评论布局可见
            //测量item高度
            measureItemHeight(position);
            // Requesting focus and showing the keyboard changes the layout, and that runs the
            // global layout listener, which positions the box.
            commentInput.requestFocus();
            CommonUtils.showSoftInput(commentInput.getContext(), commentInput);
        } else if (View.GONE == visible) {
            isResultPending = false;
            // Focus is cleared only when the input is empty, so a half-written reply keeps its
            // focus.
            if (commentInput.getText().toString().equals("")) {
                commentInput.setText("");
                commentInput.clearFocus();
            }
            if (adapter != null) {
                // Removes the spacer that measureItemHeight adds for the last item.
                if (adapter.getFooterLayoutCount() != 0) {
                    adapter.removeAllFooterView();
                }
            }
            CommonUtils.hideSoftInput(commentInput.getContext(), commentInput);
        }
    }

    /**
     * 测量选中item的高度
     *
     * @param position item的位置
     */
    private void measureItemHeight(int position) {
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        // getChildAt takes an index among the attached children, so the adapter position is
        // shifted by the first visible position; an item that is off screen gives null and leaves
        // itemHeight as it was.
        View view = layoutManager.getChildAt(position - firstPos);
        if (view != null) {
            // For the last notice, a footer twice the item's height gives room to scroll the item
            // above the keyboard. itemHeight is set only when that footer is first added, so while
            // the footer is present it keeps its earlier value.
            if (notices.size() == position + 1) { //如果是最后一条的话
                if (adapter.getFooterLayoutCount() == 0) {
                    itemHeight = view.getHeight();
                    View space = new View(this);
                    //添加空白View，高度为item高度的两倍
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    params.height = itemHeight * 2;
                    space.setLayoutParams(params);
                    adapter.addFooterView(space);
                }
            } else {
                itemHeight = view.getHeight();
            }
        }
    }

    /**
     * 请求动态通知列表
     */
    private void loadNotices() {
        requestType = 0;
        NetworkRequest.getWithToast("dynamic/getDynamicNewsList", ApiRequests.getInstance().buildNewsParams(dynamicIds), this, this);
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        if (CommonUtils.isResponseOk(response)) {
            if (requestType == 1) {
                finish();
            } else {
                DynamicNoticeresponseEntity entity = JsonUtils.fromJson(response, DynamicNoticeresponseEntity.class);
                List<DynamicNoticeresponseEntity.DataBean> data = entity.getData();
                // The list is refilled in place rather than replaced, because the adapter holds
                // this same instance.
                if (notices != null) {
                    if (notices.size() != 0) {
                        notices.clear();
                    }
                }
                notices.addAll(data);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 跳转到动态详情
     */
    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        if (baseQuickAdapter != null) {
            // The item's content_id is sent to the detail screen under the key "dynamicid".
            DynamicNoticeresponseEntity.DataBean data = (DynamicNoticeresponseEntity.DataBean) baseQuickAdapter.getData().get(i);
            String dynamicId = data.getContent_id();
            Bundle bundle = new Bundle();
            bundle.putString("dynamicid", dynamicId);
            startActivityWithBundle(DynamicDetailActivity.class, bundle);
        }
    }

    /**
     * 弹出输入框回复某人
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (this.adapter != null) {
            selectedPosition = position;
            DynamicNoticeresponseEntity.DataBean data = (DynamicNoticeresponseEntity.DataBean) adapter.getData().get(position);
            Object comment_id = data.getComment_id();
            contentId = data.getContent_id();
            // It is reset first so that a notice without a comment_id does not reuse the id of the
            // notice tapped before it.
            commentId = null;
            if (comment_id != null) {
                commentId = comment_id.toString();
            }
            setCommentLayoutVisible(View.VISIBLE, selectedPosition);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This is set for every result, cancelled ones included, before the request code is
        // checked.
        isResultPending = true;
        if (requestCode == 200 && resultCode == RESULT_OK) {//添加@的返回结果
            // Restores the height that the layout listener last saved while the keyboard was over
            // 150 px.
            keyboardHeight = AppPrefs.getInstance().getBoardHeight();
            //从通讯录回来，显示键盘
            Bundle extras = data.getExtras();
            // Without extras, the box stays hidden and no mention is added.
            if (extras == null) {
                return;
            }
            setCommentLayoutVisible(View.VISIBLE, selectedPosition);
            User userInfo = (User) data.getSerializableExtra("userInfo");
            commentInput.addMentionUser(userInfo);
        }
    }
}
