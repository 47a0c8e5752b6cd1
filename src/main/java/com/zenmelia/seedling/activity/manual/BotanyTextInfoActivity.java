/*
 * Care-manual entry page: the "title" extra names the bar, and the "url" extra loads into a
 * JavaScript-enabled WebView, with relative paths resolved against server_url plus "mmglpt/". Back
 * first steps through the WebView's history.
 */
package com.zenmelia.seedling.activity.manual;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;

/**
 * 养护手册条目正文：以页面显示条目的 contentUrl，标题为条目标题。
 */
public class BotanyTextInfoActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.act_botany_text_info;
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, getIntent().getStringExtra("title"), this);
        webView = findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        String url = getIntent().getStringExtra("url");
        // With no "url" extra, the page stays blank.
        if (url == null) {
            return;
        }
        if (!url.startsWith("http")) {
            url = getString(R.string.server_url) + "mmglpt/" + url;
        }
        webView.loadUrl(url);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first and only closes the screen once no page is left to
        // go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
