// A stand-in for MNImageBrowser's browser screen: the images full screen in a pager, with an "n/total" indicator.
package com.maning.imagebrowserlibrary;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;

public class MNImageBrowserActivity extends FragmentActivity {

    private ImageBrowserConfig config;
    private TextView indicatorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = MNImageBrowser.config;
        if (config == null) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new ImagePagerAdapter());
        root.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        indicatorView = new TextView(this);
        indicatorView.setTextColor(Color.WHITE);
        indicatorView.setPadding(0, 48, 0, 0);
        indicatorView.setVisibility(config.indicatorHide ? View.GONE : View.VISIBLE);
        root.addView(indicatorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
                if (config.onPageChangeListener != null) {
                    config.onPageChangeListener.onPageSelected(position);
                }
            }
        });
        pager.setCurrentItem(config.currentPosition);
        showIndicator(config.currentPosition);
    }

    private void showIndicator(int position) {
        indicatorView.setText((position + 1) + "/" + config.imageList.size());
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return config.imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page here is a plain ImageView, so the image cannot be pinched or zoomed.
            // MNImageBrowser shows each page in a zoomable PhotoView.
            final ImageView imageView = new ImageView(MNImageBrowserActivity.this);
            final String url = config.imageList.get(position);
            config.imageEngine.loadImage(MNImageBrowserActivity.this, url, imageView);
            // A tap closes the browser, a long press is the caller's.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (config.onClickListener != null) {
                        config.onClickListener.onClick(MNImageBrowserActivity.this, imageView, position, url);
                    }
                    finish();
                }
            });
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (config.onLongClickListener != null) {
                        config.onLongClickListener.onLongClick(MNImageBrowserActivity.this, imageView, position, url);
                    }
                    return true;
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
