/*
 * Shows one web page. jumpTo puts the title and URL into the Intent, setTitle shows that title
 * centered in the toolbar with the right toolbar item hidden, and onCreate loads the URL into the
 * WebView.
 */
package com.fenravo.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenravo.app.R;
import com.fenravo.app.base.BaseActivity;
import com.fenravo.app.lib.base.BasePresneter;

/**
 * 网页：标题居中，页面在WebView内打开
 */
public class WebViewActivity extends BaseActivity {

    public static void jumpTo(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void setTitle() {
        setTitleCenter(getIntent().getStringExtra("title"));
        setToolbarRightHide();
        setTitleLeftImageOnClick();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        WebView webView = (WebView) findViewById(R.id.webview);
        // With a plain WebViewClient set, clicked links load inside this WebView instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected BasePresneter onInitLogicImpl() {
        // This screen has no presenter, so it returns null.
        return null;
    }
}
