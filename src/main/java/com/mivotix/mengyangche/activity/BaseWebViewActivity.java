/*
 * Shows one web page in a WebView with a title bar, a load progress bar and a back action that
 * walks the page history first. onCreate reads the title and address extras, falls back to the
 * agreement page when the address is missing or blank, and loads the page. onDestroy destroys the
 * WebView.
 */
package com.mivotix.mengyangche.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.base.BaseActivity;
import com.mivotix.mengyangche.interfaces.JavaScriptInterface;

/**
 * 通用网页页面。extras：flag（"talkingData"）、talkingPageName（标题）、whichUrl（地址）。
 * 不带地址打开时（登录页的协议链接）显示用户协议。
 */
public class BaseWebViewActivity extends BaseActivity {

    /** 用户协议页，和注册页的协议链接是同一个地址 */
    private static final String AGREEMENT_URL = "http://admin.app.example/h5pages/clientpingtaishiyongxieyi.html";

    private WebView webView;
    private ProgressBar progressBar;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web_view);
        String title = getIntent().getStringExtra("talkingPageName");
        String url = getIntent().getStringExtra("whichUrl");
        // A blank address counts as none, so "  " trims to empty and opens the agreement page. A
        // title passed along with it is kept.
        if (url == null || url.trim().isEmpty()) {
            url = AGREEMENT_URL;
            if (title == null) {
                title = "用户协议";
            }
        }
        ((TextView) findViewById(R.id.title_recent)).setText(title == null ? "" : title);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        progressBar = findViewById(R.id.progress_bar);
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        JavaScriptInterface bridge = new JavaScriptInterface(this);
        bridge.setWebView(webView);
        // Pages reach the bridge's exposed methods through the global JavaScript object named
        // android.
        webView.addJavascriptInterface(bridge, "android");
        // With a WebViewClient set, links the page follows load inside this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides once the page reports 100 and shows again when a new load reports
                // less.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page while there is one, and leaves the screen only from the
        // first page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
