/*
 * Bridges a WebView page and native code: the page calls test through the JavaScript bridge, and
 * executeScript runs the resulting script back in the page on the UI thread. setWebView must be
 * called before test, since executeScript uses the stored WebView.
 */
package com.mivotix.mengyangche.interfaces;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public class JavaScriptInterface implements com.mivotix.mengyangche.interfaces.js.JavaScriptInterface {
    private WebView webView;
    private Activity mActivity;

    public JavaScriptInterface(Activity activity) {
        mActivity = activity;

    }

    /**
     * Bridge methods are called off the UI thread, so the WebView call is posted to it; below
     * KitKat the script is loaded as a javascript: URL, and from KitKat on evaluateJavascript runs
     * it and logs the value it returns.
     */
    private void executeScript(final String scriptStr) {
        mActivity.runOnUiThread(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    webView.loadUrl(scriptStr);
                } else {
                    webView.evaluateJavascript(scriptStr, new ValueCallback<String>() {

                        @Override
                        public void onReceiveValue(String value) {
                            Log.d("JavaScriptInterface", "---------------" + value + "--------------------------------->");
                        }
                    });
                }
            }
        });
    }

    @android.webkit.JavascriptInterface
    public void test(String funName) {
        //调用JavaScript中名为funName的函数
        executeScript("javascript:" + funName + "('12344')");

    }


    @Override
    public void setWebView(WebView webView) {
        this.webView = webView;
    }
}
