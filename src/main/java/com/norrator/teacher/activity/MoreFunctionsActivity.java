/*
 * Shows the home function modules in a four-column grid that the user can reorder by dragging.
 * initView loads the saved module list from AppPrefs, or the built-in list when none is saved, and
 * builds a HomeModuleAdapter on it. An ItemDragAndSwipeCallback and an ItemTouchHelper connect
 * drag gestures to the adapter. When a drag ends, dragListener serializes the adapter's current
 * list and stores it through AppPrefs.setFunctionInfo. Tapping a tile passes its module to
 * CommonUtils.startModuleActivity.
 */
package com.norrator.teacher.activity;

import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.norrator.teacher.adapter.HomeModuleAdapter;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.HomemoudleEntity;
import com.norrator.teacher.util.AppPrefs;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * desc   :
 * 更多功能模块
 */
public class MoreFunctionsActivity extends BaseActivity {

    /**
     * The touch callback wraps the adapter, so drag moves change the adapter's own data list.
     */
    private ItemDragAndSwipeCallback dragCallback;
    private ItemTouchHelper itemTouchHelper;
    /**
     * The list the adapter is built on; drags reorder the entries held in it.
     */
    private List<HomemoudleEntity> items;
    private HomeModuleAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_functions;
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(View view) {
        RecyclerView rv_functions= (RecyclerView) view.findViewById(R.id.rv_functions);
        GridLayoutManager layoutManager =new GridLayoutManager(this,4);
        rv_functions.setLayoutManager(layoutManager);
        items=new ArrayList<>();
        items.clear();
        // Only a null result falls back to the built-in modules; a non-null empty list is used as
        // it is and gives an empty grid.
        List<HomemoudleEntity> functionModules = AppPrefs.getInstance().getHomeModules();
        if (functionModules != null) {
            items.addAll(functionModules);
        }else {
             List<HomemoudleEntity> homemoudleEntities = CommonUtils.buildHomeModules();
            items.addAll(homemoudleEntities);
        }

        adapter=new HomeModuleAdapter(items);
        // Order matters: the callback needs the adapter, the helper needs the callback, and
        // enableDragItem is handed the same helper that was attached to the RecyclerView.
        dragCallback=new ItemDragAndSwipeCallback(adapter);

        itemTouchHelper=new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(rv_functions);
        // Swipe is turned off, so of the two gestures only dragging changes the list.
        adapter.disableSwipeItem();
        adapter.enableDragItem(itemTouchHelper);
        adapter.setOnItemDragListener(dragListener);
        rv_functions.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's current data, so the position maps to the order after
                // any drags. For example, after tile 3 is dragged to slot 0, tapping slot 0 opens
                // that tile's module.
                List<HomemoudleEntity> data = adapter.getData();
                HomemoudleEntity homemoudleEntity=data.get(position);
              CommonUtils.startModuleActivity(MoreFunctionsActivity.this,homemoudleEntity);
            }
        });
    }

    OnItemDragListener dragListener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int i) {
            BaseViewHolder myViewHolder = (BaseViewHolder) viewHolder;

        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder viewHolder, int i, RecyclerView.ViewHolder target, int i1) {

            // Logs each step of a move from the holder's adapter position to the target's adapter
            // position.
            Log.d("aa", "move from: " + viewHolder.getAdapterPosition() + " to: " + target.getAdapterPosition());
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int i) {
            BaseViewHolder myViewHolder = (BaseViewHolder) viewHolder;
            // Taken when the drag ends, so the saved order is the final one, not each intermediate
            // move.
            List<HomemoudleEntity> homemoudleEntityList = adapter.getData();
            try {
                 // If serialize throws, setFunctionInfo is never reached and the stored value is
                 // left as it was.
                 String serialize = CommonUtils.serialize(homemoudleEntityList);
                AppPrefs.getInstance().setFunctionInfo(serialize);
                // Deserializes the string just stored only to log it; a ClassNotFoundException
                // here comes after the value is already saved.
                LogUtils.log("serialize=="+CommonUtils.deserialize(serialize));
            } catch (IOException e) {
                // Both failures are only printed; the grid keeps the new order on screen either
                // way.
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

        }
    };


    OnItemSwipeListener swipeListener = new OnItemSwipeListener() {
        @Override
        public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int i) {

            Log.d("aa", "view swiped start: " + i);
            BaseViewHolder myViewHolder = (BaseViewHolder) viewHolder;

        }

        @Override
        public void clearView(RecyclerView.ViewHolder viewHolder, int i) {

            Log.d("aa", "View reset: " + i);
            BaseViewHolder myViewHolder = (BaseViewHolder) viewHolder;

        }

        @Override
        public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int i) {

            Log.d("aa", "View Swiped: " + i);
        }

        @Override
        public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
            canvas.drawColor(ContextCompat.getColor(MoreFunctionsActivity.this,R.color.blue3));

        }
    };
}
