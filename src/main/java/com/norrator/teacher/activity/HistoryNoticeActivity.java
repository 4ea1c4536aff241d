/*
 * Lists past notices under two tabs, school notices and class notices, with pull-to-refresh and
 * page-by-page loading. noticeType picks the endpoint, and page holds the last page asked for.
 * isLoadMore tells onSuccess whether to replace or append to the notices list that the adapter
 * draws. Switching tabs resets the page, empties the list and loads page 1 of the other endpoint.
 * Tapping an item opens its detail, and tapping an item's child view opens its unread list.
 */
package com.norrator.teacher.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.adapter.NoticeAdapter;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.NoticeResponseEntity;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.JsonUtils;
import com.norrator.teacher.util.ShapeBuilder;
import com.norrator.teacher.view.PullToRefreshLayout;
import com.norrator.teacher.view.PullableRecycleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class HistoryNoticeActivity extends BaseActivity implements
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, PullToRefreshLayout.OnRefreshListener {

    private RecyclerView recycleView;
    private NoticeAdapter noticeAdapter;
    private PullToRefreshLayout refreshLayout;
    private TextView schoolTab, classTab;
    /**
     * Last page requested. onLoadMore increments it before asking, and onError and hideLoading
     * step it back.
     */
    private int page = 1;
    /**
     * The adapter is built on this same list, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    List<NoticeResponseEntity.DataBeanX.DataBean> notices = new ArrayList<>();
    /**
     * Eight radii, two per corner. The school tab puts 10 on the first and last pairs, and the
     * class tab on the middle pairs.
     */
    float[] schoolTabRadii = {10.0F, 10.0F, 0, 0, 0, 0, 10.0F, 10.0F};
    float[] classTabRadii = {0, 0, 10.0F, 10.0F, 10.0F, 10.0F, 0, 0};
    /**
     * true means a load-more is running and results are appended; false means a refresh is
     * running and results replace the list.
     */
    private boolean isLoadMore = true;

    private int noticeType = 0;//0-校园通知   1-班级通知

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_notice;
    }

    @Override
    public void initView(View view) {
        schoolTab = (TextView) findViewById(R.id.tv_school_notice);
        classTab = (TextView) findViewById(R.id.tv_class_notice);
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        refreshLayout.setOnRefreshListener(this);
        recycleView = (PullableRecycleView) view.findViewById(R.id.recycleview_notice);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        noticeAdapter = new NoticeAdapter(notices);
        recycleView.setAdapter(noticeAdapter);
        noticeAdapter.setOnItemClickListener(this);
        noticeAdapter.setOnItemChildClickListener(this);
        schoolTab.setSelected(true);
        styleTab(schoolTab, schoolTabRadii);
        // Loads the school tab's first page through the refresh control.
        startAutoRefresh();
    }

    private void startAutoRefresh() {
        if (!NetworkRequest.isNetworkAvailable(this))
            return;
        // Set first so the reply replaces the list. Without a network, nothing is requested and
        // the list stays empty.
        isLoadMore = false;
        refreshLayout.autoRefresh();
    }

    public void requestNotices(String url, int pageIndex) {
        Map<String, String> param = ApiRequests.getInstance().buildPageRequest(pageIndex);
        // This activity is the callback, so replies arrive in onSuccess or onError.
        NetworkRequest.getWithToast(url, param, this, this);
    }

    @Override
    public void initEvents() {
        schoolTab.setOnClickListener(this);
        classTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_school_notice:
                noticeType = 0;
                styleTab(schoolTab, schoolTabRadii);
                schoolTab.setSelected(true);
                classTab.setSelected(false);
                // isLoadMore is not reset here, but styleTab has already emptied the list.
                // Appending or replacing therefore gives the same page-1 result.
                requestNotices("notice/getNoticeList", 1);
                break;
            case R.id.tv_class_notice:
                noticeType = 1;
                schoolTab.setSelected(false);
                styleTab(classTab, classTabRadii);
                classTab.setSelected(true);
                requestNotices("notice/classNoticeList", 1);
                break;
        }
    }

    public void styleTab(TextView tab, float[] radii) {
        // Resets paging and empties the list, so the other tab's notices never mix in.
        page = 1;
        if (notices != null && notices.size() != 0) {
            notices.clear();
            noticeAdapter.notifyDataSetChanged();
        }
        tab.setBackground(ShapeBuilder.selectorDrawable().normalColor(ContextCompat.getColor(this, R.color.white))
                .selectedColor(ContextCompat.getColor(this, R.color.blue))
                .strokeColor(ContextCompat.getColor(this, R.color.blue))
                .radii(radii)
                .build());
        // The selected text colour -1 is the ARGB int for opaque white, drawn on the blue selected
        // background.
        tab.setTextColor(ShapeBuilder.textColorSelector().normalColor(getResources().getColor(R.color.textColor13)).selectedColor(-1).build());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes notices directly, because the adapter draws that same list.
        NoticeResponseEntity.DataBeanX.DataBean dataBean = notices.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("noticeInfo", dataBean);
        startActivityWithBundle(NoticeDetailActivity.class, bundle);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        NoticeResponseEntity.DataBeanX.DataBean dataBean = notices.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("noticeId", dataBean.getId());
        // The unread count is passed along with the id to the unread screen.
        bundle.putInt("noread", dataBean.getNo_read());
        startActivityWithBundle(NoticeNoReadActivity.class, bundle);
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        // Called before the status check, so the indicator ends even when the server reports an
        // error.
        finishRefresh();
        if (CommonUtils.isResponseOk(response)) {
            // A refresh (isLoadMore false) replaces the list; a load-more appends to it.
            if (notices != null && notices.size() != 0 && !isLoadMore) {
                notices.clear();
            }
            NoticeResponseEntity.DataBeanX beanList = JsonUtils.fromJson(response, NoticeResponseEntity.class).getData();
            List<NoticeResponseEntity.DataBeanX.DataBean> list = beanList.getData();
            // An empty page adds nothing. The adapter is still notified, so a refresh that cleared
            // the list shows it empty.
            if (list != null && list.size() != 0) {
                notices.addAll(list);
            }
            noticeAdapter.notifyDataSetChanged();
        } else {
            showToast(CommonUtils.getResponseMsg(response));
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        isLoadMore = false;
        page = 1;
        // Page 1 of the current tab's endpoint.
        if (noticeType == 0)
            requestNotices("notice/getNoticeList", 1);
        else
            requestNotices("notice/classNoticeList", 1);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        isLoadMore = true;
        // Pre-increment: from page 1 this asks for page 2, and page stays at 2.
        if (noticeType == 0)
            requestNotices("notice/getNoticeList", ++page);
        else
            requestNotices("notice/classNoticeList", ++page);
    }

    /**
     * Ends the refresh or load-more indicator one second later, picked by isLoadMore. It is called
     * on success, error and hideLoading, so it can fire more than once per request.
     */
    public void finishRefresh() {
        // A Handler built with no arguments binds to the calling thread's looper, so the caller's
        // thread needs one.
        new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // isLoadMore is read when the message runs, a second later, not at the moment
                // finishRefresh was called.
                if (isLoadMore) {
                    refreshLayout.loadMoreFinish(PullToRefreshLayout.SUCCEED);
                } else {
                    refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                }
            }
        }.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        // A load-more that failed asks for the same page next time.
        if (isLoadMore && page > 1) {
            page--;
        }
        finishRefresh();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Called when the request could not go out: a load-more asks for the same page next time.
        if (isLoadMore && page > 1) {
            page--;
        }
        finishRefresh();
    }
}
