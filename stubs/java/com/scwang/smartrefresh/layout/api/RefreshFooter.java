// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout): a footer the layout
// shows at its bottom while loading more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();
}
