/*
 * Bare activity that shows a fixed error page in a WebView; the splash screen opens it when its
 * bad-list request fails. It also reports app start to the push agent.
 */
package com.rennonia.presentation.view.webcommon;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.umeng.message.PushAgent;
import com.rennonia.R;

public class PureWebView extends Activity {

    String errorUrl = "http://service.example/error-system.html";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pure_web_view);
        PushAgent.getInstance(this).onAppStart();
        WebView wv_error = (WebView) findViewById(R.id.wv);
        wv_error.loadUrl(errorUrl);
    }
}
