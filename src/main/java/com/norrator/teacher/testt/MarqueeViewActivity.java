package com.norrator.teacher.testt;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.ebabyteacher.R;
import com.xj.marqueeview.MarqueeView;
import com.xj.marqueeview.a.d;

import java.util.ArrayList;
import java.util.List;

public class MarqueeViewActivity extends BaseActivity {
    MarqueeView marqueeView;

    @Override
    public void initView(View viewContent) {
        marqueeView = (MarqueeView) viewContent.findViewById(R.id.mv_multi_text5);
        List<String> info = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            info.add("张三" + i);
        }
        TextAdapter adapter = new TextAdapter(this, info);
        adapter.a(new d.a() {
            @Override
            public void a(int position, View view) {
                Log.i("MarqueeViewActivity", "onItemClick: position = " + position);
                if (marqueeView.c()) {
                    marqueeView.a();
                } else {
                    marqueeView.b();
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

            int i1 = i % 3;
            if (i1 == 0) {
                itemData.type = ItemData.ItemType.text;
            } else if (i1 == 1) {
                itemData.type = ItemData.ItemType.imageText;
            } else {
                itemData.type = ItemData.ItemType.multiTextAndImage;
            }

            data.add(itemData);
        }

        d<ItemData> itemDataAdapter = new d<>(this, data);
        itemDataAdapter.a(new TextBinder());
        itemDataAdapter.a(new ImageTextBinder());
        itemDataAdapter.a(new MultiTextBinder());
        itemDataAdapter.a(new d.a() {
            @Override
            public void a(int position, View view) {
                Log.i("MarqueeViewActivity", "onItemClick: position = " + position);
                if (marqueeView.c()) {
                    marqueeView.a();
                } else {
                    marqueeView.b();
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
