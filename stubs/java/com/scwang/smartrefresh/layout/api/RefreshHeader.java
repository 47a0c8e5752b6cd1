// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout): a header the layout
// shows at its top while refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();
}
