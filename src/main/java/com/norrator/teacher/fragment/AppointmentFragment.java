/*
 * Shows meeting appointments as a paged list. It loads page 1 when the view is built, appends the
 * next page each time the list is scrolled to its end, and starts again from page 1 on
 * swipe-to-refresh. Every load goes through loadMeetings with this fragment as the listener, so
 * replies arrive in onSuccess or onError. The pageNumber field is shared state: the scroll and
 * refresh callbacks set it before sending, and onSuccess reads it to decide whether to clear
 * meetingList. The adapter is built on meetingList itself, so onSuccess edits that list in place
 * and then only notifies the adapter.
 */
package com.norrator.teacher.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.activity.MettingDetailActivity;
import com.norrator.teacher.adapter.MeetingHistoryAdapter;
import com.norrator.teacher.base.BaseFragment;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.HistoryMettingResponseEntity;
import com.norrator.teacher.callback.ResponseListener;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.JsonUtils;
import com.norrator.teacher.view.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 预约列表
 */
public class AppointmentFragment extends BaseFragment implements ResponseListener {
    private RecyclerView recyclerView;
    private MeetingHistoryAdapter meetingAdapter;
    /**
     * The page last requested. While it is 1, onSuccess replaces the list instead of appending to
     * it.
     */
    private int pageNumber = 1;
    private SwipeRefreshLayout swipeRefreshLayout;
    private boolean loadMore = true;
    /**
     * Handed to the adapter by reference in initView, so it must be changed in place and never
     * reassigned, or the adapter would keep showing the old list.
     */
    List<HistoryMettingResponseEntity.DataBeanX.DataBean> meetingList = new ArrayList<>();

    @Override
    protected void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_appointment_managment);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.layout_swipe_refresh_order);
        meetingAdapter = new MeetingHistoryAdapter(R.layout.item_appointment_managment, meetingList);
        recyclerView.setAdapter(meetingAdapter);
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                loadMore = true;
                // Advanced before the request goes out, because onSuccess reads this field to
                // choose between clearing and appending.
                pageNumber++;
                loadMeetings(pageNumber);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh resets the page to 1 so onSuccess clears the list before adding the
                // first page again. For example, after pages 1 to 3 were shown, a refresh leaves
                // only page 1's rows.
                loadMore = false;
                pageNumber = 1;
                loadMeetings(pageNumber);
            }
        });
        meetingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The position indexes meetingList directly, because the adapter was built on that
                // same list and no header is added to it here.
                bundle.putSerializable("mettingInfo", meetingList.get(position));
                //这里跳转的时候传的是adapter的position
                bundle.putInt("position", position);
                startActivityWithBundle(MettingDetailActivity.class, bundle);
            }
        });
        // The first load passes a literal 1, matching the field's starting value, so the first
        // reply fills the still-empty list.
        loadMeetings(1);
    }

    /**
     * 加载预约列表
     */
    private void loadMeetings(int pageNumber) {
        // The parameter shadows the field of the same name. The reply comes back asynchronously to
        // onSuccess or onError on this fragment.
        NetworkRequest.getWithToast("meeting/index", ApiRequests.getInstance()
                .buildPageRequest(pageNumber), getActivity(), this);
    }

    @Override
    public void onSuccess(String result) {
        // The spinner is stopped on every reply, and also in onError, so a refresh never stays
        // spinning.
        swipeRefreshLayout.setRefreshing(false);
        if (CommonUtils.isResponseOk(result)) {
            HistoryMettingResponseEntity mettingResponseEntity = JsonUtils.fromJson(result, HistoryMettingResponseEntity.class);
            // A body that does not parse, or one with no data block, is dropped without a message,
            // and the rows already shown stay.
            if (mettingResponseEntity == null || mettingResponseEntity.getData() == null) {
                return;
            }
            HistoryMettingResponseEntity.DataBeanX mettingResponseEntityData = mettingResponseEntity.getData();
            // An empty page shows the server's message and keeps the rows already shown, without
            // touching the list or the adapter.
            if (mettingResponseEntityData.getData() == null || mettingResponseEntityData.getData().size() == 0) {
                showToast(CommonUtils.getResponseMsg(result));
                return;
            }
            // Reads the field, not the page that was requested, so after a refresh (field reset to
            // 1) the list is cleared, while pages 2 and on append. For example, page 2's ten rows
            // follow page 1's ten, giving twenty.
            if (pageNumber == 1) {
                meetingList.clear();
            }
            meetingList.addAll(mettingResponseEntityData.getData());
            meetingAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_appointment_management;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

}
