/*
 * Lets a JavaScript bridge object receive the WebView it should run scripts in.
 */
package com.mivotix.mengyangche.interfaces.js;

import android.webkit.WebView;

public interface JavaScriptInterface {
     void setWebView(WebView webView);
}
