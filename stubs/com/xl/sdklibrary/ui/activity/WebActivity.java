// Stand-in for the game SDK's web page: a WebView that loads the address it is started with.
package com.xl.sdklibrary.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.xl.sdklibrary.XLSdkConfig;

public class WebActivity extends Activity {

    public static void startWebActivity(String url, String title) {
        Activity activity = XLSdkConfig.getTopActivity();
        activity.startActivity(new Intent(activity, WebActivity.class)
                .putExtra("url", url).putExtra("title", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
