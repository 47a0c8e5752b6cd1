/*
 * Shows a business-news item from the "info" extra: its title, "#" plus its location, and its
 * time. When the item has a file URL, a JavaScript-enabled WebView inside the page loads it;
 * otherwise the WebView is hidden.
 */
package com.zenmelia.seedling.activity.information;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.modle.InformationVo;

/**
 * 商情详情：标题、地点、时间，有文件时在页面中显示该文件。
 */
public class InformationInfoActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.act_information_info;
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "商情详情", this);
    }

    @Override
    public void initData() {
        // The "info" extra must be present, or the getters below throw NullPointerException.
        InformationVo vo = (InformationVo) getIntent().getSerializableExtra("info");
        ((TextView) findViewById(R.id.tv_title)).setText(vo.getTitle());
        ((TextView) findViewById(R.id.tv_position)).setText("#" + vo.getLocation());
        ((TextView) findViewById(R.id.tv_date)).setText(vo.getTime());
        WebView webView = findViewById(R.id.web_view);
        if (TextUtils.isEmpty(vo.getFileUrl())) {
            webView.setVisibility(View.GONE);
            return;
        }
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        String url = vo.getFileUrl();
        // A relative path gets the server prefix, so "a/b.pdf" becomes server_url +
        // "mmglpt/a/b.pdf"; anything starting with "http", https included, is left as is.
        if (!url.startsWith("http")) {
            url = getString(R.string.server_url) + "mmglpt/" + url;
        }
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
    }
}
