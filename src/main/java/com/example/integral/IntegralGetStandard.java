/*
 * Shows a fixed web page in a WebView, loaded over HTTP each time the activity is created, with a
 * back button that closes the screen.
 */
package com.example.integral;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class IntegralGetStandard extends Activity
 implements View.OnClickListener{
    private LinearLayout qywh;
    private ImageView qywhimage;
    private LinearLayout kql;
    private ImageView kqlimage;
    private LinearLayout cxl;
    private ImageView cxlimage;
    private LinearLayout xxl;
    private ImageView xxlimage;
    private ImageView backimage;

    /**
     * Extends plain Activity rather than BaseActivity, so all setup happens here in onCreate.
     */
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);

        setContentView(R.layout.integralstandard_htm);
        findViewById(R.id.back).setOnClickListener(this);

        WebView webView = (WebView)findViewById(R.id.webView);
        webView.loadUrl("http://integral.example/upload/news/2008/07_23/integralGetStandard.htm");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        }
    }
}
