/*
 * Demo screen that fills one MarqueeView with scrolling rows and lets a tap on a row toggle
 * scrolling. initView first sets a single-layout TextAdapter of eight names. It then builds ten
 * ItemData entries that cycle through the three types and sets a MultiItemTypeAdapter with one
 * delegate per type. That multi-type adapter is set last. The other lifecycle hooks are left
 * empty.
 */
package com.norrator.teacher.testt;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.ebabyteacher.R;
import com.xj.marqueeview.MarqueeView;
import com.xj.marqueeview.base.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class MarqueeViewActivity extends BaseActivity {
    /**
     * Kept as a field so the click listeners can query it and start or stop it.
     */
    MarqueeView marqueeView;

    @Override
    public void initView(View viewContent) {
        marqueeView = (MarqueeView) viewContent.findViewById(R.id.mv_multi_text5);
        List<String> info = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            info.add("张三" + i);
        }
        TextAdapter adapter = new TextAdapter(this, info);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                Log.i("MarqueeViewActivity", "onItemClick: position = " + position);
                // A tap stops the marquee if it is running and starts it otherwise.
                if (marqueeView.isStart()) {
                    marqueeView.stopFilp();
                } else {
                    marqueeView.startFlip();
                }
            }
        });
        marqueeView.setAdapter(adapter);

        ArrayList<ItemData> data = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            String greeting = SampleData.getGreeting(i);
            int iconRes = SampleData.getIconRes(i);
            String likeText = SampleData.getLikeText(i);

            ItemData itemData = new ItemData();
            itemData.title = greeting;
            itemData.iconRes = iconRes;
            itemData.content = likeText;

            // The remainder cycles the types, e.g. indices 0, 3, 6 and 9 are text, 1, 4 and 7
            // imageText, and 2, 5 and 8 multiTextAndImage.
            int typeIndex = i % 3;
            if (typeIndex == 0) {
                itemData.type = ItemData.ItemType.text;
            } else if (typeIndex == 1) {
                itemData.type = ItemData.ItemType.imageText;
            } else {
                itemData.type = ItemData.ItemType.multiTextAndImage;
            }

            data.add(itemData);
        }

        // Each delegate's isForViewType matches exactly one ItemType, so every item has one
        // binder.
        MultiItemTypeAdapter<ItemData> itemDataAdapter = new MultiItemTypeAdapter<>(this, data);
        itemDataAdapter.addItemViewDelegate(new TextBinder());
        itemDataAdapter.addItemViewDelegate(new ImageTextBinder());
        itemDataAdapter.addItemViewDelegate(new MultiTextBinder());
        itemDataAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                Log.i("MarqueeViewActivity", "onItemClick: position = " + position);
                if (marqueeView.isStart()) {
                    marqueeView.stopFilp();
                } else {
                    marqueeView.startFlip();
                }
            }
        });

        marqueeView.setAdapter(itemDataAdapter);



    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_testt;
    }

    @Override
    public void initEvents() {

    }
}
