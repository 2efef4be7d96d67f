package com.brivaro.doorbell.nobrand.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.view.Navbar;

import logging.Logger;
import t1.UrlBuilder;
import utils.AppUtils;

/**
 * Shows a web page: the one given as "h5_type_url" for h5_type 6 and 22 (links, banners), or else
 * the help page of the "h5_type" (and device type "dev_type") the server keeps in the app's
 * language. Links open in the same view; back goes back through the pages before closing.
 */
public class WebView_Html5Activity extends BaseActivity {

    private static final String TAG = "WebView_Html5Activity";
    private static final int H5_TYPE_URL = 6;
    private static final int H5_TYPE_BANNER = 22;

    @BindView(R.id.navbar_webView)
    Navbar navbarWebView;
    @BindView(R.id.linear_webView)
    LinearLayout linearWebView;

    private WebView webView;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_html5);
        unbinder = ButterKnife.bind(this);

        navbarWebView.setNavbarBackGround(R.color.titlebar_bg_color);
        navbarWebView.getNavbarLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                navbarWebView.getTvTitleBarText().setText(title);
            }
        });
        linearWebView.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        String url = pageUrl();
        Logger.info(TAG, " url: ", url);
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
    }

    /** The page the intent asks for. */
    String pageUrl() {
        int h5Type = getIntent().getIntExtra("h5_type", 0);
        if (h5Type == H5_TYPE_URL || h5Type == H5_TYPE_BANNER) {
            return getIntent().getStringExtra("h5_type_url");
        }
        return UrlBuilder.buildHelpPageUrl(h5Type, getIntent().getIntExtra("dev_type", 0),
                AppUtils.isChinese(this) ? "cn" : "en");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            linearWebView.removeView(webView);
            webView.destroy();
            webView = null;
        }
        unbinder.unbind();
        super.onDestroy();
    }
}
