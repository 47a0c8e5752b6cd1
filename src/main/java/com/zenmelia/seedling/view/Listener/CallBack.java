/*
 * Interface of three void callbacks that take, in turn, a File, a URI string and a tab position.
 */
package com.zenmelia.seedling.view.Listener;

import java.io.File;

/**
 * 主页的回调：下载新版本、安装下载好的安装包、切换底部标签
 */
public interface CallBack {
    void installApk(File file);

    void loadNewVersionProgress(String uri);

    void selectTab(int position);
}
