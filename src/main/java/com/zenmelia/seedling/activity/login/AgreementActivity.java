/*
 * Shows a remote HTML agreement page in a WebView under a standard title bar. initView loads the
 * page and keeps followed links inside the same view. It turns the WebChromeClient progress
 * callbacks into a horizontal progress dialog held in the dialog field. That dialog is created on
 * the first progress value below 100, updated on later values, and dismissed at 100.
 */
package com.zenmelia.seedling.activity.login;

import android.app.ProgressDialog;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;

public class AgreementActivity extends BaseActivity implements View.OnClickListener{

    //**********************************注释类成员变量**********************************
    /**展示网页信息控件**/
    private WebView webView;
    /**网页加载进度条**/
    private ProgressDialog dialog;

    //**********************************Activity************************************************


    @Override
    public int getLayoutId() {
        return R.layout.act_argeement;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        //标题栏
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.register_agreement, this);
        webView = findViewFromId(R.id.wv_agreement);
        // The address is the server_url resource with a fixed relative path appended, so
        // server_url has to end with a slash for the path to join correctly.
        webView.loadUrl(getString(R.string.server_url) + "mmglpt/upload/userAgreement/userAgreement.html");
        //webView中相应Url的跳转响应
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of handing the URL to another app.
                view.loadUrl(url);
                return true;
            }
        });

        WebSettings settings = webView.getSettings();

        //进行有关对Web页面的设置
        settings.setJavaScriptEnabled(true); //支持JS
        // A cached copy is used even when it is stale; the network is used only when nothing is
        // cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webView.setWebChromeClient(new WebChromeClient() {

            public void onProgressChanged(WebView view, int progress) {

                if (progress == 100) {
                    closeDialog();
                } else {
                    openDialog(progress);
                }
            }

            // Only the first call builds and shows the dialog; later calls just move the bar, so
            // one dialog spans a whole load.
            private void openDialog(int progress) {
                if (dialog == null) {
                    dialog = new ProgressDialog(AgreementActivity.this);
                    dialog.setTitle("正在加载");
                    dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    dialog.setProgress(progress);
                    dialog.setCancelable(true);
                    dialog.show();
                } else {
                    dialog.setProgress(progress);
                }

            }

            private void closeDialog() {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Clearing the field lets the next page load build a fresh dialog through
                    // openDialog.
                    dialog = null;
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        // initStandardTitle receives this listener, and every click it delivers goes straight to
        // leftBack.
        leftBack(view);
    }
}
