/*
 * Shows a paged list of notices with pull-to-refresh and load-more, and opens the detail or send
 * screen. A refresh resets to page 1 and clears isLoadingMore, so onSuccess replaces the list;
 * load-more sets the flag, so the next page is appended. Requests go to "notice/allNoticeList",
 * and the result comes back through onSuccess or onError. finishRefreshing is scheduled on
 * success, on error and from hideLoading, and ends whichever animation the flag names.
 */
package com.norrator.teacher.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.activity.NoticeDetailActivity;
import com.norrator.teacher.activity.SendNoticeActivity;
import com.norrator.teacher.adapter.AllNoticeAdapter;
import com.norrator.teacher.base.BaseFragment;
import com.norrator.teacher.callback.EmptyListener;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.AllNotioceResponseEntity;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.JsonUtils;
import com.norrator.teacher.view.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class NoticeFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, EmptyListener, PullToRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private AllNoticeAdapter adapter;
    private PullToRefreshLayout refreshLayout;
    private ImageView emptyImage;

    /**
     * The adapter is built on this same list, so changing it in place and notifying is how the
     * rows change.
     */
    private List<AllNotioceResponseEntity.DataBean> notices = new ArrayList<>();
    /**
     * The page last requested: reset to 1 on refresh and incremented on load-more.
     */
    private int page = 1;
    private boolean isLoading = false;
    /**
     * True means append mode. It starts true, but refresh() sets it false before the first
     * request, and finishRefreshing reads it to choose which animation to end.
     */
    private boolean isLoadingMore = true;
    /**
     * Never reassigned in this class, so it stays 1 and load-more always takes the page-increment
     * branch.
     */
    private int totalPages = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    protected void initView(View view) {
        emptyImage = (ImageView) view.findViewById(R.id.img_empty_notice);
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_notivce);
        adapter = new AllNoticeAdapter(R.layout.notice_item, notices, this);
        // Inflated with no parent; the adapter shows it in place of rows while the list is empty.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, null);
        emptyView.findViewById(R.id.img_empty_view).setBackgroundResource(R.drawable.empty_notice_message);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
        view.findViewById(R.id.img_add_notice).setOnClickListener(this);
        initRecyclerView();
        // First load, done as a refresh so the list is replaced rather than appended.
        refresh();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Without a network the method returns before sending anything, so no request is made and no
     * animation is started or ended.
     */
    public void refresh() {
        if (!NetworkRequest.isNetworkAvailable(getActivity())) {
            return;
        }
        isLoadingMore = false;
        page = 1;
        requestNotices(page);
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        adapter.setOnItemClickListener(this);
    }


    private void requestNotices(int page) {
        NetworkRequest.postJsonWithToast("notice/allNoticeList", ApiRequests.getInstance().pageEntity(page), getActivity(), NoticeFragment.this);
    }


    // Ends the pull-to-refresh or load-more animation after one second.
    public void finishRefreshing() {
        // The no-argument Handler posts to the looper of the calling thread. The flag is read when
        // the message runs one second later, so a mode change in that second ends the other
        // animation.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (isLoadingMore) {
                    refreshLayout.loadMoreFinish(PullToRefreshLayout.SUCCEED);
                } else {
                    refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                }
            }
        };
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        // Scheduled before parsing, so the animation ends even when the response is not OK or the
        // data is empty.
        finishRefreshing();
        boolean isResponseOk = CommonUtils.isResponseOk(result);
        if (isResponseOk) {
            AllNotioceResponseEntity allNotioceResponseEntity = JsonUtils.fromJson(result, AllNotioceResponseEntity.class);
            List<AllNotioceResponseEntity.DataBean> data = allNotioceResponseEntity.getData();
            // Null or empty data keeps the current list. Non-empty data replaces the list on a
            // refresh and is appended on load-more.
            if (data != null && data.size() != 0) {
                // Only a refresh clears the list. For example, a refresh returning 10 notices
                // gives 10 rows; a load-more of page 2 returning 5 gives 15. A load-more returning
                // nothing keeps all 15, and page stays at 2, so the next load-more asks for page
                // 3.
                if (notices != null && notices.size() != 0 && !isLoadingMore){
                    notices.clear();
                }
                notices.addAll(data);
                adapter.notifyDataSetChanged();
            }
            // The empty image shows only while there are no notices.
            if (notices.size()==0){
                emptyImage.setVisibility(View.VISIBLE);
            } else {
                emptyImage.setVisibility(View.GONE);
            }
        } else {
            showToast(CommonUtils.getResponseMsg(result));
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // hideLoading and onSuccess or onError may both schedule a finish for the same request;
        // each schedules the same kind of finish, so ending twice only repeats it.
        finishRefreshing();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        finishRefreshing();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_add_notice:
                startActivity(SendNoticeActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes notices directly, which holds because the adapter shows this same
        // list with no header.
        AllNotioceResponseEntity.DataBean dataBean = notices.get(position);
        if (dataBean!=null){
            Bundle bundle = new Bundle();
            // "allNotice" tells the detail screen which kind of notice the serialized bean came
            // from.
            bundle.putString("noticeType","allNotice");
            bundle.putSerializable("noticeInfo",dataBean);
            startActivityWithBundle(NoticeDetailActivity.class,bundle);
        }
    }

    /**
     * Same reset as refresh(), but without the network check, so the request is always sent.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        isLoadingMore = false;
        page = 1;
        requestNotices(page);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        isLoadingMore = true;
        // With totalPages at 1, the page number is incremented and requested. Otherwise totalPages
        // itself would be requested on every load-more.
        if (totalPages != 1) {
            requestNotices(totalPages);
        } else {
            page++;
            requestNotices(page);
        }
    }
}
