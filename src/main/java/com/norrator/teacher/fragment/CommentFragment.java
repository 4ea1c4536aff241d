/*
 * Lists the comments of one dynamic post, whose id it reads from the host activity's intent extras
 * under "dynamicid", and reloads them whenever the fragment is both resumed and visible. Tapping a
 * row tells the host DynamicDetailActivity which comment a reply should target. Tapping a child
 * view inside a row opens that commenter's profile in MyDynamicActivity. Replies arrive in
 * onSuccess, which replaces commentList in place and pushes the new count to the host, so the
 * fragment relies on being hosted by DynamicDetailActivity.
 */
package com.norrator.teacher.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.activity.DynamicDetailActivity;
import com.norrator.teacher.activity.MyDynamicActivity;
import com.norrator.teacher.adapter.CommentAdapter;
import com.norrator.teacher.base.BaseFragment;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.CommentListResponsEntity;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.JsonUtils;
import com.norrator.teacher.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    private RecyclerView commentRecycler;
    private CommentAdapter commentAdapter;
    List<CommentListResponsEntity.DataBean> commentList = new ArrayList<>();
    /**
     * Read once in initView. If the intent has no extras it stays null and is sent like that in
     * every request.
     */
    private String dynamicId;
    private String selectedCommentId;

    @Override
    protected void initView(View view) {
        commentRecycler = (RecyclerView) view.findViewById(R.id.comment_recycle);
        commentRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        commentAdapter = new CommentAdapter(commentList);
        commentRecycler.setAdapter(commentAdapter);
        commentAdapter.setOnItemChildClickListener(this);
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            dynamicId = bundle.getString("dynamicid");
        }
        commentAdapter.setOnItemClickListener(this);
        commentAdapter.setOnItemChildClickListener(this);
    }

    /**
     * Becoming visible while already resumed forwards to onResume so the comments reload. Becoming
     * hidden forwards to onPause.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isResumed()) {
                onResume();
            }
        } else {
            onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs from the normal lifecycle, so this check keeps a fragment that is not
        // visible from loading. Together with setUserVisibleHint, the load runs only once the
        // fragment is both resumed and visible.
        if (getUserVisibleHint()) {
            loadComments();
        }
    }

    /**
     * 加载评论列表
     */

    private void loadComments() {
        ApiRequests.getInstance();
        NetworkRequest.getWithToast("dynamic/getDynamicCommentList", ApiRequests
                .buildDynamicIdParams(dynamicId), getActivity(), this);
    }

    /**
     * Lets the host activity trigger a reload. It sends the same request, so the list is replaced
     * rather than appended to.
     */
    public void refreshComments() {
        loadComments();
    }

    /**
     * 去个人资料页
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter != null) {
            // The tapped comment is taken from the adapter's data at the same position. userType
            // is passed as a string built by concatenation, so the receiving screen must read it
            // with getString.
            CommentListResponsEntity.DataBean comment = (CommentListResponsEntity.DataBean) adapter.getData().get(position);
            Bundle bundle = new Bundle();
            bundle.putString("userName", comment.getComment_user_name());
            bundle.putString("headImg", comment.getComment_user_head_portrait());
            bundle.putString("userId", comment.getComment_user_id());
            bundle.putString("userType", "" + comment.getComment_user_type());
            Intent intent = new Intent(getActivity(), MyDynamicActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * 点击回复
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter != null) {
            // The id is kept here too, but it is the host activity that receives it for the next
            // reply. The cast requires the host to be a DynamicDetailActivity.
            selectedCommentId = ((CommentListResponsEntity.DataBean) adapter.getData().get(position)).getComment_id();
            ((DynamicDetailActivity) getActivity()).setReplyTarget(selectedCommentId);
            LogUtils.debug("ididid  " + selectedCommentId);
        }
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        if (CommonUtils.isResponseOk(result)) {
            CommentListResponsEntity commentListResponsEntity = JsonUtils.fromJson(result, CommentListResponsEntity.class);
            List<CommentListResponsEntity.DataBean> comments = commentListResponsEntity.getData();
            // Each reply replaces the whole list: old comments are cleared first, and a null list
            // from the server leaves it empty, with a count of 0 sent to the host.
            if (commentList != null && commentList.size() != 0) {
                commentList.clear();
            }
            if (comments != null) {
                commentList.addAll(comments);
            }
            commentAdapter.notifyDataSetChanged();
            // getActivity is null once the fragment is detached, so the count update is skipped if
            // the reply arrives late.
            if (getActivity() != null) {
                ((DynamicDetailActivity) getActivity()).setCommentNum(commentList.size());
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
