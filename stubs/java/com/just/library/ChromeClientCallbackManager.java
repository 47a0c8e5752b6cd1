package com.just.library;

import android.webkit.WebView;

/**
 * Stand-in for AgentWeb 1.x (com.just.library.ChromeClientCallbackManager): the page-title callback.
 */
public class ChromeClientCallbackManager {

    public interface ReceivedTitleCallback {
        void onReceivedTitle(WebView view, String title);
    }
}
