/*
 * Shows past meetings page by page in a RecyclerView backed by mMeetingList, posting the page
 * number to the meeting/history endpoint. Scrolling to the end asks for the next page, pulling to
 * refresh starts again from page 1, and the first load also asks for page 1. Every reply comes
 * back to this fragment as its own ResponseListener: onSuccess appends rows, or replaces them when
 * the page field is 1, and both callbacks stop the refresh spinner. Tapping a row opens the detail
 * screen with that meeting and its position.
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
import com.norrator.teacher.callback.ResponseListener;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.HistoryMettingResponseEntity;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.util.JsonUtils;
import com.norrator.teacher.view.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HistoryMeetingFragment extends BaseFragment implements ResponseListener {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MeetingHistoryAdapter mAdapter;
    /**
     * The adapter is given this same list object, so the clear and addAll calls in onSuccess
     * change what it shows once it is notified.
     */
    List<HistoryMettingResponseEntity.DataBeanX.DataBean> mMeetingList = new ArrayList<>();
    /**
     * Last page asked for; onSuccess reads this field when the reply arrives, not the page the
     * request was sent with.
     */
    private int page = 1;
    private boolean loadMore = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab;
    }

    @Override
    protected void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_history_metting);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.layout_swipe_refresh_booking_history);
        mAdapter = new MeetingHistoryAdapter(R.layout.item_appointment_managment, mMeetingList);
        recyclerView.setAdapter(mAdapter);

        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                loadMore = true;
                // The counter moves before the request goes out and is not rolled back on an empty
                // page or an error, so scrolling on from page 2 asks for page 3 either way.
                page++;
                loadPage(page);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMore = false;
                // Resetting to 1 makes onSuccess clear the old rows before adding the new ones.
                page = 1;
                loadPage(page);
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The position indexes mMeetingList directly, which matches the adapter because
                // both share one list; putSerializable needs the entity to be Serializable.
                bundle.putSerializable("mettingInfo", mMeetingList.get(position));
                bundle.putInt("position", position);
                startActivityWithBundle(MettingDetailActivity.class, bundle);
            }
        });
        loadPage(1);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    private void loadPage(int page) {
        NetworkRequest.postJsonWithToast("meeting/history", ApiRequests.getInstance().pageEntity(page), getActivity(), this);
    }

    @Override
    public void onSuccess(String response) {
        swipeRefreshLayout.setRefreshing(false);
        String code = JsonUtils.getJsonString(response, "code");
        String msg = JsonUtils.getJsonString(response, "msg");
        // Replies with any other code leave the list as it is and show no message.
        if (code.equals("100000")) {
            HistoryMettingResponseEntity entity = JsonUtils.fromJson(response, HistoryMettingResponseEntity.class);
            if (entity == null || entity.getData() == null)
                return;
            HistoryMettingResponseEntity.DataBeanX dataBeanX = entity.getData();
            // An empty page shows the server message and keeps the rows already shown, so a
            // refresh that returns nothing does not clear the list.
            if (dataBeanX.getData() == null || dataBeanX.getData().size() == 0) {
                showToast(msg);
            } else {
                if (page == 1) {
                    mMeetingList.clear();
                }
                mMeetingList.addAll(dataBeanX.getData());
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onError(Call call, Exception e, int id) {
        swipeRefreshLayout.setRefreshing(false);
    }
}
