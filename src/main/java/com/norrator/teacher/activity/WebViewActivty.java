/*
 * Shows one web page in a WebView: initData reads the "html" extra from the bundle, and initView,
 * called later, loads either the bundled protocol.html asset when that extra is "localtion" or the
 * extra itself as the address.
 */
package com.norrator.teacher.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.ebabyteacher.R;

/**
 * Shows a web page: extra "html" is "localtion" for the service protocol shipped in the assets,
 * otherwise the address to load.
 */
public class WebViewActivty extends BaseActivity {
    private String html;

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view_activty;
    }

    @Override
    public void initData(Bundle bundle) {
        // Without a bundle, html stays null.
        if (bundle != null) {
            html = bundle.getString("html");
        }
    }

    @Override
    public void initView(View rootView) {
        WebView webView = (WebView) findViewById(R.id.web_view);
        // equals is called on the literal, so a null html does not throw here; it takes the
        // address branch.
        webView.loadUrl("localtion".equals(html) ? "file:///android_asset/protocol.html" : html);
    }

    @Override
    public void initEvents() {

    }
}
